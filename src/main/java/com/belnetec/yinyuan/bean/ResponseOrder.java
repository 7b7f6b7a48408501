/*
 * Holds an order reply: tradeNo, payContent, type, payStr and appId, each with a getter and a
 * setter and no checks. It shares the tradeNo and type names with RequestOrder, but neither class
 * refers to the other.
 */
package com.belnetec.yinyuan.bean;

import java.io.Serializable;

public class ResponseOrder implements Serializable {
    private String tradeNo;
    private int payContent;
    private int type;
    private String payStr;
    private String appId;

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public int getPayContent() {
        return payContent;
    }

    public void setPayContent(int payContent) {
        this.payContent = payContent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPayStr() {
        return payStr;
    }

    public void setPayStr(String payStr) {
        this.payStr = payStr;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
