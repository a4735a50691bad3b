/*
 * Adds a JSON Content-Type header to every request passing through the client.
 */
package com.lanrerix.common.http.interceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * Description：添加JSON Content-Type请求头的拦截器
 */
public class JsonContentTypeInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();
        // addHeader appends rather than replacing an existing Content-Type header, and the body's
        // own media type is left as it is.
        Request newReq = request.newBuilder()
                .addHeader("Content-Type", "application/json;charset=utf-8")
                .build();
        return chain.proceed(newReq);
    }
}
