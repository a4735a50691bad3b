/*
 * Shows a teacher's student evaluations as a row of tabs above a ViewPager2. The pager has one
 * CommentDetailFragment per tab, each built from the EvaluationLevel at that tab's index.
 * Pull-to-refresh and load-more first set the current fragment's page, to zero or one higher, and
 * then call loadComments. loadComments fetches the teacher's summary counts, writes them into the
 * first four tab labels, and then asks the fragment in view to load its own list. Swiping is
 * disabled, so a tab click switches the pager and marks that tab. The fragments and fragmentIds
 * lists are filled together in initView and supply the pager's items and ids.
 */
package com.lanrerix.teacher.main.ui.activitys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.lanrerix.common.http.JsonBodyFactory;
import com.lanrerix.common.http.rx.BaseObserver;
import com.lanrerix.common.http.rx.RxUtils;
import com.lanrerix.common.v1.base.BaseActivity;
import com.lanrerix.teacher.main.R;
import com.lanrerix.teacher.main.api.ServiceFactory;
import com.lanrerix.teacher.main.constants.UserSession;
import com.lanrerix.teacher.main.Constants.EvaluationLevel;
import com.lanrerix.teacher.main.model.entity.CommentStudentBean;
import com.lanrerix.teacher.main.ui.fragments.CommentDetailFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for every tab; onClick reads the tab's index from its tag.
 */
public class CommentStudentActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.middleMainView)
    TextView tv_title;
    @BindView(R.id.srl_load)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_tab)
    LinearLayout ll_tab;
    @BindView(R.id.vp_conent)
    ViewPager2 vp_conent;

    /**
     * One fragment per tab, in tab order; the pager's position, the tab index and the
     * EvaluationLevel ordinal all refer to the same entry.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * The pager item ids, kept in step with fragments so that containsItem and getItemId agree.
     */
    private List<Long> fragmentIds = new ArrayList<>();

    /**
     * 加载评论信息
     */
    private void loadComments() {
        //获取评论列表参数
        Map<String, Object> params = new HashMap<>();
        // The summary request is filtered only by the logged-in teacher's id; paging lives in each
        // fragment, not here.
        params.put("majorTeacherId", UserSession.getUserId());//老师Id
        ServiceFactory.getCourseScheduleApi()
                .getStudentEvaluationSummary(JsonBodyFactory.toRequestBody(params))
                .compose(bindToLifecycle())
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<CommentStudentBean>() {
                    @Override
                    public void onSuccess(CommentStudentBean bean) {

                        CommentStudentBean.DataBean data = bean.getData();
                        // Each tab is a FrameLayout whose first child is its label, set to a word,
                        // a newline and a count; for example, a good count of 12 puts 12 on the
                        // second line of the second tab.
                        for (int i = 0; i < ll_tab.getChildCount(); i++) {
                            FrameLayout tab = (FrameLayout)ll_tab.getChildAt(i);
                            TextView tabLabel = (TextView)tab.getChildAt(0);
                            // Only indexes 0 to 3 get text, so any further tab keeps its label
                            // from the layout.
                            if (i == 0 ) {
                                tabLabel.setText("全部\n" + data.getRowCount());
                            } else if (i == 1) {
                                tabLabel.setText("好\n" + data.getGoodEvaluationCount());
                            } else if (i == 2) {
                                tabLabel.setText("中\n" + data.getMedianEvaluationCount());
                            } else if (i == 3) {
                                tabLabel.setText("差\n" + data.getBadEvaluationCount());
                            }
                        }

                        // Only the fragment in view is reloaded, at the page the listener just
                        // set; the other tabs keep their content until they are shown and
                        // refreshed.
                        CommentDetailFragment fragment = (CommentDetailFragment)fragments.get(vp_conent.getCurrentItem());
                        fragment.loadComments();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure, stops whichever indicator started this request, reading it
                        // from the refresh layout's current state.
                        if (refreshLayout.getState() == RefreshState.Refreshing) {
                            refreshLayout.finishRefresh();
                        } else if (refreshLayout.getState() == RefreshState.Loading) {
                            // The page that was not loaded is asked for again by the next load more.
                            CommentDetailFragment fragment = (CommentDetailFragment) fragments.get(vp_conent.getCurrentItem());
                            // Undoes the increment made by the load-more listener before the
                            // request was sent.
                            fragment.setCurrentPage(fragment.getCurrentPage() - 1);
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * Exposes the refresh layout to other code, such as the fragments in the pager.
     */
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.acitivty_comments_student;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setMiddleMainText("学生评价");
        //初始化tab监听按钮
        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            FrameLayout tab = (FrameLayout)ll_tab.getChildAt(i);
            // The index is stored as the tag, so onClick can read it back with an int cast.
            tab.setTag(i);
            tab.setOnClickListener(this);
            // Tab i uses the i-th EvaluationLevel constant in declaration order, so reordering the
            // layout's tabs or the enum's constants changes which level a tab shows.
            Fragment fragment = CommentDetailFragment.newInstance(EvaluationLevel.values()[i].getCode());
            fragments.add(fragment);
            // Fragment's hashCode is identity-based, so the id stored here matches the one
            // getItemId computes later for the same instance.
            fragmentIds.add((long)fragment.hashCode());
        }
        //显示内容
        vp_conent.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public boolean containsItem(long itemId) {
                // Tells the adapter whether an item id it has kept still belongs to one of the
                // current fragments.
                return fragmentIds.contains(itemId);
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the stored instance rather than a new one, so the casts in the listeners
                // reach the fragment that is actually shown.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }

            @Override
            public long getItemId(int position) {
                // Computed the same way as the ids in fragmentIds, which keeps ids stable across
                // positions.
                return fragments.get(position).hashCode();
            }
        });
        // With swiping off, pages change only through setCurrentItem in onClick.
        vp_conent.setUserInputEnabled(false);//禁止左右滑动
        vp_conent.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        //加载列表
        refreshLayout.setOnRefreshListener(layout -> {
            ((CommentDetailFragment)fragments.get(vp_conent.getCurrentItem())).setCurrentPage(0);
            // The current fragment's page has already been reset to 0 by the line above, so the
            // reload starts from the first page.
            loadComments();
        });
        // Load-more advances the current fragment's page before the request is sent; onError moves
        // it back if the request fails.
        refreshLayout.setOnLoadMoreListener(layout -> {
            CommentDetailFragment fragment = (CommentDetailFragment)fragments.get(vp_conent.getCurrentItem());
            fragment.setCurrentPage(fragment.getCurrentPage() + 1);
            loadComments();
        });
    }

    @Override
    public void onClick(View view) {
        // The tag holds the Integer index set in initView.
        int index = (int)view.getTag();
        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            FrameLayout frameLayout = (FrameLayout)ll_tab.getChildAt(i);
            // The second child of the clicked tab is shown and that child is hidden on every other
            // tab, so exactly one tab is marked.
            frameLayout.getChildAt(1).setVisibility(index == i ? View.VISIBLE : View.GONE);
        }
        // Switches to the page with the same index as the clicked tab.
        vp_conent.setCurrentItem(index);
    }

}
