/*
 * Adds the CommonParams set to each outgoing request: a GET gets them as query parameters, a form
 * or multipart body gets them as extra fields, and any other request passes through unchanged.
 * Original parameters come first and the common ones are appended, so a same-named original entry
 * is kept alongside them rather than replaced. Each helper calls getParams() itself, reading
 * current values as the request passes.
 */
package com.lanrerix.common.http.interceptor;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Description：公共参数拦截器
 */
public class CommonParamsInterceptor implements Interceptor {

    /**
     * GEI 请求参数拼接
     */
    private HttpUrl addParamsToUrl(Request oldRequest) {
        Map<String, String> params = CommonParams.getInstance().getParams();
        HttpUrl.Builder newBuilder = oldRequest.url().newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // addQueryParameter encodes the value and appends it, leaving any existing parameter
            // of the same name in place.
            newBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return newBuilder.build();
    }

    /**
     * POST 请求-给FormBody添加公共参数
     */
    private void addParamsToForm(FormBody.Builder formBuilder) {
        Map<String, String> params = CommonParams.getInstance().getParams();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            formBuilder.add(entry.getKey(), entry.getValue());
        }
    }

    /**
     * POST 请求-给BodyPart添加公共参数
     */
    private void addParamsToMultipart(MultipartBody.Builder multipartBuilder) {
        Map<String, String> params = CommonParams.getInstance().getParams();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request oldRequest = chain.request();
        // Remains the original request for other bodies, such as JSON, and for non-GET requests
        // that have no body.
        Request newRequest = oldRequest;
        //原始请求是GET请求
        if (oldRequest.method().equals("GET")) {
            newRequest=oldRequest.newBuilder().url(addParamsToUrl(oldRequest)).build();
        }else if(oldRequest.body() instanceof FormBody){
            //POST +多表单-application/x-www-form-urlencoded
            FormBody.Builder formBuilder=new FormBody.Builder();
            //表单参数添加原始参数
            FormBody formBody=(FormBody)oldRequest.body();
            // name(i) and value(i) give decoded text, and FormBody.Builder.add encodes it again,
            // so the original fields survive the rebuild.
            for (int i = 0; i < formBody.size(); i++) {
                formBuilder.add(formBody.name(i),formBody.value(i));
            }
            addParamsToForm(formBuilder);
            // The original method is reused, so a PUT with a form body stays a PUT.
            newRequest=oldRequest.newBuilder().method(oldRequest.method(),formBuilder.build()).build();
        }else if(oldRequest.body() instanceof MultipartBody){
            MultipartBody multipartBody=(MultipartBody) oldRequest.body();
            List<MultipartBody.Part> parts=multipartBody.parts();
            MultipartBody.Builder multipartBuilder=new MultipartBody.Builder();
            // The rebuilt body is always multipart/form-data with a fresh boundary, whatever type
            // the original used.
            multipartBuilder.setType(MultipartBody.FORM);
            for (MultipartBody.Part part : parts) {
                multipartBuilder.addPart(part);
            }

            addParamsToMultipart(multipartBuilder);
            newRequest=oldRequest.newBuilder().method(oldRequest.method(),multipartBuilder.build()).build();
        }
        return chain.proceed(newRequest);
    }
}
