package com.lanrerix.teacher.main.ui.activitys;

import com.lxj.xpopup.d.h_2;

/**
 * Each a() call sets leaveMessagePopup's file id to the course schedule id as text, for example 42
 * becomes "42".
 */
class CommentEditAltFileIdUpdater extends h_2 {
    CommentEditAltFileIdUpdater(CommentEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.leaveMessagePopup.setFileId(String.valueOf(activity.courseScheduleId));
    }

    final CommentEditActivity activity;
}
