package com.lanrerix.common.http;

import com.lanrerix.common.stack.JsonUtils;

import g.c0;
import g.x;

import java.util.Map;

public class JsonBodyFactory {
    /**
     * The whole map becomes one JSON body sent with the UTF-8 JSON media type.
     */
    public static c0 toRequestBody(Map<String, Object> value) {
        return c0.create(JsonUtils.toJson(value),x.i("application/json;charset=utf-8"));
    }
}
