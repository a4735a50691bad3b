package com.lanrerix.common.util

import android.widget.Toast
import com.lanrerix.common.BaseApp

/**
 * Toast 提示语工具类
 *
 */
object ToastUtils {

    /**
     * 展示 Toast 提示
     *
     * @param msg 需要显示的内容
     * @param isLong 是否长提示
     */
    @JvmStatic
    @JvmOverloads
    fun showToast(msg: String, isLong: Boolean = false) {
        // Application context lets this run without an Activity; isLong picks LENGTH_LONG,
        // otherwise LENGTH_SHORT.
        Toast.makeText(BaseApp.mAppContext, msg, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    /**
     * 根据资源文件中的内容，展示 Toast 提示
     *
     * @param msgResourceId 资源文件 ID
     * @param isLong 是否长提示
     */
    @JvmStatic
    @JvmOverloads
    fun showToastResource(msgResourceId: Int, isLong: Boolean = false) {
        // Resolves the string first, then follows the same duration rule.
        showToast(BaseApp.mAppContext.resources.getString(msgResourceId), isLong)
    }
}
