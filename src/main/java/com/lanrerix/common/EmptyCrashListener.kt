package com.lanrerix.common

import com.luck.picture.lib.crash.PictureSelectorCrashUtils

/**
 * onFinishApp does nothing, so the app is never finished or restarted from here.
 */
object EmptyCrashListener : PictureSelectorCrashUtils.CrashAppListener {
    override fun onFinishApp(thread: Thread?, throwable: Throwable?) {
        // crashes reported by the picture selector are ignored
    }
}
