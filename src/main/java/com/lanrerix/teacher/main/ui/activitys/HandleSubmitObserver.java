/*
 * Observes a handle-option submission and closes the given loading dialog when the call succeeds.
 * Failures are left to BaseObserver, since only onSuccess is overridden.
 */
package com.lanrerix.teacher.main.ui.activitys;

import com.lanrerix.common.http.rx.BaseObserver;
import com.lanrerix.common.dialog.BottomDialog;
import com.lanrerix.common.v1.model.entity.ApiResult;

/**
 * Success only closes the loading dialog. The response body is not read.
 */
class HandleSubmitObserver extends BaseObserver<ApiResult> {
    final BottomDialog loadingDialog;

    HandleSubmitObserver(HandleOptionsObserver owner, BottomDialog loadingDialog) {
        this.owner = owner;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onSuccess(ApiResult apiResult) {
        loadingDialog.dismiss();
    }

    final HandleOptionsObserver owner;
}
