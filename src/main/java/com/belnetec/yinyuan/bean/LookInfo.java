/*
 * Holds usage counts, a contact visibility status, an account status and a look status as ints. A
 * nested ContactInfoBean carries qq, weixin and showWx strings. Everything uses getters and
 * setters and is Serializable throughout.
 */
package com.belnetec.yinyuan.bean;

import java.io.Serializable;

public class LookInfo implements Serializable {
    /**
     * Each int defaults to 0 when it is never set.
     */
    private int useLookCount;
    private int useDetailCount;
    private int contactShowStatus;
    private int detailCount;
    private int accountStatus;
    private int lookStatus;
    /**
     * Null until set, so calling getContactInfo().getQq() without a check throws when no contact
     * info was supplied.
     */
    private ContactInfoBean contactInfo;

    public int getUseLookCount() {
        return useLookCount;
    }

    public void setUseLookCount(int useLookCount) {
        this.useLookCount = useLookCount;
    }

    public int getUseDetailCount() {
        return useDetailCount;
    }

    public void setUseDetailCount(int useDetailCount) {
        this.useDetailCount = useDetailCount;
    }

    public int getContactShowStatus() {
        return contactShowStatus;
    }

    public void setContactShowStatus(int contactShowStatus) {
        this.contactShowStatus = contactShowStatus;
    }

    public int getDetailCount() {
        return detailCount;
    }

    public void setDetailCount(int detailCount) {
        this.detailCount = detailCount;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public int getLookStatus() {
        return lookStatus;
    }

    public void setLookStatus(int lookStatus) {
        this.lookStatus = lookStatus;
    }

    public ContactInfoBean getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(ContactInfoBean contactInfo) {
        this.contactInfo = contactInfo;
    }

    /**
     * Nested and Serializable, as Java serialization of LookInfo requires for this non-transient
     * field. Its three strings default to null.
     */
    public static class ContactInfoBean implements Serializable {
        private String qq;
        private String weixin;
        /**
         * showWx is a String, not a boolean, so callers must compare it as text.
         */
        private String showWx;

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getWeixin() {
            return weixin;
        }

        public void setWeixin(String weixin) {
            this.weixin = weixin;
        }

        public String getShowWx() {
            return showWx;
        }

        public void setShowWx(String showWx) {
            this.showWx = showWx;
        }
    }
}
