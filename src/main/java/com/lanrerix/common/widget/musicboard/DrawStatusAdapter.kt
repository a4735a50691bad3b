package com.lanrerix.common.widget.musicboard

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * 绘画状态转化器
 *
 */
class DrawStatusAdapter {

    @ToJson
    fun toJson(drawStatus: DrawStatus): String {
        // Written as its status string.
        return drawStatus.status
    }

    @FromJson
    fun fromJson(drawStatus: String): DrawStatus? {
        // Any unrecognised string decodes to END instead of failing.
        return when (drawStatus) {
            DrawStatus.BEGAN.status -> DrawStatus.BEGAN
            DrawStatus.MOVE.status -> DrawStatus.MOVE
            DrawStatus.END.status -> DrawStatus.END
            else -> DrawStatus.END
        }
    }
}
