/*
 * Moshi response model for an assistant teacher's detail: an envelope with code, success flag and
 * message wraps one Data record, which holds a list of AssistantTeacherStuff entries. Every
 * non-null property lacks a default, so a missing or null JSON value for one fails parsing.
 */
package com.lanrerix.teacher.main.model.entity

import com.squareup.moshi.JsonClass

/**
 * Properties map by name to JSON keys because no renaming annotation is present, so accociatedId
 * must match the key exactly.
 */
@JsonClass(generateAdapter = true)
data class AssistantDetailEntity(
    val code: String,
    val data: Data,
    val isSuccess: Boolean,
    val msg: String
) {
    /**
     * The backticked `class` binds a JSON key that is a Kotlin keyword. The banned-id lists are
     * List<Any>, so Moshi reads their JSON numbers as Double.
     */
    @JsonClass(generateAdapter = true)
    data class Data(
        val accociatedId: Int,
        val age: Int,
        val assistantTeacherExperience: String,
        val assistantTeacherLevel: String,
        val assistantTeacherName: String,
        val assistantTeacherSchool: String,
        val assistantTeacherStuffs: List<AssistantTeacherStuff>,
        val certificateUrl: String?,
        val `class`: String,
        val comment: String,
        val id: Int,
        val idcardBackUrl: String,
        val idcardFontUrl: String,
        val idcardHandHoldUrl: String,
        val idcardNumber: String,
        val lastLoginEquipment: String?,
        val lastLoginTime: String,
        val loginNumber: String?,
        val majorTeacherIdsBanned: List<Any>,
        val majorTeacherIdsBound: List<Int>,
        val registerCode: String,
        val registerDate: String,
        val registerType: Int,
        val selfIntroduction: String,
        val studentIdsBanned: List<Any>,
        val studentIdsBound: List<Int>,
        val systemType: String?,
        val userBirthday: String,
        val userGender: Int,
        val userLivingAddress: String,
        val userPhone: String,
        val userPhotoUrl: String,
        val userState: Int,
        val userWxOpenid: String?,
        val userWxUnionid: String?
    ) {
        /**
         * This class neither sorts entries by stuffOrder nor validates stuffType.
         */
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
    }
}
