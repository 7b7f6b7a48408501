/*
 * One page of coin bill records: an int next and a list of DetailListBean entries. Each entry
 * keeps its type name, creation time, cash and receipt count as Strings.
 */
package com.belnetec.yinyuan.bean;

import java.io.Serializable;
import java.util.List;

public class CoinBillBean implements Serializable {
    /**
     * Defaults to 0 when it is never set.
     */
    private int next;
    private List<DetailListBean> list;

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public List<DetailListBean> getList() {
        return list;
    }

    public void setList(List<DetailListBean> list) {
        this.list = list;
    }

    /**
     * All four fields are Strings, so callers must parse cash, receipt_count and create_time
     * before doing arithmetic or sorting. A missing field stays null.
     */
    public static class DetailListBean implements Serializable {
        private String balance_type_name;
        private String create_time;
        private String cash;
        private String receipt_count;

        public String getBalance_type_name() {
            return balance_type_name;
        }

        public void setBalance_type_name(String balance_type_name) {
            this.balance_type_name = balance_type_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getCash() {
            return cash;
        }

        public void setCash(String cash) {
            this.cash = cash;
        }

        public String getReceipt_count() {
            return receipt_count;
        }

        public void setReceipt_count(String receipt_count) {
            this.receipt_count = receipt_count;
        }
    }
}
