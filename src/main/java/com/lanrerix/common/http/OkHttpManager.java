/*
 * Builds one shared OkHttp client on first use, with 20-second read, write and whole-call
 * timeouts, a 20 MiB disk cache, and interceptors that add common parameters, a JSON Content-Type,
 * cache headers and body-level logging. getInstance() creates the manager with double-checked
 * locking, and getClient() returns that same client to every caller, such as RetrofitFactory. The
 * constructor also reads BaseApp.spUtils through createCache.
 */
package com.lanrerix.common.http;

import android.content.Context;
import android.text.TextUtils;

import com.lanrerix.common.BaseApp;
import com.lanrerix.common.http.interceptor.CacheInterceptor;
import com.lanrerix.common.http.interceptor.CommonParamsInterceptor;
import com.lanrerix.common.http.interceptor.JsonContentTypeInterceptor;
import com.lanrerix.common.stack.LogUtils;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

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
    private static final long WRITE_TIMEOUT = 20000;
    private static final long CALL_TIMEOUT = 20000;
    /**
     * 1024 * 1024 * 20 = 20,971,520 bytes, the cache's maximum size.
     */
    private static final long CACHE_SIZE = 1024 * 1024 * 20;

    private Context context;
    private OkHttpClient client;
    /**
     * volatile so that the unlocked null check in getInstance() sees a fully built manager.
     */
    private static volatile OkHttpManager instance;

    /**
     * Reads BaseApp.mAppContext, so that must be set before the first getInstance() call.
     */
    private OkHttpManager() {
        context = BaseApp.mAppContext;
        HttpLoggingInterceptor loggingInterceptor =
                new HttpLoggingInterceptor(message -> LogUtils.log(message));
        loggingInterceptor.level(HttpLoggingInterceptor.Level.BODY);
        // Application interceptors run in the order added, so logging, which is added last,
        // records the request after the common parameters, Content-Type and offline cache control
        // have been applied; CacheInterceptor is registered both as a network interceptor and as
        // an application interceptor.
        client = new OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)//读取超时配置
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)//写入超时
                .callTimeout(CALL_TIMEOUT, TimeUnit.MILLISECONDS)
                .cache(createCache(context))
                .addInterceptor(new CommonParamsInterceptor())//公共参数拦截器
                .addInterceptor(new JsonContentTypeInterceptor())
                .retryOnConnectionFailure(true)//连接失败的时候是否重试
                .addNetworkInterceptor(new CacheInterceptor())
                .addInterceptor(new CacheInterceptor())
                .addInterceptor(loggingInterceptor)//日志拦截器--放在最底层
                .build();
    }

    /**
     * 缓存配置,缓存目录:
     */
    private Cache createCache(Context context) {
        // A path stored under http_cache takes priority; when that value is empty or absent, the
        // package cache folder on shared storage is used.
        String path = BaseApp.spUtils.getString("http_cache");
        String packPath = "/storage/emulated/0/Android/" + BaseApp.mAppContext.getPackageName()
                + "/cache";
        String cachePath = TextUtils.isEmpty(path) ? packPath : path;
        File cache = new File(cachePath);
        return new Cache(cache, CACHE_SIZE);
    }

    /**
     * 创建OkHttpManager的唯一实例
     */
    public static OkHttpManager getInstance() {
        if (instance == null) {
            synchronized (OkHttpManager.class) {
                if (instance == null) {
                    instance = new OkHttpManager();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }
}
