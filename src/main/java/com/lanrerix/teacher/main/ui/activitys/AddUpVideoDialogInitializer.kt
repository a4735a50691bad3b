/*
 * Fills in a bottom dialog where the teacher picks students for video, and wires its close icon,
 * confirm button and student grid to the hosting SmallClassActivity. The instance is passed around
 * as a setup function: invoke receives the already created dialog and hands it to setupDialog. On
 * confirm, room type 1 checks the activity's up-video list and starts the course end directly,
 * while other room types check the selected students and send an end-class request first.
 */
package com.lanrerix.teacher.main.ui.activitys

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanrerix.common.dialog.BottomDialog
import com.lanrerix.common.util.CallerLogger
import com.lanrerix.common.util.ResourceUtils
import com.lanrerix.common.util.ToastUtils
import com.lanrerix.common.rtm.RtmManager
import com.lanrerix.teacher.main.R

class AddUpVideoDialogInitializer(private val activity: SmallClassActivity,
                                  private val students: List<Any>):
    Function1<BottomDialog, Unit> {
    override fun invoke(commonDialog: BottomDialog) {
        setupDialog(commonDialog)
    }

    private fun setupDialog(commonDialog: BottomDialog) {
        // Not cancelable, so back or an outside touch cannot close it; only the close icon or a
        // confirm that passes its check dismisses it.
        commonDialog.setCancelable(false)

        commonDialog.findViewById<View>(R.id.iv_close).setOnClickListener {
            commonDialog.dismiss()
        }

        commonDialog.findViewById<TextView>(R.id.tv_msg).text = ResourceUtils.getString(R.string.add_up_video_hint)
        commonDialog.findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            // For room type 1 at least one entry in getUpVideoList is needed; the dialog is
            // dismissed before onAddUpVideoConfirmed and startCourseEnd run.
            if (activity.getRoomType() == 1) {
                if (activity.getUpVideoList().size > 0) {
                    commonDialog.dismiss()
                    activity.onAddUpVideoConfirmed()
                    activity.startCourseEnd()
                } else {
                    ToastUtils.showToast(ResourceUtils.getString(R.string.please_add_up_video))
                }
            } else {
                if (activity.getSelectedStudents().isNotEmpty()) {
                    CallerLogger.logError(activity.getSelectedStudents().toString())
                    // Dismissal and the MSG_UP_VIDEO channel broadcast sit inside the callback
                    // given to sendEndClassRequest, not straight after the call.
                    activity.sendEndClassRequest {
                        commonDialog.dismiss()
                        RtmManager.getInstance().sendChannelMessage(SmallClassActivity.MSG_UP_VIDEO)
                    }
                } else {
                    ToastUtils.showToast(ResourceUtils.getString(R.string.please_add_up_video))
                }
            }
        }

        commonDialog.findViewById<RecyclerView>(R.id.rv_students).apply {
            layoutManager = GridLayoutManager(activity, 3)
            // Three-column grid; the adapter is an inner class of the activity, filled with the
            // students list passed to this initializer.
            adapter = activity.StudentListAdapter().apply { setList(students) }
        }
    }
}
