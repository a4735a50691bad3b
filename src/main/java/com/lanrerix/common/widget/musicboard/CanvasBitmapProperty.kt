/*
 * Exposes MusicBoardView's canvasBitmap as a Kotlin mutable property reference that reads and
 * writes the view's field directly.
 */
package com.lanrerix.common.widget.musicboard

import android.graphics.Bitmap
import kotlin.jvm.internal.MutablePropertyReference0

internal class CanvasBitmapProperty(private val view: MusicBoardView) : MutablePropertyReference0(
    view, MusicBoardView::class.java, "canvasBitmap", "getCanvasBitmap()Landroid/graphics/Bitmap;", 0) {

    override fun get(): Any? = view.canvasBitmap

    override fun set(value: Any?) {
        // A null or non-Bitmap value makes this cast throw.
        view.canvasBitmap = ( value as Bitmap )
    }

}
