/*
 * Shows one page image as a drawing board whose strokes are sent over the RTM channel and kept in
 * a local file. newInstance puts the image URL, course id and page number into the arguments, and
 * processArguments reads them back. initView needs imgUrl to be set by then, since it passes it to
 * Glide with a BitmapTarget. When the view is destroyed, the drawn track is written to the track
 * file. BitmapTarget reads that same file back when the page is shown again.
 */
package com.lanrerix.teacher.main.ui.fragments

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.ImageUtils
import com.squareup.moshi.Moshi
import com.lanrerix.common.base.BaseFragment
import com.lanrerix.common.base.BaseModel
import com.lanrerix.common.base.BasePresenter
import com.lanrerix.common.base.rtmentity.BoardEntity
import com.lanrerix.common.base.rtmentity.BoardEntityJsonAdapter
import com.lanrerix.common.rtm.RtmManager
import com.lanrerix.common.v1.imageloader.glide.GlideImageLoader
import com.lanrerix.common.widget.musicboard.DrawStatusAdapter
import com.lanrerix.common.widget.musicboard.DrawTypeAdapter
import com.lanrerix.teacher.main.R
import kotlinx.android.synthetic.main.fragment_music_board.*
import java.io.File

class MusicBoardFragment : BaseFragment<BasePresenter<BaseModel<*>>>() {
    /**
     * 图片链接
     */
    private var imgUrl = ""

    /**
     * 课程id
     */
    private var courseId = ""

    /**
     * 第几页
     */
    private var pageNum = -1

    override fun processArguments() {
        arguments?.run {
            imgUrl = getString(ARG_IMG_URL).toString()
            courseId = getString(ARG_COURSE_ID).toString()
            // If the key is missing, pageNum becomes 0, so -1 remains only when there are no
            // arguments at all.
            pageNum = getInt(ARG_PAGE_NUM, 0)
        }
    }

    override fun initLayout(): Int = R.layout.fragment_music_board

    override fun initPresenter(): BasePresenter<BaseModel<*>>? = null

    /**
     * 画点
     */
    fun drawLine(action: Int, x: Float, y: Float) {
        // The incoming x and y are fractions of the view's size, so x = 0.5 on an 800-pixel-wide
        // view becomes 400 pixels.
        iv_music.drawLine(action, x * iv_music.width, y * iv_music.height)
    }

    /**
     * 是否可以画
     */
    fun enableDraw(draw: Boolean) {
        iv_music.enableDraw(draw)
    }

    /**
     * 是否开启橡皮擦
     */
    fun enableEraser(eraser: Boolean) {
        iv_music.enableEraser(eraser)
    }

    fun enableRemoteEraser(remoteEraser: Boolean) {
        iv_music.enableRemoteEraser(remoteEraser)
    }


    /**
     * 从本地文件中获取轨迹图片
     */
    fun getTrackImg(): Bitmap? {
        // The file is named with the MD5 hex of imgUrl, an underscore and courseId, inside the
        // external track directory. saveTrack builds the same path, so each image and course pair
        // has its own saved track.
        val file = File("${activity?.getExternalFilesDir("track")?.path}${File.separator}${EncryptUtils.encryptMD5ToString(imgUrl)}_${courseId}")
        if (file.exists()) {
            return ImageUtils.bytes2Bitmap(FileIOUtils.readFile2BytesByStream(file))
        }
        return null
    }

    /**
     * 保存轨迹到本地文件
     */
    open fun saveTrack() {
        // When the view is absent, the synthetic lookup gives null and nothing is saved.
        if (iv_music == null) {
            return
        }
        val file = File("${activity?.getExternalFilesDir("track")?.path}" +
                File.separator + "${EncryptUtils.encryptMD5ToString(imgUrl)}_${courseId}")
        iv_music.saveTrackToFile(file)
    }

    /**
     * 设置画笔颜色
     */
    fun setPaintColor(color: Int) {
        iv_music.setPaintColor(color)
    }

    fun setPaintColor(colorString: String) {
        // Color.parseColor turns "#FF0000" into opaque red and throws IllegalArgumentException for
        // strings it cannot parse.
        setPaintColor(Color.parseColor(colorString))
    }

    fun setRemotePaintColor(color: Int) {
        iv_music.setRemotePaintColor(color)
    }

    fun setRemotePaintColor(colorString: String) {
        iv_music.setRemotePaintColor(Color.parseColor(colorString))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Saving on view destruction lets the drawing come back through getTrackImg when the view
        // is rebuilt.
        saveTrack()
    }

    override fun initListener() {
        iv_music.setDrawTrackListener {
            // Each local stroke is stamped with this page's number before it is wrapped in a
            // BoardEntity, turned into JSON and broadcast.
            it.MUSIC_NO = pageNum
            RtmManager.getInstance().sendChannelMessage(boardJsonAdapter.toJson(
                    BoardEntity(it, 1)))
        }
    }

    override fun initView() {
        GlideImageLoader.with(this)
                .asBitmap()
                .load(imgUrl)
                .into(BitmapTarget(this))
    }

    /**
     * Built on the first stroke sent, with the two draw adapters registered in Moshi before the
     * BoardEntity adapter is created.
     */
    private val boardJsonAdapter: BoardEntityJsonAdapter by lazy {
        BoardEntityJsonAdapter(Moshi.Builder()
                .add(DrawStatusAdapter())
                .add(DrawTypeAdapter())
                .build())
    }

    companion object {
        private const val ARG_IMG_URL = "imgUrl"
        private const val ARG_COURSE_ID = "courseId"
        private const val ARG_PAGE_NUM = "pageNum"

        @JvmStatic
        fun newInstance(
                imgUrl: String, courseId: String, pageNum: Int
        ) = MusicBoardFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_IMG_URL, imgUrl)
                putString(ARG_COURSE_ID, courseId)
                putInt(ARG_PAGE_NUM, pageNum)
            }
        }
    }
}
