/*
 * Shows one assistant teacher's profile: it fetches the record by id, then fills text fields, a
 * four-column certificate image grid and an optional intro video player. initView calls initData,
 * which shows the refresh spinner and posts the request. The response goes to setupInfoView, which
 * splits the attached materials by type. A single lazily created player is shared by refresh, the
 * play button and onDestroy, and is reset on each load.
 */
package com.lanrerix.teacher.main.ui.activitys

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.stfalcon.imageviewer.StfalconImageViewer
import com.lanrerix.common.network.ResponseObserver
import com.lanrerix.common.util.ToastUtils
import com.lanrerix.common.http.rx.RxUtils
import com.lanrerix.common.v1.base.BaseActivity
import com.lanrerix.common.v1.imageloader.glide.GlideImageLoader
import com.lanrerix.teacher.main.R
import com.lanrerix.teacher.main.api.ServiceFactory
import com.lanrerix.teacher.main.model.entity.AssistantDetailEntity

import kotlinx.android.synthetic.main.activity_teacher_assistant_detail.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

import tv.danmaku.ijk.media.exo.IjkExoMediaPlayer

class AssistantTeacherDetailActivity :BaseActivity() {
    private var assistantId:Int = 0
    private val certificateAdapter:CertificateAdapter by lazy { CertificateAdapter() }

    override fun initView() {
        super.initView()
        refreshLayout.setColorSchemeResources(R.color.themcolor)
        titleBar.setMiddleMainText("助教详情")
        rv_collegeList.layoutManager = GridLayoutManager(this@AssistantTeacherDetailActivity, 4)
        rv_collegeList.adapter = certificateAdapter
        initData()
    }
    override fun initData() {
        // The spinner is turned on by hand because the first load is not started by a swipe;
        // onFinish turns it off.
        refreshLayout.isRefreshing = true;
        assistantId = extrasBundle.getInt("assistantId")
        getAssistantTeachDetail()
    }
    override fun initListener() {
        super.initListener()
        refreshLayout.setOnRefreshListener {
            // setupInfoView resets the player for the new response, so playback is stopped before
            // reloading.
            if (videoPlay.isPlaying)videoPlay.stop()
            getAssistantTeachDetail()
        }
        iv_play.setOnClickListener {
            iv_play.visibility = View.GONE
            // Rewinding lets a finished video replay from the start; the completion listener shows
            // the button again.
            videoPlay.seekTo(0)
            videoPlay.start()
        }
        videoPlay.setOnCompletionListener { iv_play.visibility = View.VISIBLE }
    }

    /**
     * Uses the application context so the player does not hold the activity; onDestroy releases
     * it.
     */
    private val videoPlay : IjkExoMediaPlayer by lazy { IjkExoMediaPlayer(applicationContext) }

    private fun getAssistantTeachDetail() {
        // The id is written into a JSON literal and parsed by JSONObject, so the body sent is the
        // normalized form, for example {"id":7}.
        val json = JSONObject("{id:$assistantId}").toString()
        val body = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // bindToLifecycle ties the request to the activity's lifecycle, and ioToMain delivers
        // results on the main thread so the observer can touch views.
        ServiceFactory.getUserApi().getAssistantTeacher(body)
                .compose(bindToLifecycle())
                .compose(RxUtils.ioToMain())
                .subscribe(object : ResponseObserver<AssistantDetailEntity>(){
                    override fun onError(msg: String) {
                        ToastUtils.showToast(msg)
                    }

                    // Runs whether the request succeeds or fails, so the spinner always stops.
                    override fun onFinish() {
                        refreshLayout.isRefreshing = false
                    }

                    override fun onSuccess(model: AssistantDetailEntity) {
                        val data = model.data
                        // A response counts only when the server flags success and carries data;
                        // otherwise its message is shown.
                        if (model.isSuccess && data != null) {
                            setupInfoView(data)
                        }else {
                            ToastUtils.showToast(model.msg)
                        }
                    }
                })
    }
    private fun setupInfoView(data:AssistantDetailEntity.Data) {
        GlideImageLoader.with(this@AssistantTeacherDetailActivity)
                .load(data.userPhotoUrl)
                .centerCrop()
                .placeholder(R.drawable.ic_teacher_default)
                .into(iv_head)
        tv_name.text = "姓名：${data.assistantTeacherName}"
        // Only a gender value of 1 gives the first label; any other value gives the second.
        tv_sex.setText(if (data.userGender == 1)"男" else "女")
        tv_age.text = "${data.age}岁"
        tv_address.text = "${data.userLivingAddress}"
        tv_colleges.text = data.assistantTeacherSchool
        tv_workExp.text = data.assistantTeacherExperience
        tv_selfDesc.text = data.selfIntroduction

        val stuffs = data.assistantTeacherStuffs
        //图片
        certificateAdapter.setList(stuffs?.filter {
            // Materials of type 1 are images for the certificate grid.
            it.stuffType == 1
        })

        //视频
        val frontVideo = stuffs?.filter {
            it.stuffType == 2
        }?.firstOrNull()
        if (frontVideo != null) {
            iv_play.visibility = View.VISIBLE
            // reset clears any source from an earlier load before a new one is set. prepareAsync
            // only prepares, and play starts when the button is tapped.
            videoPlay.reset()
            videoPlay.setDisplay(iv_playVideoBG.holder)
            videoPlay.setDataSource(frontVideo.stuffUrl)
            videoPlay.prepareAsync()
        }else {
            tv_playVideoHint.visibility = View.GONE
            iv_playVideoBG.visibility = View.GONE
            iv_play.visibility = View.GONE
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Stopping before release ends playback before the native player is freed.
        videoPlay.stop()
        videoPlay.release()
    }
    override fun getContentLayoutRes(): Int {
        return R.layout.activity_teacher_assistant_detail
    }

    inner class CertificateAdapter : BaseQuickAdapter<AssistantDetailEntity.Data.AssistantTeacherStuff, BaseViewHolder>(R.layout.recyclerview_item_certificate){
        override fun convert(holder: BaseViewHolder, item: AssistantDetailEntity.Data.AssistantTeacherStuff) {
            val view = holder.getView<ImageView>(R.id.iv_certificate)
            view.setOnClickListener {
                // Opens a full-screen viewer over every item in the grid, starting at the tapped
                // item's index and loading each page with Glide. indexOf returns the first equal
                // item, so duplicate entries open at the earliest one.
                StfalconImageViewer.Builder<AssistantDetailEntity.Data.AssistantTeacherStuff>(
                    this@AssistantTeacherDetailActivity, data) { view, item ->
                    GlideImageLoader.with(this@AssistantTeacherDetailActivity).load(item.stuffUrl).into(view)
                }.withStartPosition(data.indexOf(item)).withBackgroundColor(resolveColor(R.color.white)).show()
            }
            GlideImageLoader.with(this@AssistantTeacherDetailActivity).load(item.stuffUrl).into(view)
        }
    }
}
