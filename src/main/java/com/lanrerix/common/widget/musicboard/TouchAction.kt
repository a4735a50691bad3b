/*
 * Maps MotionEvent action codes to stroke phases, each carrying its action code and a status name.
 */
package com.lanrerix.common.widget.musicboard

import android.view.MotionEvent

enum class TouchAction(val action: Int, val status: String) {
    BEGAN(0, "BEGAN"),
    MOVE(2, "MOVE"),
    END(1, "END");

    companion object {
        /**
         * For example, ACTION_MOVE gives MOVE, while cancel and pointer actions fall through to
         * END.
         */
        fun fromAction(action: Int): TouchAction {
            return when (action) {
                MotionEvent.ACTION_DOWN -> {
                    BEGAN
                }
                MotionEvent.ACTION_UP -> {
                    END
                }
                MotionEvent.ACTION_MOVE -> {
                    MOVE
                }
                else -> END
            }
        }
    }
}
