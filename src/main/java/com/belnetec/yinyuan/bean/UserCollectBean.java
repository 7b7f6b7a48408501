/*
 * Pairs a long uid with an int favoriteStatus through plain getters and setters; both start at 0,
 * so a bean that was never filled reports uid 0.
 */
package com.belnetec.yinyuan.bean;

import java.io.Serializable;

public class UserCollectBean implements Serializable {
    private long uid;
    private int favoriteStatus;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getFavoriteStatus() {
        return favoriteStatus;
    }

    public void setFavoriteStatus(int favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }
}
