/*
 * Handles the reply to a course removal request: any change of loading state closes the dialog
 * that started it, and on success the row holding the given permissions entry is removed from the
 * adapter.
 */
package com.lanrerix.teacher.main.ui.activitys;

import com.lanrerix.common.dialog.BottomDialog;
import com.lanrerix.common.http.rx.BaseObserver;
import com.lanrerix.common.v1.model.entity.ApiResult;
import com.lanrerix.teacher.main.model.entity.CourseScheduleDetailBean;

class CourseRemoveObserver extends BaseObserver<ApiResult> {
    final PrepareLessonsActivity.CourseAdapter adapter;
    final CourseScheduleDetailBean.UserPerms perms;
    final BottomDialog dialog;

    CourseRemoveObserver(PrepareLessonsActivity.CourseAdapter adapter, CourseScheduleDetailBean.UserPerms perms, BottomDialog dialog) {
        this.adapter = adapter;
        this.perms = perms;
        this.dialog = dialog;
    }

    @Override
    public void setLoading(boolean isLoading) {
        // This runs for either flag value, and the base implementation is not called.
        this.dialog.dismiss();
    }

    @Override
    public void onSuccess(ApiResult result) {
        // 更新数据列表
        this.adapter.remove(this.adapter.getItemPosition(perms));
    }
}
