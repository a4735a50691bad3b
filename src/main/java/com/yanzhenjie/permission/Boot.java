package com.yanzhenjie.permission;

import android.os.Build;

import com.yanzhenjie.permission.runtime.Runtime;

/**
 * Builds helper objects around the source given to the constructor.
 */
public class Boot implements com.yanzhenjie.permission.option.Option {
    private static InstallRequestFactory INSTALL_REQUEST_FACTORY;
    private static OverlayRequestFactory OVERLAY_REQUEST_FACTORY;
    private com.yanzhenjie.permission.source.Source mSource;

    public interface InstallRequestFactory {
        com.yanzhenjie.permission.install.InstallRequest create(com.yanzhenjie.permission.source.Source source);
    }

    public interface OverlayRequestFactory {
        com.yanzhenjie.permission.overlay.OverlayRequest create(com.yanzhenjie.permission.source.Source source);
    }

    public Boot(com.yanzhenjie.permission.source.Source source) {
        mSource = source;
    }

    @Override
    public com.yanzhenjie.permission.setting.Setting setting() {
        // setting(), notification() and runtime() create a new object on every call. overlay()
        // and install() go through the statically chosen factories.
        return new com.yanzhenjie.permission.setting.Setting(mSource);
    }

    @Override
    public com.yanzhenjie.permission.overlay.OverlayRequest overlay() {
        return OVERLAY_REQUEST_FACTORY.create(mSource);
    }

    @Override
    public com.yanzhenjie.permission.notify.option.NotifyOption notification() {
        return new com.yanzhenjie.permission.notify.Notify(mSource);
    }

    @Override
    public com.yanzhenjie.permission.runtime.option.RuntimeOption runtime() {
        return new Runtime(mSource);
    }

    @Override
    public com.yanzhenjie.permission.install.InstallRequest install() {
        return INSTALL_REQUEST_FACTORY.create(mSource);
    }

    static {
        // Chosen once, when the class loads, from Build.VERSION.SDK_INT: one split at 26, the
        // other at 23.
        if (Build.VERSION.SDK_INT >= 26) {
            INSTALL_REQUEST_FACTORY = new com.yanzhenjie.permission.install.ORequestFactory();
        } else {
            INSTALL_REQUEST_FACTORY = new com.yanzhenjie.permission.install.NRequestFactory();
        }
        if (Build.VERSION.SDK_INT >= 23) {
            OVERLAY_REQUEST_FACTORY = new com.yanzhenjie.permission.overlay.MRequestFactory();
        } else {
            OVERLAY_REQUEST_FACTORY = new com.yanzhenjie.permission.overlay.LRequestFactory();
        }
    }
}
