package com.belnetec.yinyuan.bean;

import java.io.Serializable;
import java.util.List;

public class CoinBillBean implements Serializable {
    private int next;
    private List<DetailListBean> list;

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public List<DetailListBean> getList() {
        return list;
    }

    public void setList(List<DetailListBean> list) {
        this.list = list;
    }

    public static class DetailListBean implements Serializable {
    }
}
