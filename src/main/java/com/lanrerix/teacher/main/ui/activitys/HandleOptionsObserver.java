/*
 * Turns the server's map of handling options for an unusual course schedule into a single-choice
 * bottom dialog, then submits the chosen option. Each map entry becomes an option row. The confirm
 * button takes the first checked row and posts the schedule id, the current teacher id and the
 * option key. The reply goes to HandleSubmitObserver along with the dialog. One list object is
 * both given to CheckableOptionAdapter and read by the confirm handler, so the handler sees
 * whatever checked values are stored in it.
 */
package com.lanrerix.teacher.main.ui.activitys;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrerix.common.dialog.BottomDialog;
import com.lanrerix.common.http.JsonBodyFactory;
import com.lanrerix.common.http.rx.BaseObserver;
import com.lanrerix.common.http.rx.RxUtils;
import com.lanrerix.teacher.main.R;
import com.lanrerix.teacher.main.api.ServiceFactory;
import com.lanrerix.teacher.main.constants.UserSession;
import com.lanrerix.teacher.main.model.entity.AvailableHandleOptions;
import com.lanrerix.teacher.main.model.entity.CourseScheduleInClassBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class HandleOptionsObserver extends BaseObserver<AvailableHandleOptions> {
    final CourseScheduleBadActivity.BadCourseAdapter adapter;
    // 课表
    final CourseScheduleInClassBean.DataBean courseSchedule;

    HandleOptionsObserver(CourseScheduleBadActivity.BadCourseAdapter adapter, CourseScheduleInClassBean.DataBean courseSchedule) {
        this.adapter = adapter;
        this.courseSchedule = courseSchedule;
    }

    @Override
    public void onSuccess(AvailableHandleOptions bean) {
        final Map<String, String> data = bean.getData();

        // When the response has no data map, no dialog is shown at all.
        if (data != null) {
            // available options
            final List<Map<String, Object>> list = new ArrayList<>();
            final Set<String> keySet = data.keySet();
            // Rows follow the iteration order of the map's key set. An entry mapping key K to text
            // T becomes {label: T, value: K, checked: false}.
            for (String key : keySet) {
                Map<String, Object> option = new HashMap<>();
                option.put("label", data.get(key));
                option.put("value", key);
                // Every option starts unchecked, so confirming before a choice is made ends in the
                // toast below.
                option.put("checked", false);
                list.add(option);
            }

            BottomDialog dialog = BottomDialog.Companion.create(adapter.getContext(), R.layout.dialog_comment_bad_hand_now);
            // show it
            dialog.configure(dia -> {
                // Touches outside the dialog do not close it; the close icon dismisses it without
                // submitting.
                dia.setCanceledOnTouchOutside(false);
                dia.findViewById(R.id.iv_close).setOnClickListener(v -> dia.dismiss());
                RecyclerView rv_optList = dia.findViewById(R.id.rv_optList);
                rv_optList.setLayoutManager(new LinearLayoutManager(adapter.getContext()));
                // available-adapter
                CheckableOptionAdapter optionAdapter = new CheckableOptionAdapter(
                        this, R.layout.item_available_hand_option, list, list);
                rv_optList.setAdapter(optionAdapter);
                dia.findViewById(R.id.tv_confirm).setOnClickListener(vv -> {
                    // verified selected option
                    Map<String, Object> selected = null;
                    for (Map<String, Object> item : list) {
                        // The flag is read through its text form, so a row counts as selected only
                        // when that text is "true", in any letter case. The first such row wins.
                        boolean isSelected = Boolean.valueOf(String.valueOf(item.get("checked")));
                        if (isSelected) {
                            selected = item;
                            break;
                        }
                    }
                    if (selected == null) {
                        adapter.activity.showToastText("请选择处理建议");
                        return; // nothing post
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("courseScheduleId", courseSchedule.getId());
                    // The session user id must be a numeric string; otherwise parseLong throws
                    // NumberFormatException.
                    map.put("majorTeacherId", Long.parseLong(UserSession.getUserId()));
                    // The posted result is the option's key, not its label.
                    map.put("performanceResult", selected.get("value"));

                    ServiceFactory.getCourseScheduleApi()
                            .handleUnusualCourseSchedule(JsonBodyFactory.toRequestBody(map))
                            .compose(adapter.activity.bindToLifecycle())
                            .compose(RxUtils.applySchedulers())
                            .compose(RxUtils.loading())
                            .subscribe(new HandleSubmitObserver(this, dia));
                });
                // The configure callback has to return a value, so null is returned once setup is
                // done.
                return null;
            }).show();
        }
    }
}
