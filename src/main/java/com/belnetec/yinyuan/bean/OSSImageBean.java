/*
 * Carries one image's url, path, three id strings (originId, thumbnailId, blurId) and an int type
 * as a plain Serializable holder with no logic. Each field has a getter and a setter except
 * blurId, which has only a getter, so code outside the class can read it but never change it.
 */
package com.belnetec.yinyuan.bean;

import java.io.Serializable;

public class OSSImageBean implements Serializable {
    private String url;
    private String path;
    private String originId;
    private String thumbnailId;
    private String blurId;
    private int type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getOriginId() {
        return originId;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }

    public String getThumbnailId() {
        return thumbnailId;
    }

    public void setThumbnailId(String thumbnailId) {
        this.thumbnailId = thumbnailId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBlurId() {
        return blurId;
    }
}
