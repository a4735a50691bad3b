/*
 * Shows a paged list of course schedules, filtered by a fixed evaluation status for the signed-in
 * teacher, with actions on each row. Data loads only through the refresh and load-more listeners.
 * Refresh resets pageIndex to 0, and load more increments it. The observer reads the RefreshLayout
 * state to choose between replacing and appending rows and to decide which spinner to stop.
 * BadCourseAdapter binds each row and starts its own requests or screens from the row buttons.
 */
package com.lanrerix.teacher.main.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.lanrerix.common.http.JsonBodyFactory;
import com.lanrerix.common.http.rx.BaseObserver;
import com.lanrerix.common.http.rx.RxUtils;
import com.lanrerix.common.v1.base.BaseActivity;
import com.lanrerix.common.v1.imageloader.glide.GlideImageLoader;
import com.lanrerix.teacher.main.Constants;
import com.lanrerix.teacher.main.R;
import com.lanrerix.teacher.main.api.ServiceFactory;
import com.lanrerix.teacher.main.constants.UserSession;
import com.lanrerix.teacher.main.model.entity.CommentListBean;
import com.lanrerix.teacher.main.model.entity.CourseScheduleInClassBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CourseScheduleBadActivity extends BaseActivity {

    @BindView(R.id.rv_List)
    RecyclerView rv_List;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    private BadCourseAdapter adapter;
    /**
     * Zero-based page number sent as the current page; only the two listeners and the error path
     * change it.
     */
    private int pageIndex = 0;

    @Override
    protected void initView() {
        super.initView();
        titleBar.setMiddleMainText("等待处理异常课程");
        adapter = new BadCourseAdapter();
        adapter.setAnimationEnable(true);
        rv_List.setLayoutManager(new LinearLayoutManager(this));
        adapter.setHeaderViewAsFlow(true);
        adapter.setHeaderWithEmptyEnable(true);
        View header = getLayoutInflater().inflate(R.layout.include_layout_clourse_bad_header, rv_List, false);
        adapter.addHeaderView(header);
        rv_List.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        refreshLayout.setOnRefreshListener(refresh -> {
            pageIndex = 0;
            // An empty page turned it off; a refresh starts the pages again.
            refreshLayout.setEnableAutoLoadMore(true);
            loadBadCourses();
        });
        refreshLayout.setOnLoadMoreListener(refresh -> {
            // Incremented before the request is sent; onError rolls it back when this request
            // fails.
            pageIndex++;
            loadBadCourses();
        });
    }

    private void loadBadCourses() {
        Map<String, Object> params = new HashMap<>();
        // The same fixed filter values go with every page; the user id must be numeric, or
        // Long.parseLong throws NumberFormatException.
        params.put("studentBadEvaluationHandledStatus", "Lack");
        params.put("viewModel", "Flat");
        params.put("majorTeacherId", Long.parseLong(UserSession.getUserId()));
        params.put(Constants.CURRENT_PAGE, pageIndex);
        params.put(Constants.PAGE_SIZE, Constants.DEFAULT_PAGE_SIZE);

        ServiceFactory.getCourseScheduleApi()
                .getEvaluations(JsonBodyFactory.toRequestBody(params))
                .compose(this.bindToLifecycle())
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<CourseScheduleInClassBean>() {
                    @Override
                    public void setLoading(boolean isLoading) {
                        super.setLoading(isLoading);
                        // Stops whichever spinner started this request; a request started in any
                        // other state leaves the layout alone.
                        if (refreshLayout.getState() == RefreshState.Refreshing) {
                            refreshLayout.finishRefresh();
                        } else if (refreshLayout.getState() == RefreshState.Loading) {
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A page that failed to load is asked for again by the next load more.
                        if (refreshLayout.getState() == RefreshState.Loading) {
                            // Example: after pages 0 and 1 load, a failed load more for page 2
                            // sets pageIndex back to 1, so the next load more asks for page 2
                            // again.
                            pageIndex--;
                        }
                        super.onError(error);
                    }

                    @Override
                    public void onSuccess(CourseScheduleInClassBean resultBean) {
                        // A page counts as empty when data is null or has size zero. For example,
                        // a load more for page 3 that returns nothing keeps pages 0 to 2 on
                        // screen.
                        if (resultBean.getData() != null && resultBean.getData().size() > 0) {
                            // A refresh replaces the rows; any other state, as for a load more,
                            // appends them.
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                adapter.setList(resultBean.getData());
                            } else {
                                adapter.addData(resultBean.getData());
                            }
                        } else {
                            // A null or empty page takes this branch on page 0 and on later pages
                            // alike; a refresh that finds none empties the list, so the empty
                            // layout shows.
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                adapter.setList(null);
                            }
                            refreshLayout.setEnableAutoLoadMore(false);
                            adapter.setEmptyView(R.layout.include_layout_comment_empty);
                        }
                    }
                });
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_course_schedule_bad;
    }

    /**
     * Backed by a fresh ArrayList, with one item_course_inclass row per DataBean; with
     * header-with-empty enabled, the header added in initView stays above the empty layout too.
     */
    class BadCourseAdapter extends BaseQuickAdapter<CourseScheduleInClassBean.DataBean, BaseViewHolder> {
        final CourseScheduleBadActivity activity = CourseScheduleBadActivity.this;

        public BadCourseAdapter() {
            super(R.layout.item_course_inclass, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder holder, CourseScheduleInClassBean.DataBean item) {
            holder.setText(R.id.tv_studentName, item.getStudentName());
            // The avatar is cropped to a circle, and the same drawable is used while it loads and
            // when loading fails.
            GlideImageLoader.with(getContext())
                    .load(item.getUserPhotoUrl())
                    .placeholder(R.drawable.ic_xuesheng1)
                    .error(R.drawable.ic_xuesheng1)
                    .circleCrop()
                    .into((ImageView) holder.getView(R.id.iv_head));
            holder.setText(R.id.tv_courseName, item.getCourseScheduleName());
            holder.setText(R.id.tv_tims, item.getCourseDateDesc() + " " + item.getCourseDurationDesc());
            holder.setText(R.id.tv_assistantTeacher, item.getAssistantTeacherName());
            // The handle button is made visible on every row.
            holder.setVisible(R.id.tv_handNow, true);
            holder.getView(R.id.tv_handNow).setOnClickListener(v -> {
                // Requests the available handle options with an empty body; the loading
                // transformer shows progress, and HandleOptionsObserver receives the adapter and
                // the row item.
                ServiceFactory.getCourseScheduleApi()
                        .getAvailableHandleOptions(JsonBodyFactory.toRequestBody(new HashMap<>()))
                        .compose(CourseScheduleBadActivity.this.bindToLifecycle())
                        .compose(RxUtils.applySchedulers())
                        .compose(RxUtils.loading())
                        .subscribe(new HandleOptionsObserver(this, item));
            });
            holder.getView(R.id.tv_lookupComment).setOnClickListener(v -> {
                Map<String, Object> params = new HashMap<>();
                // The row's id is sent as courseScheduleId.
                params.put("courseScheduleId", item.getId());
                ServiceFactory.getCourseScheduleApi()
                        .getStudentEvaluation(JsonBodyFactory.toRequestBody(params))
                        .compose(CourseScheduleBadActivity.this.bindToLifecycle())
                        .compose(RxUtils.applySchedulers())
                        .compose(RxUtils.loading())
                        .subscribe(new LookupCommentObserver(this, item));

            });
            holder.getView(R.id.tv_lookupCommentReport).setOnClickListener(v -> {
                // Copies only the id, photo, name, date and duration from the row into a
                // CommentListBean.DataBean, which is passed to CommentReportActivity as "comment".
                CommentListBean.DataBean commentParams = new CommentListBean.DataBean();
                commentParams.setId(item.getId());
                commentParams.setUserPhotoUrl(item.getUserPhotoUrl());
                commentParams.setStudentName(item.getStudentName());
                commentParams.setCourseDateDesc(item.getCourseDateDesc());
                commentParams.setCourseDurationDesc(item.getCourseDurationDesc());
                Bundle bundle = new Bundle();
                bundle.putParcelable("comment", commentParams);
                launchActivityDefault(CommentReportActivity.class, bundle, false);
            });
            holder.getView(R.id.tv_playback).setOnClickListener(v -> {
                // Playback is not available; this button only shows a toast.
                showToastText("功能暂未开放，敬请期待！");
            });
        }
    }
}
