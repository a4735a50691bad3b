package com.lanrerix.common.v1.upload.alibabaoss.common;

/**
 * 客户端状态枚举类
 */

public enum ClientState {
    /**
     * 初始状态
     */
    INIT,
    /**
     * 已开始
     */
    STARTED,
    /**
     * 停止
     */
    STOPED,
    /**
     * 暂停
     */
    PAUSED,
    /**
     * 上传完成
     */
    FINISHED,
    /**
     * 失败
     */
    FAIlURE
}
