package com.lanrerix.teacher.main.model.entity;

import com.lanrerix.common.v1.model.entity.ApiResult;

import java.util.Map;

/**
 * The ways a bad-evaluation lesson can be handled: value to submit, mapped to its label.
 */
public class AvailableHandleOptions extends ApiResult {
    private Map<String, String> data;

    public Map<String, String> getData() {
        return data;
    }
}
