/*
 * Lets the teacher choose which score sheets to use for one course schedule. The schedule detail
 * is fetched by id, and its userPerms fill the list that the adapter shows. A header shows the
 * selected count, a footer holds the upload and submit buttons, and an empty view offers an add
 * button. Ticking a row updates the item's flag and the count. Submit returns the checked items
 * with RESULT_OK. Upload and edit open ScoreEditorActivity, and events 1001 or 1002 reload the
 * list.
 */
package com.lanrerix.teacher.main.ui.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.lanrerix.common.core.event.Event;
import com.lanrerix.common.http.JsonBodyFactory;
import com.lanrerix.common.http.rx.BaseObserver;
import com.lanrerix.common.http.rx.RxUtils;
import com.lanrerix.common.stack.DimenUtils;
import com.lanrerix.common.core.stack.DividerHelper;
import com.lanrerix.common.v1.base.BaseActivity;
import com.lanrerix.teacher.main.Constants;
import com.lanrerix.teacher.main.R;
import com.lanrerix.teacher.main.api.ServiceFactory;
import com.lanrerix.teacher.main.constants.UserSession;
import com.lanrerix.teacher.main.model.entity.CourseScheduleDetailBean;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreSelectionActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_trackList)
    RecyclerView rv_trackList;
    /**
     * Read from the "course_id" extra in initView. It is sent in every detail request and passed
     * to the score editor.
     */
    private Long courseScheduleId;

    /**
     * A single list shared with the adapter. loadUserPerms clears and refills it in place, so the
     * adapter keeps the same reference.
     */
    private List<CourseScheduleDetailBean.UserPerms> userPerms = new ArrayList<>();
    private UserPermsAdapter adapter;
    TextView uploadScoreView;
    TextView submitScoreView;
    TextView hintView;
    private View addScoreView;

    /**
     * HTML template whose %d is filled with the number of checked scores and rendered through
     * Html.fromHtml into hintView. For example, three checked rows fill in 3.
     */
    private String hintFormat = "<font size='13' color='#666666'>请选择您本节课要使用的乐谱<br/>已选择&nbsp;</font><font size='13' color='#FFBC01'>%d</font><font size='13' color='#666666'>&nbsp;个</font>";

    @Override
    protected int getContentLayoutRes() {
        return R.layout.acitivty_score_selection;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onEvent(Event event) {
        super.onEvent(event);
        switch (event.getCode()) {
            // Both codes start the same auto refresh, which fires the refresh listener and so
            // reloads the list.
            case Constants.ResultCodes.CODE_1001:
                refreshLayout.autoRefresh();
                break;
            case Constants.ResultCodes.CODE_1002:
                refreshLayout.autoRefresh();
                break;
            default:
                break;
        }
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    protected void initView() {
        super.initView();
        titleBar.setMiddleMainText("乐谱选择");
        // getLong returns 0 when the extra is absent, so a missing id is sent to the server as 0.
        courseScheduleId = extrasBundle.getLong("course_id");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_trackList.setLayoutManager(manager);

        DividerItemDecoration divider = DividerHelper.createDivider(rv_trackList, -1,
                DimenUtils.dp(1.0F),
                resolveColor(R.color.graycolor));
        rv_trackList.addItemDecoration(divider);
        adapter = new UserPermsAdapter(userPerms);
        adapter.setAnimationEnable(true);
        //Header
        View headView = inflateLayout(R.layout.include_layout_score_selection_header, rv_trackList, false);
        hintView = headView.findViewById(R.id.tv_scoreSelectedHint);
        // The header, footer and empty view fields are only assigned here. initData attaches
        // listeners to them, so it relies on initView having run first.
        adapter.addHeaderView(headView);
        View footerView = inflateLayout(R.layout.inclue_layout_score_selection_footer, rv_trackList, false);
        uploadScoreView = footerView.findViewById(R.id.tv_uploadScore);
        submitScoreView = footerView.findViewById(R.id.tv_sumbitScore);
        adapter.addFooterView(footerView);
        View emptyView = inflateLayout(R.layout.include_layout_score_select_empty, rv_trackList, false);
        addScoreView = emptyView.findViewById(R.id.tv_addScore);
        adapter.setEmptyView(emptyView);
        //Adapter
        rv_trackList.setAdapter(adapter);

        // Shows a count of zero until the user ticks something.
        hintView.setText(Html.fromHtml(String.format(hintFormat, 0)));
        // The first load is called directly, not through the refresh layout, so no refresh or
        // load-more state is pending when it ends.
        loadUserPerms();
    }

    @Override
    protected void initData() {
        super.initData();
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            loadUserPerms();
        });
        // Load-more repeats the same full request. The body has no paging fields, so it replaces
        // the list rather than appending a page.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadUserPerms();
        });
        uploadScoreView.setOnClickListener(v -> {
            pendingBundle.putString("title", "乐谱上传");
            pendingBundle.putLong("courseScheduleId", courseScheduleId);
            // Upload opens the editor with an empty image list and no opermId, unlike the edit
            // path in the adapter.
            pendingBundle.putStringArrayList("data", new ArrayList<>());
            launchActivityDefault(ScoreEditorActivity.class, pendingBundle, false);
        });
        submitScoreView.setOnClickListener(v -> {
            List<CourseScheduleDetailBean.UserPerms> checkedPerms = getCheckedPerms();
            // With nothing checked, a toast is shown and the page stays open.
            if (checkedPerms.size() == 0) {
                showToastText("请选择至少一首乐谱");
                return;
            }
            Intent intent = new Intent();
            // The cast needs the list returned by getCheckedPerms to be an ArrayList of Parcelable
            // items.
            intent.putParcelableArrayListExtra("userPerms", (ArrayList<? extends Parcelable>) checkedPerms);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        addScoreView.setOnClickListener(v -> {
            pendingBundle.putString("title", "乐谱上传");
            pendingBundle.putLong("courseScheduleId", courseScheduleId);
            pendingBundle.putStringArrayList("data", new ArrayList<>());
            launchActivityDefault(ScoreEditorActivity.class, pendingBundle, false);
        });
    }


    private void loadUserPerms() {
        Map<String, Object> body = new HashMap<>();
        body.put("courseScheduleId", courseScheduleId);
        // Fetches the whole schedule detail and keeps only its userPerms. bindToLifecycle ties the
        // request to the activity's lifecycle.
        ServiceFactory.getCourseScheduleApi().getCourseScheduleDetail(JsonBodyFactory.toRequestBody(body))
                .compose(bindToLifecycle())
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<CourseScheduleDetailBean>() {
                    @Override
                    public void setLoading(boolean loading) {
                        super.setLoading(loading);
                        // Whenever the loading state changes and the layout is mid refresh or mid
                        // load-more, the matching animation is closed.
                        if (refreshLayout.getState() == RefreshState.Refreshing) {
                            refreshLayout.finishRefresh();
                        } else if (refreshLayout.getState() == RefreshState.Loading) {
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onSuccess(CourseScheduleDetailBean courseScheduleDetailBean) {
                        // Replaces the list in place, so any checked flags set locally are
                        // replaced by whatever the server returns.
                        userPerms.clear();
                        userPerms.addAll(courseScheduleDetailBean.getData().getUserPerms());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private List<CourseScheduleDetailBean.UserPerms> getCheckedPerms() {
        // Keeps items whose getChecked is true. The method reference unboxes a Boolean, so every
        // item needs a non-null flag by this point.
        return Stream.of(userPerms)
                .filter(CourseScheduleDetailBean.UserPerms::getChecked)
                .toList();
    }

    private class UserPermsAdapter extends BaseQuickAdapter<CourseScheduleDetailBean.UserPerms, BaseViewHolder> {
        UserPermsAdapter(List<CourseScheduleDetailBean.UserPerms> data) {
            super(R.layout.item_course_track_select, data);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder holder, CourseScheduleDetailBean.UserPerms item) {
            holder.setText(R.id.tv_track, item.getOpermName());
            CheckBox cb_select = holder.getView(R.id.cb_select);
            // A null flag is drawn as unchecked.
            boolean checked = item.getChecked() == null ? false : item.getChecked();
            // A recycled row still holds the listener of the item it showed before.
            cb_select.setOnCheckedChangeListener(null);
            // The state is set while no listener is attached, so binding a row never writes back
            // to the model.
            cb_select.setChecked(checked);
            // Checked rows show the outlined "取消" style and unchecked rows show the filled "选择"
            // style.
            if (checked) {
                cb_select.setText("取消");
                cb_select.setBackgroundResource(R.drawable.shape_stroke_theme_color_5);
                cb_select.setTextColor(resolveColor(R.color.themcolor));
            } else {
                cb_select.setText("选择");
                cb_select.setTextColor(resolveColor(R.color.white));
                cb_select.setBackgroundResource(R.drawable.shape_fillet_theme_color_5);
            }
            cb_select.setOnCheckedChangeListener(((buttonView, isChecked) -> {
                // RecyclerView does not allow notifyItemChanged during a layout pass. In that case
                // the same update is posted to run afterwards, and otherwise it runs at once.
                if (rv_trackList.isComputingLayout()) {
                    rv_trackList.post(() -> {
                        item.setChecked(isChecked);
                        // getAdapterPosition is the row's position in the adapter, which includes
                        // the header view, so it matches the positions the adapter notifies.
                        notifyItemChanged(holder.getAdapterPosition());
                        List<CourseScheduleDetailBean.UserPerms> checkedPerms = getCheckedPerms();
                        // The count is recomputed over the whole list each time. For example,
                        // ticking a third score shows 3.
                        hintView.setText(Html.fromHtml(String.format(hintFormat, checkedPerms.size())));
                    });
                } else {
                    item.setChecked(isChecked);
                    notifyItemChanged(holder.getAdapterPosition());
                    List<CourseScheduleDetailBean.UserPerms> checkedPerms = getCheckedPerms();
                    hintView.setText(Html.fromHtml(String.format(hintFormat, checkedPerms.size())));
                }
            }));
            holder.getView(R.id.tv_editScore).setOnClickListener(v -> {
                // Only scores whose userType equals the current session's user type can be edited.
                // intValue needs a non-null userType.
                if(item.getUserType().intValue() != UserSession.getUserType()){
                    showToastText("您只能编辑自己上传的曲谱");
                    return;
                }
                pendingBundle.putString("title", "曲谱编辑");
                pendingBundle.putLong("courseScheduleId", courseScheduleId);
                pendingBundle.putLong("opermId", item.getId());
                pendingBundle.putString("opermName", item.getOpermName());
                // The cast needs getPermImageUrls to return an ArrayList.
                pendingBundle.putStringArrayList("data", (ArrayList<String>) item.getPermImageUrls());
                launchActivityDefault(ScoreEditorActivity.class, pendingBundle, false);
            });
        }
    }
}
