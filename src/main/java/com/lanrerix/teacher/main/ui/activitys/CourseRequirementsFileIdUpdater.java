package com.lanrerix.teacher.main.ui.activitys;

import com.lxj.xpopup.d.h_2;

/**
 * Each a() call sets voicePopup's file id to the course schedule id as text, for example 42
 * becomes "42".
 */
class CourseRequirementsFileIdUpdater extends h_2 {
    CourseRequirementsFileIdUpdater(CourseRequirementsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.voicePopup.setFileId(String.valueOf(activity.courseScheduleId));
    }

    final CourseRequirementsActivity activity;
}
