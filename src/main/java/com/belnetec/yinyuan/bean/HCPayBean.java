/*
 * Wraps a nested DataBean that holds a merchant order number string. Calling
 * getData().getMerchantOrderNo() throws a NullPointerException when data was never set.
 */
package com.belnetec.yinyuan.bean;

import java.io.Serializable;

public class HCPayBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String merchantOrderNo;

        public String getMerchantOrderNo() {
            return merchantOrderNo;
        }

        public void setMerchantOrderNo(String merchantOrderNo) {
            this.merchantOrderNo = merchantOrderNo;
        }
    }
}
