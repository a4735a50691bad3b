/*
 * Holds the app's preferences helper, which init builds from the package name after the utility
 * library is set up; getSpUtils returns null until init has run.
 */
package com.lanrerix.common.core.stack;

import android.app.Application;

import com.lanrerix.common.stack.PrefsHelper;

/**
 * Application-wide helpers set up once from BaseApp.onCreate.
 */
public final class Utils {
    private static PrefsHelper spUtils;

    private Utils() {
    }

    public static void init(Application app) {
        com.blankj.utilcode.util.Utils.init(app);
        spUtils = new PrefsHelper(app.getPackageName());
    }

    public static PrefsHelper getSpUtils() {
        return spUtils;
    }
}
