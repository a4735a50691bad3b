// Stand-in for SmartRefreshLayout's ScrollBoundaryDecider (com.scwang.smartrefresh.layout.api).
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface ScrollBoundaryDecider {
    boolean canRefresh(View content);

    boolean canLoadMore(View content);
}
