package com.lanrerix.teacher.main.ui.activitys;

import com.lxj.xpopup.d.h_2;

/**
 * Each a() call sets voiceCommentPopup's file id to the course schedule id as text, for example 42
 * becomes "42".
 */
class CommentEditFileIdUpdater extends h_2 {
    CommentEditFileIdUpdater(CommentEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.voiceCommentPopup.setFileId(String.valueOf(activity.courseScheduleId));
    }

    final CommentEditActivity activity;
}
