/*
 * Moshi adapter that stores a TouchAction in JSON as its status string and turns that string back
 * into the enum.
 */
package com.lanrerix.common.widget.musicboard

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * 绘画状态转化器
 *
 */
class DrawStatusAdapter {

    @ToJson
    fun toJson(drawStatus: TouchAction): String {
        return drawStatus.status
    }

    @FromJson
    fun fromJson(drawStatus: String): TouchAction? {
        // A string that matches no status falls through to END, so reading never yields null.
        return when (drawStatus) {
            TouchAction.BEGAN.status -> TouchAction.BEGAN
            TouchAction.MOVE.status -> TouchAction.MOVE
            TouchAction.END.status -> TouchAction.END
            else -> TouchAction.END
        }
    }
}
