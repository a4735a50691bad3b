/*
 * Holds the business data sent along with an upload: a user id, file name, business key and id,
 * project, a list of URLs and an enabled flag. The class has setters only and nothing in it reads
 * the values back.
 */
package com.lanrerix.common.v1.upload.alibabaoss.model;

import java.util.List;

/**
 * Business data that travels with an upload.
 */
public class OssUploadCallback {
    private Integer userId;
    private String fileName;
    private String bizKey;
    /**
     * A primitive boolean, so it is false until setEnabled is called, while every other field
     * stays null until set.
     */
    private boolean enabled;
    private String project;
    private List<String> urls;
    private String businessId;

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setBizKey(String bizKey) {
        this.bizKey = bizKey;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }
}
