/*
 * Lists, one page at a time, the evaluations the teacher has already written, and opens a report
 * screen for a chosen one. A refresh sets currentPage to 0 and load-more increments it; both then
 * call loadCommentList. That request sends the teacher id, the has-evaluation filter, the page and
 * the default page size. onSuccess reads the refresh layout's state to choose between replacing
 * the rows (refreshing) and appending them (any other state), and setLoading then stops that
 * state's indicator. A null or empty page turns automatic load-more off and sets the empty layout
 * until the next refresh turns load-more back on.
 */
package com.lanrerix.teacher.main.ui.activitys;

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
import com.lanrerix.common.stack.DimenUtils;
import com.lanrerix.common.v1.base.BaseActivity;
import com.lanrerix.common.v1.imageloader.glide.GlideImageLoader;
import com.lanrerix.teacher.main.Constants;
import com.lanrerix.teacher.main.R;
import com.lanrerix.teacher.main.api.ServiceFactory;
import com.lanrerix.teacher.main.constants.UserSession;
import com.lanrerix.teacher.main.Constants.EvaluationFilter;
import com.lanrerix.teacher.main.model.entity.CommentListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommentsHistoryActivity extends BaseActivity {
    @BindView(R.id.srl_load)
    RefreshLayout refreshLayout;
    @BindView(R.id.rv_commentList)
    RecyclerView rv_commentList;

    private CommentHistoryAdapter historyAdapter;
    /**
     * Zero-based page index shared by both listeners and the request. For example, after a refresh
     * and two load-mores it is 2, and if the second load-more fails onError brings it back to 1.
     */
    private int currentPage = 0;

    /**
     * 加载评论列表
     */
    private void loadCommentList() {
        //获取评论列表参数
        Map<String, Object> params = new HashMap<>();
        params.put("majorTeacherId", UserSession.getUserId());//老师Id
        // Restricts the list to evaluations the teacher has already given.
        params.put("teacherEvaluationStatus", EvaluationFilter.HAS.getCode());//已评论
        params.put(Constants.CURRENT_PAGE, currentPage);
        params.put(Constants.PAGE_SIZE, Constants.DEFAULT_PAGE_SIZE);
        //评论分页列表
        ServiceFactory.getCourseScheduleApi()
                .getEvaluationList(JsonBodyFactory.toRequestBody(params))
                .compose(bindToLifecycle())
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<CommentListBean>() {
                    @Override
                    public void setLoading(boolean isLoading) {
                        super.setLoading(isLoading);
                        // Called once the request has ended, after onSuccess, so onSuccess still
                        // sees the Refreshing or Loading state.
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
                            currentPage--;
                        }
                        super.onError(error);
                    }

                    @Override
                    public void onSuccess(CommentListBean bean) {
                        // A page with rows replaces the list only while refreshing; a load-more,
                        // or any other state, appends to it.
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            //刷新
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                historyAdapter.setList(bean.getData());
                            } else {
                                historyAdapter.addData(bean.getData());
                            }
                        } else {
                            // A null or empty page lands here, including a later page after rows
                            // were already shown; a refresh that finds none empties the list.
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                historyAdapter.setList(null);
                            }
                            // Stops automatic load-more, and the refresh listener turns it on
                            // again.
                            refreshLayout.setEnableAutoLoadMore(false);//关闭加载更多
                            // Shown only when the adapter holds no rows, such as after a refresh
                            // that returned nothing.
                            historyAdapter.setEmptyView(R.layout.include_layout_comment_his_empty);
                        }
                    }
                });
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.acitivty_comments_history;
    }

    @Override
    protected void initView() {
        super.initView();
        getIntentExtras().getLong("courseScheduleId");
        titleBar.setMiddleMainText( getString(R.string.comments_history_title));
        // Gives the content area a light gray background behind the list.
        contentLayout.setBackgroundColor(resolveColor(R.color.gray_F6F6F6));
        // Pads the content by qb_px_15 on the left and right and qb_px_20 on top, with none at the
        // bottom; each value passes through DimenUtils.toPx.
        contentLayout.setPadding(DimenUtils.toPx(getResources().getDimension(R.dimen.qb_px_15)),
                DimenUtils.toPx(getResources().getDimension(R.dimen.qb_px_20)),
                DimenUtils.toPx(getResources().getDimension(R.dimen.qb_px_15)),
                0);
        // Created before initData sets up the listeners, so historyAdapter is never null when a
        // response arrives.
        historyAdapter = new CommentHistoryAdapter();
        historyAdapter.setAnimationEnable(true);
        rv_commentList.setLayoutManager(new LinearLayoutManager(this));
        rv_commentList.setAdapter(historyAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        //加载列表
        refreshLayout.setOnRefreshListener(layout -> {
            // Resets paging so that onSuccess, which sees the Refreshing state, replaces the list
            // with page 0.
            currentPage = 0;
            // An empty page turned it off; a refresh starts the pages again.
            refreshLayout.setEnableAutoLoadMore(true);
            loadCommentList();
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            // Asks for the next page; onError takes the increment back if this load fails.
            currentPage++;
            loadCommentList();
        });
    }

    /**
     * Shows one row per evaluation: the student photo, the student name, the course name and a
     * lookup link.
     */
    private class CommentHistoryAdapter extends BaseQuickAdapter<CommentListBean.DataBean, BaseViewHolder> {

        public CommentHistoryAdapter() {
            // Starts with an empty list, so addData can append even before any setList.
            super(R.layout.item_comment_history, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder vh, CommentListBean.DataBean item) {
            // Loads the photo cropped to a circle, falling back to the same drawable while loading
            // and on failure.
            GlideImageLoader.with(getContext())
                    .load(item.getUserPhotoUrl())
                    .placeholder(R.drawable.ic_xuesheng1)
                    .error(R.drawable.ic_xuesheng1)
                    .circleCrop()
                    .into((ImageView) vh.getView(R.id.iv_head));
            vh.setText(R.id.tv_studentName, item.getStudentName());
            vh.setText(R.id.tv_courseNameHint, item.getCourseScheduleName());
            vh.getView(R.id.tv_lookup).setOnClickListener(v -> {
                // Puts the row into the shared pendingBundle as a Parcelable under the key
                // comment, then opens CommentReportActivity with that bundle.
                pendingBundle.putParcelable("comment", item);
                launchActivity(CommentReportActivity.class, pendingBundle, false, false);
            });
        }
    }

}
