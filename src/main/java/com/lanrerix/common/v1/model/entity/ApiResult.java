package com.lanrerix.common.v1.model.entity;

/**
 * Envelope of every server answer: a code ("200" is success), a message and a success flag.
 */
public class ApiResult {
    private String code;
    private String msg;
    private boolean success;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean getSuccess() {
        return success;
    }
}
