/*
 * Bundles a UserInfo with four counts: lookCount, visitorCount, myCaredCount and caredMeCount.
 * Only userInfo has a setter; the counts have getters only and read 0 unless filled.
 */
package com.belnetec.yinyuan.bean;

import java.io.Serializable;

public class UserCenter implements Serializable {
    private UserInfo userInfo;
    private int lookCount;
    private int visitorCount;
    private int myCaredCount;
    private int caredMeCount;

    public int getLookCount() {
        return lookCount;
    }

    public int getVisitorCount() {
        return visitorCount;
    }

    public int getMyCaredCount() {
        return myCaredCount;
    }

    public int getCaredMeCount() {
        return caredMeCount;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
