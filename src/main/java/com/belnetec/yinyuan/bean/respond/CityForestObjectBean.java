package com.belnetec.yinyuan.bean.respond;

import com.belnetec.yinyuan.bean.CityForestListBean;

import java.io.Serializable;
import java.util.List;

public class CityForestObjectBean implements Serializable {
    private int next;
    private List<CityForestListBean> list;

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public List<CityForestListBean> getList() {
        return list;
    }

    public void setList(List<CityForestListBean> list) {
        this.list = list;
    }

    public static class HomeIconBean implements Serializable {
    }

    public static class HomeTabBean implements Serializable {
    }
}
