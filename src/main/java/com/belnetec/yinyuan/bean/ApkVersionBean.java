/*
 * Holds an update check result: an int update flag, a url and a content text. All three are read
 * and written through plain getters and setters, and the class is Serializable.
 */
package com.belnetec.yinyuan.bean;

import java.io.Serializable;

public class ApkVersionBean implements Serializable {
    private int enableUpdate;
    private String url;
    private String content;

    public int getEnableUpdate() {
        return enableUpdate;
    }

    public void setEnableUpdate(int enableUpdate) {
        this.enableUpdate = enableUpdate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
