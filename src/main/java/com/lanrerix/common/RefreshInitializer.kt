/*
 * Applies shared defaults to each SmartRefreshLayout as it is created. Refresh and auto load-more
 * are on, over-scroll bounce is on but over-scroll drag is off, the header pushes the content
 * down, and load-more works even when the list does not fill the screen.
 */
package com.lanrerix.common

import android.content.Context
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter

/**
 * RefreshLayout 配置初始化
 */
object RefreshInitializer : DefaultRefreshInitializer {
    override fun initialize(context: Context?, layout: RefreshLayout) {
        // Every layout set up here starts a refresh on its own.
        layout.autoRefresh()
        layout.setEnableRefresh(true)
        layout.setEnableLoadMore(true)
        layout.setEnableAutoLoadMore(true)
        layout.setEnableOverScrollBounce(true)
        // A 100 px finger drag moves the layout 70 px. The header can stretch to 5 times its 150
        // dp height and fires at 0.9 of it, that is 135 dp.
        layout.setDragRate(0.7f)
        layout.setHeaderMaxDragRate(5f)
        layout.setHeaderHeight(150f)
        layout.setHeaderInsetStart(0f)
        layout.setHeaderTriggerRate(0.9f)
        layout.setEnableScrollContentWhenLoaded(true)
        layout.setEnablePureScrollMode(false)
        layout.setEnableOverScrollDrag(false)
        layout.setEnableFooterFollowWhenLoadFinished(false)
        layout.setDisableContentWhenRefresh(false)
        layout.setEnableHeaderTranslationContent(true)
        layout.setEnableLoadMoreWhenContentNotFull(true)
        layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white)
        layout.setScrollBoundaryDecider(ScrollBoundaryDeciderAdapter())
    }
}
