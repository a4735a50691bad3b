/*
 * Handles the responses of teacher class-action requests. An error shows its message as a toast,
 * completion hides the shared loading dialog, and the optional callback runs only when the
 * ApiResult reports success.
 */
package com.lanrerix.teacher.main.ui.activitys

import com.lanrerix.common.network.ResponseObserver
import com.lanrerix.common.util.LoadingDialog
import com.lanrerix.common.util.ToastUtils
import com.lanrerix.common.v1.model.entity.ApiResult

class ClassActionObserver(
    private val callback: (() -> Unit)?
) : ResponseObserver<ApiResult>() {
    override fun onError(msg: String) {
        ToastUtils.showToast(msg)
    }

    override fun onComplete() {
        LoadingDialog.dismissDialog()
    }

    override fun onSuccess(model: ApiResult) {
        // A response with success false triggers neither the callback nor a toast.
        if (model.success) {
            callback?.invoke()
        }
    }
}
