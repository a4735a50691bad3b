/*
 * Runs the classroom. It reads the students from the intent, adds and removes video tiles and
 * names as remote users join and leave, and shows picked score pages on a board. Strokes arriving
 * on the RTM channel are drawn onto the page currently shown. Teacher actions are recorded through
 * the API before their callbacks run, with the endpoint chosen by getRoomType(). The end-of-class
 * warning and timeout share one main-thread handler, which onDestroy clears.
 */
package com.lanrerix.teacher.main.ui.activitys

import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.DragEvent
import android.view.Gravity
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanrerix.common.base.BaseClassActivity
import com.lanrerix.common.dialog.BottomDialog
import com.lanrerix.common.http.JsonBodyFactory
import com.lanrerix.common.http.rx.RxUtils
import com.lanrerix.common.realtime.agora.manager.RtcEngineManager
import com.lanrerix.common.rtm.RtmManager
import com.lanrerix.common.v1.imageloader.glide.GlideImageLoader
import com.lanrerix.common.widget.musicboard.MusicCourseFragment
import com.lanrerix.teacher.main.R
import com.lanrerix.teacher.main.model.entity.ClassHistoryBean
import com.lanrerix.teacher.main.model.entity.CourseScheduleDetailBean
import com.lanrerix.teacher.main.model.entity.HomeStudents.DataBean.StudentListBean
import io.agora.rtc.RtcEngine
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmMessage
import kotlinx.android.synthetic.main.activity_small_class.*

/**
 * The classroom. Room type 2 is the small online class ("我的网课") with the students picked on the
 * Home screen; ClassroomActivity is the same room for one lesson (room type 1).
 */
open class SmallClassActivity : BaseClassActivity() {

    // Each StudentListBean carries its own isChecked flag. StudentListAdapter's checkboxes write
    // to it, and getSelectedStudents reads it.
    protected var students: List<StudentListBean> = emptyList()

    private val courseApi by lazy { ApiServiceProvider() }
    // Lenient parsing is needed because channel messages such as MSG_UP_VIDEO use unquoted keys.
    private val messageAdapter by lazy { MoshiProvider().adapter(Map::class.java).lenient() }
    private val boardAdapter by lazy { MusicBoardAdapterProvider() }
    // Holds the two end-of-class timers on the main thread.
    private val handler = Handler(Looper.getMainLooper())

    /** The score pages picked for the board, and the one shown. */
    private var pages: List<String> = emptyList()
    // Zero-based. On the channel the same page is numbered pageNo + 1.
    private var pageNo = 0
    private var page: MusicCourseFragment? = null

    override fun getLayoutId(): Int? = R.layout.activity_small_class

    override fun getLocalPreviewGroup(): ViewGroup? = fl_local_preview

    override fun isLocalPreview(): Boolean = true

    open fun getRoomType(): Int = 2

    override fun initData() {
        students = intent.getParcelableArrayListExtra<StudentListBean>("students") ?: emptyList()
    }

    override fun initView() {
        // Names are joined with "、", so two students show as "A、B".
        tv_title.text = students.joinToString("、") { it.studentName }
        initAgora()
    }

