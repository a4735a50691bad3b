/*
 * Pairs a nullable view with a subclass-created presenter; detachView drops the view and disposes
 * that presenter's subscriptions.
 */
package com.lanrerix.common.base

abstract class BaseMvpPresenter<V, M : BasePresenter<*>>(var view: V?) {

    protected val tag: String = this.javaClass.simpleName

    var presenter: M? = createPresenter()

    abstract fun createPresenter(): M?

    open fun detachView() {
        this.view = null
        presenter?.dispose()
    }
}
