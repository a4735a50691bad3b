/*
 * Wraps a fixed message so a toast can be posted as a Runnable, for example to the main thread.
 */
package com.lanrerix.teacher.main.ui.activitys

import com.lanrerix.common.util.ToastUtils

class ShowToastRunnable(private val msg: String) : Runnable {
    override fun run() {
        ToastUtils.showToast(msg)
    }
}
