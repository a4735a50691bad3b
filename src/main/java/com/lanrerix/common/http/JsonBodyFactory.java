/*
 * Serializes a map to JSON with JsonUtils and wraps the text in an OkHttp request body typed
 * application/json, UTF-8.
 */
package com.lanrerix.common.http;

import com.lanrerix.common.stack.JsonUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.Map;

public class JsonBodyFactory {
    public static RequestBody toRequestBody(Map<String, Object> value) {
        return RequestBody.create(JsonUtils.toJson(value),MediaType.get("application/json;charset=utf-8"));
    }
}
