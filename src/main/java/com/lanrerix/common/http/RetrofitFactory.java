/*
 * Creates a Retrofit implementation of a service interface for a given base URL, returning RxJava2
 * Observables and parsing bodies with Moshi.
 */
package com.lanrerix.common.http;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

public class RetrofitFactory {

    /**
     * Retrofit服务创建工厂
     * @param serviceClass 对应的服务接口Class
     * @param <T> 最终生成的具体类型
     * @return 服务接口实例
     */
    public static <T> T create(Class<T> serviceClass, String baseUrl) {
        // A new Retrofit is built on each call; only the OkHttp client from OkHttpManager is
        // shared between them.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)//设置请求根地址
                .client(OkHttpManager.getInstance().getClient())//OkHttp配置实例
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//添加RxJava适配器---将默认的Call<T>类型返回值改为Observable<T>被观察者
                .addConverterFactory(MoshiConverterFactory.create())//结果就JSON解析适配器
                .build();
        return retrofit.create(serviceClass);
    }
}
