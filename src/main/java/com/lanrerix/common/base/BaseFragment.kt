/*
 * Creates the subclass's presenter when the view is created and disposes of it when the view is
 * destroyed, and tracks whether the page was last reported shown or hidden.
 */
package com.lanrerix.common.base

import android.os.Bundle
import android.view.View

/**
 * A page with a presenter, shown and hidden by BaseFragmentActivity's fragment stack.
 */
abstract class BaseFragment<P : BasePresenter<*>> : BaseSimpleFragment() {

    protected var presenter: P? = null
    private var showing = false

    open fun initPresenter(): P? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before super so that initView and initListener, called from
        // BaseSimpleFragment.onViewCreated, can use the presenter.
        presenter = initPresenter()
        super.onViewCreated(view, savedInstanceState)
    }

    open fun onFragmentShown() {
        showing = true
    }

    open fun onFragmentHidden() {
        showing = false
    }

    fun isFragmentShowing(): Boolean = showing

    override fun onDestroyView() {
        presenter?.dispose()
        super.onDestroyView()
    }
}
