/*
 * Describes one OSS upload job: the local file, the endpoint, bucket and object key it is sent to,
 * plus a mutable state, a free-text remark and a callback. isSameTarget compares two jobs by
 * source and destination only, so a duplicate job can be recognised even when its state or
 * callback differs. equals is not overridden, so collections still compare jobs by identity.
 */
package com.lanrerix.common.v1.upload.alibabaoss.model;

import com.lanrerix.common.v1.upload.alibabaoss.common.UploadState;
import com.lanrerix.common.v1.upload.alibabaoss.common.utils.StringUtils;

public class OssUploadParams {
    private String bucket;
    private String endpoint;
    private String filePath;
    private String objectKey;
    /**
     * Changed through setState as the job progresses; isSameTarget never reads it.
     */
    private UploadState state;
    private String remark;//备注
    /**
     * Only stored and returned by reference; nothing in this class calls it.
     */
    private OssUploadCallback callback;

    /**
     * True only when the other task's filePath, endpoint, bucket and objectKey are all
     * non-empty and equal to this one's. state, remark and callback are not compared. A null
     * task, or one with any of these fields empty, never matches, not even itself.
     */
    public boolean isSameTarget(OssUploadParams task) {
        if (task == null) {
            return false;
        } else if (!StringUtils.isEmpty(task.filePath) && task.filePath.equals(this.filePath)
                && !StringUtils.isEmpty(task.endpoint) && task.endpoint.equals(this.endpoint)
                && !StringUtils.isEmpty(task.bucket) && task.bucket.equals(this.bucket)
                && !StringUtils.isEmpty(task.objectKey) && task.objectKey.equals(this.objectKey)
                && !StringUtils.isEmpty(task.objectKey) && task.objectKey.equals(this.objectKey)) {
            // Fields are compared with String.equals, so case and whitespace matter: "a.jpg" and
            // "A.jpg" are different targets.
            return true;
        }
        return false;
    }

    public String getBucket() {
        return bucket;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public UploadState getState() {
        return state;
    }

    public String getRemark() {
        return remark;
    }

    public OssUploadCallback getCallback() {
        return callback;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public void setState(UploadState state) {
        this.state = state;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCallback(OssUploadCallback callback) {
        this.callback = callback;
    }
}
