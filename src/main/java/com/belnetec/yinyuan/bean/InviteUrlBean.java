/*
 * Pairs an int type with a url string behind getters and setters. Being Serializable lets it be
 * put into a Bundle or Intent extra.
 */
package com.belnetec.yinyuan.bean;

import java.io.Serializable;

public class InviteUrlBean implements Serializable {
    private int type;
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
