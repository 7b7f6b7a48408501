/*
 * Holds a list of PayTypeSwitchBean entries, each pairing a payType string with two ints, switch
 * and status. The list is handed out and taken in by reference, so a caller that edits the
 * returned list edits this bean.
 */
package com.belnetec.yinyuan.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PayWaySwitchBean implements Serializable {
    private List<PayTypeSwitchBean> payTypeSwitch;

    public List<PayTypeSwitchBean> getPayTypeSwitch() {
        return payTypeSwitch;
    }

    public void setPayTypeSwitch(List<PayTypeSwitchBean> payTypeSwitch) {
        this.payTypeSwitch = payTypeSwitch;
    }

    public static class PayTypeSwitchBean implements Serializable {
        /**
         * The JSON key is switch, a Java keyword that cannot be a field name, so Gson maps that
         * key onto switchX through this annotation; changing the annotation's text breaks that
         * mapping.
         */
        @SerializedName("switch")
        private int switchX;

        public int getSwitchX() {
            return switchX;
        }

        public void setSwitchX(int switchX) {
            this.switchX = switchX;
        }

        private String payType;
        private int status;

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
