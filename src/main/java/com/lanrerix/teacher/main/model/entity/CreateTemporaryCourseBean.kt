/*
 * The Moshi-parsed answer when a temporary class is created. code, msg and data may be null, but a
 * present data must carry the new courseScheduleId and its createTime.
 */
package com.lanrerix.teacher.main.model.entity

import com.squareup.moshi.JsonClass

/**
 * The classroom made for a temporary (small) class.
 */
@JsonClass(generateAdapter = true)
data class CreateTemporaryCourseBean(
    val code: String?,
    val data: Data?,
    val isSuccess: Boolean,
    val msg: String?
) {
    @JsonClass(generateAdapter = true)
    data class Data(
        val courseScheduleId: String,
        val createTime: String
    )
}
