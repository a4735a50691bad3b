package com.lanrerix.common.v1.upload.alibabaoss;

import com.lanrerix.common.v1.upload.alibabaoss.model.AliOssTokenBean;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface TokenService {
    /**
     * POST with no body. The path is relative to the base URL given to RetrofitFactory.create.
     */
    @POST("image/aliOssTokenService/getAliOssToken")
    Observable<AliOssTokenBean> getToken();
}
