/*
 * Shows one course page image as a drawing board, restores and saves the local track bitmap, and
 * sends local strokes to the RTM channel. The create factory packs the image URL, course id, page
 * number and board id into arguments, and processArguments copies them into fields before initView
 * loads the image with Glide. Once the image arrives it becomes the background, and any track
 * saved for the same URL and course is read off the main thread and laid over it. Incoming strokes
 * arrive through drawLine, and onDestroyView writes the track back to disk.
 */
package com.lanrerix.common.widget.musicboard

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lanrerix.common.R
import com.lanrerix.common.base.BaseSimpleFragment
import com.lanrerix.common.base.rtmentity.BoardEntity
import com.lanrerix.common.base.rtmentity.BoardEntityJsonAdapter
import com.lanrerix.common.rtm.RtmManager
import com.lanrerix.common.util.CallerLogger
import com.lanrerix.common.v1.imageloader.glide.GlideImageLoader
import com.squareup.moshi.Moshi
import kotlinx.android.synthetic.main.fragment_music_board.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.io.File

/**
 * 负责处理课程画板的Fragment
 */
class MusicCourseFragment : BaseSimpleFragment() {

    companion object {
        private const val IMG_URL_KEY = "imgUrl"
        private const val COURSE_ID_KEY = "courseId"
        private const val PAGE_NUM_KEY = "pageNum"
        private const val ID_KEY = "id"

        /**
         * Keeping these values in arguments lets them survive fragment recreation, which
         * constructor parameters would not.
         */
        @JvmStatic
        fun create(
            imgUrl: String,
            courseId: String,
            pageNum: Int,
            boardId: Int
        ) =
            MusicCourseFragment().apply {
                arguments = Bundle().apply {
                    putString(IMG_URL_KEY, imgUrl)
                    putString(COURSE_ID_KEY, courseId)
                    putInt(PAGE_NUM_KEY, pageNum)
                    putInt(ID_KEY, boardId)
                }
            }
    }

    private var isDraw: Boolean = false
    private var isEraser: Boolean = false

    private var imgUrl: String = ""
    private var courseId: String = ""
    private var pageNum: Int = 1
    /**
     * Written onto every outgoing stroke as the sender id.
     */
    private var userId: Int = 1
    private var paintColor = Color.RED
    private var enableTransmit: Boolean = true//是否开启远程画笔画线数据通知

    override fun processArguments() {
        arguments?.run {
            imgUrl = getString(IMG_URL_KEY).toString()
            courseId = getString(COURSE_ID_KEY).toString()
            pageNum = getInt(PAGE_NUM_KEY, 1)
            // Without an id argument, the fragment's hash code becomes the sender id.
            userId = getInt(ID_KEY, this@MusicCourseFragment.hashCode())
        }
    }


    override fun initView() {
        GlideImageLoader.with(this)
            .asBitmap()
            .load(imgUrl)
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    iv_music.post { iv_music.setBitmapBG(resource) }
                    // The saved track file is read on a background thread, and the bitmap goes
                    // back to the UI thread to be overlaid only when one was found.
                    doAsync {
                        val bitmap = getTrackImg()
                        CallerLogger.logError(Thread.currentThread().name)
                        if (bitmap != null) {
                            uiThread {
                                CallerLogger.logError(Thread.currentThread().name)
                                iv_music.setBitmapImg(bitmap)
                            }
                        }
                    }

                }
            })
    }

    override fun initLayout(): Int = R.layout.fragment_music_board

    override fun onDestroyView() {
        super.onDestroyView()
        // Each time the view is torn down, the current track is persisted so a later getTrackImg
        // can restore it.
        saveTrack()
    }

    override fun initListener() {
        iv_music.apply {
            setDrawTrackListener {

                // Each local stroke bean is stamped with the page number and sender id, wrapped in
                // a BoardEntity, encoded to JSON and sent as a channel message.
                if (enableTransmit) {
                    it.MUSIC_NO = pageNum
                    it.ID = userId
                    val boardEntity = BoardEntity(it, 1)
                    RtmManager.getInstance().sendChannelMessage(boardJsonAdapter.toJson(boardEntity))
                }

            }
        }
    }

    fun enableDraw(draw: Boolean) {
        this.isDraw = draw
        // The safe call means that before the view exists only the flag is recorded.
        iv_music?.enableDraw(draw)
    }

    fun enableEraser(eraser: Boolean) {
        this.isEraser = eraser
        iv_music?.enableEraser(eraser)
    }

    fun drawLine(musicBoardBean: MusicBoardBean?) {
        musicBoardBean?.also {
            iv_music.drawLine(it)
        }

    }

    fun setPaintColor(colorString: String) {
        // Color.parseColor accepts forms such as "#FF0000" (red) or "#80FF0000", and throws
        // IllegalArgumentException on text it cannot parse.
        val color = Color.parseColor(colorString)
        setPaintColor(color)
    }

    fun setPaintColor(color: Int) {
        paintColor = color
        iv_music?.setPaintColor(paintColor)
    }

    /**
     * Looks for the track saved for this image and course under the app's external "track" folder,
     * named by the MD5 hex of imgUrl, an underscore and courseId, and returns null when no such
     * file exists.
     */
    fun getTrackImg(): Bitmap? {
        val path = activity?.getExternalFilesDir("track")?.path
        // With courseId "c1" the name ends in "_c1", so the same image used in two courses keeps
        // two separate tracks.
        val filePath = "$path${File.separator}${EncryptUtils.encryptMD5ToString(imgUrl)}_${courseId}"
        val file = File(filePath)
        return if (file.exists()) {
            ImageUtils.bytes2Bitmap(FileIOUtils.readFile2BytesByStream(file))
        } else {
            null
        }
    }

    /**
     * Writes the view's track to the same path that getTrackImg reads, and does nothing once the
     * view is gone.
     */
    open fun saveTrack(){
        iv_music?.also {
            val path = activity?.getExternalFilesDir("track")?.path
            val filePath = "$path${File.separator}${EncryptUtils.encryptMD5ToString(imgUrl)}_${courseId}"
            val file = File(filePath)
            it.saveTrack(file)
        }
    }

    //设置画笔颜色，此方法只会画远程画笔的颜色
    fun setRemotePaintColor(colorString: String) {
        val color = Color.parseColor(colorString)
        iv_music.setRemotePaintColor(color)
    }

    fun setRemotePaintColor(color: Int) {
        iv_music.setRemotePaintColor(color)
    }


    //设置远程画笔画线数据是否需要通知
    fun enableTransmit(enabled: Boolean) {
        // Affects only sending local strokes; drawLine still draws incoming ones.
        this.enableTransmit = enabled
    }

    //设置是否开启远程橡皮擦功能
    fun enableRemoteEraser(remoteEraser: Boolean) {
        iv_music.enableRemoteEraser(remoteEraser)
    }

    /**
     * Created on first send: the two custom adapters are registered with Moshi before the
     * BoardEntity adapter is built from it.
     */
    private val boardJsonAdapter: BoardEntityJsonAdapter by lazy {
        val moshi = Moshi.Builder()
            .add(DrawStatusAdapter())
            .add(DrawTypeAdapter())
            .build()
        BoardEntityJsonAdapter(moshi)
    }

}
