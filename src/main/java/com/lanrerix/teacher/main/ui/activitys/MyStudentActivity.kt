/*
 * Shows the students linked to the signed-in user in a list and lets the user pull to refresh it.
 * getMyStudents posts a JSON body holding the user id to the user API and handles the reply on the
 * main thread. A non-empty success adds a header with the student count and fills the list. Any
 * other reply shows an empty layout with the teacher's bind code. StudentsAdapter binds each
 * student's avatar, gender, name and coloured course-hour counts, plus a button that opens the
 * course detail screen.
 */
package com.lanrerix.teacher.main.ui.activitys

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanrerix.common.http.rx.RxUtils
import com.lanrerix.common.network.ResponseObserver
import com.lanrerix.common.v1.base.BaseActivity
import com.lanrerix.common.v1.imageloader.glide.GlideImageLoader
import com.lanrerix.teacher.main.R
import com.lanrerix.teacher.main.api.ServiceFactory
import com.lanrerix.teacher.main.constants.UserSession
import com.lanrerix.teacher.main.model.entity.MyStudentEntity
import kotlinx.android.synthetic.main.activity_my_student.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.jetbrains.anko.startActivity
import org.json.JSONObject

class MyStudentActivity : BaseActivity() {
    private val studentsAdapter: StudentsAdapter by lazy {
        StudentsAdapter()
    }

    override fun getContentLayoutRes() = R.layout.activity_my_student

    override fun initData() {
        getMyStudents()
    }

    private fun getMyStudents() {
        // JSONObject accepts the unquoted keys in this literal and turns the user id into a
        // number, so toString() sends well-formed JSON.
        JSONObject("{id:${UserSession.getUserId()},selectType:2}").apply {
            ServiceFactory.getUserApi().getRelatedStudents(
                this.toString().toRequestBody(
                    "application/json; charset=utf-8".toMediaTypeOrNull()
                )
            )
                .compose(bindToLifecycle())
                .compose(RxUtils.ioToMain())
                .subscribe(object : ResponseObserver<MyStudentEntity>() {
                    override fun onSuccess(response: MyStudentEntity) {
                        // A success with an empty data list goes to the empty-view branch, the
                        // same as a failed reply.
                        if (response.isSuccess && response.data.isNotEmpty()) {
                            // Refreshes call this again, so the old header is removed first or
                            // each refresh would stack another count header.
                            studentsAdapter.removeAllHeaderView()
                            (layoutInflater.inflate(
                                R.layout.recyclerview_header_my_students,
                                rv_commentList,
                                false
                            ) as TextView).run {
                                // The span covers only the number after the one-character prefix.
                                // With 12 students the text is "共12名学生" and the span is 1..3,
                                // which colours "12".
                                text = getSpannableString(
                                    "共${response.data.size}名学生",
                                    1,
                                    1 + response.data.size.toString().length
                                )
                                studentsAdapter.addHeaderView(this)
                            }
                            studentsAdapter.setList(response.data)
                        } else {
                            // The empty view is set right here, so emptyLayout is present for the
                            // non-null assertion on the next line.
                            studentsAdapter.setEmptyView(R.layout.recyclerview_empty_my_students)
                            studentsAdapter.emptyLayout!!.findViewById<TextView>(R.id.tv_bind_code)
                                .apply {
                                    // The prefix is four characters, so a six-character code is
                                    // coloured over 4..10.
                                    text = getSpannableString(
                                        "绑定码：${UserSession.getMajorTeacherCode()}",
                                        4,
                                        4 + UserSession.getMajorTeacherCode().length
                                    )
                                }
                        }
                    }

                    override fun onComplete() {
                        // Stops the spinner started in initView or by a pull.
                        srl_refresh.isRefreshing = false
                    }

                    override fun onError(msg: String) {

                    }

                })
        }
    }

    /**
     * Colours str from startIndex up to endIndex (exclusive) and uses the theme colour unless
     * another is given. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking the
     * colour.
     */
    private fun getSpannableString(
        str: String,
        startIndex: Int,
        endIndex: Int,
        colorSpan: Int = ContextCompat.getColor(this, R.color.themcolor)
    ): SpannableString {

        return SpannableString(str).apply {
            setSpan(
                ForegroundColorSpan(colorSpan),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    override fun initView() {
        super.initView()
        titleBar.setMiddleMainText("我的学生")
        with(studentsAdapter) {
            animationEnable = true
        }
        rv_commentList.layoutManager = LinearLayoutManager(this)
        rv_commentList.adapter = studentsAdapter
        srl_refresh.setColorSchemeColors(ContextCompat.getColor(appContext, R.color.colorAccent))
        // The spinner is shown before the first load because onComplete is what hides it.
        srl_refresh.isRefreshing = true
        initData()
    }

    override fun initListener() {

        srl_refresh.setOnRefreshListener {
            // 刷新处理
            getMyStudents()
        }
    }

    private inner class StudentsAdapter :
        BaseQuickAdapter<MyStudentEntity.Data, BaseViewHolder>(R.layout.recyclerview_item_student_info) {

        override fun convert(holder: BaseViewHolder, item: MyStudentEntity.Data) {
            GlideImageLoader.with(appContext)
                .load(item.userPhotoUrl)
                .placeholder(R.drawable.head_img)
                .circleCrop()
                .into(holder.getView<ImageView>(R.id.iv_head_pic))
            // A null gender also lands in the else branch here, so sexText below is what tells it
            // apart as unknown.
            val sex = when (item.userGender) {
                1 -> "男"
                else -> "女"
            }
            val sexText = when (item.userGender) {
                null -> "未知"
                else -> sex
            }

            holder.setText(R.id.tv_date_info, "学生：${item.studentName}")
            holder.setText(R.id.tv_sex_age, sexText)

            holder.getView<TextView>(R.id.btn_buy_detail).setOnClickListener {
                // Passes the student's id under the key "userId".
                startActivity<CourseDetailActivity>("userId" to item.id)
            }
            // The three counters are written only when courseInfo is present.
            item.courseInfo?.let {
                // "已购买\n" is four characters including the newline, which is why the span starts
                // at 4. The cancel text's prefix is five characters.
                val boughtText = "已购买\n${it.courseCount}课时"
                val consumedText = "已消耗\n${it.usedLengthCount}课时"
                val cancelText = "取消课程\n${it.cancelNum}课时"
                holder.getView<TextView>(R.id.tv_already_buy).text =
                    getSpannableString(boughtText, 4, 4 + it.courseCount.toString().length)
                holder.getView<TextView>(R.id.tv_consume).text =
                    getSpannableString(consumedText, 4, 4 + it.usedLengthCount.length)
                holder.getView<TextView>(R.id.tv_cancel_course).text =
                    getSpannableString(cancelText, 5, 5 + it.cancelNum.toString().length)

            }


        }


    }


}
