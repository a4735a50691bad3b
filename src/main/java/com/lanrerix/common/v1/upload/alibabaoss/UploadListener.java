package com.lanrerix.common.v1.upload.alibabaoss;

import com.lanrerix.common.v1.upload.alibabaoss.model.OssUploadParams;

/**
 * 视频点播上传回调接口
 */

public interface UploadListener {
    /**
     * 开始上传之前回调
     * @param uploadParams 视频信息
     */
    boolean onUploadStarted(OssUploadParams uploadParams);

    /**
     * 进度回调
     * @param uploadedSize 已经上传的大小（byte）
     * @param totalSize 总大小（byte）
     */
    void onProgress(OssUploadParams uploadParams,long uploadedSize, long totalSize);

    /**
     * token过期，需重新设置凭证
     */
    void onExpired(OssUploadParams uploadParams);

    /**
     * 上传成功
     * @param uploadParams 视频信息
     */
    void onSucceed(OssUploadParams uploadParams);

    /**
     * 将进行重试
     * @param uploadParams 视频信息
     * @param code 错误码
     * @param message 错误描述
     */
    void onUploadRetry(OssUploadParams uploadParams, String code, String message);

    /**
     * 重试后恢复上传
     * @param uploadParams 视频信息
     */
    void onUploadRetryResume(OssUploadParams uploadParams);

    /**
     * 上传失败
     * @param uploadParams 视频信息
     * @param code 错误码
     * @param message 错误描述
     */
    void onFailed(OssUploadParams uploadParams, String code, String message);
}
