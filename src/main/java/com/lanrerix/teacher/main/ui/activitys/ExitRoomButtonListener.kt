/*
 * On a tap, it shows the remind dialog as an exit prompt that cannot be cancelled. Confirm records
 * teacher action 2, leaving the room, through the activity, and finishes the activity in that
 * call's callback. Cancel only dismisses the dialog.
 */
package com.lanrerix.teacher.main.ui.activitys

import android.annotation.SuppressLint
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.lanrerix.common.dialog.BottomDialog
import com.lanrerix.teacher.main.R

/**
 * 退出按钮
 */
class ExitRoomButtonListener(private val activity: SmallClassActivity) : View.OnClickListener {

    //退出按钮
    @SuppressLint("SetTextI18n")
    override fun onClick(view: View) {
        BottomDialog.create(activity, R.layout.dialog_remind)
            .configure {
                // Back and outside taps do nothing, so only the two buttons close the prompt.
                setCancelable(false)
                findViewById<View>(R.id.ll_end_course_dialog).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_msg).text = "退出教室后，在上课时间内\n您还可以再次进入教室"
                findViewById<Button>(R.id.btn_confirm).setOnClickListener {
                    // The activity finishes only after the action is recorded, not when the button
                    // is tapped.
                    activity.runTeacherAction(2) { activity.finish() }
                }
                findViewById<Button>(R.id.btn_cancel).setOnClickListener {
                    dismiss()
                }
            }
            .show()
    }
}
