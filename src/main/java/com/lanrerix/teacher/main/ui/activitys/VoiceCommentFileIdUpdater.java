package com.lanrerix.teacher.main.ui.activitys;

import com.lxj.xpopup.interfaces.SimpleCallback;

/**
 * Each beforeShow() call sets voiceCommentPopup's file id to the course schedule id as text, for example 42
 * becomes "42".
 */
class VoiceCommentFileIdUpdater extends SimpleCallback {
    VoiceCommentFileIdUpdater(CommentEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeShow() {
        activity.voiceCommentPopup.setFileId(String.valueOf(activity.courseScheduleId));
    }

    final CommentEditActivity activity;
}
