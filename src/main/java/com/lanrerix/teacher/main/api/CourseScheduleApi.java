/*
 * Declares the Retrofit endpoints for course schedules, evaluations, authorisations,
 * unusual-schedule handling and teacher leave or replacement submissions. Each is a POST that
 * sends a caller-built okhttp RequestBody unchanged and returns an RxJava Observable of the bean
 * the response is converted to. The Retrofit instance comes from
 * ServiceFactory.getCourseScheduleApi, so every path resolves against the base URL chosen there.
 * The paths have no leading slash, so they are appended to the base URL's own path rather than
 * replacing it.
 */
package com.lanrerix.teacher.main.api;

import com.lanrerix.common.v1.model.entity.ApiResult;
import com.lanrerix.teacher.main.model.entity.AvailableHandleOptions;
import com.lanrerix.teacher.main.model.entity.CommentListBean;
import com.lanrerix.teacher.main.model.entity.CommentReportBean;
import com.lanrerix.teacher.main.model.entity.CommentStudent;
import com.lanrerix.teacher.main.model.entity.CommentStudentBean;
import com.lanrerix.teacher.main.model.entity.CommentStudentItemBean;
import com.lanrerix.teacher.main.model.entity.CourseScheduleBean;
import com.lanrerix.teacher.main.model.entity.CourseScheduleDetailBean;
import com.lanrerix.teacher.main.model.entity.CourseScheduleInClassBadBean;
import com.lanrerix.teacher.main.model.entity.CourseScheduleInClassBean;

import okhttp3.RequestBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Several methods share a path and differ only in the declared response type: getEvaluations,
 * getBadEvaluations and getEvaluationList all post to evaluationService/getEvaluations and parse
 * the reply as CourseScheduleInClassBean, CourseScheduleInClassBadBean or CommentListBean, so a
 * caller picks the method whose bean has the fields it needs. getCourseSchedules and
 * getStudentEvaluations likewise both decode into CommentStudentItemBean. Because the body is a
 * raw RequestBody, no converter serialises it; the caller supplies the content and its media type.
 */
public interface CourseScheduleApi {


    /**
     * 获取排课详情
     */
    @POST("courseSchedule/courseScheduleService/getDetail")
    Observable<CourseScheduleDetailBean> getCourseScheduleDetail(@Body RequestBody request);

    /**
     * 保存排课反馈
     */
    @POST("courseSchedule/requirementService/saveCourseScheduleRequirement")
    Observable<ApiResult> saveCourseScheduleRequirement(@Body RequestBody request);

    /**
     * 删除授权
     */
    @POST("courseSchedule/courseScheduleService/deleteUserOperm")
    Observable<ApiResult> deleteUserOperm(@Body RequestBody request);

    /**
     * 获取排课列表
     */
    @POST("courseSchedule/courseScheduleService/getCourseSchedules")
    Observable<CommentStudentItemBean> getCourseSchedules(@Body RequestBody request);

    /**
     * 授权
     */
    @POST("courseSchedule/courseScheduleService/saveUserOperm")
    Observable<ApiResult> saveUserOperm(@Body RequestBody request);

    /**
     * 学生授课详情
     */
    @POST("courseSchedule/evaluationService/getEvaluations")
    Observable<CourseScheduleInClassBean> getEvaluations(@Body RequestBody request);

    /**
     * 处理异常排课
     */
    @POST("courseSchedule/unusualCourseSchedule/handle")
    Observable<ApiResult> handleUnusualCourseSchedule(@Body RequestBody request);

    /**
     * 获取学生点评
     */
    @POST("courseSchedule/evaluationService/getStudentEvaluation")
    Observable<CommentStudent> getStudentEvaluation(@Body RequestBody request);

    /**
     * 获取待点评列表
     */
    @POST("courseSchedule/evaluationService/getPendingEvaluation")
    Observable<CommentListBean> getPendingEvaluation(@Body RequestBody request);

    /**
     * 获取异常排课可处理的方式
     */
    @POST("courseSchedule/unusualCourseSchedule/getAvailableHandleOptions")
    Observable<AvailableHandleOptions> getAvailableHandleOptions(@Body RequestBody request);

    /**
     * 获取本课详情
     */
    @POST("courseSchedule/evaluationService/getCourseScheduleSummary")
    Observable<CommentReportBean> getCourseScheduleSummary(@Body RequestBody request);

    /**
     * 获取点评列表
     */
    @POST("courseSchedule/evaluationService/getEvaluations")
    Observable<CourseScheduleInClassBadBean> getBadEvaluations(@Body RequestBody request);

    /**
     * 保存排课点评
     */
    @POST("courseSchedule/evaluationService/saveTeacherEvaluation")
    Observable<CommentReportBean> saveTeacherEvaluation(@Body RequestBody request);

    /**
     * 点评列表
     */
    @POST("courseSchedule/evaluationService/getEvaluations")
    Observable<CommentListBean> getEvaluationList(@Body RequestBody request);

    /**
     * 获取当前老师的（课程）排课列表
     */
    @POST("appointmentCourse/majorTeacherCourseList")
    Observable<CourseScheduleBean> getMajorTeacherCourseList(@Body RequestBody request);

    /**
     * 学生作业列表
     */
    @POST("courseSchedule/evaluationService/getStudentEvaluationSummary")
    Observable<CommentStudentBean> getStudentEvaluationSummary(@Body RequestBody request);

    /**
     * 学生作业列表过滤列表
     */
    @POST("courseSchedule/evaluationService/getStudentEvaluations")
    Observable<CommentStudentItemBean> getStudentEvaluations(@Body RequestBody request);

    /**
     * 辅助老师换课提交
     */
    @POST("appointmentCourse/assistantTeacherReplaceSubmit")
    Observable<ApiResult> submitAssistantTeacherReplace(@Body RequestBody request);

    /**
     * 获取老师的课程排课
     */
    @POST("appointmentCourse/majorTeacherCourseListToDay")
    Observable<CourseScheduleBean> getMajorTeacherCourseListToDay(@Body RequestBody request);

    /**
     * 主课老师请假提交
     */
    @POST("appointmentCourse/majorTeacherLeaveSubmit")
    Observable<ApiResult> submitMajorTeacherLeave(@Body RequestBody request);

}
