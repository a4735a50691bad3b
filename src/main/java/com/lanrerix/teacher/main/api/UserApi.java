/*
 * Declares the Retrofit endpoints for verification-code login, login validity checks and queries
 * for related assistants, students and assistant teacher details. Each is a POST of a caller-built
 * RequestBody that returns an RxJava Observable. getRelatedAssistants and getRelatedStudents post
 * to the same path and differ only in the response bean. Some paths start with a slash and resolve
 * from the host root, while others are appended to the base URL's path; the two forms agree only
 * when the base URL has no path.
 */
package com.lanrerix.teacher.main.api;

import com.lanrerix.common.v1.model.entity.ApiResult;
import com.lanrerix.teacher.main.model.entity.AssistantDetailEntity;
import com.lanrerix.teacher.main.model.entity.AssistantsEntity;
import com.lanrerix.teacher.main.model.entity.LoginBean;
import com.lanrerix.teacher.main.model.entity.VerifyCodeLoginBean;
import com.lanrerix.teacher.main.model.entity.MyStudentEntity;

import okhttp3.RequestBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserApi {

    /**
     * 发送验证码
     */
    @POST("/user/userLoginService/sendVerifyCode")
    Observable<ApiResult> sendVerifyCode(@Body RequestBody request);


    /**
     * 获取辅助老师
     */
    @POST("/user/userQueryService/getRelatedUserByType")
    Observable<AssistantsEntity> getRelatedAssistants(@Body RequestBody request);


    /**
     * 登录
     */
    @POST("/user/userLoginService/loginWithVerifyCode")
    Observable<VerifyCodeLoginBean> loginWithVerifyCode(@Body RequestBody request);


    /**
     * 获取教师详情
     */
    @POST("user/userQueryService/getAssistantTeacher")
    Observable<AssistantDetailEntity> getAssistantTeacher(@Body RequestBody request);


    /**
     * 校验登录是否有效
     */
    @POST("user/userLoginService/isLoginValid")
    Observable<LoginBean> isLoginValid(@Body RequestBody request);

    /**
     * 获取学生列表
     */
    @POST("/user/userQueryService/getRelatedUserByType")
    Observable<MyStudentEntity> getRelatedStudents(@Body RequestBody request);


}
