/*
 * Takes the bitmap Glide loaded for a MusicBoardFragment and sets it as the board view's
 * background on the UI thread. It then looks for a saved track image off the main thread and, if
 * one exists, draws it over the board back on the UI thread.
 */
package com.lanrerix.teacher.main.ui.fragments

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lanrerix.common.util.CallerLogger
import kotlinx.android.synthetic.main.fragment_music_board.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class BitmapTarget(private val fragment: MusicBoardFragment) : CustomTarget<Bitmap>() {
    override fun onLoadCleared(placeholder: Drawable?) {

    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        fragment.iv_music.post {
            fragment.iv_music.setBitmapBG(resource)
        }
        // getTrackImg reads and decodes a file, so it runs in the background, and uiThread brings
        // the view update back to the main thread.
        doAsync {
            val bitmap = fragment.getTrackImg()
            CallerLogger.logError(Thread.currentThread().name)
            if (bitmap !=null){
                uiThread {
                    CallerLogger.logError(Thread.currentThread().name)
                    fragment.iv_music.setBitmapImg(bitmap)
                }
            }
        }

    }
}
