package com.lanrerix.common.core.stack;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public final class SystemUtil {

    private SystemUtil() {
    }

    /**
     * The name of the process this code runs in, or null when the system does not list it.
     */
    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return info.processName;
            }
        }
        return null;
    }
}
