/*
 * Base upload listener whose callbacks only write to the OSS log, except onExpired, which fetches
 * a fresh token and hands it to the upload client. UploadManager.initialize calls setEndpoint and
 * setClient on any listener of this type before the client starts, so both fields must be set
 * before onExpired can run. Subclasses override only the callbacks they need and keep the token
 * refresh by not overriding onExpired.
 */
package com.lanrerix.common.v1.upload.alibabaoss;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.lanrerix.common.http.rx.BaseObserver;
import com.lanrerix.common.stack.JsonUtils;
import com.lanrerix.common.v1.upload.alibabaoss.model.AliOssTokenBean;
import com.lanrerix.common.v1.upload.alibabaoss.model.OssUploadParams;

public abstract class AbstractUploadListener implements UploadListener {

    private UploadClient client;
    private String endpoint;

    @Override
    public boolean onUploadStarted(OssUploadParams uploadParams) {
        OSSLog.logError("onUploadStarted ------------- ");
        // Returning true lets the upload go ahead; this is the value an override would change.
        return true;
    }

    @Override
    public void onProgress(OssUploadParams uploadParams, long uploadedSize, long totalSize) {
        OSSLog.logDebug("onProgress ------------------ " + uploadParams.getFilePath() + " " + uploadedSize + " " + totalSize);
    }

    @Override
    public void onExpired(OssUploadParams uploadParams) {
        OSSLog.logError("onExpired ------------- ");
        // The token service is asked again at the stored endpoint, and the reply is delivered
        // asynchronously through BaseObserver.
        UploadManager.requestToken(endpoint, new BaseObserver<AliOssTokenBean>() {
            @Override
            public void onSuccess(AliOssTokenBean response) {
                AliOssTokenBean.TokenInfo tokenData = response.getData();
                // Only the credentials of the existing client are swapped; its file list and state
                // stay as they were.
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
        // The whole params object is serialized to JSON so the log shows every field of the file
        // that failed, not only its path.
        OSSLog.logError("code:"+code+"message:"+message+",info:"+ JsonUtils.toJson(uploadParams));
    }

    public UploadClient getClient() {
        return client;
    }

    public void setClient(UploadClient client) {
        this.client = client;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }
}
