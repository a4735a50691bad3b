package com.lanrerix.common.http.interceptor;

import com.lanrerix.common.stack.NetworkUtils;

import g.b0;
import g.d0;
import g.w;

import java.io.IOException;

/**
 * Description：缓存拦截器
 * <p>
 * OkHttp 提供了完备的 HTTP 缓存机制，缓存由缓存处理器来实现，默认情况下缓存是关闭的，
 * 我们可以通过 OkHttpClient.Builder 的 cache 方法来指定缓存的路径和缓存的大小。
 * <p>
 * 缓存是否设置要根据具体的业务逻辑决定是否进行设置的
 */
public class CacheInterceptor implements w {
    /**
     * 60 * 60 * 24 = 86,400 seconds, so offline responses may be up to one day stale.
     */
    private static final int MAX_STALE_SECONDS = 60 * 60 * 24;

    @Override
    public d0 intercept(w.a chain) throws IOException {
        b0 request = chain.request();

        // With no network, the request is rewritten with a cache-only policy before it goes on.
        if (!NetworkUtils.isNetworkConnected()) {
            request = request.n()
                    .c(g.d.o)
                    .b();
        }

        d0 response = chain.e(request);
        //注意这里的add() 与set()
        if (NetworkUtils.isNetworkConnected()) {
            //我理解的这里设置的是存了CacheControl
            String cacheControl = request.g().toString();
            //用相同的值就相当于删了将新的值添加了进去而已
            return response.C0()
                    .v("Cache-Control", cacheControl)
                    .D("Pragma")
                    .c();
        } else {
            return response.C0()
                    //设置响应头为该种类型
                    .v("Cache-Control", "public, only-if-cached, max-stale=" +
                            MAX_STALE_SECONDS)
                    //将其中的某个字段移除
                    .D("Pragma")
                    .c();

        }
    }
}
