// Stand-in for XPopup's PopupAnimator (com.lxj.xpopup.animator): shows and hides a popup's content.
package com.lxj.xpopup.animator;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

public abstract class PopupAnimator {
    public View targetView;
    public PopupAnimation popupAnimation;

    public PopupAnimator() {
    }

    public PopupAnimator(View target, PopupAnimation popupAnimation) {
        this.targetView = target;
        this.popupAnimation = popupAnimation;
    }

    /**
     * The popup hands over its content before the first show.
     */
    public void attach(View target) {
        if (targetView == null) {
            targetView = target;
            initAnimator();
        }
    }

    public abstract void initAnimator();

    public abstract void animateShow();

    public abstract void animateDismiss();
}
