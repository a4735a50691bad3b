/*
 * A RelativeLayout that inflates one of two loading layouts into itself and runs a frame animation
 * only while it is visible. initView picks the layout from the style, looks up the text and icon
 * views, takes the icon's AnimationDrawable and applies the message. The setVisibility override
 * starts or stops that animation, and show and hide both go through it. Empty text hides the
 * message line instead of leaving a blank line.
 */
package com.lanrerix.common.v1.widget.loadView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrerix.common.R;

/**
 * 可以嵌套在合适位置的加载控件
 */
public class LoadingView extends RelativeLayout implements Loadable {

    private ImageView iconView;
    private TextView messageView;
    /**
     * Taken from iconView's drawable; setDrawable replaces it, and setVisibility starts or stops
     * whichever one is current.
     */
    private AnimationDrawable animation;

    public LoadingView(Context context, int viewStyle) {
        super(context);
        initView(context, null, viewStyle);
    }

    public LoadingView(Context context, String message, int viewStyle) {
        super(context);
        initView(context, message, viewStyle);
    }


    /**
     * Starts as an empty string, so a missing resource leads setMessage to hide the text line.
     */
    public LoadingView(Context context, int messageResId, int viewStyle) {
        super(context);
        String message = "";
        try {
            message = getContext().getResources().getString(messageResId);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        initView(context, message, viewStyle);
    }

    /**
     * When inflated from XML, the view always uses the TYPE_ALT layout with fixed text.
     */
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, "玩命加载中...", LoadingFactory.TYPE_ALT);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, "玩命加载中...", LoadingFactory.TYPE_ALT);
    }

    private void initView(Context context, String message, int viewStyle) {
        try {
            int layoutStyle;
            switch (viewStyle) {
                case LoadingFactory.TYPE_DEFAULT:
                    layoutStyle = R.layout.loading_view_type0;
                    break;
                case LoadingFactory.TYPE_ALT:
                    layoutStyle = R.layout.loading_view_type1;
                    break;
                // Any other style, such as TYPE_NONE, leaves id 0; the catch below absorbs what
                // inflation throws and leaves the fields unset, which the null checks in the
                // setters tolerate.
                default:
                    layoutStyle = 0;
            }

            // With attachToRoot true, the inflated children are added to this view and this view
            // itself is returned, so the lookups search its children.
            View root = LayoutInflater.from(context).inflate(layoutStyle, this, true);
            messageView = root.findViewById(R.id.tv_loading);
            iconView = root.findViewById(R.id.iv_loading);
            // The icon's drawable in the layout must be an AnimationDrawable; otherwise the cast
            // throws and the catch leaves animation null.
            animation = (AnimationDrawable) iconView.getDrawable();
            if (getVisibility() == View.VISIBLE) {
                animation.start();
            } else {
                animation.stop();
            }

            setMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置加载动画资源id
     */
    public void setDrawable(int drawableId) {
        if (iconView != null) {
            iconView.setImageResource(drawableId);
            // drawableId must name an AnimationDrawable or this cast throws; the new animation is
            // not started here and only runs after the next setVisibility call.
            animation = (AnimationDrawable) iconView.getDrawable();
        }
    }

    /**
     * 设置加载文字
     */
    public void setMessage(int resourceId) {
        String message = null;
        try {
            message = getContext().getResources().getString(resourceId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        setMessage(message);
    }

    /**
     * 设置加载文字
     */
    public void setMessage(String message) {
        if (messageView != null) {
            if (TextUtils.isEmpty(message)) {
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(message);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // animation can be null when this runs before initView has finished or after a failed
        // lookup; the catch absorbs that.
        try {
            if (visibility == View.VISIBLE) {
                animation.start();
            } else {
                animation.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }
}
