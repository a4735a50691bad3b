/*
 * Builds a non-cancelable bottom dialog from dialog_info that shows the class timeout message. Its
 * confirm button dismisses the dialog and then finishes the activity, so leaving the dialog always
 * closes the class screen.
 */
package com.lanrerix.teacher.main.ui.activitys

import android.widget.Button
import android.widget.TextView
import com.lanrerix.common.dialog.BottomDialog
import com.lanrerix.common.util.ResourceUtils
import com.lanrerix.teacher.main.R

class TimeoutDialogCreator(private val activity: SmallClassActivity) : () -> BottomDialog {
    override fun invoke(): BottomDialog {
        return BottomDialog.create(activity, R.layout.dialog_info)
            .configure {
                setCancelable(false)
                findViewById<TextView>(R.id.tv_msg).text = ResourceUtils.getString(R.string.class_timeout_hint)
                findViewById<Button>(R.id.btn_confirm).setOnClickListener {
                    dismiss()
                    activity.finish()
                }
            }
    }
}
