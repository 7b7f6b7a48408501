/*
 * Wraps one UserInfo; the setter stores the given reference, so the caller and this bean share the
 * same object.
 */
package com.belnetec.yinyuan.bean.respond;

import com.belnetec.yinyuan.bean.UserInfo;

import java.io.Serializable;

public class RegisterBean implements Serializable {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
