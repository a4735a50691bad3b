package com.lanrerix.common.http.interceptor;

import g.b0;
import g.d0;
import g.w;

import java.io.IOException;

/**
 * Description：添加JSON Content-Type请求头的拦截器
 */
public class JsonContentTypeInterceptor implements w {

    @Override
    public d0 intercept(w.a chain) throws IOException {

        b0 request = chain.request();
        // Every request passing through gets this Content-Type header, whatever its body actually
        // is.
        b0 newReq = request.n()
                .a("Content-Type", "application/json;charset=utf-8")
                .b();
        d0 response = chain.e(newReq);
        return response;
    }
}
