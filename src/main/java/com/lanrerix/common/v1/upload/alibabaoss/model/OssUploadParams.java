package com.lanrerix.common.v1.upload.alibabaoss.model;

import com.lanrerix.common.v1.upload.alibabaoss.common.UploadState;
import com.lanrerix.common.v1.upload.alibabaoss.common.utils.StringUtils;

public class OssUploadParams {
    private String objectKey;
    private String bucketName;
    private String endpoint;
    private String callbackUrl;
    private UploadState options;
    private String remark;//备注
    private OssUploadCallback handler;

    /**
     * True only when the other task's endpoint, bucketName, objectKey and callbackUrl are all
     * non-empty and equal to this one's. options, remark and handler are not compared. A null
     * task, or one with any of these fields empty, never matches, not even itself.
     */
    public boolean isSameTarget(OssUploadParams task) {
        if (task == null) {
            return false;
        } else if (!StringUtils.isEmpty(task.endpoint) && task.endpoint.equals(this.endpoint)
                && !StringUtils.isEmpty(task.bucketName) && task.bucketName.equals(this.bucketName)
                && !StringUtils.isEmpty(task.objectKey) && task.objectKey.equals(this.objectKey)
                && !StringUtils.isEmpty(task.callbackUrl) && task.callbackUrl.equals(this.callbackUrl)
                && !StringUtils.isEmpty(task.callbackUrl) && task.callbackUrl.equals(this.callbackUrl)) {
            return true;
        }
        return false;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public UploadState getOptions() {
        return options;
    }

    public String getRemark() {
        return remark;
    }

    public OssUploadCallback getHandler() {
        return handler;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setOptions(UploadState options) {
        this.options = options;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setHandler(OssUploadCallback handler) {
        this.handler = handler;
    }
}
