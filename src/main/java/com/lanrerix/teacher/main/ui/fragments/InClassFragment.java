/*
 * Shows the teacher's lessons already taught as a paged list with pull-to-refresh, load-more and
 * two header rows: one with a count of badly evaluated lessons and one with a filter choice.
 * Refresh and load-more both call requestData, which merges a request for one page of lessons with
 * a request for the bad-evaluation count; onSuccess tells the two replies apart by their class.
 * pageNum is shared by the listeners and the reply handler: refresh sets it to 0, load-more adds
 * one, and a failed load-more takes it back. onLazyLoad attaches listeners to header views made in
 * initNetWork, so initNetWork must have run first. Row buttons fetch the student's evaluation into
 * a bottom sheet through LookupCommentCallback, or open the evaluation editor or report.
 */
package com.lanrerix.teacher.main.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.lanrerix.common.BaseApp;
import com.lanrerix.common.http.JsonBodyFactory;
import com.lanrerix.common.http.interceptor.ApiException;
import com.lanrerix.common.http.rx.BaseObserver;
import com.lanrerix.common.http.rx.RxUtils;
import com.lanrerix.common.stack.AppManager;
import com.lanrerix.common.v1.base.BaseFragment;
import com.lanrerix.common.v1.base.component.ExitBroadReceiverHelper;
import com.lanrerix.common.v1.imageloader.glide.GlideImageLoader;
import com.lanrerix.common.v1.model.entity.ApiResult;
import com.lanrerix.teacher.main.Constants;
import com.lanrerix.teacher.main.R;
import com.lanrerix.teacher.main.api.ServiceFactory;
import com.lanrerix.teacher.main.constants.UserSession;
import com.lanrerix.teacher.main.model.entity.CommentListBean;
import com.lanrerix.teacher.main.model.entity.CourseScheduleInClassBadBean;
import com.lanrerix.teacher.main.model.entity.CourseScheduleInClassBean;
import com.lanrerix.teacher.main.ui.activitys.CommentEditActivity;
import com.lanrerix.teacher.main.ui.activitys.CommentReportActivity;
import com.lanrerix.teacher.main.ui.activitys.CourseScheduleBadActivity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 已上课
 */
public class InClassFragment extends BaseFragment {

    /**
     * Both bound views are set by InClassFragment_ViewBinding from the fragment layout and are
     * null again after unbind.
     */
    @BindView(R.id.rv_List)
    RecyclerView rv_List;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    private InClassAdapter adapter;
    /**
     * Page index sent as Constants.CURRENT_PAGE; 0 is the first page, whose reply replaces the
     * list instead of appending to it.
     */
    private int pageNum = 0;

