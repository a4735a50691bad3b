/*
 * Runs the BaseUiContract hooks in a fixed order during onCreate, sends clicks to processClick,
 * and clears a shared CompositeDisposable when destroyed.
 */
package com.lanrerix.common.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.disposables.CompositeDisposable

abstract class BaseSimpleActivity : AppCompatActivity(), View.OnClickListener, BaseUiContract {
    val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    open var ankoView: () -> View? = { null }

    override fun initData() {
    }

    override fun initView() {
    }

    override fun initParams() {
    }

    override fun initListener() {
    }

    open fun initStatusBar() {
    }

    override fun processClick(v: View) {

    }

    override fun onClick(v: View?) {
        // A null view throws here rather than reaching processClick.
        processClick(v!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initParams and initStatusBar run before the content view exists; initData, initView and
        // initListener run after it.
        initParams()
        initStatusBar()

        // Without a layout resource the content view is built in code
        if (layoutId != null) {
            setContentView(layoutId!!)
        } else {
            // The returned view is discarded, so an override must set the content view itself.
            ankoView()
        }

        initData()
        initView()
        initListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes current subscriptions but leaves the container usable.
        compositeDisposable.clear()
    }
}
