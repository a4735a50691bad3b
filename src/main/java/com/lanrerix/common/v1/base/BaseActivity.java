package com.lanrerix.common.v1.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.lanrerix.common.R;
import com.lanrerix.common.core.event.Event;
import com.lanrerix.common.core.event.EventBus2;
import com.lanrerix.common.stack.AppManager;
import com.lanrerix.common.util.ToastUtils;
import com.lanrerix.common.v1.base.component.ExitBroadReceiverHelper;
import com.lanrerix.common.v1.base.component.HeadBarHelper;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the screens. The content layout is put below a head bar (titleBar) unless
 * isCustomLayout() says the layout brings its own; the subclass's views are bound with ButterKnife
 * before initView, initData and initListener run in that order.
 */
public abstract class BaseActivity extends RxAppCompatActivity implements HeadBarHelper.HeadClickListener,
        ExitBroadReceiverHelper.ExitBroadcastReceiver.OnExitListener {

    protected Context appContext;
    /**
     * The extras of the starting intent; an empty bundle when it has none.
     */
    protected Bundle extrasBundle;
    /**
     * The extras of the next launch; a launch hands it on and starts a new one.
     */
    protected Bundle pendingBundle = new Bundle();
    /**
     * The view that holds the content layout.
     */
    protected ViewGroup contentLayout;
    protected FragmentManager fragmentManager;
    /**
     * Null when isCustomLayout() is true.
     */
    protected HeadBarHelper titleBar;

    private Unbinder unbinder;
    private final ExitBroadReceiverHelper exitHelper = new ExitBroadReceiverHelper();

    protected abstract int getContentLayoutRes();

    protected boolean isCustomLayout() {
        return false;
    }

    /**
     * The layout of the head bar's right part; 0 for none.
     */
    protected int getExtraLayoutRes() {
        return 0;
    }

    protected ImmersionBar configureImmersionBar(ImmersionBar immersionBar) {
        return immersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true);
    }

    protected boolean isEventBusEnabled() {
        return false;
    }

    protected void onEvent(Event<?> event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event<?> event) {
        onEvent(event);
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        fragmentManager = getSupportFragmentManager();
        extrasBundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        if (isCustomLayout()) {
            setContentView(getContentLayoutRes());
            contentLayout = findViewById(android.R.id.content);
        } else {
            setContentView(R.layout.activity_base);
            contentLayout = findViewById(R.id.contentContainer);
            if (getContentLayoutRes() > 0) {
                getLayoutInflater().inflate(getContentLayoutRes(), contentLayout, true);
            }
            titleBar = new HeadBarHelper(R.layout.head_toolbar_default, findViewById(R.id.headBarContainer));
            titleBar.setLeftLayoutId(R.layout.head_left_imageview);
            titleBar.setMiddleLayoutId(R.layout.head_middle_textview);
            titleBar.setRightLayoutId(getExtraLayoutRes());
            titleBar.setClickListener(this);
            titleBar.initHeadLayout(this);
        }
        configureImmersionBar(ImmersionBar.with(this)).init();
        unbinder = ButterKnife.bind(this);
        exitHelper.onCreate(this);
        if (isEventBusEnabled()) {
            EventBus2.register(this);
        }
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        if (isEventBusEnabled()) {
            EventBus2.unregister(this);
        }
        exitHelper.onDestroy(this);
        unbinder.unbind();
        super.onDestroy();
        appContext = null;
    }

    /**
     * The left part of the head bar goes back.
     */
    @Override
    public void onHeadClick(HeadBarHelper.HeadArea area, View headView) {
        if (area == HeadBarHelper.HeadArea.LEFT) {
            closeActivity();
        }
    }

    /**
     * A forced exit ("bd_exit" without the finish code) reaches every screen; the screen that owns
     * the session handles it.
     */
    @Override
    public void onExit(Context context, Intent intent) {
    }

    public boolean isContextNull() {
        return appContext == null;
    }

    public void launchActivity(Class<?> to, Bundle extras, boolean finishSelf, boolean clearStack) {
        AppManager.navigate(this, to, extras, 0, finishSelf, clearStack);
        if (extras == pendingBundle) {
            pendingBundle = new Bundle();
        }
    }

    public void launchActivityDefault(Class<?> to, Bundle extras, boolean finishSelf) {
        launchActivity(to, extras, finishSelf, false);
    }

    public void closeActivity() {
        finish();
    }

    public Bundle getIntentExtras() {
        return extrasBundle;
    }

    public View inflateLayout(int layoutRes, ViewGroup parent, boolean attachToRoot) {
        return getLayoutInflater().inflate(layoutRes, parent, attachToRoot);
    }

    public void showToastText(String text) {
        ToastUtils.showToast(text);
    }

    public void showToastRes(int textRes) {
        ToastUtils.showToastResource(textRes);
    }

    public int resolveColor(int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    public Drawable resolveDrawable(int drawableRes) {
        return ContextCompat.getDrawable(this, drawableRes);
    }
}
