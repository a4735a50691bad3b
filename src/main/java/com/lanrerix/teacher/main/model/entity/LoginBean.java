/*
 * Models the login response: the ApiResult fields plus a data object that Gson fills with the
 * user's profile as a UserInfoBean. Every profile field is a String, so Gson stores a number or
 * boolean sent by the server as its text instead of failing, and nothing here parses or checks
 * those values. No field carries a SerializedName, so each JSON key must match its Java field name
 * letter for letter, userWxUnionid included.
 */
package com.lanrerix.teacher.main.model.entity;

import com.lanrerix.common.v1.model.entity.ApiResult;

import java.io.Serializable;
import java.util.List;

public class LoginBean extends ApiResult {

    /**
     * Null when the response has no data key or sends null for it, so read it only after a null
     * check.
     */
    private UserInfoBean data;

    public UserInfoBean getData() {
        return data;
    }

    public void setData(UserInfoBean data) {
        this.data = data;
    }

    /**
     * User record. It is shared with VerifyCodeLoginBean and is Serializable, so it can be placed in an
     * Intent or Bundle. There is no serialVersionUID, so Java derives one from the class shape.
     * Adding or removing a field therefore stops older serialized copies from reading back.
     */
    public static class UserInfoBean implements Serializable {

        /**
         * The id is text here, while NewLoginBean reads the same key as an int, so a server value
         * of 42 arrives in this field as "42".
         */
        private String id;
        private String loginNumber;
        private String systemType;
        private String userWxUnionid;
        /**
         * Gender, state and register type are kept as strings here; this class gives their codes
         * no meaning.
         */
        private String userPhone;
        private String userGender;
        private String userBirthday;
        private String userWxOpenid;
        private String userState;
        private String registerType;
        private String registerDate;
        private String userLivingAddress;
        /**
         * These fields hold the ID card number and image URLs exactly as sent. The front image is
         * read from the JSON key idcardFontUrl, spelled the same as the field.
         */
        private String idcardNumber;
        private String idcardFontUrl;
        private String idcardBackUrl;
        private String idcardHandHoldUrl;
        private String artPhotoUrl;
        private String majorTeacherOrganization;
        private String majorTeacherName;
        private String majorTeacherCode;
        private String majorTeacherInfo;
        private String graduationSchool;
        private String assistantTeacherSchool;
        private String registerCode;
        private String inviterPhone;
        private String userPhotoUrl;
        private String comment;
        private String lastLoginEquipment;
        private String lastLoginTime;
        private String certificateUrl;
        /**
         * The JSON key must be spelled accociatedId, like the field, so changing the spelling here
         * alone would stop the value from being read.
         */
        private String accociatedId;
        private String selfIntroduction;
        /**
         * The elements have no declared type, so with Gson's default settings a JSON object
         * arrives as a map and a number as Double.
         */
        private List<Object> students;
        /**
         * A plain string; no schedule structure is parsed from it here.
         */
        private String courseOpenSchedule;

        public String getCourseOpenSchedule() {
            return courseOpenSchedule;
        }

        public void setCourseOpenSchedule(String courseOpenSchedule) {
            this.courseOpenSchedule = courseOpenSchedule;
        }

        public String getId() {
            return id;
        }

