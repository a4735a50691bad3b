/*
 * Lists students' evaluations of the current teacher for one evaluation type, page by page, inside
 * a host activity that owns the pull-to-refresh layout. newInstance stores the type in the
 * arguments, initData reads it back, and initNetWork builds the adapter and requests the current
 * page. The refresh layout's state decides what a reply does: while refreshing, the list is
 * replaced, and otherwise the rows are appended. When the request ends, the matching refresh or
 * load-more animation is finished. The page counter is only read here and is exposed so other code
 * can change it between loads.
 */
package com.lanrerix.teacher.main.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.ornolfr.ratingview.RatingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.lanrerix.common.http.JsonBodyFactory;
import com.lanrerix.common.http.rx.BaseObserver;
import com.lanrerix.common.http.rx.RxUtils;
import com.lanrerix.common.stack.DimenUtils;
import com.lanrerix.common.v1.base.BaseFragment;
import com.lanrerix.teacher.main.Constants;
import com.lanrerix.teacher.main.R;
import com.lanrerix.teacher.main.api.ServiceFactory;
import com.lanrerix.teacher.main.constants.UserSession;
import com.lanrerix.teacher.main.model.entity.CommentStudentItemBean;
import com.lanrerix.teacher.main.ui.activitys.CommentStudentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentDetailFragment extends BaseFragment {
    private CommentAdapter adapter;

    private String evaluationType;

    /**
     * The fragment must be created here for initData to find the type; the key "type" ties the two
     * together.
     */
    public static CommentDetailFragment newInstance(String evaluationType) {
        CommentDetailFragment fragment = new CommentDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putString("type", evaluationType);
        fragment.setArguments(arguments);
        return fragment;
    }

    @BindView(R.id.rv_commentList)
    RecyclerView rv_commentList;

    /**
     * Starts at 0 and is set back to 0 in initNetWork; it is sent to the server exactly as stored.
     */
    private int currentPage = 0;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_comment_detail;
    }

    @Override
    protected void initData() {
        // getArguments is non-null here only when the fragment was built through newInstance.
        this.evaluationType = getArguments().getString("type");
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * loadComments sends whatever value is stored here, so callers set the page before calling it.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * 加载评论信息
     */
    public void loadComments() {
        Map<String, Object> map = new HashMap<>();
        // The user id is sent as the session string, not parsed into a number.
        map.put("majorTeacherId", UserSession.getUserId());
        map.put("evaluationType", evaluationType);
        map.put(Constants.CURRENT_PAGE, currentPage);
        // Each request asks for DEFAULT_PAGE_SIZE rows of page currentPage.
        map.put(Constants.PAGE_SIZE, Constants.DEFAULT_PAGE_SIZE);

        ServiceFactory.getCourseScheduleApi().getStudentEvaluations(JsonBodyFactory.toRequestBody(map))
                .compose(bindToLifecycle())
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<CommentStudentItemBean>() {
                    // Runs once the request has ended, after onSuccess. The refresh layout is only
                    // touched while it is Refreshing or Loading.
                    @Override
                    public void setLoading(boolean isLoading) {
                        super.setLoading(isLoading);
                        // The host must be a CommentStudentActivity; any other host throws
                        // ClassCastException here and in onSuccess.
                        SmartRefreshLayout refreshLayout = ((CommentStudentActivity) hostActivity).getRefreshLayout();
                        if (refreshLayout.getState() == RefreshState.Refreshing) {
                            refreshLayout.finishRefresh();
                        } else if (refreshLayout.getState() == RefreshState.Loading){
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onSuccess(CommentStudentItemBean bean) {
                        List<CommentStudentItemBean.DataBean> data = bean.getData();
                        // A null or empty page changes nothing, so a refresh that returns no rows
                        // keeps the old rows on screen.
                        if (data != null && data.size() > 0) {
                            SmartRefreshLayout refreshLayout = ((CommentStudentActivity) hostActivity).getRefreshLayout();
                            // Only a refresh replaces the list. Any other state, including the
                            // first load from initNetWork while the layout is idle, appends. For
                            // example, the first load fills the empty adapter with page 0, and
                            // each load-more adds page n after it.
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                adapter.setList(data);
                            } else {
                                adapter.addData(data);
                            }
                        }
                    }
                });
    }

    @Override
    protected void onLazyLoad() {
        // This only delegates; the first request is made from initNetWork.
        super.onLazyLoad();
    }

    @Override
    protected void initNetWork() {
        super.initNetWork();

        // The adapter is created before the first load, because onSuccess writes into it. A new,
        // empty list starts again from the first page.
        adapter = new CommentAdapter();
        currentPage = 0;
        adapter.setAnimationEnable(true);
        rv_commentList.setLayoutManager(new LinearLayoutManager(hostActivity));
        rv_commentList.setAdapter(adapter);
        loadComments();
    }

    @Override
    protected boolean isCustomLayout() {
        return true;
    }

    private class CommentAdapter extends BaseQuickAdapter<CommentStudentItemBean.DataBean, BaseViewHolder> {
        public CommentAdapter() {
            // Starts with an empty mutable list so that addData can append to it.
            super(R.layout.item_comment_student, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, CommentStudentItemBean.DataBean item) {
            RatingView rb_satisfaction = helper.getView(R.id.rb_satisfaction);
            rb_satisfaction.setRating(item.getEvaluationOverallLevel());

            helper.setText(R.id.tv_satisfaction, item.getOverallLevelName());
            helper.setText(R.id.tv_disappointReason, item.getDisappointReason());

            // 评价标签
            String evaluationTags = item.getEvaluationTags();
            List<String> commentTagList = new ArrayList<>();
            if (!TextUtils.isEmpty(evaluationTags)) {
                // Same split rule as the dialog: an empty or null string gives no labels, and
                // "a,b" gives two.
                commentTagList = Arrays.asList(evaluationTags.split(","));
            }
            if (commentTagList != null) {
                LinearLayout ll_commentLabel = helper.getView(R.id.ll_commentLabel);
                // A recycled row still holds the previous item's labels; without clearing, tags
                // from earlier items would pile up.
                ll_commentLabel.removeAllViews();

                for (String tag : commentTagList) {
                    Integer pxMarginRight = DimenUtils.toPx(getContext().getResources().getDimension(R.dimen.qb_px_17));
                    Integer pxPaddingHor = DimenUtils.toPx(getContext().getResources().getDimension(R.dimen.qb_px_14));
                    Integer pxPaddingVer = DimenUtils.toPx(getContext().getResources().getDimension(R.dimen.qb_px_4));

                    LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    TextView textView = new TextView(getContext());
                    lps.setMargins(0, 0, pxMarginRight, 0);
                    textView.setLayoutParams(lps);
                    textView.setPadding(pxPaddingHor, pxPaddingVer, pxPaddingHor, pxPaddingVer);
                    textView.setBackgroundResource(R.drawable.shape_comment_label);
                    textView.setLines(1);
                    // The colour is resolved through the adapter's getColorRes, not through the
                    // fragment.
                    textView.setTextColor(getColorRes(R.color.black_text));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    textView.setText(tag);

                    ll_commentLabel.addView(textView, lps);
                }
            }
        }
    }
}
