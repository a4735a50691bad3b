package com.lanrerix.common

import android.content.Context
import com.scwang.smartrefresh.layout.b.c
import com.scwang.smartrefresh.layout.b.j
import com.scwang.smartrefresh.layout.impl.b

/**
 * RefreshLayout 配置初始化
 */
object RefreshInitializer : c {
    /**
     * Applied to each new layout; settings made on a layout afterwards replace these.
     */
    override fun a(context: Context?, layout: j) {
        layout.z()
        layout.B(true)
        layout.h0(true)
        layout.W(true)
        layout.k0(true)
        layout.b0(0.7f)
        layout.x(5f)
        layout.d0(150f)
        layout.M(0f)
        layout.N(0.9f)
        layout.Z(true)
        layout.g(false)
        layout.A(false)
        layout.q(false)
        layout.d(false)
        layout.j(true)
        layout.X(true)
        // Arguments are color resource IDs, not resolved color values.
        layout.S(R.color.colorPrimary, android.R.color.white)
        // A fresh instance per layout, so no two layouts share it.
        layout.c(b())
    }
}