        /**
         * Setters change only this in-memory copy; nothing in this class sends values back to the
         * server.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getLoginNumber() {
            return loginNumber;
        }

        public void setLoginNumber(String loginNumber) {
            this.loginNumber = loginNumber;
        }

        public String getSystemType() {
            return systemType;
        }

        public void setSystemType(String systemType) {
            this.systemType = systemType;
        }

        public String getUserWxUnionid() {
            return userWxUnionid;
        }

        public void setUserWxUnionid(String userWxUnionid) {
            this.userWxUnionid = userWxUnionid;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getUserGender() {
            return userGender;
        }

        public void setUserGender(String userGender) {
            this.userGender = userGender;
        }

        public String getUserBirthday() {
            return userBirthday;
        }

        public void setUserBirthday(String userBirthday) {
            this.userBirthday = userBirthday;
        }

        public String getUserWxOpenid() {
            return userWxOpenid;
        }

        public void setUserWxOpenid(String userWxOpenid) {
            this.userWxOpenid = userWxOpenid;
        }

        public String getUserState() {
            return userState;
        }

        public void setUserState(String userState) {
            this.userState = userState;
        }

        public String getRegisterType() {
            return registerType;
        }

        public void setRegisterType(String registerType) {
            this.registerType = registerType;
        }

        public String getRegisterDate() {
            return registerDate;
        }

        public void setRegisterDate(String registerDate) {
            this.registerDate = registerDate;
        }

        public String getUserLivingAddress() {
            return userLivingAddress;
        }

        public void setUserLivingAddress(String userLivingAddress) {
            this.userLivingAddress = userLivingAddress;
        }

        public String getIdcardNumber() {
            return idcardNumber;
        }

        public void setIdcardNumber(String idcardNumber) {
            this.idcardNumber = idcardNumber;
        }

        public String getIdcardFontUrl() {
            return idcardFontUrl;
        }

        public void setIdcardFontUrl(String idcardFontUrl) {
            this.idcardFontUrl = idcardFontUrl;
        }

        public String getIdcardBackUrl() {
            return idcardBackUrl;
        }

        public void setIdcardBackUrl(String idcardBackUrl) {
            this.idcardBackUrl = idcardBackUrl;
        }

        public String getIdcardHandHoldUrl() {
            return idcardHandHoldUrl;
        }

        public void setIdcardHandHoldUrl(String idcardHandHoldUrl) {
            this.idcardHandHoldUrl = idcardHandHoldUrl;
        }

        public String getArtPhotoUrl() {
            return artPhotoUrl;
        }

        public void setArtPhotoUrl(String artPhotoUrl) {
            this.artPhotoUrl = artPhotoUrl;
        }

        public String getMajorTeacherOrganization() {
            return majorTeacherOrganization;
        }

        public void setMajorTeacherOrganization(String majorTeacherOrganization) {
            this.majorTeacherOrganization = majorTeacherOrganization;
        }

        public String getMajorTeacherName() {
            return majorTeacherName;
        }

        public void setMajorTeacherName(String majorTeacherName) {
            this.majorTeacherName = majorTeacherName;
        }

        public String getMajorTeacherCode() {
            return majorTeacherCode;
        }

        public void setMajorTeacherCode(String majorTeacherCode) {
            this.majorTeacherCode = majorTeacherCode;
        }

        public String getMajorTeacherInfo() {
            return majorTeacherInfo;
        }

        public void setMajorTeacherInfo(String majorTeacherInfo) {
            this.majorTeacherInfo = majorTeacherInfo;
        }

        public String getGraduationSchool() {
            return graduationSchool;
        }

        public void setGraduationSchool(String graduationSchool) {
            this.graduationSchool = graduationSchool;
        }

        public String getAssistantTeacherSchool() {
            return assistantTeacherSchool;
        }

        public void setAssistantTeacherSchool(String assistantTeacherSchool) {
            this.assistantTeacherSchool = assistantTeacherSchool;
        }

        public String getRegisterCode() {
            return registerCode;
        }

        public void setRegisterCode(String registerCode) {
            this.registerCode = registerCode;
        }

        public String getInviterPhone() {
            return inviterPhone;
        }

        public void setInviterPhone(String inviterPhone) {
            this.inviterPhone = inviterPhone;
        }

        public String getUserPhotoUrl() {
            return userPhotoUrl;
        }

        public void setUserPhotoUrl(String userPhotoUrl) {
            this.userPhotoUrl = userPhotoUrl;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getLastLoginEquipment() {
            return lastLoginEquipment;
        }

        public void setLastLoginEquipment(String lastLoginEquipment) {
            this.lastLoginEquipment = lastLoginEquipment;
        }

        public String getLastLoginTime() {
            return lastLoginTime;
        }

        public void setLastLoginTime(String lastLoginTime) {
            this.lastLoginTime = lastLoginTime;
        }

        public String getCertificateUrl() {
            return certificateUrl;
        }

        public void setCertificateUrl(String certificateUrl) {
            this.certificateUrl = certificateUrl;
        }

        public String getAccociatedId() {
            return accociatedId;
        }

        public void setAccociatedId(String accociatedId) {
            this.accociatedId = accociatedId;
        }

        public String getSelfIntroduction() {
            return selfIntroduction;
        }

        public void setSelfIntroduction(String selfIntroduction) {
            this.selfIntroduction = selfIntroduction;
        }

        /**
         * Returns the list Gson built, not a copy, so changes a caller makes to it show up in this
         * object.
         */
        public List<Object> getStudents() {
            return students;
        }

        public void setStudents(List<Object> students) {
            this.students = students;
        }
    }
}
