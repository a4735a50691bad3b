/*
 * Removes the given view from the activity's ll_students layout when run. As a Runnable it can be
 * posted so that the removal runs on the main thread, which view changes require.
 */
package com.lanrerix.teacher.main.ui.activitys

import android.view.View
import android.widget.LinearLayout
import com.lanrerix.teacher.main.R

class RemoveStudentViewRunnable(private val view: View, private val activity: SmallClassActivity, private val uid: Int) : Runnable {
    override fun run() {
        activity.findViewById<LinearLayout>(R.id.ll_students).removeView(view)
    }
}
