package com.belnetec.yinyuan.bean;

import java.io.Serializable;

/**
 * The answer to a publish: the new post, and whether it still has to be paid for (and how).
 */
public class PublishBean implements Serializable {
    private int pay;
    private int plazaId;
    private PaymentInfoBean paymentInfo;

    public int getPay() {
        return pay;
    }

    public int getPlazaId() {
        return plazaId;
    }

    public PaymentInfoBean getPaymentInfo() {
        return paymentInfo;
    }

    public static class PaymentInfoBean implements Serializable {
        private int type;
        private int coin;

        public int getType() {
            return type;
        }

        public int getCoin() {
            return coin;
        }
    }
}
