/*
 * Pairs a type string with an int status through plain getters and setters; until set, status is 0
 * and type is null.
 */
package com.belnetec.yinyuan.bean;

import java.io.Serializable;

public class PushBean implements Serializable {
    private String type;
    private int status;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
