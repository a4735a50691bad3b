/*
 * Declares teacher-side classroom and course HTTP endpoints as a Retrofit interface: each call is
 * a POST that sends its argument as the body and delivers the reply as an RxJava Observable. Seven
 * of the nine calls take a prebuilt OkHttp RequestBody, so callers must build and encode that body
 * themselves. getContractedSongs and recordClassRoomBehavior take typed entities, which the
 * configured Retrofit converter serializes. The four write calls (flower submission, adding a
 * student, and the two behaviour recorders) return the shared ApiResult, while the query calls
 * return their own entity types.
 */
package com.lanrerix.teacher.main.api

import com.lanrerix.common.v1.model.entity.ApiResult
import com.lanrerix.teacher.main.model.entity.ClassHistoryBean
import com.lanrerix.teacher.main.model.entity.CourseDetailEntity
import com.lanrerix.teacher.main.model.entity.CourseScheduleDetailBean
import com.lanrerix.teacher.main.model.entity.CreateTemporaryCourseBean
import com.lanrerix.teacher.main.model.entity.HomeStudents
import com.lanrerix.teacher.main.model.entity.MusicCourseEntity
import com.lanrerix.teacher.main.model.entity.MusicIDSEntity

import okhttp3.RequestBody

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Paths without a leading slash resolve against the base URL's path, but
 * addDoublePlatformStudent's leading slash makes Retrofit resolve it from the host root.
 */
interface CourseApi {

    //提交课堂表现花朵值
    @POST("classroom/ClassHistory/classRoomFlowersSubmit")
    fun submitClassRoomFlowers(@Body body: RequestBody): Observable<ApiResult>

    //获取合约歌曲信息列表
    @POST("song//songQueryService/getSongContractedInfoList")
    fun getContractedSongs(@Body body: MusicIDSEntity): Observable<MusicCourseEntity>

    //查询排课详情
    @POST("courseSchedule/courseScheduleService/getDetail")
    fun getCourseScheduleDetail(@Body body: RequestBody): Observable<CourseScheduleDetailBean>

    //添加双平台课堂学生
    @POST("/classroom/ClassHistory/addDoublePlatformClassRoomStudent")
    fun addDoublePlatformStudent(@Body body: RequestBody): Observable<ApiResult>

    //记录双平台课堂学生表现
    @POST("classroom/ClassHistory/recordDoublePlatformClassRoomBehavior")
    fun recordDoublePlatformBehavior(@Body body: RequestBody): Observable<ApiResult>

    //记录课堂行为
    @POST("classroom/ClassHistory/recordClassRoomBehavior")
    fun recordClassRoomBehavior(@Body body: ClassHistoryBean): Observable<ApiResult>

    //获得双平台学员课堂情况
    @POST("classroom/ClassHistory/getDoublePlatformStudentClassSituation")
    fun getDoublePlatformStudentClassSituation(@Body body: RequestBody): Observable<HomeStudents>

    //获取课消信息列表
    @POST("classroom/StudentClassDetail/getClassConsumptionInfoList")
    fun getClassConsumptionInfoList(@Body body: RequestBody): Observable<CourseDetailEntity>

    //双平台创建课堂
    @POST("classroom/ClassHistory/createDoublePlatformClassRoom")
    fun createDoublePlatformClassRoom(@Body body: RequestBody): Observable<CreateTemporaryCourseBean>
}
