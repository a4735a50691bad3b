package com.lanrerix.common.network;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer of one request whose answer the screen checks itself. A failure in transport or parsing
 * reaches onError(String) with the cause's message; onFinish follows both an error and the end of
 * the stream.
 */
public abstract class ResponseObserver<T> extends DisposableObserver<T> {

    public void onSuccess(T response) {
    }

    public void onError(String message) {
    }

    public void onFinish() {
    }

    @Override
    public void onNext(T response) {
        onSuccess(response);
    }

    @Override
    public void onError(Throwable e) {
        onError(e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName());
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}
