package com.lanrerix.common.http;

import android.content.Context;
import android.text.TextUtils;

import com.lanrerix.common.BaseApp;
import com.lanrerix.common.http.interceptor.CacheInterceptor;
import com.lanrerix.common.http.interceptor.CommonParamsInterceptor;
import com.lanrerix.common.http.interceptor.JsonContentTypeInterceptor;
import com.lanrerix.common.stack.LogUtils;
import com.lanrerix.common.stack.PrefsUtils;

import g.k0.a;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Description：OkHttp客户端的创建
 */
public class OkHttpManager {

    /**
     * 部分常量初始化
     */
    private static final long READ_TIMEOUT = 20000;
    /**
     * All three timeouts are in milliseconds and are passed with TimeUnit.MILLISECONDS, so 20000
     * means 20 seconds for read, write and the whole call.
     */
    private static final long WRITE_TIMEOUT = 20000;
    private static final long CALL_TIMEOUT = 20000;
    /**
     * 1024 * 1024 * 20 = 20,971,520 bytes, a 20 MB cap on the disk cache.
     */
    private static final long CACHE_SIZE = 1024 * 1024 * 20;

    private Context context;
    private g.z client;
    private static volatile OkHttpManager instance;

    /**
     * Reads BaseApp.globalContext, so that must be set before the first getInstance() call.
     */
    private OkHttpManager() {
        context = BaseApp.globalContext;
        g.k0.a loggingInterceptor =
                new a(message -> LogUtils.log(message));
        loggingInterceptor.d(g.k0.a.a.BODY);
        client = new g.z.a()
                .j0(READ_TIMEOUT, TimeUnit.MILLISECONDS)//读取超时配置
                .R0(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)//写入超时
                .k(CALL_TIMEOUT, TimeUnit.MILLISECONDS)
                .g(createCache(context))
                .c(new CommonParamsInterceptor())//公共参数拦截器
                .c(new JsonContentTypeInterceptor())
                .l0(true)//连接失败的时候是否重试
                .d(new CacheInterceptor())
                .c(new CacheInterceptor())
                .c(loggingInterceptor)//日志拦截器--放在最底层
                .f();
    }

    /**
     * 缓存配置,缓存目录:
     */
    private g.c createCache(Context context) {
        String path = PrefsUtils.getString("http_cache");
        String packPath = "/storage/emulated/0/Android/" + BaseApp.globalContext.getPackageName()
                + "/cache";
        // A missing or empty "http_cache" preference falls back to the package cache path under
        // external storage.
        String cachePath = TextUtils.isEmpty(path) ? packPath : path;
        File cache = new File(cachePath);
        return new g.c(cache, CACHE_SIZE);
    }

    /**
     * 创建OkHttpManager的唯一实例
     */
    public static OkHttpManager getInstance() {
        // Double-checked locking; because instance is volatile, no thread sees a half-built
        // manager.
        if (instance == null) {
            synchronized (OkHttpManager.class) {
                if (instance == null) {
                    instance = new OkHttpManager();
                }
            }
        }
        return instance;
    }

    public g.z getClient() {
        return client;
    }
}
