/*
 * Moshi adapter that stores a DrawMode as its integer type, where 1 reads as PAINT and 2 as
 * ERASER.
 */
package com.lanrerix.common.widget.musicboard

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * 绘画类型转化器
 *
 */
class DrawTypeAdapter {

    @ToJson
    fun toJson(drawType: DrawMode): Int {
        return drawType.type
    }

    @FromJson
    fun fromJson(drawType: Int): DrawMode? {
        // Any other number, including 0, reads as PAINT.
        return when (drawType) {
            1 -> DrawMode.PAINT
            2 -> DrawMode.ERASER
            else -> DrawMode.PAINT
        }
    }
}
