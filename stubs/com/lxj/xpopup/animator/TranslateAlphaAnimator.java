// Stand-in for XPopup's TranslateAlphaAnimator (com.lxj.xpopup.animator): slides and fades the
// content in from, and out to, the side the PopupAnimation names.
package com.lxj.xpopup.animator;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * Recomputes the start offset on every show and dismiss; content with no height yet counts as a
 * third of the screen high.
 */
public class TranslateAlphaAnimator extends PopupAnimator {
    private static final long DURATION = 250;
    private float startY;

    public TranslateAlphaAnimator(View target, PopupAnimation popupAnimation) {
        super(target, popupAnimation);
    }

    @Override
    public void initAnimator() {
        int height = targetView.getHeight() > 0 ? targetView.getHeight() : targetView.getResources().getDisplayMetrics().heightPixels / 3;
        startY = popupAnimation == PopupAnimation.TranslateAlphaFromTop ? -height : height;
    }

    @Override
    public void animateShow() {
        initAnimator();
        targetView.setTranslationY(startY);
        targetView.setAlpha(0f);
        targetView.animate().translationY(0).alpha(1f).setDuration(DURATION).start();
    }

    @Override
    public void animateDismiss() {
        initAnimator();
        targetView.animate().translationY(startY).alpha(0f).setDuration(DURATION).start();
    }
}
