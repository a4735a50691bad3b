package com.lanrerix.teacher.main.model.entity;

import com.lanrerix.common.v1.model.entity.ApiResult;

/**
 * The number of lessons with a bad evaluation.
 */
public class CourseScheduleInClassBadBean extends ApiResult {
    private Integer data;

    public Integer getData() {
        return data;
    }
}
