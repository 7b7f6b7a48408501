/*
 * Carries one int audit status for authentication, with a getter and a setter, and is
 * Serializable.
 */
package com.belnetec.yinyuan.bean;

import java.io.Serializable;

public class AuthenticateInfo implements Serializable {
    private int authAuditStatus;

    public int getAuthAuditStatus() {
        return authAuditStatus;
    }

    public void setAuthAuditStatus(int authAuditStatus) {
        this.authAuditStatus = authAuditStatus;
    }
}
