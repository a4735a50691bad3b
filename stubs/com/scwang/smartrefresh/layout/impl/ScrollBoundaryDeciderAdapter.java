// Stand-in for SmartRefreshLayout's ScrollBoundaryDeciderAdapter (com.scwang.smartrefresh.layout.impl):
// refresh at the top of the content, load more at its end.
package com.scwang.smartrefresh.layout.impl;

import android.view.View;

import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;

public class ScrollBoundaryDeciderAdapter implements ScrollBoundaryDecider {
    @Override
    public boolean canRefresh(View content) {
        return !content.canScrollVertically(-1);
    }

    @Override
    public boolean canLoadMore(View content) {
        return !content.canScrollVertically(1);
    }
}
