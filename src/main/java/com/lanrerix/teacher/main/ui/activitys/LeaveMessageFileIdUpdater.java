package com.lanrerix.teacher.main.ui.activitys;

import com.lxj.xpopup.interfaces.SimpleCallback;

/**
 * Each beforeShow() call sets leaveMessagePopup's file id to the course schedule id as text, for example 42
 * becomes "42".
 */
class LeaveMessageFileIdUpdater extends SimpleCallback {
    LeaveMessageFileIdUpdater(CommentEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeShow() {
        activity.leaveMessagePopup.setFileId(String.valueOf(activity.courseScheduleId));
    }

    final CommentEditActivity activity;
}
