// Stand-in for XPopup 1.9 (com.lxj.xpopup), which no reachable registry serves: popups laid over the
// activity's window, with the builder options the app sets.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.AttachListPopupView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * The builder keeps the options and hands them to the popup through configure.
 */
public class XPopup {

    public static class Builder {
        private final Context context;
        private View atView;
        private XPopupCallback callback;
        private PopupAnimator animator;
        private boolean enableDrag = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder atView(View view) {
            this.atView = view;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder enableDrag(boolean enable) {
            this.enableDrag = enable;
            return this;
        }

        public Builder customAnimator(PopupAnimator animator) {
            this.animator = animator;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.configure(callback, animator, enableDrag);
            return popup;
        }

        /**
         * A list shown under atView; a tap selects and closes.
         */
        public BasePopupView asAttachList(String[] items, int[] icons, OnSelectListener listener) {
            // The icons are ignored here, while the library draws them beside the items.
            return asCustom(new AttachListPopupView(atView != null ? atView.getContext() : context, atView, items, listener));
        }
    }
}
