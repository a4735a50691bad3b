/*
 * Lets the main teacher replace the assistant teacher of one scheduled lesson. initView reads
 * assistantId and courseScheduleId from the extras and loads the teacher's related assistants; the
 * matching entry fills the header card and the others fill the list. Each row opens a detail
 * screen or, after a confirmation bottom dialog, sends the replacement request, whose result goes
 * to AssistantSubmitCallback. Pulling the list down reloads it the same way.
 */
package com.lanrerix.teacher.main.ui.activitys;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrerix.common.http.JsonBodyFactory;
import com.lanrerix.common.http.rx.RxUtils;
import com.lanrerix.common.util.ToastUtils;
import com.lanrerix.common.dialog.BottomDialog;
import com.lanrerix.common.network.ResponseObserver;
import com.lanrerix.common.util.LoadingDialog;
import com.lanrerix.common.util.ResourceUtils;
import com.lanrerix.common.v1.base.BaseActivity;
import com.lanrerix.common.v1.imageloader.glide.GlideImageLoader;
import com.lanrerix.common.v1.model.entity.ApiResult;
import com.lanrerix.teacher.main.R;
import com.lanrerix.teacher.main.api.ServiceFactory;
import com.lanrerix.teacher.main.constants.UserSession;
import com.lanrerix.teacher.main.model.entity.AssistantsEntity;

