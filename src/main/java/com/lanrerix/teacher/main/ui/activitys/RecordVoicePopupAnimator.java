package com.lanrerix.teacher.main.ui.activitys;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.TranslateAlphaAnimator;
import com.lxj.xpopup.enums.PopupAnimation;

/**
 * The record-voice popup's animation: it slides in from the bottom and out through the top.
 * initAnimator() creates both animators. animateDismiss() and animateShow() use them, so initAnimator()
 * must run before either of those.
 */
class RecordVoicePopupAnimator extends PopupAnimator {
    TranslateAlphaAnimator showAnimator;

    TranslateAlphaAnimator dismissAnimator;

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
}
