/*
 * Models a login response whose data holds a user record and an integer user type. Its
 * UserInfoBean is a separate class from LoginBean's: ids, gender, state, register type and
 * accociatedId are ints, many other fields are typed Object, and it adds class, doublePlatform and
 * assistantTeachers fields. Gson fills these from JSON keys that match the field names, except
 * class, which maps to classX. Only UserInfoBean is Serializable, so it can be put into an Intent
 * or Bundle but the DataBean around it cannot.
 */
package com.lanrerix.teacher.main.model.entity;

import com.google.gson.annotations.SerializedName;
import com.lanrerix.common.v1.model.entity.ApiResult;

import java.io.Serializable;
import java.util.List;

public class NewLoginBean extends ApiResult {
    /**
     * Null when the response has no data key or sends null for it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private UserInfoBean userInfo;
        /**
         * Stays 0 when the key is missing; this class defines no meaning for its values.
         */
        private int userType;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        /**
         * There is no serialVersionUID, so Java computes one from the class shape. Adding,
         * removing or retyping a field stops older serialized copies from reading back.
         */
        public static class UserInfoBean implements Serializable {

            /**
             * Because this is an int, Gson accepts a JSON number or a numeric string such as "42".
             * Non-numeric text fails the whole parse, and a missing key leaves 0.
             */
            private int id;
            /**
             * Fields typed Object accept any JSON value: a string arrives as String, a number as
             * Double and an object as a map. Callers must check the type before use.
             */
            private Object loginNumber;
            private Object systemType;
            private Object userWxUnionid;
            private String userPhone;
            /**
             * Gender, state and register type are int codes here, while LoginBean keeps them as
             * strings; this class does not define what the codes mean.
             */
            private int userGender;
            private String userBirthday;
            private String userWxOpenid;
            private int userState;
            private int registerType;
            private String registerDate;
            private String userLivingAddress;
            private Object idcardNumber;
            private Object idcardFontUrl;
            private Object idcardBackUrl;
            private String artPhotoUrl;
            private Object majorTeacherOrganization;
            private String majorTeacherName;
            private String majorTeacherCode;
            private Object majorTeacherInfo;
            private Object graduationSchool;
            private String inviterPhone;
            private String userPhotoUrl;
            /**
             * class is a Java keyword and cannot name a field, so the JSON key "class" is mapped
             * onto classX. Without this annotation classX would never be filled.
             */
            @SerializedName("class")
            private String classX;
            private Object lastLoginEquipment;
            private String lastLoginTime;
            /**
             * An int here but a String in LoginBean. A missing key gives 0, which cannot be told
             * apart from a real 0.
             */
            private int accociatedId;
            private Object selfIntroduction;
            /**
             * The three doublePlatform fields are typed Object, so they hold whatever shape the
             * server sends.
             */
            private Object doublePlatformOrderId;
            private Object doublePlatformTeacherType;
            private Object doublePlatformTeacherTypeMsg;
            /**
             * With the wildcard type, callers can read elements only as Object and can add nothing
             * to the list except null; Gson builds the elements as generic values.
             */
            private List<?> assistantTeachers;
            private List<?> students;


            /**
             * Returns the primitive, so a missing id reads as 0 rather than null.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public Object getLoginNumber() {
                return loginNumber;
            }

            public void setLoginNumber(Object loginNumber) {
                this.loginNumber = loginNumber;
            }

            public Object getSystemType() {
                return systemType;
            }

            public void setSystemType(Object systemType) {
                this.systemType = systemType;
            }

            public Object getUserWxUnionid() {
                return userWxUnionid;
            }

            public void setUserWxUnionid(Object userWxUnionid) {
                this.userWxUnionid = userWxUnionid;
            }

            public String getUserPhone() {
                return userPhone;
            }

            public void setUserPhone(String userPhone) {
                this.userPhone = userPhone;
            }

            public int getUserGender() {
                return userGender;
            }

            public void setUserGender(int userGender) {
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

            public int getUserState() {
                return userState;
            }

            public void setUserState(int userState) {
                this.userState = userState;
            }

            public int getRegisterType() {
                return registerType;
            }

            public void setRegisterType(int registerType) {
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

            public Object getIdcardNumber() {
                return idcardNumber;
            }

            public void setIdcardNumber(Object idcardNumber) {
                this.idcardNumber = idcardNumber;
            }

            public Object getIdcardFontUrl() {
                return idcardFontUrl;
            }

            public void setIdcardFontUrl(Object idcardFontUrl) {
                this.idcardFontUrl = idcardFontUrl;
            }

            public Object getIdcardBackUrl() {
                return idcardBackUrl;
            }

            public void setIdcardBackUrl(Object idcardBackUrl) {
                this.idcardBackUrl = idcardBackUrl;
            }

            public String getArtPhotoUrl() {
                return artPhotoUrl;
            }

            public void setArtPhotoUrl(String artPhotoUrl) {
                this.artPhotoUrl = artPhotoUrl;
            }

            public Object getMajorTeacherOrganization() {
                return majorTeacherOrganization;
            }

            public void setMajorTeacherOrganization(Object majorTeacherOrganization) {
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

            public Object getMajorTeacherInfo() {
                return majorTeacherInfo;
            }

            public void setMajorTeacherInfo(Object majorTeacherInfo) {
                this.majorTeacherInfo = majorTeacherInfo;
            }

            public Object getGraduationSchool() {
                return graduationSchool;
            }

            public void setGraduationSchool(Object graduationSchool) {
                this.graduationSchool = graduationSchool;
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

            public String getClassX() {
                return classX;
            }

            public void setClassX(String classX) {
                this.classX = classX;
            }

            public Object getLastLoginEquipment() {
                return lastLoginEquipment;
            }

            public void setLastLoginEquipment(Object lastLoginEquipment) {
                this.lastLoginEquipment = lastLoginEquipment;
            }

            public String getLastLoginTime() {
                return lastLoginTime;
            }

            public void setLastLoginTime(String lastLoginTime) {
                this.lastLoginTime = lastLoginTime;
            }

            public int getAccociatedId() {
                return accociatedId;
            }

            public void setAccociatedId(int accociatedId) {
                this.accociatedId = accociatedId;
            }

            public Object getSelfIntroduction() {
                return selfIntroduction;
            }

            public void setSelfIntroduction(Object selfIntroduction) {
                this.selfIntroduction = selfIntroduction;
            }

            public Object getDoublePlatformOrderId() {
                return doublePlatformOrderId;
            }

            public void setDoublePlatformOrderId(Object doublePlatformOrderId) {
                this.doublePlatformOrderId = doublePlatformOrderId;
            }

            public Object getDoublePlatformTeacherType() {
                return doublePlatformTeacherType;
            }

            public void setDoublePlatformTeacherType(Object doublePlatformTeacherType) {
                this.doublePlatformTeacherType = doublePlatformTeacherType;
            }

            public Object getDoublePlatformTeacherTypeMsg() {
                return doublePlatformTeacherTypeMsg;
            }

            public void setDoublePlatformTeacherTypeMsg(Object doublePlatformTeacherTypeMsg) {
                this.doublePlatformTeacherTypeMsg = doublePlatformTeacherTypeMsg;
            }

            /**
             * Returns the list Gson built, not a copy, so changes made by a caller show up in this
             * object.
             */
            public List<?> getAssistantTeachers() {
                return assistantTeachers;
            }

            public void setAssistantTeachers(List<?> assistantTeachers) {
                this.assistantTeachers = assistantTeachers;
            }

            public List<?> getStudents() {
                return students;
            }

            public void setStudents(List<?> students) {
                this.students = students;
            }
        }
    }
}
