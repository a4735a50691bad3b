package com.lanrerix.common.util

import com.lanrerix.common.BaseApp

/**
 * 资源获取工具类
 *
 */
object ResourceUtils {

    /**
     * 根据资源文件 ID 获取字符串
     *
     * @param resourceId 资源文件 ID
     * @return 资源文件内容
     */
    fun getString(resourceId: Int): String {
        // Uses the application context, so it works without an Activity.
        return BaseApp.mAppContext.resources.getString(resourceId)
    }
}
