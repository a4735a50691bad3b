/*
 * The Moshi-parsed list of the teacher's students. data itself may not be null. Each student's
 * name, photo, gender and courseInfo may be null. A present courseInfo must carry all three
 * fields, and usedLengthCount parses as text.
 */
package com.lanrerix.teacher.main.model.entity

import com.squareup.moshi.JsonClass

/**
 * The teacher's students (getRelatedUserByType with selectType 2).
 */
@JsonClass(generateAdapter = true)
data class MyStudentEntity(
    val code: String?,
    val data: List<Data>,
    val isSuccess: Boolean,
    val msg: String?
) {
    @JsonClass(generateAdapter = true)
    data class Data(
        val id: Int,
        val studentName: String?,
        val userPhotoUrl: String?,
        val userGender: Int?,
        val courseInfo: CourseInfo?
    )

    @JsonClass(generateAdapter = true)
    data class CourseInfo(
        val courseCount: Int,
        val usedLengthCount: String,
        val cancelNum: Int
    )
}
