package com.lanrerix.teacher.main.model.entity;

/**
 * Request body of recordClassRoomBehavior: a teacher's action in a lesson's classroom.
 */
public class ClassHistoryBean {
    private final String courseScheduleId;
    private final String majorTeacherId;
    private final int behaviorType;

    public ClassHistoryBean(String courseScheduleId, String majorTeacherId, int behaviorType) {
        this.courseScheduleId = courseScheduleId;
        this.majorTeacherId = majorTeacherId;
        this.behaviorType = behaviorType;
    }
}
