/*
 * Bundles a token string, two integer switches (oneselfSwitch and teenagersMode) and a UserInfo,
 * each with a getter and a setter that store values unchanged. The integers default to 0 and the
 * token and UserInfo to null until set, and setUserInfo keeps the caller's object rather than a
 * copy.
 */
package com.belnetec.yinyuan.bean.respond;

import com.belnetec.yinyuan.bean.UserInfo;

import java.io.Serializable;

public class LoginBean implements Serializable {
    private String token;
    private int oneselfSwitch;
    private int teenagersMode;
    private UserInfo userInfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getOneselfSwitch() {
        return oneselfSwitch;
    }

    public void setOneselfSwitch(int oneselfSwitch) {
        this.oneselfSwitch = oneselfSwitch;
    }

    public int getTeenagersMode() {
        return teenagersMode;
    }

    public void setTeenagersMode(int teenagersMode) {
        this.teenagersMode = teenagersMode;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
