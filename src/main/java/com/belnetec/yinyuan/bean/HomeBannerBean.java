package com.belnetec.yinyuan.bean;

import java.io.Serializable;
import java.util.List;

public class HomeBannerBean implements Serializable {
    public List<HomeTabBean> homeTab;

    public static class HomeTabBean implements Serializable {
    }
}