import com.annimon.stream.Stream;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChangeTeacherAssistantActivity extends BaseActivity {
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_lvl)
    TextView tv_lvl;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_lookup)
    TextView tv_lookup;
    @BindView(R.id.tv_switch)
    TextView tv_switch;
    /**
     * Kept as the string from the extras and parsed with Integer.parseInt on every match and
     * filter, so it must hold a decimal integer or loading throws NumberFormatException.
     */
    String assistantId;
    private String courseScheduleId;
    private AssistantAdapter adapter;

    /**
     * Shows the loading dialog, then posts the current user as major teacher together with the
     * stored schedule id and the chosen assistant id as a JSON body, and hands the response to
     * callback; bindToLifecycle ties the request to this activity's lifecycle.
     */
    private void requestSwitchAssistant(final String assistantTeacherId, ResponseObserver<ApiResult> callback) {
        LoadingDialog.INSTANCE.showDialog(ChangeTeacherAssistantActivity.this, "");
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("majorTeacherId", UserSession.getUserId());
        paramMap.put("courseScheduleId", courseScheduleId);
        paramMap.put("assistantTeacherId", assistantTeacherId);
        ServiceFactory.getCourseScheduleApi(true)
                .submitAssistantTeacherReplace(JsonBodyFactory.toRequestBody(paramMap))
                .compose(bindToLifecycle())
                .compose(RxUtils.ioToMain())
                .subscribe(callback);
    }

    /**
     * Fetches the assistants linked to the current user; the refresh spinner turned on here is
     * turned off again in onFinish.
     */
    final void loadAssistants() {
        refreshLayout.setRefreshing(true);
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("id", UserSession.getUserId());
        paramMap.put("selectType", 0);
        ServiceFactory.getUserApi()
                .getRelatedAssistants(JsonBodyFactory.toRequestBody(paramMap))
                .compose(bindToLifecycle())
                .compose(RxUtils.ioToMain())
                .subscribe(new ResponseObserver<AssistantsEntity>() {
                    @Override
                    public void onError(@NotNull String errMessage) {
                        ToastUtils.showToast(errMessage);
                    }

                    @Override
                    public void onFinish() {
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(AssistantsEntity result) {
                        // A failed result or an empty data list only shows the message, and the
                        // header and list keep what they showed before.
                        if (result.isSuccess() && result.getData().size() > 0) {
                            Stream
                                    .of(result.getData()).forEach(assistant -> {
                                // The header match compares getAccociatedId with assistantId,
                                // while the list filter below compares getId. With assistantId
                                // "7", a row whose associated id is 7 fills the header, and a row
                                // whose id is 7 is left out of the list.
                                if (assistant.getAccociatedId() == Integer.parseInt(assistantId)) {
                                    // Gender code 1 picks the first label, and every other value
                                    // picks the second.
                                    String sex = (assistant.getUserGender() == 1 ? "男" : "女");
                                    GlideImageLoader.with(appContext)
                                            .load(assistant.getUserPhotoUrl())
                                            .placeholder(R.drawable.ic_teacher_default)
                                            .error(R.drawable.ic_teacher_default)
                                            .circleCrop()
                                            .into(iv_head);
                                    tv_name.setText("姓名：" + assistant.getAssistantTeacherName());
                                    tv_sex.setText(sex);
                                    tv_lvl.setText(assistant.getAssistantTeacherLevel());
                                }
                            });
                            adapter.setList(Stream.of(result.getData()).filter(assistant -> assistant.getId() != (Integer.parseInt(assistantId))).toList());
                        } else {
                            ToastUtils.showToast(result.getMsg());
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(appContext, R.color.colorAccent));
        titleBar.setMiddleMainText("更换本节课助教老师");
        assistantId = extrasBundle.getString("assistantId");
        courseScheduleId = extrasBundle.getString("courseScheduleId");

        // The header's own lookup and switch views are hidden; the list rows have views with the
        // same ids in their item layout, and those stay visible and get listeners in convert.
        tv_lookup.setVisibility(View.GONE);
        tv_switch.setVisibility(View.GONE);
        adapter = new AssistantAdapter();
        adapter.setAnimationEnable(true);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(adapter);
        // Loads once at start; initData then attaches the same call to pull-to-refresh.
        loadAssistants();
    }

    @Override
    protected void initData() {
        super.initData();
        refreshLayout.setOnRefreshListener(() -> loadAssistants());
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.acitivty_change_teacher_assistant;
    }

    /**
     * Rows for the other assistants; the list starts empty and is filled by setList after each
     * successful load.
     */
    class AssistantAdapter extends BaseQuickAdapter<AssistantsEntity.Data, BaseViewHolder> {
        /**
         * HTML message for the confirm dialog; %s receives the assistant's name, shown in bold
         * between two grey text runs.
         */
        private static final String MESSAGE_TEMPLATE = "<font size='14' color='#FF353535'>确定将&nbsp;</font><font size='14'><strong>%s</strong></font><font size='14' color='#FF353535'>&nbsp;更换为本节课的助教老师？</font>";

        final ChangeTeacherAssistantActivity activity = ChangeTeacherAssistantActivity.this;

        public AssistantAdapter() {
            super(R.layout.item_teacher_assistant, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder holder, AssistantsEntity.Data data) {
            GlideImageLoader.with(getContext())
                    .load(data.getUserPhotoUrl())
                    .placeholder(R.drawable.ic_teacher_default)
                    .error(R.drawable.ic_teacher_default)
                    .circleCrop()
                    .into((ImageView) holder.getView(R.id.iv_head));
            holder.setText(R.id.tv_name, "姓名：" + data.getAssistantTeacherName());
            holder.setText(R.id.tv_lvl, data.getAssistantTeacherLevel());

            // The detail screen is opened with the row's id.
            holder.getView(R.id.tv_lookup).setOnClickListener(v -> {
                Bundle b = new Bundle();
                b.putInt("assistantId", data.getId());
                launchActivityDefault(AssistantTeacherDetailActivity.class, b, false);
            });
            // Switch opens a bottom dialog built from dialog_switch_teacher and fills in its
            // message and confirm button each time it is shown.
            holder.getView(R.id.tv_switch).setOnClickListener(v -> BottomDialog
                    .Companion
                    .create(ChangeTeacherAssistantActivity.this, R.layout.dialog_switch_teacher)
                    .configure(dialog -> {
                        TextView tv_msg = dialog.findViewById(R.id.tv_msg);
                        tv_msg.setText(Html.fromHtml(String.format(MESSAGE_TEMPLATE, data.getAssistantTeacherName())));
                        Button btn = dialog.findViewById(R.id.btn_ok);
                        btn.setText(ResourceUtils.INSTANCE.getString(R.string.btn_confirm));
                        btn.setOnClickListener(button -> {
                            LoadingDialog.INSTANCE.showDialog(ChangeTeacherAssistantActivity.this, "");
                            // Inside this lambda, this is the AssistantAdapter, so the callback
                            // gets the adapter plus the dialog and the row, and the id is sent as
                            // a string.
                            requestSwitchAssistant("" + data.getId(), new AssistantSubmitCallback(this, dialog, data));
                        });
                        // configure needs a function that returns a value, so the lambda ends with
                        // null.
                        return null;
                    })
                    .show());
        }
    }
}
