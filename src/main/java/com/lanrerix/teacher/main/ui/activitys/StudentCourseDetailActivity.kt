/*
 * Shows a tab strip linked to a view pager, so swiping a page and tapping a tab keep each other in
 * sync. Each tab selection is passed by its position to tabItemSelected, and the companion
 * constants name positions 0 to 2.
 */
package com.lanrerix.teacher.main.ui.activitys

import com.google.android.material.tabs.TabLayout
import com.lanrerix.common.base.BaseSimpleActivity
import com.lanrerix.teacher.main.R
import kotlinx.android.synthetic.main.activity_student_course_detail.*

class StudentCourseDetailActivity : BaseSimpleActivity() {

    companion object {
        // 标签页位置
        const val TAB_POSITION_0 = 0
        const val TAB_POSITION_1 = 1
        const val TAB_POSITION_2 = 2
    }

    override val layoutId: Int? = R.layout.activity_student_course_detail


    override fun initView() {
        // setupWithViewPager builds the tabs from the pager's adapter.
        tab_wrapper.setupWithViewPager(vp_content)
    }

    override fun initListener() {
        tab_wrapper.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // position is zero-based, which matches the TAB_POSITION constants.
                tabItemSelected(tab!!.position)
            }

        })
    }

    private fun tabItemSelected(position: Int) {


    }

}
