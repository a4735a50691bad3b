package com.lanrerix.teacher.main.ui.activitys;

import com.lxj.xpopup.interfaces.SimpleCallback;

/**
 * Each beforeShow() call sets voicePopup's file id to the course schedule id as text, for example 42
 * becomes "42".
 */
class CourseRequirementsFileIdUpdater extends SimpleCallback {
    CourseRequirementsFileIdUpdater(CourseRequirementsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeShow() {
        activity.voicePopup.setFileId(String.valueOf(activity.courseScheduleId));
    }

    final CourseRequirementsActivity activity;
}
