/*
 * Callback contract a page forwards its create, resume, pause, stop and destroy events to, each
 * with its Context.
 */
package com.lanrerix.common.v1.base.component;

import android.content.Context;

/**
 * 组件生命周期
 */
public interface ComponentLifecycle {

    void onCreate(Context context);

    void onResume(Context context);

    void onPause(Context context);

    void onStop(Context context);

    void onDestroy(Context context);

}
