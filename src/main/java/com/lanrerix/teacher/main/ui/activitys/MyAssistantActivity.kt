/*
 * Shows the signed-in user's related assistant teachers in a pull-to-refresh list. initView sets
 * up the list and the refresh spinner, turns the spinner on and calls initData, which posts a JSON
 * body holding the user id to the assistants endpoint. The same request runs again on each
 * swipe-refresh, and onComplete clears the spinner. Each row binds avatar, name, gender, level and
 * three course counts, with the number in each count tinted, and its button opens the detail
 * screen for that assistant.
 */
package com.lanrerix.teacher.main.ui.activitys

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanrerix.common.network.ResponseObserver
import com.lanrerix.common.http.rx.RxUtils
import com.lanrerix.common.v1.base.BaseActivity
import com.lanrerix.common.v1.imageloader.glide.GlideImageLoader
import com.lanrerix.teacher.main.R
import com.lanrerix.teacher.main.api.ServiceFactory
import com.lanrerix.teacher.main.constants.UserSession
import com.lanrerix.teacher.main.model.entity.AssistantsEntity

import kotlinx.android.synthetic.main.activity_my_assistant.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.jetbrains.anko.startActivity
import org.json.JSONObject

class MyAssistantActivity : BaseActivity() {

    override fun getContentLayoutRes(): Int {
        return R.layout.activity_my_assistant
    }

    private val assistantsAdapter by lazy { AssistantsAdapter() }

    override fun initData() {
        getMyAssistants()
    }

    private fun getMyAssistants() {
        // The key names are unquoted, which the org.json parser accepts; selectType is always sent
        // as 0.
        val jsonObject = JSONObject("{id:" + UserSession.getUserId() + ",selectType:0}")
        val requestBody = jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        ServiceFactory.getUserApi().getRelatedAssistants(requestBody)
                .compose(bindToLifecycle())
                .compose(RxUtils.ioToMain())
                .subscribe(object : ResponseObserver<AssistantsEntity>() {
                    override fun onError(msg: String) {}
                    override fun onComplete() {
                        srl_refresh.isRefreshing = false
                    }
                    override fun onSuccess(response: AssistantsEntity) {
                        // A failed or empty response leaves the list already shown in place rather
                        // than clearing it.
                        if (response.isSuccess && response.data.isNotEmpty()) {
                            assistantsAdapter.setList(response.data)
                        }

                    }
                })
    }

    /**
     * Colors the characters from start (inclusive) to end (exclusive), using the theme color
     * unless another is given. With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge is not
     * colored.
     */
    private fun getSpannableString(text: String, start: Int, end: Int, color: Int = ContextCompat.getColor(this, R.color.themcolor)): SpannableString {
        val sp = SpannableString(text)
        sp.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return sp
    }

    override fun initView() {
        super.initView()
        titleBar.setMiddleMainText("我的助教")
        assistantsAdapter.animationEnable = true
        rv_commentList.layoutManager = LinearLayoutManager(this)
        rv_commentList.adapter = assistantsAdapter
        srl_refresh.setColorSchemeColors(ContextCompat.getColor(appContext, R.color.colorAccent))
        // Setting refreshing from code does not fire the refresh listener, so initData on the next
        // line has to issue the first request itself.
        srl_refresh.isRefreshing = true
        initData()
    }

    override fun initListener() {
        srl_refresh.setOnRefreshListener {
            getMyAssistants()
        }
    }

    inner class AssistantsAdapter : BaseQuickAdapter<AssistantsEntity.Data, BaseViewHolder>(R.layout.recyclerview_item_assistant_info) {

        @SuppressLint("SetTextI18n")
        override fun convert(holder: BaseViewHolder, item: AssistantsEntity.Data) {
            GlideImageLoader.with(this@MyAssistantActivity.appContext).load(item.userPhotoUrl).placeholder(R.drawable.head_img).circleCrop().into(holder.getView<ImageView>(R.id.iv_head_pic))
            // Any gender value other than 1 is shown as 女.
            val gender = if (item.userGender == 1) "男" else "女"
            holder.setText(R.id.tv_date_info, "助教：${item.assistantTeacherName}")
            holder.setText(R.id.tv_sex_age, gender)
            holder.setText(R.id.tv_level_type, item.assistantTeacherLevel)
            // The three count views are set only when courseInfo is non-null; otherwise they are
            // left unchanged for this row.
            item.courseInfo?.run {
                val usedText = "已上\n" + item.courseInfo.usedLengthCount + "课时"
                val cancelText = "取消课程\n" + item.courseInfo.cancelNum + "次"
                val leaveText = "累积请假\n" + item.courseInfo.leaveNum + "天"
                // Each offset skips its label prefix so that only the number is tinted. "已上\n" is
                // 3 characters, while "取消课程\n" and "累积请假\n" are 5. For example, cancelNum 12 gives
                // the text "取消课程\n12次" and a span from 5 to 7, which covers exactly "12".
                holder.getView<TextView>(R.id.tv_already_buy).text = getSpannableString(usedText, 3, (item.courseInfo.usedLengthCount.length + 3))
                holder.getView<TextView>(R.id.tv_consume).text = getSpannableString(cancelText, 5, (item.courseInfo.cancelNum.toString().length + 5))
                holder.getView<TextView>(R.id.tv_cancel_course).text = getSpannableString(leaveText, 5, (item.courseInfo.leaveNum.toString().length + 5))
            }
            holder.getView<TextView>(R.id.btn_buy_detail).setOnClickListener {
                // Anko's startActivity launches the detail screen with item.id as the
                // "assistantId" extra.
                startActivity<AssistantTeacherDetailActivity>("assistantId" to item.id)
            }
        }
    }

}
