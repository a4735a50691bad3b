/*
 * Marker annotation kept only in source; the compiler drops it.
 */
package com.lanrerix.common.base.callback.marker

@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
annotation class SourceFlag
