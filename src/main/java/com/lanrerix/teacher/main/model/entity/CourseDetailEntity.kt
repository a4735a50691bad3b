/*
 * The Moshi-parsed response for one page of class-hour changes. An envelope of code, msg and a
 * success flag wraps a Data that holds the list. Moshi's generated adapters reject a missing or
 * null list, title, createTime or classNumber.
 */
package com.lanrerix.teacher.main.model.entity

import com.squareup.moshi.JsonClass

/**
 * One page of a student's class-hour changes.
 */
@JsonClass(generateAdapter = true)
data class CourseDetailEntity(
    val code: String?,
    val data: Data?,
    val isSuccess: Boolean,
    val msg: String?
) {
    @JsonClass(generateAdapter = true)
    data class Data(val list: List<CourseDetail>) {
        @JsonClass(generateAdapter = true)
        data class CourseDetail(
            val title: String,
            val createTime: String,
            val classNumber: Int
        )
    }
}
