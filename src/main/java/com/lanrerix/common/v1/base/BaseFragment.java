/*
 * Base fragment that builds its view with or without the shared head bar, binds views with
 * ButterKnife and runs setup hooks in a fixed order. onAttach stores the host, onCreateView builds
 * the view, onViewCreated binds it and runs the init hooks, and onResume runs onLazyLoad once per
 * created view. Network and exit receivers are registered in onStart and removed in onStop, so
 * their callbacks only reach a started page.
 */
package com.lanrerix.common.v1.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.lanrerix.common.R;
import com.lanrerix.common.util.ToastUtils;
import com.lanrerix.common.v1.base.component.ExitBroadReceiverHelper;
import com.lanrerix.common.v1.base.component.HeadBarHelper;
import com.lanrerix.common.v1.base.component.NetWorkReceiverHelper;
import com.trello.rxlifecycle3.components.support.RxFragment;

/**
 * Base of the tab pages. Like BaseActivity, the layout gets a head bar unless isCustomLayout() is
 * true, and the views are bound with ButterKnife. After initView, initData and initListener comes
 * initNetWork; onLazyLoad follows once, when the page is first shown.
 */
public abstract class BaseFragment extends RxFragment implements
        NetWorkReceiverHelper.NetWorkReceiver.OnNetworkChangeListener,
        ExitBroadReceiverHelper.ExitBroadcastReceiver.OnExitListener {

    /**
     * Set in onAttach from requireActivity; nothing here clears it afterwards.
     */
    public Activity hostActivity;
    protected Context hostContext;
    /**
     * Null when isCustomLayout() is true.
     */
    protected HeadBarHelper titleBar;

    private Unbinder unbinder;
    /**
     * Whether onLazyLoad has run for the current view; onViewCreated resets it, so a recreated
     * view loads again on its next resume.
     */
    private boolean loaded;
    private final NetWorkReceiverHelper netWorkHelper = new NetWorkReceiverHelper();
    private final ExitBroadReceiverHelper exitHelper = new ExitBroadReceiverHelper();

    protected abstract int getLayoutRes();

    protected boolean isCustomLayout() {
        return false;
    }

    protected ImmersionBar configureImmersionBar(ImmersionBar immersionBar) {
        return immersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true);
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void initNetWork() {
    }

    protected void onLazyLoad() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // requireActivity succeeds here because super.onAttach has already attached the fragment
        // to its host.
        hostActivity = requireActivity();
        hostContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (isCustomLayout()) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself; attaching here would add it twice.
            return inflater.inflate(getLayoutRes(), container, false);
        }
        View root = inflater.inflate(R.layout.activity_base, container, false);
        // The page layout is attached straight into the base layout's contentContainer, which is
        // part of the root returned below.
        inflater.inflate(getLayoutRes(), root.findViewById(R.id.contentContainer), true);
        titleBar = new HeadBarHelper(R.layout.head_toolbar_default, root.findViewById(R.id.headBarContainer));
        titleBar.setLeftLayoutId(R.layout.head_left_imageview);
        titleBar.setMiddleLayoutId(R.layout.head_middle_textview);
        // Unlike BaseActivity, no right layout id and no click listener are set on this head bar.
        titleBar.initHeadLayout(hostActivity);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding needs the inflated view, so it happens here rather than in onCreateView;
        // onDestroyView releases it.
        unbinder = ButterKnife.bind(this, view);
        configureImmersionBar(ImmersionBar.with(this)).init();
        loaded = false;
        initView();
        initData();
        initListener();
        initNetWork();
    }

    @Override
    public void onStart() {
        super.onStart();
        netWorkHelper.onFragmentStart(this);
        exitHelper.onFragmentStart(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: the first resume after the view is created runs onLazyLoad; coming back from
        // another screen resumes with loaded already true and skips it.
        if (!loaded) {
            loaded = true;
            onLazyLoad();
        }
    }

    @Override
    public void onStop() {
        // The receivers are removed before super.onStop, mirroring their registration after
        // super.onStart.
        netWorkHelper.onFragmentStop(this);
        exitHelper.onFragmentStop(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Releases ButterKnife's view references so the fragment does not keep the destroyed view
        // while it lives on, for instance on the back stack.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onNetworkChanged(boolean isOldConnected, boolean isNewConnected, int oldType, int newType) {
    }

    /**
     * The host screen has its own receiver and handles a forced exit.
     */
    @Override
    public void onExit(Context context, Intent intent) {
    }

    public void showToastText(String text) {
        ToastUtils.showToast(text);
    }

    public String getStringRes(int stringRes) {
        return getString(stringRes);
    }

    public int getColorRes(int colorRes) {
        return ContextCompat.getColor(hostContext, colorRes);
    }
}
