package com.lanrerix.common.http.interceptor;

import d.f.a.j;

import g.b0;
import g.d0;
import g.e0;
import g.w;
import g.x;

import java.io.IOException;
import java.util.Locale;

/**
 * Description：网络请求的拦截器
 */
public final class LoggingInterceptor implements w {
    @Override
    public d0 intercept(w.a chain) throws IOException {
        b0 request = chain.request();
        //打印请求地址、连接和请求头
        j.c(String.format("Sending request %s on %s%n%s",
                request.q(), chain.f(), request.k()));
        long t1 = System.nanoTime();
        d0 response = chain.e(chain.request());
        long t2 = System.nanoTime();

        // Nanoseconds divided by 1e6 give milliseconds, e.g. 12,500,000 ns logs as 12.5ms.
        j.c(String.format(Locale.getDefault(), "Received response for %s in %.1fms%n%s",
                response.H0().q(), (t2 - t1) / 1e6d, response.s0()));

        x contentType = response.H().contentType();
        // Reading the body consumes it and holds it all in memory, so the response is rebuilt with
        // a new body of the same content and type; otherwise the caller would get an exhausted
        // body.
        String content = response.H().string();
        j.h(content);
        return response.C0()
                .b(e0.create(contentType, content))
                .c();
    }
}
