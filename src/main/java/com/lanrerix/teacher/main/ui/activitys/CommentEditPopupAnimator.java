package com.lanrerix.teacher.main.ui.activitys;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.TranslateAlphaAnimator;
import com.lxj.xpopup.enums.PopupAnimation;

/**
 * initAnimator() creates both animators. animateDismiss() and animateShow() use them, so initAnimator()
 * must run before either of those.
 */
class CommentEditPopupAnimator extends PopupAnimator {
    TranslateAlphaAnimator showAnimator;

    TranslateAlphaAnimator dismissAnimator;

    CommentEditPopupAnimator(CommentEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void animateDismiss() {
        dismissAnimator.animateDismiss();
    }

    @Override
    public void animateShow() {
        showAnimator.animateShow();
    }

    @Override
    public void initAnimator() {
        // 底部弹出
        showAnimator = new TranslateAlphaAnimator(targetView, PopupAnimation.TranslateAlphaFromBottom);
        dismissAnimator = new TranslateAlphaAnimator(targetView, PopupAnimation.TranslateAlphaFromTop);
    }

    final CommentEditActivity activity;
}
