/*
 * Holds a public list of banners; each has image and jump strings, an int isJump, and a param that
 * reuses CityForestObjectBean's ParamBean for its uid.
 */
package com.belnetec.yinyuan.bean.respond;

import java.io.Serializable;
import java.util.List;

public class BannerListBean implements Serializable {
    public List<BannerDataListBean> bannerList;

    public static class BannerDataListBean implements Serializable {
        public String bannerUrl;
        public int isJump;
        public String jumpType;
        public String internalUrl;
        public String jumpUrl;
        public CityForestObjectBean.HomeIconBean.ParamBean param;
    }
}
