/*
 * Models a page of CityForestListBean items with an integer next value, plus nested HomeIconBean
 * and HomeTabBean types that share the nested ParamBean holding a long uid. BannerListBean uses
 * that same ParamBean, so a change to ParamBean reaches all three. At the top level only list and
 * next have setters, so homeIcon can be read but not replaced from outside.
 */
package com.belnetec.yinyuan.bean.respond;

import com.belnetec.yinyuan.bean.CityForestListBean;

import java.io.Serializable;
import java.util.List;

public class CityForestObjectBean implements Serializable {
    /**
     * The setter and getter store and return next unchanged, and no range is checked.
     */
    private int next;
    private List<CityForestListBean> list;
    private HomeIconBean homeIcon;

    public HomeIconBean getHomeIcon() {
        return homeIcon;
    }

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
        private String url;
        private String internal_url;
        private String img_url;
        /**
         * param may be null, so getParam().getUid() throws NullPointerException when no parameter
         * was set.
         */
        private ParamBean param;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getInternal_url() {
            return internal_url;
        }

        public void setInternal_url(String internal_url) {
            this.internal_url = internal_url;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public ParamBean getParam() {
            return param;
        }

        public void setParam(ParamBean param) {
            this.param = param;
        }

        /**
         * Declared inside HomeIconBean, but HomeTabBean and BannerListBean's banner items also use
         * it as their param type.
         */
        public static class ParamBean implements Serializable {
            /**
             * A long, so ids above the int range fit; an unset uid reads as 0.
             */
            private long uid;

            public long getUid() {
                return uid;
            }

            public void setUid(long uid) {
                this.uid = uid;
            }
        }
    }

    /**
     * Shares url, internal_url and the ParamBean param with HomeIconBean, adds an integer type,
     * and has no img_url.
     */
    public static class HomeTabBean implements Serializable {
        private int type;
        private String url;
        private String internal_url;
        private HomeIconBean.ParamBean param;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getInternal_url() {
            return internal_url;
        }

        public void setInternal_url(String internal_url) {
            this.internal_url = internal_url;
        }

        public HomeIconBean.ParamBean getParam() {
            return param;
        }

        public void setParam(HomeIconBean.ParamBean param) {
            this.param = param;
        }
    }
}
