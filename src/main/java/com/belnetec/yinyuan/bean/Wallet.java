/*
 * Holds a serializable wallet snapshot: coin and income counts, a cash amount, a list of coin
 * price options, the bound withdrawal account and the page entrances. Several fields have getters
 * but no setters, so they get values only through reflective deserialization, such as Gson's, not
 * through this class's own methods. Nested beans group the price options, the account data and the
 * entrance flags, with Gson annotations mapping the entrance switches.
 */
package com.belnetec.yinyuan.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Wallet implements Serializable {
    /**
     * Each entry is one price option with its own key, count, price text and gift text; the list
     * is null until something sets it.
     */
    private List<CoinPriceConfigBean> coinPriceConfig;
    private int totalCoin;
    private int availableIncome;
    /**
     * Stored as an int, so a fractional rate cannot be held here; nothing in this class converts
     * coins to cash with it.
     */
    private int coinToCashRate;
    private WithdrawBindBean withdrawBind;
    private int historyIncome;
    private int validShareCount;
    private int historyShareCount;
    private String withdrawDesc;
    private int coinWithdrawLimit;
    /**
     * The only float amount in the wallet; the other counts and amounts are ints.
     */
    private float availableCash;
    private int availableCoin;
    private int rechargeBalance;
    private List<String> newPageDesc;
    private ExtendEntranceBean extendEntrance;

    public float getAvailableCash() {
        return availableCash;
    }

    public int getAvailableCoin() {
        return availableCoin;
    }

    public int getRechargeBalance() {
        return rechargeBalance;
    }

    public List<String> getNewPageDesc() {
        return newPageDesc;
    }

    public ExtendEntranceBean getExtendEntrance() {
        return extendEntrance;
    }

    public List<CoinPriceConfigBean> getCoinPriceConfig() {
        return coinPriceConfig;
    }

    public void setCoinPriceConfig(List<CoinPriceConfigBean> coinPriceConfig) {
        this.coinPriceConfig = coinPriceConfig;
    }

    public int getTotalCoin() {
        return totalCoin;
    }

    public void setTotalCoin(int totalCoin) {
        this.totalCoin = totalCoin;
    }

    public int getAvailableIncome() {
        return availableIncome;
    }

    public void setAvailableIncome(int availableIncome) {
        this.availableIncome = availableIncome;
    }

    public int getCoinToCashRate() {
        return coinToCashRate;
    }

    public void setCoinToCashRate(int coinToCashRate) {
        this.coinToCashRate = coinToCashRate;
    }

    public WithdrawBindBean getWithdrawBind() {
        return withdrawBind;
    }

    public void setWithdrawBind(WithdrawBindBean withdrawBind) {
        this.withdrawBind = withdrawBind;
    }

    public int getHistoryIncome() {
        return historyIncome;
    }

    public void setHistoryIncome(int historyIncome) {
        this.historyIncome = historyIncome;
    }

    public int getValidShareCount() {
        return validShareCount;
    }

    public void setValidShareCount(int validShareCount) {
        this.validShareCount = validShareCount;
    }

    public int getHistoryShareCount() {
        return historyShareCount;
    }

    public void setHistoryShareCount(int historyShareCount) {
        this.historyShareCount = historyShareCount;
    }

    public String getWithdrawDesc() {
        return withdrawDesc;
    }

    public void setWithdrawDesc(String withdrawDesc) {
        this.withdrawDesc = withdrawDesc;
    }

    public int getCoinWithdrawLimit() {
        return coinWithdrawLimit;
    }

    public void setCoinWithdrawLimit(int coinWithdrawLimit) {
        this.coinWithdrawLimit = coinWithdrawLimit;
    }

    /**
     * One price option: key and num are ints while price is text, so a price keeps whatever
     * formatting it was given.
     */
    public static class CoinPriceConfigBean implements Serializable {
        private int key;
        private int num;
        private String price;
        private String giftDesc;

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getGiftDesc() {
            return giftDesc;
        }

        public void setGiftDesc(String giftDesc) {
            this.giftDesc = giftDesc;
        }
    }

    /**
     * Account data for withdrawals, with an account, a full name and an ID card value, all kept as
     * plain strings.
     */
    public static class WithdrawBindBean implements Serializable {
        private String account;
        private String fullName;
        private String idCard;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }
    }

    /** The wallet page's entrances the server switches on: sharing and membership. */
    public static class ExtendEntranceBean implements Serializable {
        /**
         * Either entrance is null until set, so reading its switch without a null check throws a
         * NullPointerException.
         */
        private ShareEntranceBean shareEntrance;
        private VipEntranceBean vipEntrance;

        public ShareEntranceBean getShareEntrance() {
            return shareEntrance;
        }

        public VipEntranceBean getVipEntrance() {
            return vipEntrance;
        }

        public static class ShareEntranceBean implements Serializable {
            /**
             * The JSON key is "switch", a Java keyword, so Gson maps it onto the field switchX;
             * changing the annotation breaks that mapping.
             */
            @SerializedName("switch")
            private int switchX;
            /**
             * The jump target and its text are kept as strings and read only through getters.
             */
            private String skipUrl;
            private String content;

            /**
             * Returns the int read from "switch"; it stays 0, the int default, when the key is
             * absent.
             */
            public int getSwitchX() {
                return switchX;
            }

            public String getSkipUrl() {
                return skipUrl;
            }

            public String getContent() {
                return content;
            }
        }

        public static class VipEntranceBean implements Serializable {
            /**
             * Same mapping as the share entrance: JSON "switch" fills switchX through Gson.
             */
            @SerializedName("switch")
            private int switchX;

            public int getSwitchX() {
                return switchX;
            }
        }
    }
}
