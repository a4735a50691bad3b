package com.lanrerix.common.widget.musicboard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import java.io.File
import java.io.FileOutputStream

/**
 * The shared music board: a score page with a track of strokes over it. Local touches draw in the
 * paint colour, or erase in eraser mode, and each point goes to the track listener with its
 * position as fractions of the view; remote points are drawn in the remote colour.
 */
class MusicBoardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /** The track: the strokes, without the score page under them. */
    var canvasBitmap: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        set(value) {
            field = value
            trackCanvas = Canvas(value)
            invalidate()
        }
    private var trackCanvas = Canvas(canvasBitmap)
    private var background: Bitmap? = null
    private var pendingTrack: Bitmap? = null
    private var trackListener: ((MusicBoardBean) -> Unit)? = null

    private var drawEnabled = false
    private var eraserEnabled = false
    private var remoteEraserEnabled = false
    private var paintColor = Color.parseColor(BoardColor.RED.getStringColor())
    private var remotePaintColor = Color.parseColor(BoardColor.GREEN.getStringColor())

    private val density = resources.displayMetrics.density
    private val local = Pen()
    private val remote = Pen()

    fun setBitmapBG(bitmap: Bitmap) {
        background = bitmap
        invalidate()
    }

    /** Draws a saved track over the strokes, stretched to the view; before the first layout it waits. */
    fun setBitmapImg(bitmap: Bitmap) {
        if (width == 0 || height == 0) {
            pendingTrack = bitmap
            return
        }
        trackCanvas.drawBitmap(bitmap, null, Rect(0, 0, width, height), null)
        invalidate()
    }

    fun setDrawTrackListener(listener: (MusicBoardBean) -> Unit) {
        trackListener = listener
    }

    fun enableDraw(enabled: Boolean) {
        drawEnabled = enabled
    }

    fun enableEraser(enabled: Boolean) {
        eraserEnabled = enabled
    }

    /** Whether remote points may erase. */
    fun enableRemoteEraser(enabled: Boolean) {
        remoteEraserEnabled = enabled
    }

    fun setPaintColor(color: Int) {
        paintColor = color
    }

    fun setRemotePaintColor(color: Int) {
        remotePaintColor = color
    }

    /** A remote point; its position is a fraction of the view. An eraser point erases only while the remote eraser is enabled. */
    fun drawLine(bean: MusicBoardBean) {
        if (bean.DRAWING_TYPE == DrawMode.ERASER && !remoteEraserEnabled) {
            return
        }
        remote.point(bean.DRAWING_STATE, bean.DRAWING_POINT.SCALE_WIDTH_POINT_X * width,
            bean.DRAWING_POINT.SCALE_HEIGHT_POINT_Y * height, bean.DRAWING_TYPE == DrawMode.ERASER, remotePaintColor)
    }

    /** A remote point in pixels, with a MotionEvent action; it erases while the remote eraser is enabled. */
    fun drawLine(action: Int, x: Float, y: Float) {
        remote.point(TouchAction.fromAction(action), x, y, remoteEraserEnabled, remotePaintColor)
    }

    fun saveTrack(file: File) {
        saveTrackToFile(file)
    }

    fun saveTrackToFile(file: File) {
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { canvasBitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w == 0 || h == 0) {
            return
        }
        val old = canvasBitmap
        canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        trackCanvas.drawBitmap(old, null, Rect(0, 0, w, h), null)
        pendingTrack?.let {
            pendingTrack = null
            setBitmapImg(it)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        background?.let { canvas.drawBitmap(it, null, Rect(0, 0, width, height), null) }
        canvas.drawBitmap(canvasBitmap, 0f, 0f, null)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!drawEnabled || width == 0 || height == 0) {
            return false
        }
        val action = TouchAction.fromAction(event.actionMasked)
        local.point(action, event.x, event.y, eraserEnabled, paintColor)
        trackListener?.invoke(MusicBoardBean(
            MusicBoardBean.DRAWINGPOINT(event.y / height, event.x / width), action,
            if (eraserEnabled) DrawMode.ERASER else DrawMode.PAINT, String.format("#%06X", 0xFFFFFF and paintColor)))
        return true
    }

    /** One stroke at a time: a line from its last point to each new one. */
    private inner class Pen {
        private var lastX = 0f
        private var lastY = 0f
        private var down = false

        fun point(action: TouchAction, x: Float, y: Float, erase: Boolean, color: Int) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeCap = Paint.Cap.ROUND
                if (erase) {
                    xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                    strokeWidth = 16 * density
                } else {
                    this.color = color
                    strokeWidth = 3 * density
                }
            }
            if (action == TouchAction.BEGAN || !down) {
                trackCanvas.drawPoint(x, y, paint)
            } else {
                trackCanvas.drawLine(lastX, lastY, x, y, paint)
            }
            lastX = x
            lastY = y
            down = action != TouchAction.END
            invalidate()
        }
    }
}
