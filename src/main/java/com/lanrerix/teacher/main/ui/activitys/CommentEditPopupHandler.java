package com.lanrerix.teacher.main.ui.activitys;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.TranslateAlphaAnimator;
import com.lxj.xpopup.enums.PopupAnimation;

/**
 * initAnimator() creates both popups. animateDismiss() and animateShow() use them, so initAnimator()
 * must run before either of those.
 */
class CommentEditPopupHandler extends PopupAnimator {
    TranslateAlphaAnimator bottomPopup;

    TranslateAlphaAnimator topPopup;

    CommentEditPopupHandler(CommentEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void animateDismiss() {
        topPopup.animateDismiss();
    }

    @Override
    public void animateShow() {
        bottomPopup.animateShow();
    }

    @Override
    public void initAnimator() {
        // 底部弹出
        bottomPopup = new TranslateAlphaAnimator(targetView, PopupAnimation.TranslateAlphaFromBottom);
        topPopup = new TranslateAlphaAnimator(targetView, PopupAnimation.TranslateAlphaFromTop);
    }

    final CommentEditActivity activity;
}
