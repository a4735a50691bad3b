/*
 * Wraps a model and collects Rx subscriptions in one lazily created CompositeDisposable, running
 * work on the io scheduler and delivering results on the Android main thread; dispose cancels them
 * together.
 */
package com.lanrerix.common.base

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

abstract class BasePresenter<A>(protected var model: A) {

    protected val tag: String = this.javaClass.simpleName

    private var compositeDisposable: CompositeDisposable? = null

    protected fun <T> subscribe(observable: Observable<T>, subscriber: DisposableObserver<T>) {
        // Created on first subscribe, so dispose before any subscribe does nothing.
        if(compositeDisposable == null){
            compositeDisposable = CompositeDisposable()
        }
        this.compositeDisposable!!.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber))
    }

    fun dispose() {
        // The disposed container is kept, so a later subscribe call is disposed immediately on
        // add.
        compositeDisposable?.dispose()
    }
}
