/*
 * Builds the default pull-to-refresh header: a Material spinner in R.color.themcolor on a white
 * disc, used by every layout that sets no header of its own.
 */
package com.lanrerix.common

import android.content.Context
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator
import com.scwang.smartrefresh.layout.api.RefreshLayout

/**
 * 下拉刷新头部
 */
object RefreshHeaderCreator : DefaultRefreshHeaderCreator {
    override fun createRefreshHeader(context: Context?, layout: RefreshLayout): MaterialHeader {
        val header = MaterialHeader(context)
        header.setProgressBackgroundColorSchemeResource(android.R.color.white)
        header.setColorSchemeResources(R.color.themcolor)
        return header
    }
}
