/*
 * Shows a student's class-hour consumption records in a list that is loaded from the server one
 * page at a time, with pull-to-refresh and load-more. initData reads the userId extra and calls
 * refreshData. refreshData turns off load-more, resets PageInfo to page 1 and fetches. The
 * load-more listener calls the same fetch method. PageInfo holds the paging state that both paths
 * share, and it moves forward only after a successful response, so a failed page is requested
 * again with the same number. The success callback replaces or appends rows depending on the page,
 * and it compares the returned size with the limit to decide whether more pages may exist.
 */
package com.lanrerix.teacher.main.ui.activitys

import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.lanrerix.common.base.BaseSimpleActivity
import com.lanrerix.common.core.config.AppConfig
import com.lanrerix.common.network.NetworkClient
import com.lanrerix.common.network.ResponseObserver
import com.lanrerix.common.util.ToastUtils
import com.lanrerix.teacher.main.R
import com.lanrerix.teacher.main.api.CourseApi
import com.lanrerix.teacher.main.model.entity.CourseDetailEntity

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_course_detail.*

import org.json.JSONObject

class CourseDetailActivity : BaseSimpleActivity() {
    /**
     * The client is built lazily, on the first fetch, and its base URL goes through
     * AppConfig.serverUrl.
     */
    private val courseApi by lazy {
        NetworkClient.Builder().setBaseUrl(
            AppConfig.serverUrl("http://203.0.113.10:8111/")
        ).build().create(CourseApi::class.java)
    }
    private val pageInfo: PageInfo by lazy { PageInfo() }
    /**
     * This is 0 when the intent carries no "userId" extra, and it is sent to the server as
     * studentId.
     */
    private var userId: Int = 0
    private val courseHourDetailAdapter: CourseHourDetailAdapter by lazy {
        CourseHourDetailAdapter(R.layout.recyclerview_item_course_detail)
    }

    override val layoutId: Int?
        get() = R.layout.activity_course_detail

    override fun initView() {
        srl_refresh.setColorSchemeColors(
            ContextCompat.getColor(
                this@CourseDetailActivity,
                R.color.colorAccent
            )
        )
        // Shows the spinner for the first load that initData starts; onFinish hides it again.
        srl_refresh.isRefreshing = true
        rv_list.layoutManager = LinearLayoutManager(
            this@CourseDetailActivity,
            RecyclerView.VERTICAL, false
        )
        rv_list.adapter = courseHourDetailAdapter
        // The empty layout appears when the adapter holds no rows, for example when the first page
        // returns an empty list.
        courseHourDetailAdapter.setEmptyView(R.layout.recyclerview_empty_not_course_detail)
    }

    override fun initStatusBar() {
        if (!ImmersionBar.isSupportStatusBarDarkFont())
            return
        ImmersionBar.with(this@CourseDetailActivity)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .fitsSystemWindows(true)
            .init()
    }

    override fun initListener() {
        toolbar.setNavigationOnClickListener {
            finish()
        }
        srl_refresh.setOnRefreshListener {
            refreshData()
        }
        // The request uses the page number that the last successful response already advanced.
        courseHourDetailAdapter.loadMoreModule.setOnLoadMoreListener {
            getClassConsumptionInfoList()
        }
    }

    override fun initData() {
        userId = intent.getIntExtra("userId", 0)
        refreshData()
    }

    private fun getClassConsumptionInfoList() {
        // org.json accepts the unquoted keys in this string. For userId 5 on page 2 it produces
        // {"studentId":5,"limit":8,"page":2}.
        val queryParams = JSONObject("{studentId:$userId,limit:${pageInfo.limit}," +
                "page:${pageInfo.page}}")
        compositeDisposable.add(
            courseApi.getClassConsumptionInfoList(
                queryParams.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResponseObserver<CourseDetailEntity>() {
                    override fun onError(msg: String) {
                        ToastUtils.showToast(msg)
                        courseHourDetailAdapter.loadMoreModule.loadMoreFail()
                    }

                    // Hides the refresh spinner and turns load-more back on after refreshData
                    // disabled it.
                    override fun onFinish() {
                        srl_refresh.isRefreshing = false
                        courseHourDetailAdapter.loadMoreModule.isEnableLoadMore = true
                    }

                    override fun onSuccess(info: CourseDetailEntity) {
                        if (info.isSuccess && info.data != null) {
                            // This check runs before nextPage, so after a refresh the first page
                            // replaces the old rows instead of being appended to them.
                            if (pageInfo.isFirstPage) {
                                courseHourDetailAdapter.setList(info.data.list)
                            } else {
                                courseHourDetailAdapter.addData(info.data.list)
                            }
                            // With a limit of 8, a page of 5 items ends loading. A full page of 8
                            // allows one more request, and if that request returns nothing, it
                            // ends loading.
                            if (info.data.list.size < pageInfo.limit)
                                courseHourDetailAdapter.loadMoreModule.loadMoreEnd()
                            else
                                courseHourDetailAdapter.loadMoreModule.loadMoreComplete()
                            // Only successful responses advance the page. Failures leave it
                            // unchanged so that a retry asks for the same page.
                            pageInfo.nextPage()
                        } else {
                            // A response that is unsuccessful or has no data is treated like a
                            // failed page, which lets the user retry.
                            courseHourDetailAdapter.loadMoreModule.loadMoreFail()
                        }
                    }
                })
        )
    }

    private fun refreshData() {
        // Turning off load-more during a refresh stops a load-more request from firing while the
        // page is being reset to 1.
        courseHourDetailAdapter.loadMoreModule.isEnableLoadMore = false
        pageInfo.resetPage()
        getClassConsumptionInfoList()
    }

    inner class PageInfo {
        /**
         * page starts at 1 and increases by one after each successful fetch. limit is the fixed
         * page size sent to the server.
         */
        var page: Int = 1; val limit: Int = 8
        val isFirstPage: Boolean get() = page == 1
        fun resetPage() {
            page = 1
        }

        fun nextPage() {
            page++
        }
    }

    /**
     * Implementing LoadMoreModule gives this adapter the loadMoreModule used for paging above.
     */
    inner class CourseHourDetailAdapter(layoutResId: Int) :
        BaseQuickAdapter<CourseDetailEntity.Data.CourseDetail, BaseViewHolder>(layoutResId), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: CourseDetailEntity.Data.CourseDetail) {
            holder.setText(R.id.tv_course_status, item.title)
            holder.setText(R.id.tv_date_info, item.createTime)
            val courseNumView = holder.getView<TextView>(R.id.tv_course_num)
            courseNumView.text = "+${item.classNumber}"
            // A positive count is shown in green with a gray label. A count of zero or less shows
            // both the number and the label in the same red-orange color.
            if (item.classNumber > 0) {
                courseNumView.setTextColor(ContextCompat.getColor(this@CourseDetailActivity, R.color.green_2abc6f))
                holder.getView<TextView>(R.id.tv_course_hour_text).setTextColor(
                    ContextCompat.getColor(
                        this@CourseDetailActivity,
                        R.color.gray_FF666666
                    )
                )
            } else {
                courseNumView.setTextColor(ContextCompat.getColor(this@CourseDetailActivity, R.color.colorFD4622))
                holder.getView<TextView>(R.id.tv_course_hour_text).setTextColor(
                    ContextCompat.getColor(
                        this@CourseDetailActivity,
                        R.color.colorFD4622
                    )
                )
            }
        }
    }
}
