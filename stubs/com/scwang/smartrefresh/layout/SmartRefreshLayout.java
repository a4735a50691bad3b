// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh), which no reachable registry serves:
// the content sits in androidx's SwipeRefreshLayout, which gives pull-to-refresh; a RecyclerView
// inside it scrolled to its end loads more, and so does a pull up at its end, also with auto load-more
// off. Drag physics settings are kept but not drawn.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Wraps the XML content in a SwipeRefreshLayout and tracks a single state: a pull down moves it to
 * Refreshing, a list end or a pull up to Loading, and each goes back to None only through the
 * matching finish call.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    /** The footer's height in dp, the library's default: a pull up this far loads more. */
    private static final float FOOTER_HEIGHT = 60f;
    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;
    private static DefaultRefreshInitializer initializer;

    private final SwipeRefreshLayout swipe;
    private final Set<RecyclerView> watched = Collections.newSetFromMap(new WeakHashMap<>());
    private RefreshState state = RefreshState.None;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private ScrollBoundaryDecider decider = new ScrollBoundaryDeciderAdapter();
    private boolean enableLoadMore = true;
    private boolean enableAutoLoadMore = true;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private final boolean[] flags = new boolean[7];
    private float dragRate = 0.5f;
    private float headerMaxDragRate = 2.5f;
    private float headerHeight = 100f;
    private float headerInsetStart;
    private float headerTriggerRate = 1f;
    private float downY;

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    public static void setDefaultRefreshInitializer(DefaultRefreshInitializer init) {
        initializer = init;
    }

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipe = new SwipeRefreshLayout(context);
        swipe.setOnRefreshListener(this::startRefresh);
        swipe.setOnChildScrollUpCallback((parent, child) -> child != null && !decider.canRefresh(child));
        if (initializer != null) {
            initializer.initialize(context, this);
        }
        if (headerCreator != null) {
            RefreshHeader header = headerCreator.createRefreshHeader(context, this);
            // Any header other than a MaterialHeader is ignored and the spinner is shown anyway,
            // unlike the library, where the created header is the one drawn.
            if (header instanceof MaterialHeader) {
                ((MaterialHeader) header).applyTo(swipe);
            }
        }
        if (footerCreator != null) {
            // The footer the creator returns is dropped, so no footer is drawn, unlike the
            // library.
            footerCreator.createRefreshFooter(context, this);
        }
    }

    /**
     * Moves the content of the XML layout into the refresh container.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is moved into the container; the library can also take further XML
        // children as header and footer.
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null) {
            removeView(content);
            swipe.addView(content);
        }
        addView(swipe, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        getViewTreeObserver().addOnGlobalLayoutListener(() -> watchLists(swipe));
    }

    /**
     * Every list inside the content, also one that a pager's page adds later, loads more at its end.
     */
    private void watchLists(View view) {
        if (view instanceof RecyclerView && watched.add((RecyclerView) view)) {
            ((RecyclerView) view).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView list, int dx, int dy) {
                    if (dy > 0 && atEnd(list)) {
                        startLoadMore(false);
                    }
                }
            });
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                watchLists(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private boolean atEnd(RecyclerView list) {
        boolean full = list.canScrollVertically(-1) || list.canScrollVertically(1);
        return decider.canLoadMore(list) && (full || enableLoadMoreWhenContentNotFull);
    }

    /**
     * A pull up of the footer's height, let go while a shown list is at its end, loads more.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && downY - event.getY() >= FOOTER_HEIGHT * getResources().getDisplayMetrics().density) {
            for (RecyclerView list : watched) {
                if (list.isShown() && atEnd(list)) {
                    startLoadMore(true);
                    break;
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void startRefresh() {
        state = RefreshState.Refreshing;
        swipe.setRefreshing(true);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore(boolean pulled) {
        if (state == RefreshState.None && enableLoadMore && (pulled || enableAutoLoadMore) && loadMoreListener != null) {
            state = RefreshState.Loading;
            loadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    /**
     * Starts a refresh after the current layout pass, so listeners set meanwhile are called; as in
     * the library, a layout not yet on screen waits 400 ms.
     */
    @Override
    public boolean autoRefresh() {
        postDelayed(() -> {
            if (swipe.isEnabled() && state == RefreshState.None) {
                startRefresh();
            }
        }, isAttachedToWindow() ? 0 : 400);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        swipe.setRefreshing(false);
        if (state == RefreshState.Refreshing) {
            state = RefreshState.None;
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            state = RefreshState.None;
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        swipe.setEnabled(enabled);
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setScrollBoundaryDecider(ScrollBoundaryDecider boundary) {
        decider = boundary;
        return this;
    }

    /**
     * The first colour is the spinner's background, the second the spinner's.
     */
    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        if (colorIds.length > 0) swipe.setProgressBackgroundColorSchemeResource(colorIds[0]);
        if (colorIds.length > 1) swipe.setColorSchemeResources(colorIds[1]);
        return this;
    }

    @Override
    public RefreshLayout setHeaderHeight(float dp) {
        headerHeight = dp;
        return updateTrigger();
    }

    @Override
    public RefreshLayout setHeaderTriggerRate(float rate) {
        headerTriggerRate = rate;
        return updateTrigger();
    }

    /**
     * A pull of the header's height times the trigger rate starts a refresh.
     */
    private RefreshLayout updateTrigger() {
        swipe.setDistanceToTriggerSync((int) (headerHeight * headerTriggerRate * getResources().getDisplayMetrics().density));
        return this;
    }

    @Override
    public RefreshLayout setHeaderInsetStart(float dp) {
        headerInsetStart = dp;
        return this;
    }

    @Override
    public RefreshLayout setDragRate(float rate) {
        dragRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setHeaderMaxDragRate(float rate) {
        headerMaxDragRate = rate;
        return this;
    }

    /**
     * This switch, the six below it and the header inset are only stored and change nothing here,
     * whereas the library acts on each of them.
     */
    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        flags[0] = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        flags[1] = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        flags[2] = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnablePureScrollMode(boolean enabled) {
        flags[3] = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        flags[4] = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        flags[5] = enabled;
        return this;
    }

    @Override
    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        flags[6] = disable;
        return this;
    }
}
