/*
 * Parses two timestamps with one shared SimpleDateFormat pattern and renders their difference as
 * zero-padded minutes and seconds, after whole days and hours are taken out.
 */
package com.lanrerix.common.util

import java.text.SimpleDateFormat

/**
 * 日期格式化工具类
 *
 */
object DateUtils {

    private const val MILLIS_PER_SECOND = 1000
    private const val MILLIS_PER_MINUTE = MILLIS_PER_SECOND * 60
    private const val MILLIS_PER_HOUR = MILLIS_PER_MINUTE * 60
    private const val MILLIS_PER_DAY = MILLIS_PER_HOUR * 24

    val dateFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    fun formatDuration(startTime: String, endTime: String): String {
        val end = dateFormatter.parse(endTime)!!
        val begin = dateFormatter.parse(startTime)

        val duration = end.time - begin.time
        val days = duration / MILLIS_PER_DAY
        val hour = duration / MILLIS_PER_HOUR
        // For example, 3,725,000 ms gives days 0 and hour 1, so minute is 62 - 0 - 60 = 2 and
        // second is 3725 - 0 - 3600 - 120 = 5, giving "02: 05".
        val minute = duration / MILLIS_PER_MINUTE - days * 24 * 60 - (hour - days * 24) * 60
        val second = (duration / MILLIS_PER_SECOND - days * 24 * 60 * 60) - (hour - days * 24) * 60 * 60 - minute * 60

        return padZero(minute.toString()) + ": " + padZero(second.toString())
    }

    private fun padZero(str: String): String {
        // Adds one zero unless the text is exactly two characters, so "5" becomes "05".
        return if (str.length == 2) str else "0$str"
    }
}
