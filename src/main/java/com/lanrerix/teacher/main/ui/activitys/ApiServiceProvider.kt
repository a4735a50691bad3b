package com.lanrerix.teacher.main.ui.activitys

import com.lanrerix.common.network.client.NetworkClientBuilder
import com.lanrerix.teacher.main.api.CourseApi

object ApiServiceProvider : Function0<CourseApi> {
    override fun invoke(): CourseApi {
        return NetworkClientBuilder()
            .setBaseUrl("http://203.0.113.10:8111/")
            .build()
            .create(CourseApi::class.java)
    }
}
