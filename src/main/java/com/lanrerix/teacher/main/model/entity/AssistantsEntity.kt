/*
 * Maps a JSON response listing assistant teachers onto immutable Moshi data classes. The outer
 * object holds status fields and a list of Data records. Each record nests lists of students,
 * materials and major-teacher links, plus optional course counts. Each property name is read as
 * the JSON key with the same spelling.
 */
package com.lanrerix.teacher.main.model.entity

import com.squareup.moshi.JsonClass

/**
 * The generated adapter throws a JsonDataException when a non-null property such as code, data,
 * isSuccess or msg is null in the JSON.
 */
@JsonClass(generateAdapter = true)
data class AssistantsEntity(
    val code: String,
    val data: List<Data>,
    val isSuccess: Boolean,
    val msg: String
) {
    /**
     * Properties typed Any? take any JSON value, which Moshi reads as a map, list, string, Double,
     * boolean or null. Only courseInfo and userWxOpenid are otherwise nullable.
     */
    @JsonClass(generateAdapter = true)
    data class Data(
        val accociatedId: Int,
        val assistantTeacherExperience: String,
        val assistantTeacherLevel: String,
        val assistantTeacherName: String,
        val assistantTeacherSchool: String,
        val assistantTeacherStuffs: List<AssistantTeacherStuff>,
        val certificateUrl: Any?,
        val `class`: String,
        val comment: String,
        val courseInfo: CourseInfo?,
        val courseOpenSchedule: Any?,
        val id: Int,
        val idcardBackUrl: String,
        val idcardFontUrl: String,
        val idcardHandHoldUrl: String,
        val idcardNumber: String,
        val lastLoginEquipment: Any?,
        val lastLoginTime: String,
        val loginNumber: Any?,
        val majorTeachers: List<MajorTeacher>,
        val registerCode: String,
        val registerDate: String,
        val registerType: Int,
        val selfIntroduction: String,
        val students: List<Student>,
        val systemType: Any?,
        val userBirthday: String,
        val userGender: Int,
        val userLivingAddress: String,
        val userPhone: String,
        val userPhotoUrl: String,
        val userState: Int,
        val userWxOpenid: String?,
        val userWxUnionid: Any?

    ) {
        /**
         * The backticks let the JSON key "class" serve as a property name even though class is a
         * Kotlin keyword.
         */
        @JsonClass(generateAdapter = true)
        data class Student(
            val assistantTeacherId: Int,
            val `class`: String,
            val id: Int,
            val lastUpdateTime: String,
            val lastUpdateUser: Any?,
            val state: Int,
            val studentId: Int
        )

        @JsonClass(generateAdapter = true)
        data class AssistantTeacherStuff(
            val assistantTeacherId: Int,
            val `class`: String,
            val id: Int,
            val state: Int,
            val stuffOrder: Int,
            val stuffType: Int,
            val stuffUrl: String
        )

        @JsonClass(generateAdapter = true)
        data class MajorTeacher(
            val assistantTeacherId: Int,
            val `class`: String,
            val id: Int,
            val lastUpdateTime: String,
            val lastUpdateUser: Any?,
            val majorTeacherId: Int,
            val state: Int
        )

        /**
         * leaveNum and cancelNum are Ints, so a JSON number with a fractional part makes reading
         * fail.
         */
        @JsonClass(generateAdapter = true)
        data class CourseInfo(
                val leaveNum: Int,
                val cancelNum: Int,
                val usedLengthCount: String
        )
    }
}
