/*
 * Each invoke builds a new NetworkClient and creates a CourseApi from it, with the base URL taken
 * from AppConfig.serverUrl given a fixed address; nothing is cached.
 */
package com.lanrerix.teacher.main.ui.activitys

import com.lanrerix.common.core.config.AppConfig
import com.lanrerix.common.network.NetworkClient
import com.lanrerix.teacher.main.api.CourseApi

object ApiServiceProvider : Function0<CourseApi> {
    override fun invoke(): CourseApi {
        return NetworkClient.Builder()
            .setBaseUrl(AppConfig.serverUrl("http://203.0.113.10:8111/"))
            .build()
            .create(CourseApi::class.java)
    }
}
