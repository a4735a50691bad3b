/*
 * Hands out permission request objects for one Source through the Option interface. Overlay and
 * install requests come from two static factories that depend on the API level. These factories
 * are shared by every Boot in the process. Setting, notification and runtime objects are built
 * directly around the stored source. Callers construct a Boot with a source and then ask it for
 * one request object per call.
 */
package com.yanzhenjie.permission;

import android.os.Build;

import com.yanzhenjie.permission.install.InstallRequest;
import com.yanzhenjie.permission.install.NRequestFactory;
import com.yanzhenjie.permission.install.ORequestFactory;
import com.yanzhenjie.permission.notify.Notify;
import com.yanzhenjie.permission.notify.option.NotifyOption;
import com.yanzhenjie.permission.option.Option;
import com.yanzhenjie.permission.overlay.LRequestFactory;
import com.yanzhenjie.permission.overlay.MRequestFactory;
import com.yanzhenjie.permission.overlay.OverlayRequest;
import com.yanzhenjie.permission.runtime.Runtime;
import com.yanzhenjie.permission.runtime.option.RuntimeOption;
import com.yanzhenjie.permission.setting.Setting;
import com.yanzhenjie.permission.source.Source;

/**
 * Builds helper objects around the source given to the constructor.
 */
public class Boot implements Option {
    /**
     * The static block sets this to ORequestFactory on API 26 and up and to NRequestFactory below
     * that; install() delegates to it.
     */
    private static InstallRequestFactory INSTALL_REQUEST_FACTORY;
    /**
     * The static block sets this to MRequestFactory on API 23 and up and to LRequestFactory below
     * that; overlay() delegates to it.
     */
    private static OverlayRequestFactory OVERLAY_REQUEST_FACTORY;
    private Source mSource;

    /**
     * Lets install() stay the same on every API level: each implementation turns the given source
     * into an InstallRequest.
     */
    public interface InstallRequestFactory {
        InstallRequest create(Source source);
    }

    public interface OverlayRequestFactory {
        OverlayRequest create(Source source);
    }

    public Boot(Source source) {
        mSource = source;
    }

    @Override
    public Setting setting() {
        // setting(), notification() and runtime() create a new object on every call. overlay()
        // and install() go through the statically chosen factories.
        return new Setting(mSource);
    }

    @Override
    public OverlayRequest overlay() {
        // Class initialization runs the static block before any Boot can be constructed, so this
        // factory is already set here.
        return OVERLAY_REQUEST_FACTORY.create(mSource);
    }

    @Override
    public NotifyOption notification() {
        return new Notify(mSource);
    }

    @Override
    public RuntimeOption runtime() {
        return new Runtime(mSource);
    }

    @Override
    public InstallRequest install() {
        return INSTALL_REQUEST_FACTORY.create(mSource);
    }

    static {
        // Chosen once, when the class loads, from Build.VERSION.SDK_INT: one split at 26, the
        // other at 23.
        if (Build.VERSION.SDK_INT >= 26) {
            INSTALL_REQUEST_FACTORY = new ORequestFactory();
        } else {
            INSTALL_REQUEST_FACTORY = new NRequestFactory();
        }
        if (Build.VERSION.SDK_INT >= 23) {
            OVERLAY_REQUEST_FACTORY = new MRequestFactory();
        } else {
            OVERLAY_REQUEST_FACTORY = new LRequestFactory();
        }
    }
}
