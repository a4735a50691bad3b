package com.lanrerix.common.v1.upload.alibabaoss;

import com.alibaba.sdk.android.oss.OSS;
import com.lanrerix.common.v1.upload.alibabaoss.common.ClientState;
import com.lanrerix.common.v1.upload.alibabaoss.model.OssStsCredentials;
import com.lanrerix.common.v1.upload.alibabaoss.model.OssUploadCallback;
import com.lanrerix.common.v1.upload.alibabaoss.model.OssUploadParams;

import java.util.List;

/**
 * 视频上传客户端实现接口
 *
 */

public interface UploadClient {

    /**
     * 获取Oss对象
     */
    OSS getOss();
    /**
     * 初始化上传客户端
     * @param accessKeyId 访问密钥ID
     * @param accessKeySecret 访问密钥
     * @param securityToken 安全令牌
     * @param expiration 过期时间
     * @param listener 上传回调
     */
    void initialize(String accessKeyId, String accessKeySecret, String securityToken, String expiration, UploadListener listener);

    /**
     * 使用上传地址和空间名初始化上传客户端
     */
    void initializeWithBucket(String endpoint, String bucket, UploadListener listener);

    /**
     * 获取上传凭证
     */
    public OssStsCredentials getConfig();

    /**
     * 设置监听器
     * @param listener 上传回调（状态回调）
     */
    public void setListener(UploadListener listener);

    /**
     * 更新上传凭证
     */
    void setCredentials(String accessKeyId,String accessKeySecret,String securityToken,String expiration);


    /**
     * 获取上传文件列表
     * @return 文件信息集合
     */
    public List<OssUploadParams> getFileList();
    /**
     * 添加上传文件
     * @param filePath 文件路径
     * @param endpoint 上传地址
     * @param bucket 空间名
     * @param objectKey 文件名
     */
    public void addFile(String filePath, String endpoint, String bucket, String objectKey);

    /**
     * 更新文件
     * @param filePath 文件路径
     * @param params 上传参数 OssUploadCallback
     */
    public void updateFile(String filePath, OssUploadCallback params);

    /**
     * 更新文件列表
     * @param filePath 文件路径
     * @param endpoint 上传地址
     * @param bucket 空间名
     * @param objectKey 文件名
     * @param params 上传参数 OssUploadCallback
     */
    public void updateFileWithParams(String filePath, String endpoint, String bucket, String objectKey, OssUploadCallback params);

    /**
     * 取消当前已经添加的文件上传,索引根据文件的添加顺序来计算，索引从0开始
     * @param index 索引
     */
    public void cancelFile(int index);

    /**
     * 恢复当前添加的任务，开始上传
     * @param index 索引
     */
    public void resumeFile(int index);

    /**
     * 移除文件,索引根据文件的添加顺序来计算，索引从0开始
     * @param index 索引
     */
    public void removeFile(int index);

    /**
     * 清空上传文件列表
     */
    public void clearFiles();

    /**
     * 取消上传
     * @param filePath 文件标识（路径）
     */
    public void cancelUpload(String filePath);

    /**
     * 上传失败
     * @param uploadParams 上传参数
     * @param code 错误码
     * @param message 错误描述
     */
    public void reportFailure(OssUploadParams uploadParams, String code, String message);

    /**
     * 开始上传
     */
    public void start();

    /**
     * 暂停上传，正在上传的文件将被暂停上传
     */
    public void pause();

    /**
     * 继续上传，暂停后可以调用resume让上传恢复
     * 前提：开始上传{@link UploadClient#start()}
     */
    public void resume();

    /**
     * 停止上传，表示 client 不再工作
     */
    public void stop();

    /**
     * 获取状态
     * @return 状态
     */
    public ClientState getState();
}
