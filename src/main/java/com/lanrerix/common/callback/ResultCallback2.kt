/*
 * Callback that receives either a typed result or a nullable failure cause.
 */
package com.lanrerix.common.callback

interface ResultCallback2<T> {
    fun onSuccess(result: T)
    fun onFailure(throwable: Throwable?)
}
