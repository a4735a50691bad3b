/*
 * Logs each request's URL, connection and headers through Logger, then the response's URL, elapsed
 * time and headers, and finally its body as JSON. The body is read whole and put back as a new
 * body, because an OkHttp body can be read only once.
 */
package com.lanrerix.common.http.interceptor;

import com.orhanobut.logger.Logger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.Locale;

/**
 * Description：网络请求的拦截器
 */
public final class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        //打印请求地址、连接和请求头
        Logger.d(String.format("Sending request %s on %s%n%s",
                request.url(), chain.connection(), request.headers()));
        long t1 = System.nanoTime();
        Response response = chain.proceed(chain.request());
        long t2 = System.nanoTime();

        // Elapsed nanoseconds divided by 1e6 give milliseconds; for example, 12,345,678 ns prints
        // as 12.3ms.
        Logger.d(String.format(Locale.getDefault(), "Received response for %s in %.1fms%n%s",
                response.request().url(), (t2 - t1) / 1e6d, response.headers()));

        MediaType contentType = response.body().contentType();
        String content = response.body().string();
        Logger.json(content);
        return response.newBuilder()
                .body(ResponseBody.create(contentType, content))
                .build();
    }
}
