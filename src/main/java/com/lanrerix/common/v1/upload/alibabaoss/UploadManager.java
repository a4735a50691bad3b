/*
 * Facade over an upload client that owns its setup and passes queue and control calls through to
 * it. create or initialize selects the OSS log level, builds the client, and picks a listener,
 * falling back to a logging one when none is given. It then asks the token service for STS
 * credentials and calls client.initialize only when that reply arrives. Files are queued by path
 * and object key into one bucket and endpoint held as fields, then driven by startUpload, pause,
 * resume and stop. Most queue calls also log the current file list.
 */
package com.lanrerix.common.v1.upload.alibabaoss;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.lanrerix.common.BaseApp;
import com.lanrerix.common.core.config.AppConfig;
import com.lanrerix.common.http.RetrofitFactory;
import com.lanrerix.common.http.rx.BaseObserver;
import com.lanrerix.common.http.rx.RxUtils;
import com.lanrerix.common.v1.upload.alibabaoss.model.AliOssTokenBean;
import com.lanrerix.common.v1.upload.alibabaoss.model.OssStsCredentials;
import com.lanrerix.common.v1.upload.alibabaoss.model.OssUploadCallback;
import com.lanrerix.common.v1.upload.alibabaoss.model.OssUploadParams;

import java.util.List;

public class UploadManager {
    /**
     * Every file queued by addFile goes to this bucket, and getPresignedUrl builds its URLs from
     * it as well.
     */
    private String bucket = "vfun-video-1";
    private UploadClient client;
    private UploadListener listener;
    /**
     * Upload endpoint used by addFile; the endpoint passed to initialize is only the base URL of
     * the token service and does not change this field.
     */
    private String endpoint = "oss-cn-shanghai.aliyuncs.com";

    public static UploadManager create(String endpoint, boolean enableOssLog, UploadListener listener){
        UploadManager uploadManager = new UploadManager();
        uploadManager.initialize(endpoint,enableOssLog, listener);
        return uploadManager;
    }

    /**
     * Each call builds a Retrofit service with endpoint as its base URL and subscribes the
     * observer on the schedulers set by RxUtils, so the reply comes later, not on return.
     */
    public static void requestToken(String endpoint, BaseObserver<AliOssTokenBean> observer){
        RetrofitFactory.create(TokenService.class, endpoint).getToken()
                .compose(RxUtils.applySchedulers())
                .subscribe(observer);
    }

    /**
     * The stored endpoint and bucket are attached to each file; callers supply only the local path
     * and the object key.
     */
    public void addFile(String filePath,String objectKey){
        client.addFile(filePath, endpoint,bucket,objectKey);
        OSSLog.logDebug("添加了一个文件："+filePath);
    }

    /**
     * 取消队列中某个id的文件
     * @param upId 队列中的id
     */
    public void cancelFile(int upId){
        client.cancelFile(upId);
    }

    public void clearFiles() {
        client.clearFiles();
        OSSLog.logDebug("列表大小为："+ client.getFileList().size());
    }

    public void removeFile(int upId){
        // The params are read before removal so the path can still be logged; an index outside the
        // list fails here, before anything is removed.
        OssUploadParams params = client.getFileList().get(upId);
         client.removeFile(upId);
        OSSLog.logDebug("删除了一个文件："+params.getFilePath());
        logFileList();
    }

    /**
     * 获取当前使用上传地址和凭证
     */
    public OssStsCredentials getUploadConfig(){
        return client.getConfig();
    }

    public OSS getOss(){
        return client.getOss();
    }
    /**
     * Builds a public URL with no signature for the fixed bucket. It only works for objects that
     * can be read publicly. With the setting "app.server", the object is read back from that
     * address, port included.
     */
    public String getPresignedUrl(String objectKey){
        // When AppConfig gives no server, the SDK builds the public bucket URL; otherwise every
        // trailing slash is stripped first, so a server ending in two slashes gets exactly one
        // slash before the key.
        String server = AppConfig.serverUrl(null);
        return server == null ? getOss().presignPublicObjectURL(bucket, objectKey) : server.replaceAll("/+$", "") + "/" + objectKey;
    }

    public OssUploadCallback createUploadParams(Integer userId,String fileName,String bizKey,String project,List<String> url,String businessId){
        OssUploadCallback config = new OssUploadCallback();
        config.setUserId(userId);
        config.setFileName(fileName);
        config.setBizKey(bizKey);
        // Each params object built here starts enabled; callers that want it off must change it
        // afterwards.
        config.setEnabled(true);
        config.setProject(project);
        config.setUrls(url);
        config.setBusinessId(businessId);
        return config;
    }

