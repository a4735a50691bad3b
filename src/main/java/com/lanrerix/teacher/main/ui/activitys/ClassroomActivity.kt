/*
 * Turns one scheduled lesson into the small-class room. Before the base activity starts, it
 * rewrites its own intent so that the lesson's id becomes the channel and its single student
 * becomes the student list. It then schedules the end of class from the lesson's start time and
 * length.
 */
package com.lanrerix.teacher.main.ui.activitys

import android.os.Bundle
import com.lanrerix.common.util.ExtraKeys
import com.lanrerix.teacher.main.constants.UserSession
import com.lanrerix.teacher.main.model.entity.CourseScheduleBean
import com.lanrerix.teacher.main.model.entity.HomeStudents.DataBean.StudentListBean
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The classroom of one lesson in progress (room type 1), entered with its "CourseSchedule": the
 * lesson is the channel, its student the class.
 */
class ClassroomActivity : SmallClassActivity() {

    /**
     * Room type 1 makes runTeacherAction record actions through recordClassRoomBehavior.
     */
    override fun getRoomType(): Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        val lesson = intent.getParcelableExtra<CourseScheduleBean.DataBean>("CourseSchedule")!!
        val student = StudentListBean().apply {
            studentId = lesson.student_id.toInt()
            studentName = lesson.student_name
            studentPhoto = lesson.student_img
        }
        // SmallClassActivity.initData reads "students" from this same intent, so the lesson's one
        // student becomes the whole class.
        intent.putExtra(ExtraKeys.USER_ID, UserSession.getUserId())
            .putExtra(ExtraKeys.CHANNEL_ID, lesson.id.toString())
            .putParcelableArrayListExtra("students", arrayListOf(student))
        super.onCreate(savedInstanceState)
        // start_time must match "yyyy-MM-dd HH:mm:ss" and is read in the device's default time
        // zone. Any other format makes parse throw.
        val start = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(lesson.start_time)!!.time
        // A course_length of 45 ends the class 45 × 60 × 1000 = 2,700,000 ms after the start. A
        // null length ends it at the start time itself.
        scheduleClassEnd(start + (lesson.course_length ?: 0) * 60 * 1000L)
    }
}
