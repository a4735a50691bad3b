// Stand-in for SmartRefreshLayout's RefreshHeader (com.scwang.smartrefresh.layout.api).
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