    override fun initListener() {
        btn_retreat.setOnClickListener(ExitRoomButtonListener(this))
        btn_end_course.setOnClickListener { startCourseEnd() }
        btn_add_up_video.setOnClickListener {
            BottomDialog.create(this, R.layout.dialog_add_up_video).configure(AddUpVideoDialogInitializer(this, students)).show()
        }
        sw_audio.setOnCheckedChangeListener(SwitchCheckListener)
        btn_score.setOnClickListener {
            val intent = Intent(this, ScoreSelectionActivity::class.java).putExtra("course_id", getChannelID().toLong())
            startActivityForResult(REQUEST_SCORES, intent, object : ResultListener {
                override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    // If there is no data or no userPerms, the board is left unchanged.
                    val perms = data?.getParcelableArrayListExtra<CourseScheduleDetailBean.UserPerms>("userPerms") ?: return
                    // The images of every picked score are joined in order. A score whose
                    // permImageUrls is null adds nothing.
                    pages = perms.flatMap { it.permImageUrls ?: emptyList() }
                    showPage(0)
                }
            })
        }
        // Cycles through the pages: with 3 pages, the index goes 0, 1, 2, then back to 0.
        tv_page.setOnClickListener { if (pages.isNotEmpty()) showPage((pageNo + 1) % pages.size) }
    }

    /** Only picked scores (RESULT_OK) reach the listener: backing out of the picker leaves the board as it was. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != RESULT_OK) mResultListener = null
        super.onActivityResult(requestCode, resultCode, data)
    }

    /** Shows a score page on the board, numbered from 1 in the strokes sent on the channel. */
    private fun showPage(index: Int) {
        // For index 1 of 3 pages, the label shows "2/3" and the fragment is given page number 2.
        pageNo = index
        tv_page.text = "${index + 1}/${pages.size}"
        page = MusicCourseFragment.create(pages[index], getChannelID(), index + 1, getMyUID().toInt()).also {
            // commitNow swaps in the new page at once, rather than on a later pass.
            supportFragmentManager.beginTransaction().replace(R.id.fl_board, it).commitNow()
            it.enableDraw(true)
        }
    }

    /** Strokes (MSG_TAG 1) from the others are drawn on the page they were drawn on. */
    override fun onRtmMessageReceived(message: RtmMessage?, member: RtmChannelMember?) {
        // A null message, unparsable text or a JSON null all end here, because runCatching turns
        // parse errors into null.
        val entity = message?.text?.let { runCatching { messageAdapter.fromJson(it) }.getOrNull() } ?: return
        // Moshi reads JSON numbers in a Map as Double, so the tag is compared after toInt(). A
        // missing or non-numeric tag drops the message.
        if ((entity["MSG_TAG"] as? Number)?.toInt() != MSG_TAG_BOARD) {
            return
        }
        // Converts the already-parsed DATE value into a board bean. A null result drops the
        // stroke.
        val bean = boardAdapter.fromJsonValue(entity["DATE"]) ?: return
        // Drawing touches views, so it runs on the UI thread. A stroke with MUSIC_NO 2 is drawn
        // only while pageNo is 1, and nothing is drawn when no page is shown.
        runOnUiThread { page?.takeIf { bean.MUSIC_NO == pageNo + 1 }?.drawLine(bean) }
    }

    /** A joining student gets a video tile and a place in the student list. */
    override fun onRtcUserJoined(uid: Int, elapsed: Int) {
        runOnUiThread {
            val name = studentName(uid)
            // The uid tag is how onRtcUserOffline finds this tile again.
            val tile = FrameLayout(this).apply { tag = uid; setBackgroundResource(R.color.black_text) }
            val video = RtcEngine.CreateRendererView(applicationContext)
            tile.addView(video)
            tile.addView(TextView(this).apply { text = name; setTextColor(Color.WHITE) },
                FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM))
            RtcEngineManager.getInstance().setupRemoteVideo(video, 1, uid)
            tile.setOnLongClickListener(VideoDragStartListener(tile))
            tile.setOnDragListener { _, event ->
                if (event.action == DragEvent.ACTION_DRAG_ENDED) tile.getChildAt(0).visibility = android.view.View.VISIBLE
                true
            }
            val size = resources.getDimensionPixelSize(R.dimen.video_tile)
            // Tiles line up left to right. The margin is counted before this tile is added, so the
            // third tile sits at 2 × size.
            video_container.addView(tile, FrameLayout.LayoutParams(size, size).apply { leftMargin = video_container.childCount * size })
            ll_students.addView(TextView(this).apply { text = name; tag = uid })
        }
    }

    override fun onRtcUserOffline(uid: Int, reason: Int) {
        runOnUiThread {
            // The tile and the name are each looked up by uid. Either one may be missing, and then
            // it is skipped.
            video_container.findViewWithTag<FrameLayout>(uid)?.let { RemoveVideoViewRunnable(it, this, uid).run() }
            ll_students.findViewWithTag<TextView>(uid)?.let { RemoveStudentViewRunnable(it, this, uid).run() }
            ShowToastRunnable("${studentName(uid)}离开了教室").run()
        }
    }

    // Falls back to the uid as text, so an unlisted uid of 1234 shows as "1234".
    private fun studentName(uid: Int): String = students.firstOrNull { it.studentId == uid }?.studentName ?: uid.toString()

    /** The students checked in the add-up-video dialog. */
    fun getSelectedStudents(): List<StudentListBean> = students.filter { it.isChecked }

    /** In a lesson, the checked students are those whose video goes up. */
    fun getUpVideoList(): List<StudentListBean> = getSelectedStudents()

    /** Tells the students' apps that the students up on video changed. */
    fun onAddUpVideoConfirmed() {
        RtmManager.getInstance().sendChannelMessage(MSG_UP_VIDEO)
    }

    /** Asks to end the class. */
    fun startCourseEnd() {
        BottomDialog.create(this, R.layout.dialog_remind).configure {
            // configure runs twice: the first call sets the hint text, and EndCourseDialogBinder
            // then wires the dialog.
            findViewById<TextView>(R.id.tv_msg).setText(R.string.end_course_hint)
        }.configure(EndCourseDialogBinder(this)).show()
    }

    /** Adds the checked students to the small class. */
    fun sendEndClassRequest(callback: () -> Unit) {
        // Only checked students are sent, together with the channel id as the course schedule id.
        val params = mapOf<String, Any>("courseScheduleId" to getChannelID(), "studentList" to getSelectedStudents())
        courseApi.addDoublePlatformStudent(JsonBodyFactory.toRequestBody(params))
            .compose(RxUtils.ioToMain())
            .subscribe(ClassActionObserver(callback))
    }

    /** Records the teacher's action (2: left the room, 3: ended the class), then runs the callback. */
    fun runTeacherAction(action: Int, callback: () -> Unit) {
        // Room type 1 sends a ClassHistoryBean body. Other room types send a JSON body with the
        // same three keys.
        val request = if (getRoomType() == 1) {
            courseApi.recordClassRoomBehavior(ClassHistoryBean(getChannelID(), getMyUID(), action))
        } else {
            courseApi.recordDoublePlatformBehavior(JsonBodyFactory.toRequestBody(mapOf<String, Any>(
                "courseScheduleId" to getChannelID(), "majorTeacherId" to getMyUID(), "behaviorType" to action)))
        }
        // The callback is handed to ClassActionObserver together with the result.
        request.compose(RxUtils.ioToMain()).subscribe(ClassActionObserver(callback))
    }

    fun stopRtcSession() {
        RtcEngineManager.getInstance().leaveChannel()
    }

    fun notifyRemoteClassEnd(msg: String) {
        // msg is placed inside the DATE braces, so "a:1" becomes "{MSG_TAG:7,DATE:{a:1}}". Tag 7
        // is not the board tag, so onRtmMessageReceived here ignores it.
        RtmManager.getInstance().sendChannelMessage("{MSG_TAG:$MSG_TAG_CLASS_END,DATE:{$msg}}")
    }

    /** Warns two minutes before the class ends, and closes the room when it has. */
    protected fun scheduleClassEnd(endMillis: Long) {
        // With 10 minutes left, the warning fires after 8 minutes and the timeout after 10. With 1
        // minute left, the warning fires at once. If the end has already passed, both fire at
        // once.
        val left = endMillis - System.currentTimeMillis()
        handler.postDelayed({ BottomDialog.create(this, R.layout.dialog_remind).configure(EndCourseDialogInitializer).show() },
            maxOf(0, left - 2 * 60 * 1000))
        handler.postDelayed({ TimeoutDialogCreator(this).invoke().show() }, maxOf(0, left))
    }

    override fun onDestroy() {
        // Drops both timers, so neither dialog is shown after the activity is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    inner class StudentListAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.recyclerview_student_item) {
        override fun convert(holder: BaseViewHolder, item: Any) {
            // The cast throws if an item is not a StudentListBean.
            val bean = item as StudentListBean
            holder.setText(R.id.tv_name, bean.studentName)
            holder.getView<CheckBox>(R.id.cb_choose).apply {
                isChecked = bean.isChecked
                // The checkbox writes straight into the bean, which is where getSelectedStudents
                // reads the choice.
                setOnCheckedChangeListener { _, checked -> bean.isChecked = checked }
            }
            GlideImageLoader.with(this@SmallClassActivity).load(bean.studentPhoto)
                .circleCrop().error(R.drawable.head_img).into(holder.getView(R.id.iv_student_head))
        }
    }

    companion object {
        private const val REQUEST_SCORES = 1
        /**
         * Channel message tags: 1 carries board strokes, 6 announces a change in who is up on
         * video, and 7 ends the class.
         */
        private const val MSG_TAG_BOARD = 1
        const val MSG_UP_VIDEO = "{MSG_TAG:6,DATE:{}}"
        private const val MSG_TAG_CLASS_END = 7
    }
}
