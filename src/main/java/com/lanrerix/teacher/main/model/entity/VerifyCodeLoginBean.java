/*
 * Response model whose data holds a user record and an integer user type. The record reuses
 * LoginBean.UserInfoBean, so changing that class's fields changes what this response reads.
 */
package com.lanrerix.teacher.main.model.entity;

import com.lanrerix.common.v1.model.entity.ApiResult;

public class VerifyCodeLoginBean extends ApiResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private LoginBean.UserInfoBean userInfo;
        /**
         * Stays 0 when the response omits it.
         */
        private int userType;

        public LoginBean.UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(LoginBean.UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }
    }
}
