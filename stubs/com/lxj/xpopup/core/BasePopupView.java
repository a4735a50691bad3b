// Stand-in for XPopup's BasePopupView (com.lxj.xpopup.core): a full-window layer on the activity,
// shaded behind the popup's content; a tap on the shade dismisses it.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * Builds the content once, then joins the activity's decor view on each show and leaves it on
 * dismiss, calling the callback and the animator around both.
 */
public abstract class BasePopupView extends FrameLayout {
    private XPopupCallback callback;
    private PopupAnimator animator;
    private boolean created;
    protected boolean enableDrag = true;
    protected View contentView;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#7F000000"));
        setOnClickListener(v -> dismiss());
    }

    public void configure(XPopupCallback callback, PopupAnimator animator, boolean enableDrag) {
        this.callback = callback;
        this.animator = animator;
        this.enableDrag = enableDrag;
    }

    protected abstract int getImplLayoutId();

    /**
     * Where the content sits in the window.
     */
    protected int getContentGravity() {
        return Gravity.CENTER;
    }

    protected View createContentView() {
        return LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    private Activity activity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    public BasePopupView show() {
        if (!created) {
            contentView = createContentView();
            contentView.setClickable(true);
            if (contentView.getLayoutParams() == null) {
                contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, getContentGravity()));
            }
            addView(contentView);
            created = true;
            onCreate();
            if (callback != null) callback.onCreated();
        }
        if (getParent() == null) {
            ViewGroup decor = (ViewGroup) activity().getWindow().getDecorView();
            decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (callback != null) callback.beforeShow();
            if (animator != null) {
                animator.attach(contentView);
                animator.animateShow();
            }
            onShow();
            if (callback != null) callback.onShow();
        }
        return this;
    }

    public boolean isShow() {
        return getParent() != null;
    }

    public void dismiss() {
        if (getParent() == null) {
            return;
        }
        if (animator != null) {
            animator.animateDismiss();
        }
        ((ViewGroup) getParent()).removeView(this);
        onDismiss();
        if (callback != null) callback.onDismiss();
    }
}
