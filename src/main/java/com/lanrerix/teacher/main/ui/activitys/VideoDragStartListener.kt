/*
 * Starts dragging a video on long click. It hides the container's first child and starts a drag
 * with the pressed view as both shadow and local state. It then gives haptic feedback even when
 * system haptic settings are off, and returns true to consume the click.
 */
package com.lanrerix.teacher.main.ui.activitys

import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup

class VideoDragStartListener(private val videoContainer: ViewGroup) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        // 隐藏原始视图
        videoContainer.getChildAt(0).visibility = View.INVISIBLE

        val shadowBuilder = View.DragShadowBuilder(view)
        view.startDrag(null, shadowBuilder, view, 0)
        view.performHapticFeedback(
            HapticFeedbackConstants.LONG_PRESS,
            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
        )

        return true
    }
}
