package com.lanrerix.common

import android.content.Context
import com.scwang.smartrefresh.layout.b.a
import com.scwang.smartrefresh.layout.b.j
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

/**
 * 上拉加载尾部
 */
object RefreshFooterCreator : a {
    /**
     * Builds a new footer per call; context is forwarded as received, including null.
     */
    override fun a(context: Context?, layout: j?): ClassicsFooter {
        val footer = ClassicsFooter(context).A(0f)
        footer.B(0)
        return footer
    }
}
