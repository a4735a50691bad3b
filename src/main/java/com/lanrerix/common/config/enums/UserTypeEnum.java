package com.lanrerix.common.config.enums;

/**
 * The kinds of user: the code the server stores and the name it is sent under.
 */
public enum UserTypeEnum {
    MAJOR(1, "MajorTeacher"),
    ASSISTANT(2, "AssistantTeacher");

    public final int code;
    public final String name;

    UserTypeEnum(int code, String name) {
        this.code = code;
        this.name = name;
    }
}
