/*
 * Builds and drives a page's title bar inside a supplied LinearLayout. The caller sets optional
 * left, middle and right layout ids, then calls initHeadLayout, which inflates the head layout and
 * a bottom divider into the container. Only when the head layout is R.layout.head_toolbar_default
 * does it install the Toolbar as the support action bar and inflate each requested side into its
 * ViewStub. Clicks on the inflated sides are mapped to a HeadArea and passed to the
 * HeadClickListener. Text, image, visibility and clickability setters do nothing while their
 * target view is absent, and reset drops every view reference and the listener.
 */
package com.lanrerix.common.v1.base.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanrerix.common.R;
import com.lanrerix.common.stack.LogUtils;

public class HeadBarHelper implements View.OnClickListener {

    public static final String TAG = HeadBarHelper.class.getSimpleName();
    //Head们
    public Toolbar toolbar;
    public View divider;
    private View leftLayout;
    /**
     * Looked up by R.id.leftView inside the inflated left layout; this is the view
     * setLeftImageResource changes.
     */
    private View leftView;

    private View middleLayout;
    private View middleMainView;
    private View middleSubView;

    private View rightLayout;
    private View rightView;

    /**
     * Found by id in the default toolbar head. Once a stub is inflated, ViewStub passes
     * setVisibility on to the inflated layout, so the visibility setters still work afterwards.
     */
    private ViewStub leftLayoutStub;

    private ViewStub middleLayoutStub;

    private ViewStub rightLayoutStub;
    /**
     * Receives the head layout and the divider, and is the root searched for the toolbar and the
     * three stubs.
     */
    private final LinearLayout container;

    /**
     * A value of zero or less means that side is not inflated. These ids must be set before
     * initHeadLayout to take effect.
     */
    private int leftLayoutId;
    private int middleLayoutId;
    private int rightLayoutId;

    //点击回调
    private HeadClickListener clickListener;
    /**
     * A value of zero or less makes initHeadLayout return without inflating anything.
     */
    private int headLayoutId;


    //-------------------------------------------------------------------

    public HeadBarHelper(int headLayoutId, LinearLayout headBarContainer) {
        this.headLayoutId = headLayoutId;
        this.container = headBarContainer;
    }

    //-------------------------------------------------------------------

