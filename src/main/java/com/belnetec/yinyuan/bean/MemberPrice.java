/*
 * Describes membership price plans: an int type, a list of plans, a banner text, and public
 * helpConfig and shareConfig objects that callers read directly. Each plan carries a key, a title,
 * an int cash price, an original price as text, a description, float averages per month and per
 * day, and an int recommend value.
 */
package com.belnetec.yinyuan.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MemberPrice implements Serializable {
    private int type;
    private List<ListBean> list;
    private VipBannerBean vipBanner;
    /**
     * Public fields with no accessors, so callers must handle null when the object was never
     * filled.
     */
    public HelpConfigBean helpConfig;
    /**
     * Reuses GlobalBean's nested share type, so any change to that class also changes what this
     * object carries.
     */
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
        private String key;
        private String title;
        /**
         * cashPrice is an int while originalPrice is a String, so showing a discount requires
         * parsing originalPrice first.
         */
        private int cashPrice;
        private String originalPrice;
        private String desc;
        /**
         * Floats cannot hold most decimals exactly, so format them before display. Summing or
         * multiplying them can produce long fractional tails.
         */
        private float origin_average_month_cash;
        private float average_month_cash;
        private float average_day_cash;
        /**
         * An int, and nothing in this class limits it to 0 or 1.
         */
        private int recommend;

        public float getAverage_day_cash() {
            return average_day_cash;
        }

        public int getRecommend() {
            return recommend;
        }

        public float getOrigin_average_month_cash() {
            return origin_average_month_cash;
        }

        public float getAverage_month_cash() {
            return average_month_cash;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getCashPrice() {
            return cashPrice;
        }

        public void setCashPrice(int cashPrice) {
            this.cashPrice = cashPrice;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    public static class VipBannerBean implements Serializable {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public static class HelpConfigBean implements Serializable {
        /**
         * switch is a reserved word in Java, so the field is named switchX, and this annotation
         * makes Gson read and write it under the JSON key switch.
         */
        @SerializedName("switch")
        public int switchX;
        public int orderType;
    }
}
