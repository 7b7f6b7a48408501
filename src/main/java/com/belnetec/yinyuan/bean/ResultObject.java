package com.belnetec.yinyuan.bean;

import java.io.Serializable;

/**
 * The backend's answer: ret 0 is success, anything else an error code with its message in msg.
 */
public class ResultObject<T> implements Serializable {
    private int ret;
    private String msg;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
