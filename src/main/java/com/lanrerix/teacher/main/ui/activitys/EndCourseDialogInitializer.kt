/*
 * Stateless shared setup for a non-cancelable notice dialog. It makes the end-course layout
 * visible, shows the class_timeout_two_minute_hint text, and lets confirm only dismiss, so the
 * same object can configure any number of dialogs.
 */
package com.lanrerix.teacher.main.ui.activitys

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.lanrerix.common.dialog.BottomDialog
import com.lanrerix.common.util.ResourceUtils
import com.lanrerix.teacher.main.R

object EndCourseDialogInitializer : Function1<BottomDialog, Unit> {
    override fun invoke(dialog: BottomDialog) {
        dialog.setupDialog()
    }

    private fun BottomDialog.setupDialog() {
        setCancelable(false)
        findViewById<View>(R.id.ll_end_course_dialog).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_msg).text = ResourceUtils.getString(R.string.class_timeout_two_minute_hint)
        findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            dismiss()
        }
    }
}
