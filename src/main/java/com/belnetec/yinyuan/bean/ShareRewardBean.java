/*
 * Holds one poster string with a getter and a setter; it is null until set.
 */
package com.belnetec.yinyuan.bean;

import java.io.Serializable;

public class ShareRewardBean implements Serializable {
    private String poster;

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }
}
