/*
 * Holds one set of STS credentials for the OSS Android SDK and turns them into a credential
 * provider. createCredentialProvider picks the provider type from which fields are set at the
 * moment it is called. The setters therefore have to run before it for their values to reach the
 * fixed STS provider.
 */
package com.lanrerix.common.v1.upload.alibabaoss.model;

import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;

public class OssStsCredentials {

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String expiration;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getExpiration() {
        return expiration;
    }

    public OSSCredentialProvider createCredentialProvider() {
        // With both token and expiration present, the result is a federation provider whose
        // getFederationToken builds a new token from this object's fields on every call, so later
        // setter calls change what it hands out.
        if(securityToken != null && expiration != null) {
            return new OSSFederationCredentialProvider() {

                @Override
                public OSSFederationToken getFederationToken() {
                    return new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
                }
            };
        }
        // Reached when either the token or the expiration is null, so the security token passed
        // here may itself be null.
        return new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}
