/*
 * Groups compile-time constants shared across the teacher app: string keys, one Int identifier and
 * web page addresses.
 */
package com.lanrerix.teacher.main.constants

object AppConstants {


    /**
     * Most key strings equal their constant's name, but this one is capitalised differently.
     */
    const val courseSchedule = "CourseSchedule"

    const val title = "title"
    const val createTime = "createTime"
    const val data = "data"
    const val courseInfo = "courseInfo"  //课程信息
    const val students = "students"      //学生列表
    const val course_id = "course_id"    //课程 id
    const val userId = "userId"            //用户 id
    const val assistantId = "assistantId"   //助教 id
    const val smallClass = "smallClass"    //是否是小班课
    const val firstUpload = "firstUpload"
    /**
     * This is the only Int here; every other constant is a String.
     */
    const val fixedId = 10000001
    const val userPerms = "userPerms" //权限
    //乐理知识库
    const val musicBooksUrl = "http://www.portal.example/teacherRegister/musicModule/musicBooks.html"
    //我的钱包
    const val walletUrl = "http://www.portal.example/teacherRegister/withdrawal/myWalletApp.html"
    //用户服务协议
    const val userAgreementUrl = "http://www.portal.example/teacherRegister/userAgreement.html"
    //隐私政策协议
    const val privacyUrl = "http://www.portal.example/teacherRegister/privacy.html"
}
