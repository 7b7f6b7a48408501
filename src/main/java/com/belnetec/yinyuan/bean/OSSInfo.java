/*
 * Holds an endpoint, a bucket and a securityToken as plain strings with getters, setters and no
 * checks, so each is null until set; because the class is Serializable, the token is written out
 * with the other two fields.
 */
package com.belnetec.yinyuan.bean;

import java.io.Serializable;

public class OSSInfo implements Serializable {
    private String endpoint;
    private String bucket;
    private String securityToken;

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}
