/*
 * Removes the given view from the activity's video_container when run. As a Runnable it can be
 * posted so that the removal happens on the main thread.
 */
package com.lanrerix.teacher.main.ui.activitys

import android.view.View
import android.widget.FrameLayout
import com.lanrerix.teacher.main.R

class RemoveVideoViewRunnable(private val view: View, private val activity: SmallClassActivity, private val uid: Int) : Runnable {
    override fun run() {
        activity.findViewById<FrameLayout>(R.id.video_container).removeView(view)
    }
}
