/*
 * Marker annotation that exists in source code only.
 */
package com.lanrerix.common.base.callback.marker

@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
annotation class SourceNote
