/*
 * Source-only marker annotation, absent from compiled classes.
 */
package com.lanrerix.common.base.callback.marker

@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
annotation class SourceHint
