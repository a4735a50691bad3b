/*
 * Builds the upload manager and the Retrofit API interfaces against a base URL picked from the
 * production and test addresses. selectBaseUrl chooses the constant and passes it through
 * AppConfig.serverUrl. getBaseUrl fixes that choice to production and is used by every factory
 * method except getTestService and the getCourseScheduleApi overload that takes a flag.
 */
package com.lanrerix.teacher.main.api;

import com.lanrerix.common.core.config.AppConfig;
import com.lanrerix.common.http.RetrofitFactory;
import com.lanrerix.common.v1.upload.alibabaoss.UploadListener;
import com.lanrerix.common.v1.upload.alibabaoss.UploadManager;
import com.lanrerix.teacher.main.Constants;

public class ServiceFactory {

    public static UploadManager upload(UploadListener listener) {
        return UploadManager.create(getBaseUrl(), false, listener);
    }

    /**
     * Always targets the test address, whatever getBaseUrl would give.
     */
    public static CourseApi getTestService() {
        return RetrofitFactory.create(CourseApi.class, selectBaseUrl(true));
    }

    public static CourseScheduleApi getCourseScheduleApi() {
        return RetrofitFactory.create(CourseScheduleApi.class, getBaseUrl());
    }

    public static CourseScheduleApi getCourseScheduleApi(boolean isTest) {
        return RetrofitFactory.create(CourseScheduleApi.class, selectBaseUrl(isTest));
    }

    public static UserApi getUserApi() {
        return RetrofitFactory.create(UserApi.class, getBaseUrl());
    }

    public static String getBaseUrl() {
        return selectBaseUrl(false);
    }

    public static String selectBaseUrl(boolean isTest) {
        return AppConfig.serverUrl((isTest) ? Constants.ServerUrls.TEST_URL : Constants.ServerUrls.PROD_URL);
    }

}
