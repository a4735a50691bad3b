/*
 * Builds the default load-more footer with icon size 0 and no finish delay; together with
 * BaseApp's empty footer strings, it shows no icon or text.
 */
package com.lanrerix.common

import android.content.Context
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

/**
 * 上拉加载尾部
 */
object RefreshFooterCreator : DefaultRefreshFooterCreator {
    override fun createRefreshFooter(context: Context?, layout: RefreshLayout?): ClassicsFooter {
        val footer = ClassicsFooter(context).setDrawableSize(0f)
        footer.setFinishDuration(0)
        return footer
    }
}
