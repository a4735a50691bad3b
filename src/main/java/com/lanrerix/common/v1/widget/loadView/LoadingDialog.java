/*
 * Shows a LoadingView as the whole content of a themed dialog that does not cancel on outside
 * touches, and ties the view's frame animation to the dialog's lifetime. Every constructor ends in
 * initDialog, which builds the LoadingView with or without text, sets it as content and configures
 * the window. show makes the view VISIBLE before the window appears, which starts its animation;
 * dismiss and hide make it INVISIBLE first, which stops it.
 */
package com.lanrerix.common.v1.widget.loadView;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lanrerix.common.R;

/**
 * 使用Dialog模式生成的加载框
 */
public class LoadingDialog extends Dialog implements Loadable {

    /**
     * Shared by all constructors; it is static and not final, so a reassignment changes the theme
     * of every dialog created afterwards.
     */
    private static int THEME_STYLE = R.style.DialogStyle;

    private float dimAmount = 0.0f;
    private LoadingView loadingView;

    public LoadingDialog(Context context) {
        super(context, THEME_STYLE);
        initDialog(context, null, LoadingFactory.TYPE_DEFAULT);
    }

    public LoadingDialog(Context context, int viewStyle) {
        super(context, THEME_STYLE);
        initDialog(context, null, viewStyle);
    }

    public LoadingDialog(Context context, String message, int viewStyle) {
        super(context, THEME_STYLE);
        initDialog(context, message, viewStyle);
    }

    /**
     * If the string lookup fails, message stays null, so initDialog falls back to the LoadingView
     * constructor without text.
     */
    public LoadingDialog(Context context, int messageResId, int viewStyle) {
        super(context, THEME_STYLE);
        String message = null;
        try {
            message = getContext().getResources().getString(messageResId);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        initDialog(context, message, viewStyle);
    }

    public void initDialog(Context context, String message, int viewStyle) {
        // Null or empty text selects the text-less constructor, whose view ends up with its
        // message line GONE.
        if (TextUtils.isEmpty(message)) {
            loadingView = new LoadingView(context, viewStyle);
        } else {
            loadingView = new LoadingView(context, message, viewStyle);
        }
        loadingView.setGravity(Gravity.CENTER);
        setContentView(loadingView);

        setCanceledOnTouchOutside(false);
        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // dimAmount is 0, so FLAG_DIM_BEHIND below is set but the content behind the dialog is not
        // darkened.
        lp.dimAmount = dimAmount;
        mWindow.setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * 设置加载动画资源id
     */
    public void setDrawable(int drawableId) {
        if (loadingView != null) {
            loadingView.setDrawable(drawableId);
        }
    }

    /**
     * 设置加载文字
     */
    public void setMessage(int resourceId) {
        if (loadingView != null) {
            loadingView.setMessage(resourceId);
        }
    }

    /**
     * 设置加载文字
     */
    public void setMessage(String message) {
        if (loadingView != null) {
            loadingView.setMessage(message);
        }
    }

    @Override
    public void dismiss() {
        if (loadingView != null) {
            // Going through LoadingView.setVisibility stops the frame animation before the window
            // is removed.
            loadingView.setVisibility(View.INVISIBLE);
        }
        super.dismiss();
    }

    @Override
    public void hide() {
        // Loadable.hide is mapped to a full dismiss rather than Dialog's own hide, so the dialog
        // is removed and not just made invisible.
        dismiss();
    }

    @Override
    public void show() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        super.show();
    }
}
