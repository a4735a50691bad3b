/*
 * Source-retained marker; nothing reads it at runtime.
 */
package com.lanrerix.common.base.callback.marker

@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
annotation class SourceMarker
