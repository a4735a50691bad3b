/*
 * Sets up the end-course confirmation in a bottom dialog for SmallClassActivity. Cancel only
 * dismisses. Confirm shows the loading dialog and asks the activity to run teacher action 3.
 */
package com.lanrerix.teacher.main.ui.activitys

import android.view.View
import android.widget.Button
import com.lanrerix.common.dialog.BottomDialog
import com.lanrerix.common.util.LoadingDialog
import com.lanrerix.teacher.main.R

class EndCourseDialogBinder(private val activity: SmallClassActivity) : Function1<BottomDialog, Unit> {
    override fun invoke(commonDialog: BottomDialog) {
        setupDialog(commonDialog)
    }

    private fun setupDialog(commonDialog: BottomDialog) {
        commonDialog.findViewById<View>(R.id.ll_end_course_dialog).visibility = View.VISIBLE

        commonDialog.findViewById<Button>(R.id.btn_cancel).setOnClickListener {
            commonDialog.dismiss()
        }

        commonDialog.findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            LoadingDialog.showDialog(activity)
            // The teardown waits for runTeacherAction's callback and runs in order: stop the RTC
            // session, dismiss, notify the remote side with an empty string, then finish the
            // activity last.
            activity.runTeacherAction(3) {
                activity.stopRtcSession()
                commonDialog.dismiss()
                activity.notifyRemoteClassEnd("")
                activity.finish()
            }
        }
    }
}
