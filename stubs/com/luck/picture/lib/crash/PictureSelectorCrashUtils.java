// Stand-in for PictureSelector 2.6's PictureSelectorCrashUtils (com.luck.picture.lib.crash), which the
// served v2.7.3-rc10 lacks: an uncaught exception goes to the listener, then to the previous handler.
package com.luck.picture.lib.crash;

public final class PictureSelectorCrashUtils {

    private PictureSelectorCrashUtils() {
    }

    public static void init(CrashAppListener listener) {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            listener.onFinishApp(thread, throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    public interface CrashAppListener {
        void onFinishApp(Thread thread, Throwable throwable);
    }
}
