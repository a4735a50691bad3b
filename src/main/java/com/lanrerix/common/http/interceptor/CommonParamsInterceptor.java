package com.lanrerix.common.http.interceptor;

import g.b0;
import g.d0;
import g.s;
import g.v;
import g.w;
import g.y;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Description：公共参数拦截器
 */
public class CommonParamsInterceptor implements w {

    /**
     * GEI 请求参数拼接
     */
    private v addParamsToUrl(b0 oldRequest) {
        Map<String, String> params = CommonParams.getInstance().getParams();
        v.a newBuilder = oldRequest.q().H();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            newBuilder.g(entry.getKey(), entry.getValue());
        }
        return newBuilder.h();
    }

    /**
     * POST 请求-给FormBody添加公共参数
     */
    private void addParamsToForm(s.a formBuilder) {
        Map<String, String> params = CommonParams.getInstance().getParams();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            formBuilder.a(entry.getKey(), entry.getValue());
        }
    }

    /**
     * POST 请求-给BodyPart添加公共参数
     */
    private void addParamsToMultipart(y.a multipartBuilder) {
        Map<String, String> params = CommonParams.getInstance().getParams();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            multipartBuilder.a(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public d0 intercept(w.a chain) throws IOException {
        b0 oldRequest = chain.request();
        b0 newRequest = oldRequest;
        //原始请求是GET请求
        if (oldRequest.m().equals("GET")) {
            // For GET the common params go into the query string and the request is otherwise
            // unchanged.
            newRequest=oldRequest.n().D(addParamsToUrl(oldRequest)).b();
        }else if(oldRequest.f() instanceof s){
            //POST +多表单-application/x-www-form-urlencoded
            s.a formBuilder=new s.a();
            //表单参数添加原始参数
            s formBody=(s)oldRequest.f();
            // The original form fields are copied first, then the common ones are appended after
            // them.
            for (int i = 0; i < formBody.e(); i++) {
                formBuilder.a(formBody.b(i),formBody.f(i));
            }
            addParamsToForm(formBuilder);
            // Passing the original method keeps a non-POST form request on its own method.
            newRequest=oldRequest.n().p(oldRequest.m(),formBuilder.c()).b();
        }else if(oldRequest.f() instanceof y){
            y multipartBody=(y) oldRequest.f();
            List<y.c> parts=multipartBody.g();
            y.a multipartBuilder=new y.a();
            // The rebuilt multipart body is given an explicit type before the original parts are
            // copied in order.
            multipartBuilder.g(y.j);
            for (y.c part : parts) {
                multipartBuilder.d(part);
            }

            addParamsToMultipart(multipartBuilder);
            newRequest=oldRequest.n().p(oldRequest.m(),multipartBuilder.f()).b();
        }
        // Requests that are neither GET nor form or multipart go on unchanged, without common
        // params.
        return chain.e(newRequest);
    }
}
