/*
 * Holds a single string field, wxQrCode, in a serializable bean with a getter and setter.
 */
package com.belnetec.yinyuan.bean;

import java.io.Serializable;

public class WechatQcodeBean implements Serializable {
    private String wxQrCode;

    public String getWxQrCode() {
        return wxQrCode;
    }

    public void setWxQrCode(String wxQrCode) {
        this.wxQrCode = wxQrCode;
    }
}
