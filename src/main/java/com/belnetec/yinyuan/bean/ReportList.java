package com.belnetec.yinyuan.bean;

import java.io.Serializable;
import java.util.List;

public class ReportList implements Serializable {
    private int ret;
    private String msg;
    private List<String> data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
