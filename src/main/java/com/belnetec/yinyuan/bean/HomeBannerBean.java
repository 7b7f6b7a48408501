/*
 * Home tab banners as public fields. Each HomeTabBean has an image url, an internal url, a plain
 * url, a title and a ParamBean that carries one long uid.
 */
package com.belnetec.yinyuan.bean;

import java.io.Serializable;
import java.util.List;

public class HomeBannerBean implements Serializable {
    public List<HomeTabBean> homeTab;

    public static class HomeTabBean implements Serializable {
        public String img_url;
        public String internal_url;
        public ParamBean param;
        public String url;
        public String title;
    }

    public static class ParamBean implements Serializable {
        public long uid;
    }
}
