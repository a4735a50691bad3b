/*
 * Handles the server's reply to an assistant change. An accepted result closes the bottom dialog
 * that was passed in, records the chosen assistant on the adapter's activity, reloads the
 * assistant list and posts a 1007 event. A rejected result or a network error shows a toast and
 * leaves the bottom dialog open. onFinish closes the shared loading dialog separately from the
 * bottom dialog.
 */
package com.lanrerix.teacher.main.ui.activitys;

import com.lanrerix.common.core.event.EventBus2;
import com.lanrerix.common.core.event.Event;
import com.lanrerix.common.util.ToastUtils;
import com.lanrerix.common.dialog.BottomDialog;
import com.lanrerix.common.network.ResponseObserver;
import com.lanrerix.common.util.LoadingDialog;
import com.lanrerix.common.v1.model.entity.ApiResult;
import com.lanrerix.teacher.main.Constants;
import com.lanrerix.teacher.main.model.entity.AssistantsEntity;

import org.jetbrains.annotations.NotNull;

class AssistantSubmitCallback extends ResponseObserver<ApiResult> {
    final ChangeTeacherAssistantActivity.AssistantAdapter adapter;
    final BottomDialog loadingDialog;
    final AssistantsEntity.Data assistantData;

    AssistantSubmitCallback(ChangeTeacherAssistantActivity.AssistantAdapter adapter, BottomDialog loadingDialog, AssistantsEntity.Data assistantData) {
        this.adapter = adapter;
        this.loadingDialog = loadingDialog;
        this.assistantData = assistantData;
    }

    @Override
    public void onFinish() {
        // Runs after an error and on completion, so the shared loading dialog always closes.
        LoadingDialog.INSTANCE.dismissDialog();
    }

    @Override
    public void onError(@NotNull String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void onSuccess(ApiResult apiResult) {
        if (apiResult.getSuccess()) {
            loadingDialog.dismiss();
            // Joining the id to an empty string turns it into text, so an id of 42 is stored as
            // "42". The id is set before loadAssistants is called.
            adapter.activity.assistantId = "" + assistantData.getId();
            adapter.activity.loadAssistants();
            EventBus2.post(Event.create(Constants.ResultCodes.CODE_1007));
        } else {
            // The server rejected the change, so only its message is shown and nothing on the
            // activity changes.
            ToastUtils.showToast(apiResult.getMsg());
        }
    }
}
