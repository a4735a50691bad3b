/*
 * UI setup hooks with empty defaults, plus a nullable layout resource id.
 */
package com.lanrerix.common.base

import android.view.View

interface BaseUiContract {

    val layoutId: Int?

    fun initParams() {
    }

    fun initData() {
    }

    fun initView() {
    }

    fun initListener() {
    }

    fun processClick(v: View) {
    }
}
