package com.lanrerix.teacher.main.model.entity;

/**
 * Request body of recordClassRoomBehavior.
 */
public class ClassHistoryBean {
}
