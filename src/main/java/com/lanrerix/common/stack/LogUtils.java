package com.lanrerix.common.stack;

import android.util.Log;

import com.lanrerix.common.util.ToastUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * Logcat output of the app. A log without a tag goes out under TAG.
 */
public final class LogUtils {
    public static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void init() {
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * Logs the message and shows it to the user.
     */
    public static void showToast(String msg) {
        Log.i(TAG, msg);
        ToastUtils.showToast(msg);
    }

    /**
     * Fine-grained trace, below debug.
     */
    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