    /**
     * Logging is switched globally for the OSS SDK, so the last manager to initialize decides it
     * for all.
     */
    public void initialize(String endpoint, boolean enableOssLog, UploadListener listener){

        if(enableOssLog){
            OSSLog.enableLog();
        }else {
            OSSLog.disableLog();
        }
        this.listener = listener;
        // The client is created before the listener is wired, because an AbstractUploadListener
        // needs this instance for its own token refresh.
        client = new VODUploadClientImpl(BaseApp.mAppContext);
        // A null listener is replaced by a local one that logs every callback and refreshes
        // credentials on expiry through the same token endpoint passed to initialize.
        if (listener == null){
            this.listener = new UploadListener() {
                @Override
                public boolean onUploadStarted(OssUploadParams uploadParams) {
                    OSSLog.logError("onUploadStarted ------------- ");
                    return true;
                }

                @Override
                public void onProgress(OssUploadParams uploadParams,long uploadedSize, long totalSize) {
                    OSSLog.logDebug("onProgress ------------------ " + uploadParams.getFilePath() + " " + uploadedSize + " " + totalSize);
                }

                @Override
                public void onExpired(OssUploadParams uploadParams) {
                    OSSLog.logError("onExpired ------------- ");
                    // The endpoint parameter of initialize is captured here, so a refresh asks the
                    // same token service as the first request.
                    requestToken(endpoint, new BaseObserver<AliOssTokenBean>() {
                        @Override
                        public void onSuccess(AliOssTokenBean response) {
                            AliOssTokenBean.TokenInfo tokenData = response.getData();
                            client.setCredentials(tokenData.getAccessKeyId(),tokenData.getAccessKeySecret(),tokenData.getSecurityToken(),tokenData.getExpiration());
                        }
                    });
                }

                @Override
                public void onSucceed(OssUploadParams uploadParams) {
                    OSSLog.logDebug("onsucceed ------------------" + uploadParams.getFilePath());
                }

                @Override
                public void onUploadRetry(OssUploadParams uploadParams, String code, String message) {
                    OSSLog.logError("onUploadRetry ------------- ");
                }

                @Override
                public void onUploadRetryResume(OssUploadParams uploadParams) {
                    OSSLog.logError("onUploadRetryResume ------------- ");
                }

                @Override
                public void onFailed(OssUploadParams uploadParams, String code, String message) {
                    OSSLog.logError("onfailed ------------------ " + uploadParams.getFilePath() + " " +code+" "+ message);
                }
            };
        }else if(listener instanceof AbstractUploadListener) {
            ((AbstractUploadListener) listener).setEndpoint(endpoint);
            ((AbstractUploadListener) listener).setClient(client);
        }
        // Credentials reach the client only in this callback, so calls to the client before the
        // token reply arrives find it not yet initialized.
        requestToken(endpoint, new BaseObserver<AliOssTokenBean>() {
            @Override
            public void onSuccess(AliOssTokenBean response) {
                AliOssTokenBean.TokenInfo tokenData = response.getData();
                // The field is passed rather than the parameter, so when null was given the client
                // receives the default listener.
                client.initialize(tokenData.getAccessKeyId(),tokenData.getAccessKeySecret(),tokenData.getSecurityToken(),tokenData.getExpiration(), UploadManager.this.listener);
            }
        });
    }

    /**
     * The list is logged before it is returned, so each call writes one debug line for every
     * queued file.
     */
    public List<OssUploadParams> getFileList(){
        logFileList();
        return client.getFileList();
    }

    /**
     * Each entry logs its path, endpoint, bucket, object key and state on one debug line.
     */
    private void logFileList() {
        for (OssUploadParams p : client.getFileList()) {
            OSSLog.logDebug("file path:" + p.getFilePath()
                    + ", endpoint: " + p.getEndpoint()
                    + ", bucket:" + p.getBucket()
                    + ", object:" + p.getObjectKey()
                    + ", status:" + p.getState());
        }
    }

    /**
     * 暂停上传，正在上传的文件将被暂停上传
     */
    public void pauseUpload() {
        client.pause();
    }

    /**
     * 继续上传，暂停后可以调用resume让上传恢复
     * 前提：开始上传{@link UploadManager#startUpload()}
     */
    public void resumeUpload() {
        client.resume();
    }

    /**
     * 继续当前id的上传任务（适用于暂停状态）
     * @param upId 队列中的id
     */
    public void resumeFile(int upId){
        client.resumeFile(upId);
    }
    public void startUpload() {
        client.start();
    }
    /**
     * 停止上传，表示 client 不再工作
     */
    public void stopUpload() {
        client.stop();
    }
}
