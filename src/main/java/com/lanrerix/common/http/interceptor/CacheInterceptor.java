package com.lanrerix.common.http.interceptor;

import com.lanrerix.common.stack.NetworkUtils;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * Description：缓存拦截器
 * <p>
 * OkHttp 提供了完备的 HTTP 缓存机制，缓存由缓存处理器来实现，默认情况下缓存是关闭的，
 * 我们可以通过 OkHttpClient.Builder 的 cache 方法来指定缓存的路径和缓存的大小。
 * <p>
 * 缓存是否设置要根据具体的业务逻辑决定是否进行设置的
 */
public class CacheInterceptor implements Interceptor {
    /**
     * One day: 60 * 60 * 24 = 86,400 seconds of staleness allowed for offline responses.
     */
    private static final int MAX_STALE_SECONDS = 60 * 60 * 24;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        // With FORCE_CACHE, OkHttp answers from the cache only; when nothing is cached, it returns
        // a 504 response instead of going to the network.
        if (!NetworkUtils.isNetworkConnected()) {
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
        }

        // Connectivity is read again after this call, so the result can differ from the check
        // above; when online, the response takes the request's own Cache-Control value.
        Response response = chain.proceed(request);
        //注意这里的add() 与set()
        if (NetworkUtils.isNetworkConnected()) {
            //我理解的这里设置的是存了CacheControl
            String cacheControl = request.cacheControl().toString();
            //用相同的值就相当于删了将新的值添加了进去而已
            return response.newBuilder()
                    .header("Cache-Control", cacheControl)
                    .removeHeader("Pragma")
                    .build();
        } else {
            return response.newBuilder()
                    //设置响应头为该种类型
                    .header("Cache-Control", "public, only-if-cached, max-stale=" +
                            MAX_STALE_SECONDS)
                    //将其中的某个字段移除
                    .removeHeader("Pragma")
                    .build();

        }
    }
}
