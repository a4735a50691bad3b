/*
 * Response model for a temporary OSS credential request: whatever ApiResult carries, plus a data
 * object holding the access key id, secret, security token and expiration. TokenInfo is a plain
 * holder with the same four string fields as OssStsCredentials.
 */
package com.lanrerix.common.v1.upload.alibabaoss.model;

import com.lanrerix.common.v1.model.entity.ApiResult;

public class AliOssTokenBean extends ApiResult {
    private TokenInfo data;

    public TokenInfo getData() {
        return data;
    }

    public void setData(TokenInfo data) {
        this.data = data;
    }

    /**
     * Expiration is kept as the raw string from the response; nothing here parses or checks it,
     * and any of the four fields may be null.
     */
    public static class TokenInfo {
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
}
