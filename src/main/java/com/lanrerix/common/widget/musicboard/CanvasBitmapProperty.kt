package com.lanrerix.common.widget.musicboard

import android.graphics.Bitmap
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Reads and writes go straight through to this view's canvasBitmap.
 */
internal class CanvasBitmapProperty(private val view: MusicBoardView) : MutablePropertyReference0(view) {

    override fun get(): Any? = view.canvasBitmap

    override fun getName(): String = "canvasBitmap"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(MusicBoardView::class.java)

    override fun getSignature(): String = "getCanvasBitmap()Landroid/graphics/Bitmap;"

    override fun set(value: Any?) {
        // A null or non-Bitmap value throws here, before the view is touched.
        view.canvasBitmap = ( value as Bitmap )
    }

}
