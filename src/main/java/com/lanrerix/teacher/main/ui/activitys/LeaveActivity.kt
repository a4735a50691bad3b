/*
 * Drives a leave-request form: the leave type comes from a list picker, the start and end times
 * from one shared date-time picker, and the reason from a text field. Tapping a value opens its
 * picker, whose callback writes the chosen text and darkens it. Tapping the matching icon resets
 * the field to the placeholder "请选择". Both pickers are built lazily on first tap, after initView
 * has prepared the layout. On confirm, the shown texts and the session user id are posted as JSON,
 * and a successful reply shows the server message and closes the screen.
 */
package com.lanrerix.teacher.main.ui.activitys

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.StringUtils
import com.lanrerix.common.http.JsonBodyFactory
import com.lanrerix.common.http.rx.BaseObserver
import com.lanrerix.common.http.rx.RxUtils
import com.lanrerix.common.v1.base.BaseActivity
import com.lanrerix.common.v1.model.entity.ApiResult
import com.lanrerix.teacher.main.R
import com.lanrerix.teacher.main.api.ServiceFactory
import com.lanrerix.teacher.main.constants.UserSession
import kotlinx.android.synthetic.main.activity_leave.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 请假申请
 * */
class LeaveActivity : BaseActivity(), View.OnClickListener {

    /**
     * The picker's first index op1 is looked up in this list, so index 0 yields 事假 and index 1
     * yields 病假.
     */
    private val vacationArr = arrayListOf("事假", "病假")

    private val vacationPicker by lazy {
        OptionsPickerBuilder(this@LeaveActivity, object : OnOptionsSelectListener {
            override fun onOptionsSelect(op1: Int, op2: Int, op3: Int, v: View?) {
                tv_leave_type_value.text = vacationArr[op1]
                changeSelectStatus(tv_leave_type_value, iv_leave_type)
            }
        }).setSubmitColor(resources.getColor(R.color.colorFormMark))
            .setCancelColor(resources.getColor(R.color.colorFormMark))
            .build<String>().apply {
                setPicker(vacationArr)
            }
    }

    /**
     * Tells the shared time picker which field its next result fills: 1 means the start time, and
     * any other value the end time.
     */
    private var timeType = 1

    //创建时间选择器
    private val timePicker: TimePickerView by lazy {
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        // Calendar months are zero-based, so month 11, day 31 ends the selectable range on
        // December 31 of the current year. startDate stays at the current moment as both the
        // initial value and the lower bound.
        endDate.set(endDate[Calendar.YEAR], 11, 31)
        TimePickerBuilder(this@LeaveActivity, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {
                val time = formatDate(date!!)
                if (timeType == 1) {
                    tv_start_time_value.text = time
                    changeSelectStatus(tv_start_time_value, iv_start_time)
                } else {
                    tv_end_time_value.text = time
                    changeSelectStatus(tv_end_time_value, iv_end_time)
                }
            }
        }).setDate(startDate)
            .setRangDate(startDate, endDate)
            .setSubmitColor(resources.getColor(R.color.colorFormMark))
            .setCancelColor(resources.getColor(R.color.colorFormMark))
            .setType(booleanArrayOf(true, true, true, true, true, false))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .isCenterLabel(false)//是否显示为对齐样式
            .build()
    }

    /*改变选择的文字样式*/
    private fun changeSelectStatus(textView: TextView, iconView: ImageView, isSelect: Boolean = true) {
        // A selected value uses the dark text color. A reset uses the inactive color and restores
        // the placeholder that onClick compares against.
        textView.setTextColor(resources.getColor(if (isSelect) R.color.black_text else R.color.colorUnActive))
        if (!isSelect) {
            textView.text = "请选择"
        }
    }

    private fun formatDate(date: Date): String {
        // The pattern puts two spaces between the date and the hour:minute part, and this exact
        // text is what gets submitted.
        val format = SimpleDateFormat("yyyy-MM-dd  HH:mm")
        return format.format(date)
    }

    override fun getContentLayoutRes(): Int = R.layout.activity_leave
    override fun initView() {
        titleBar.setMiddleMainText(getString(R.string.assistant_title_leave))
        tv_leave_type.text = getMarkSpannableString(StringUtils.getString(R.string.level_type))
        tv_start_time.text = getMarkSpannableString(StringUtils.getString(R.string.level_start_time))
        tv_end_time.text = getMarkSpannableString(StringUtils.getString(R.string.level_end_time))
        tv_cause.text = getMarkSpannableString(StringUtils.getString(R.string.level_cause))
    }

    private fun getMarkSpannableString(str: String): SpannableString {
        val spannableString = SpannableString(str)
        val spanColor = ForegroundColorSpan(resources.getColor(R.color.colorFormMark))
        // Colors only the first character of each label. An empty string would make setSpan throw,
        // because the range 0..1 would exceed its length.
        spannableString.setSpan(spanColor, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    override fun initListener() {
        tv_leave_type_value.setOnClickListener(this)
        tv_start_time_value.setOnClickListener(this)
        tv_end_time_value.setOnClickListener(this)

        iv_leave_type.setOnClickListener(this)
        iv_start_time.setOnClickListener(this)
        iv_end_time.setOnClickListener(this)

        btn_confirm.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            //请假类型
            R.id.tv_leave_type_value -> {
                vacationPicker.show()
            }
            R.id.iv_leave_type -> {
                // Resets only when a value has been chosen. The same placeholder check guards the
                // start and end icons below.
                if (tv_leave_type_value.text.toString() != "请选择") {
                    changeSelectStatus(tv_leave_type_value, iv_leave_type, false)
                }
            }
            //开始时间
            R.id.tv_start_time_value -> {
                // Set before show because one picker instance serves both fields, and its callback
                // reads timeType only when the user confirms.
                timeType = 1
                timePicker.show()
            }
            R.id.iv_start_time -> {
                if (tv_start_time_value.text.toString() != "请选择") {
                    changeSelectStatus(tv_start_time_value, iv_start_time, false)
                }
            }
            //结束时间
            R.id.tv_end_time_value -> {
                timeType = 2
                timePicker.show()
            }
            R.id.iv_end_time -> {
                if (tv_end_time_value.text.toString() != "请选择") {
                    changeSelectStatus(tv_end_time_value, iv_end_time, false)
                }
            }
            //提交：表单原样提交，由服务器校验
            R.id.btn_confirm -> {
                // Each value is the text currently shown in its view, keyed by the request's JSON
                // field name.
                val params = mapOf<String, Any>("majorTeacherId" to UserSession.getUserId(),
                    "leaveType" to tv_leave_type_value.text.toString(), "startTime" to tv_start_time_value.text.toString(),
                    "endTime" to tv_end_time_value.text.toString(), "reason" to et_cause.text.toString())
                ServiceFactory.getCourseScheduleApi().submitMajorTeacherLeave(JsonBodyFactory.toRequestBody(params))
                    .compose(bindToLifecycle())
                    .compose(RxUtils.applySchedulers())
                    .subscribe(object : BaseObserver<ApiResult>() {
                        // Shows the server's message, then finishes the activity.
                        override fun onSuccess(result: ApiResult) {
                            showToastText(result.msg)
                            finish()
                        }
                    })
            }

        }
    }

}
