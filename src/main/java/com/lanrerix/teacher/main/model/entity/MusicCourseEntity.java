package com.lanrerix.teacher.main.model.entity;

import com.lanrerix.common.v1.model.entity.ApiResult;

/**
 * Answer of getContractedSongs.
 */
public class MusicCourseEntity extends ApiResult {
}
