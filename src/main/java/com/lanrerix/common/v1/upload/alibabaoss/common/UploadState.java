package com.lanrerix.common.v1.upload.alibabaoss.common;

/**
 * 视频上传状态枚举类
 */

public enum UploadState {

    /**
     * 等待上传
     */
    INIT,
    /**
     * 上传中
     */
    UPLOADING,
    /**
     * 上传成功
     */
    SUCCESS,
    /**
     * 失败
     */
    FAIlURE,
    /**
     * 已取消
     */
    CANCELED,
    /**
     * 暂停中
     */
    PAUSING,
    /**
     * 已暂停
     */
    PAUSED,
    /**
     * 已删除
     */
    DELETED
}
