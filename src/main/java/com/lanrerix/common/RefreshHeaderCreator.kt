package com.lanrerix.common

import android.content.Context
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.b.b
import com.scwang.smartrefresh.layout.b.j

/**
 * 下拉刷新头部
 */
object RefreshHeaderCreator : b {
    /**
     * Builds a new header for each layout that needs one; context is passed on even when null.
     */
    override fun a(context: Context?, layout: j): MaterialHeader {
        val header = MaterialHeader(context)
        // One call takes the platform white, the other the app theme color.
        header.v(android.R.color.white)
        header.t(R.color.themcolor)
        return header
    }
}
