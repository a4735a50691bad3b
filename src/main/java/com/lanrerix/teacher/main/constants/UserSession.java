/*
 * Keeps the signed-in user's profile under fixed keys in the store reached through
 * BaseApp.spUtils, then reads it back one key at a time. saveUserInfo writes the whole bean plus
 * one key per field. The getters read those single keys with fallbacks. clearUserInfo removes the
 * same keys, so a new key belongs in all three places.
 */
package com.lanrerix.teacher.main.constants;

import com.lanrerix.common.BaseApp;
import com.lanrerix.common.config.enums.UserTypeEnum;
import com.lanrerix.teacher.main.model.entity.LoginBean;

public final class UserSession {
    // region method
    private UserSession() {
    }
    /**
     * Removes all nine keys that saveUserInfo writes, including the whole-bean "userinfo" entry.
     */
    public static void clearUserInfo() {
        BaseApp.spUtils.remove("userinfo");
        BaseApp.spUtils.remove("id");
        BaseApp.spUtils.remove("userPhone");
        BaseApp.spUtils.remove("userPhotoUrl");
        BaseApp.spUtils.remove("majorTeacherName");
        BaseApp.spUtils.remove("userGender");
        BaseApp.spUtils.remove("userType");
        BaseApp.spUtils.remove("userTypeName");
        BaseApp.spUtils.remove("majorTeacherCode");
    }

    public static String getUserGender() {
        return BaseApp.spUtils.getStringWithDefault("userGender", "");
    }

    public static String getUserPhotoUrl() {
        return BaseApp.spUtils.getStringWithDefault("userPhotoUrl", "");
    }

    public static String getUserId() {
        return BaseApp.spUtils.getStringWithDefault("id", "");
    }

    public static String getMajorTeacherName() {
        return BaseApp.spUtils.getStringWithDefault("majorTeacherName", "");
    }

    /**
     * Unlike the other string getters, this one passes no default, so a missing key yields
     * whatever getString gives.
     */
    public static String getMajorTeacherCode() {
        return BaseApp.spUtils.getString("majorTeacherCode");
    }

    /**
     * Reads the same "majorTeacherName" key as getMajorTeacherName, so both always return the same
     * value.
     */
    public static String getMajorTeacherDisplayName() {
        return BaseApp.spUtils.getStringWithDefault("majorTeacherName", "");
    }

    public static String getUserPhone() {
        return BaseApp.spUtils.getStringWithDefault("userPhone", "");
    }

    /**
     * Falls back to UserTypeEnum.MAJOR.code when nothing is stored, the same value saveUserInfo
     * writes.
     */
    public static int getUserType() {
        return BaseApp.spUtils.getIntWithDefault("userType", UserTypeEnum.MAJOR.code);
    }

    public static String getUserTypeName() {
        return BaseApp.spUtils.getStringWithDefault("userTypeName", UserTypeEnum.MAJOR.name);
    }

    /**
     * user must not be null, because each field getter is called on it after putObject.
     */
    public static void saveUserInfo(LoginBean.UserInfoBean user) {
        BaseApp.spUtils.putObject("userinfo", user);
        BaseApp.spUtils.putString("id", user.getId());
        BaseApp.spUtils.putString("userPhone", user.getUserPhone());
        BaseApp.spUtils.putString("userPhotoUrl", user.getUserPhotoUrl());
        BaseApp.spUtils.putString("majorTeacherName", user.getMajorTeacherName());
        BaseApp.spUtils.putString("majorTeacherCode", user.getMajorTeacherCode());
        BaseApp.spUtils.putString("userGender", user.getUserGender());
        // The type is fixed at MAJOR rather than taken from user, so after any save getUserType
        // and getUserTypeName report MAJOR.
        BaseApp.spUtils.putInt("userType", UserTypeEnum.MAJOR.code);
        BaseApp.spUtils.putString("userTypeName", UserTypeEnum.MAJOR.name);
    }
// endregion
}
