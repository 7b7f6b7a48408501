package com.belnetec.yinyuan.bean;

import java.io.Serializable;
import java.util.List;

public class Wallet implements Serializable {
    private List<CoinPriceConfigBean> coinPriceConfig;
    private int totalCoin;
    private int availableIncome;
    private int coinToCashRate;
    private WithdrawBindBean withdrawBind;
    private int historyIncome;
    private int validShareCount;
    private int historyShareCount;
    private String withdrawDesc;
    private int coinWithdrawLimit;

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
}
