package com.belnetec.yinyuan.bean;

import java.io.Serializable;
import java.util.List;

public class InviteListBean implements Serializable {
    private List<DetailListBean> list;

    public List<DetailListBean> getList() {
        return list;
    }

    public void setList(List<DetailListBean> list) {
        this.list = list;
    }

    public static class DetailListBean implements Serializable {
    }
}
