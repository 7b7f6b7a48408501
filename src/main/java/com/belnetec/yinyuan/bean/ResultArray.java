/*
 * A generic wrapper that places ret and msg beside a List<T> of data; ReportList, for example,
 * fixes T as String.
 */
package com.belnetec.yinyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The backend's answer with a list in data; ret 0 is success.
 */
public class ResultArray<T> implements Serializable {
    private int ret;
    private String msg;
    /**
     * data is null, not empty, until it is set, so code that loops over it must check first;
     * getData returns the stored list itself, not a copy.
     */
    private List<T> data;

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

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
