/*
 * Contract for showing and hiding a loading indicator, parameterized by presenter type.
 */
package com.lanrerix.common.base

interface LoadingView<T : BaseMvpPresenter<*, *>> {
    fun showLoading(message: String = "加载中...")
    fun hideLoading()
}
