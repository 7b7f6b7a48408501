package com.belnetec.yinyuan.bean;

import java.io.Serializable;
import java.util.List;

public class MemberPrice implements Serializable {
    private int type;
    private List<ListBean> list;
    private VipBannerBean vipBanner;
    public HelpConfigBean helpConfig;
    public GlobalBean.ShareConfigBean shareConfig;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public VipBannerBean getVipBanner() {
        return vipBanner;
    }

    public void setVipBanner(VipBannerBean vipBanner) {
        this.vipBanner = vipBanner;
    }

    public static class ListBean implements Serializable {
    }

    public static class VipBannerBean implements Serializable {
    }

    public static class HelpConfigBean implements Serializable {
    }
}