    /**
     * 设置 右布局是否显示
     *
     * @param visible
     */
    public void setRightLayoutVisible(boolean visible) {
        // The stub is null until initHeadLayout has handled the right side, so calls made before
        // that are ignored.
        if (rightLayoutStub != null) {
            rightLayoutStub.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Has no visible effect until initHeadLayout has found R.id.rightView in the right layout.
     */
    public void setRightImageResource(int resId) {
        setImageResource(rightView, resId);
    }

    /**
     * 设置右布局文字
     *
     * @param msg
     */
    public void setRightText(String msg) {
        setViewText(rightView, msg);
    }

    //-------------------------------------------------------------------

    /**
     * 给TextView、EditText或Button设置文字
     *
     * @param view
     * @param msg
     */
    public void setViewText(View view, String msg) {
        // Setters such as setRightText reach this point with a null view when that side was never
        // inflated.
        if (view == null) {
            LogUtils.v(TAG, "setText()-->View is null");
            return;
        }
        LogUtils.v(TAG, "setViewText()-->ViewType:" + view.getClass().getSimpleName() + ",Msg:" + msg);
        // Views that are not TextViews or subclasses of TextView are only logged, not changed.
        if (view instanceof TextView) {
            ((TextView) view).setText(msg);
        } else if (view instanceof EditText) {
            ((EditText) view).setText(msg);
        } else if (view instanceof Button) {
            ((Button) view).setText(msg);
        } else {
            LogUtils.d(TAG, "无法识别的view，" + view.toString());
        }
    }

    //-------------------------------------------------------------------

    public View getDivider() {
        return divider;
    }

    public LinearLayout getRootLayout() {
        return container;
    }


    public Toolbar getToolbar() {
        return toolbar;
    }

    public View getLeftLayoutStub() {
        return leftLayoutStub;
    }

    public View getLeftView() {
        return leftView;
    }

    public View getMiddleLayout() {
        return middleLayout;
    }

    public View getMiddleLayoutAlias() {
        return middleLayout;
    }

    public View getMiddleSubView() {
        return middleSubView;
    }

    public View getRightLayout() {
        return rightLayout;
    }

    public View getRightView() {
        return rightView;
    }

    //-------------------------------------------------------------------

    /**
     * 设置  点击事件监听器
     *
     * @param listener
     */
    public void setClickListener(HeadClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Returns the inflated layout. It returns null when the stub is null, when viewRes is zero or
     * less, or when inflation throws. A ViewStub can inflate only once, so a second call on the
     * same stub fails into the catch.
     */
    public View inflateStub(ViewStub stub, int viewRes) {
        View layout = null;
        if (stub != null && viewRes > 0) {
            try {
                stub.setLayoutResource(viewRes);
                layout = stub.inflate();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d(TAG, "Inflate layoutResId error：" + e.getMessage());
            }
        }
        return layout;
    }


    /**
     * 初始化标题栏及左、中、右布局
     */
    public void initHeadLayout(Context context) {
        if (headLayoutId <= 0) {
            LogUtils.d(TAG, "Target Head layout resource not found...");
            return;
        }
        // The context must be an AppCompatActivity; any other context throws ClassCastException
        // here, before anything is inflated.
        AppCompatActivity activity = (AppCompatActivity) context;

        //导入头布局
        LayoutInflater.from(context).inflate(headLayoutId, container, true);
        //导入头部的横线
        LayoutInflater headLayoutInflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns the container rather than the divider layout, so
        // R.id.divider is looked up across the whole container.
        View headBottomDivider = headLayoutInflater.inflate(R.layout.head_bottom_divider_dfault, container, true);

        divider = headBottomDivider.findViewById(R.id.divider);

        // Custom head layouts get only the divider lookup; the left, middle and right layout ids
        // are ignored for them.
        if (headLayoutId == R.layout.head_toolbar_default) {
            LogUtils.v(TAG, "inflate head_toolbar_default...");
            // Toolbar取代原来的ActionBar
            toolbar = container.findViewById(R.id.toolbar);
            if (toolbar != null) {
                // After this call getSupportActionBar returns a bar wrapping the toolbar, which is
                // why the display flags are applied below it.
                activity.setSupportActionBar(toolbar);

                //不显示返回键
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                //不支持显示标题
                activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
                //不支持显示home键
                activity.getSupportActionBar().setDisplayShowHomeEnabled(false);
                //不使用logo作为按钮
                activity.getSupportActionBar().setDisplayUseLogoEnabled(false);


            }
            //项目中按需使用
            if (leftLayoutId > 0) {
                //左边
                leftLayoutStub = container.findViewById(R.id.leftLayoutViewStub);
                leftLayout = inflateStub(leftLayoutStub, leftLayoutId);
                // Clicks anywhere on the left layout go to onClick, which tells the areas apart by
                // view id.
                leftLayout.setOnClickListener(this);
                try {
                    leftView = leftLayout.findViewById(R.id.leftView);
                    // Default back icon. If the layout has no R.id.leftView, leftView stays null
                    // and setImageResource only logs.
                    setLeftImageResource(R.drawable.head_back_black_icon);
                } catch (Exception e) {
                    LogUtils.d(TAG, "LeftView 资源未找到...");
                    e.printStackTrace();
                }

            }
            if (middleLayoutId > 0) {
                //中间
                middleLayoutStub = container.findViewById(R.id.middleLayoutViewStub);
                middleLayout = inflateStub(middleLayoutStub, middleLayoutId);
                middleLayout.setOnClickListener(this);
                // Must come after setOnClickListener, which itself makes the view clickable. The
                // middle area therefore reports no clicks until setMiddleClickable(true) is
                // called.
                setMiddleClickable(false);
                try {
                    middleMainView = middleLayout.findViewById(R.id.middleMainView);
                    middleSubView = middleLayout.findViewById(R.id.middleSubView);
                    // The middle area starts with empty titles and a hidden subtitle; callers fill
                    // them with setMiddleMainText and setMiddleSubText.
                    setMiddleMainText("");
                    setMiddleSubText("");
                    setMiddleSubVisible(false);
                } catch (Exception e) {
                    LogUtils.d(TAG, "MiddleMainView或者MiddleSubView  资源未找到...");
                    e.printStackTrace();
                }
            }
            if (rightLayoutId > 0) {
                //右边
                rightLayoutStub = container.findViewById(R.id.rightLayoutViewStub);
                rightLayout = inflateStub(rightLayoutStub, rightLayoutId);
                // Unlike the middle area, the right layout stays clickable after this call.
                rightLayout.setOnClickListener(this);
                try {
                    rightView = rightLayout.findViewById(R.id.rightView);
                } catch (Exception e) {
                    LogUtils.d(TAG, "RightView  资源未找到...");
                    e.printStackTrace();
                }
            }
        } else {
            LogUtils.v(TAG, "Inflate custom head layout...");
        }

    }

    /**
     * Views stay in the container; only the helper's references and the listener are dropped.
     * Later setters become no-ops until initHeadLayout runs again, while the divider and layout
     * ids are kept.
     */
    public void reset(Context activity) {
        toolbar = null;

        leftLayoutStub = null;
        leftLayout = null;
        leftView = null;

        middleLayoutStub = null;
        middleLayout = null;
        middleMainView = null;
        middleSubView = null;

        rightLayoutStub = null;
        rightLayout = null;
        rightView = null;

        clickListener = null;
    }

    //-------------------------------------------------------------------

    public void setImageResource(View view, int resId) {
        if (view == null) {
            LogUtils.v(TAG, "setImageResource()-->View is null");
            return;
        }
        LogUtils.v(TAG, "setImageResource()-->ViewType:" + view.getClass().getSimpleName());
        // ImageButton extends ImageView and gets the image as its source. Any other view gets
        // resId as its background instead.
        if (view instanceof ImageView || view instanceof ImageButton) {
            ((ImageView) view).setImageResource(resId);
        } else {
            view.setBackgroundResource(resId);
        }
    }

    //-------------------------------------------------------------------

    public void setLeftClickable(boolean clickable) {
        if (leftLayout != null) {
            leftLayout.setClickable(clickable);
        }
    }

    /**
     * 设置左布局的Id资源，用于自定义左布局
     *
     * @param leftLayoutId
     */
    public void setLeftLayoutId(int leftLayoutId) {
        // Takes effect only when set before initHeadLayout.
        this.leftLayoutId = leftLayoutId;
    }

    /**
     * 设置 左布局是否显示
     *
     * @param visible
     */
    public void setLeftLayoutVisible(boolean visible) {
        if (leftLayoutStub != null) {
            leftLayoutStub.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setLeftImageResource(int resId) {
        setImageResource(leftView, resId);
    }

    //-------------------------------------------------------------------

    public void setMiddleClickable(boolean clickable) {
        if (middleLayout != null) {
            middleLayout.setClickable(clickable);
        }
    }

    /**
     * 设置中间布局的Id资源，用于自定义中间布局
     * @param middleLayoutId
     */
    public void setMiddleLayoutId(int middleLayoutId) {
        this.middleLayoutId = middleLayoutId;
    }

    /**
     * 设置 中间布局是否显示
     *
     * @param visible
     */
    public void setMiddleLayoutVisible(boolean visible) {
        if (middleLayoutStub != null) {
            middleLayoutStub.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setMiddleMainText(String msg) {
        setViewText(middleMainView, msg);
    }

    public void setMiddleSubText(String msg) {
        setViewText(middleSubView, msg);
    }

    public void setMiddleSubVisible(boolean visible) {
        if (middleSubView != null) {
            middleSubView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    //-------------------------------------------------------------------

    public void setRightClickable(boolean clickable) {
        if (rightLayout != null) {
            rightLayout.setClickable(clickable);
        }
    }

    public void setRightLayoutId(int rightLayoutId) {
        this.rightLayoutId = rightLayoutId;
    }

    //-------------------------------------------------------------------

    @Override
    public void onClick(View view) {
        // Finds the area by comparing the clicked view's id with each inflated side layout, in
        // left, middle, right order.
        HeadArea clickType = HeadArea.NONE;
        int id = view.getId();
        if (leftLayout != null && id == leftLayout.getId()) {
            clickType = HeadArea.LEFT;
        } else if (middleLayout != null && id == middleLayout.getId()) {
            clickType = HeadArea.MIDDLE;
        } else if (rightLayout != null && id == rightLayout.getId()) {
            clickType = HeadArea.RIGHT;
        }
        // A view that matches no area keeps NONE and is not forwarded.
        if (clickListener != null && clickType != HeadArea.NONE) {
            LogUtils.v(TAG, "onHeadClick()-->ClickView:" + view.toString() + ",ClickType:" + clickType);
            clickListener.onHeadClick(clickType, view);
        }
    }

    //-------------------------------------------------------------------

    public enum HeadArea {
        NONE, LEFT, MIDDLE, RIGHT
    }

    public enum ViewKind {
        BUTTON, IMAGEVIEW, TEXTVIEW, EDITTEXT, IMAGEBUTTON
    }

    //-------------------------------------------------------------------

    /**
     * Head点击回调
     */
    public interface HeadClickListener {
        /**
         * headView is the clicked side layout itself, not the inner leftView or rightView.
         */
        void onHeadClick(HeadArea area, View headView);
    }

}
