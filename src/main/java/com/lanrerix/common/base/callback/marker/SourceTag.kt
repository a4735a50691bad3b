/*
 * Source-level marker annotation, removed at compile time.
 */
package com.lanrerix.common.base.callback.marker

@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
annotation class SourceTag