    /**
     * These three are not bound from the layout; initNetWork inflates them as adapter headers, so
     * they are null before it runs.
     */
    TextView badTextView;
    TextView filterTextView;
    View badHeaderView;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_in_class;
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNum = 0;
            // An empty page turned it off; a refresh starts the pages again.
            refreshLayout.setEnableAutoLoadMore(true);
            requestData();
        });
        // This callback asks for the next page. A failed request undoes the increment.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageNum += 1;
            requestData();
        });
        // The bad-evaluation header opens the list of lessons with bad evaluations.
        badTextView.setOnClickListener(v -> AppManager.navigate(hostActivity, CourseScheduleBadActivity.class, null, 0, false, false));

        // One builder is made here and reused on every tap, so the popup always hangs from
        // filterTextView.
        XPopup.Builder builder = new XPopup.Builder(getContext()).atView(filterTextView);
        filterTextView.setOnClickListener(v -> {
            // The chosen label is written into filterTextView and requestData reads it back from
            // there; the position argument is not used.
            builder.asAttachList(new String[]{"全部已上课时", "学生评价小于4星", "助教评价小于4星"}, null,
                    (position, text) -> {
                        filterTextView.setText(String.format("筛选：%s>", text));
                        // autoRefresh fires the refresh listener above, which resets pageNum to 0,
                        // so a new filter always reloads from the first page.
                        refreshLayout.autoRefresh();
                    })
                    .show();
        });
    }

    @Override
    protected void initNetWork() {
        super.initNetWork();
        titleBar.setLeftLayoutVisible(false);
        titleBar.setMiddleMainText("已上课时");

        adapter = new InClassAdapter();
        adapter.setAnimationEnable(true);
        rv_List.setLayoutManager(new LinearLayoutManager(hostActivity));
        adapter.setHeaderViewAsFlow(true);

        // Keeps both headers on screen when the adapter shows its empty view, so the filter stays
        // usable when a filter matches nothing.
        adapter.setHeaderWithEmptyEnable(true);
        // Inflated against rv_List without attaching, so it gets RecyclerView layout params while
        // the adapter decides where to place it.
        badHeaderView = getLayoutInflater().inflate(R.layout.include_layout_inclass_bad_header, rv_List, false);
        badTextView = badHeaderView.findViewById(R.id.tv_bad);
        // Added before the filter header, so the bad-evaluation row sits on top.
        adapter.addHeaderView(badHeaderView);

        // The filter header shows the current filter label, and a tap on it opens the choices.
        View filterHeaderView = getLayoutInflater().inflate(R.layout.include_layout_inclass_filter_criteria_header, rv_List, false);
        filterTextView = filterHeaderView.findViewById(R.id.tv_filterCriteria);
        adapter.addHeaderView(filterHeaderView);

        rv_List.setAdapter(adapter);

        // Stays hidden until a bad-count reply reports a nonzero count.
        badHeaderView.setVisibility(View.GONE);
    }

    /**
     * Builds two request bodies for the same teacher and merges both calls into one observer, so
     * onSuccess runs once per reply, in whichever order they arrive.
     */
    private void requestData() {

        Map<String, Object> listMap = new HashMap<>();
        // Long.parseLong throws NumberFormatException, before any request is sent, if the session
        // user id is null or not a number.
        listMap.put("majorTeacherId", Long.parseLong(UserSession.getUserId()));

        // Example: after picking "学生评价小于4星" the text is "筛选：学生评价小于4星>", which contains "学生", so
        // studentEvaluationStartCountMax = 4 is sent; "全部已上课时" contains neither keyword and adds
        // no limit.
        String criteria = filterTextView.getText().toString().trim();
        if (criteria.contains("助教") || criteria.contains("学生")) {
            listMap.put(criteria.contains("学生") ? "studentEvaluationStartCountMax" : "teacherEvaluationStartCountMax", 4);
        }
        listMap.put(Constants.CURRENT_PAGE, pageNum);
        listMap.put(Constants.PAGE_SIZE, Constants.DEFAULT_PAGE_SIZE);

        // The second query asks only for the number of this teacher's bad evaluations whose
        // handled status is "Lack".
        Map<String, Object> badCountMap = new HashMap<>();
        badCountMap.put("majorTeacherId", Long.parseLong(UserSession.getUserId()));
        badCountMap.put("studentBadEvaluationHandledStatus", "Lack");
        badCountMap.put("viewModel", "Count");
        badCountMap.put(Constants.CURRENT_PAGE, pageNum);
        badCountMap.put(Constants.PAGE_SIZE, Constants.DEFAULT_PAGE_SIZE);

        Observable.merge(
                ServiceFactory.getCourseScheduleApi().getEvaluations(JsonBodyFactory.toRequestBody(listMap)),
                ServiceFactory.getCourseScheduleApi().getBadEvaluations(JsonBodyFactory.toRequestBody(badCountMap))
        )
                .compose(bindToLifecycle())
                .compose(RxUtils.ioToMain())
                .subscribe(new BaseObserver<ApiResult>() {

                    @Override
                    public void setLoading(boolean isLoading) {
                        super.setLoading(isLoading);
                        if (refreshLayout.getState() == RefreshState.Refreshing) {
                            refreshLayout.finishRefresh();
                        } else if (refreshLayout.getState() == RefreshState.Loading) {
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Only a failed load-more rolls back. Example: pageNum goes from 2 to 3,
                        // the request fails, it returns to 2, and the next load-more asks for page
                        // 3 again; a failed refresh leaves it at 0.
                        if (refreshLayout.getState() == RefreshState.Loading) {
                            pageNum -= 1;
                        }
                        super.onError(error);
                    }

                    @Override
                    public void onSuccess(ApiResult result) {
                        RxUtils.normalizeResponse(result);
                        String code = result.getCode();
                        // The code is compared as a string.
                        if (TextUtils.equals("200", code)) {
                            if (result instanceof CourseScheduleInClassBean) {
                                CourseScheduleInClassBean data = (CourseScheduleInClassBean) result;
                                if (data.getData() != null && data.getData().size() > 0) {
                                    // Page 0 replaces the list; a later page is appended to the
                                    // rows already shown. The page, not the refresh state, decides:
                                    // the bad count may arrive first and end the refresh.
                                    if (pageNum == 0) {
                                        adapter.setList(data.getData());
                                    } else {
                                        adapter.addData(data.getData());
                                    }
                                } else {
                                    // A null or empty page is treated as the end of the data. This
                                    // also happens on page 0, which then empties the list and shows
                                    // the empty layout.
                                    if (pageNum == 0) {
                                        adapter.setList(null);
                                    }
                                    refreshLayout.setEnableAutoLoadMore(false);
                                    adapter.setEmptyView(R.layout.include_layout_comment_empty);
                                }
                            } else if (result instanceof CourseScheduleInClassBadBean) {
                                CourseScheduleInClassBadBean data = (CourseScheduleInClassBadBean) result;
                                // A null or zero count is written as 0. Example: a count of 3
                                // gives "有3节 异常评价课程等待您的处理 >" and makes the header visible; 0 or
                                // null hides it.
                                badTextView.setText(String.format("有%d节 异常评价课程等待您的处理 >", data != null && data.getData() != null && data.getData() != 0 ? data.getData() : 0));
                                badHeaderView.setVisibility(data == null || data.getData() == null || data.getData() == 0 ? View.GONE : View.VISIBLE);
                            }
                        } else if (TextUtils.equals(ExitBroadReceiverHelper.ExitBroadcastReceiver.CODE_LOGOUT, code)) {
                            Toast.makeText(BaseApp.mAppContext, "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
                            ExitBroadReceiverHelper.sendExitBroadcast(ExitBroadReceiverHelper.ExitBroadcastReceiver.CODE_LOGOUT);
                            Observable.error(new ApiException(result.getMsg()));
                        } else {
                            Toast.makeText(BaseApp.mAppContext, result.getMsg(), Toast.LENGTH_SHORT).show();
                            Observable.error(new ApiException(result.getMsg()));
                        }
                    }
                });

    }


    /**
     * Binds one row per lesson DataBean; the list starts as an empty ArrayList until the first
     * page arrives.
     */
    class InClassAdapter extends BaseQuickAdapter<CourseScheduleInClassBean.DataBean, BaseViewHolder> {

        /** The enclosing fragment, used by {@link LookupCommentCallback}. */
        final InClassFragment fragment = InClassFragment.this;

        public InClassAdapter() {
            super(R.layout.item_course_inclass, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseScheduleInClassBean.DataBean item) {
            helper.setText(R.id.tv_studentName, item.getStudentName());
            // The default student image is both placeholder and error image, and the photo is
            // cropped to a circle.
            GlideImageLoader.with(getContext()).load(item.getUserPhotoUrl()).placeholder(R.drawable.ic_xuesheng1).error(R.drawable.ic_xuesheng1).circleCrop().into((ImageView) helper.getView(R.id.iv_photo));
            helper.setText(R.id.tv_courseName, item.getCourseScheduleName());
            helper.setText(R.id.tv_tims, String.format("%s %s", item.getCourseDateDesc(), item.getCourseDurationDesc()));
            helper.setText(R.id.tv_assistantTeacher, item.getAssistantTeacherName());

            // Listeners are set again on every bind, so a recycled row always acts on the lesson
            // it currently shows. The tap fetches that lesson's student evaluation by its id and
            // hands the reply to LookupCommentCallback.
            helper.getView(R.id.tv_lookupComment).setOnClickListener(v -> {
                Map<String, Object> map = new HashMap<>();
                map.put("courseScheduleId", item.getId());
                ServiceFactory.getCourseScheduleApi().getStudentEvaluation(JsonBodyFactory.toRequestBody(map))
                        .compose(bindToLifecycle())
                        .compose(RxUtils.applySchedulers())
                        .compose(RxUtils.loading())
                        .subscribe(new LookupCommentCallback(InClassAdapter.this, item));
            });

            helper.getView(R.id.tv_lookupCommentReport).setOnClickListener(v -> {
                // The lesson fields are copied into a CommentListBean.DataBean, which both target
                // screens receive as a Parcelable under the key "comment".
                CommentListBean.DataBean data = new CommentListBean.DataBean();
                data.setId(item.getId());
                data.setUserPhotoUrl(item.getUserPhotoUrl());
                data.setStudentName(item.getStudentName());
                data.setCourseDateDesc(item.getCourseDateDesc());
                data.setCourseDurationDesc(item.getCourseDurationDesc());
                data.setUserGender(item.getUserGender());
                data.setAge(item.getAge());
                Bundle bundle = new Bundle();
                bundle.putParcelable("comment", data);
                // A lesson the teacher has not evaluated yet opens the evaluation editor instead.
                AppManager.navigate(hostActivity, item.getTeacherEvaluationOverallLevel() == null ? CommentEditActivity.class : CommentReportActivity.class, bundle, 0, false, false);
            });

            // Playback only shows a toast.
            helper.getView(R.id.tv_playback).setOnClickListener(v -> showToastText("功能暂未开放，敬请期待！"));
        }
    }
}
