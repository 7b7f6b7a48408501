/*
 * An outer holder with no fields of its own, only the nested DetailListBean. That class's
 * description, type name, creation time and cash are Strings with getters but no setters.
 */
package com.belnetec.yinyuan.bean;

import java.io.Serializable;

public class IncomeBillBean implements Serializable {

    /** One income bill: what it was for, when, and the cash it brought. */
    public static class DetailListBean implements Serializable {
        private String income_desc;
        private String income_type_name;
        private String create_time;
        /**
         * cash is text, so it must be parsed before any sums. It stays null when absent.
         */
        private String cash;

        public String getIncome_desc() {
            return income_desc;
        }

        public String getIncome_type_name() {
            return income_type_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getCash() {
            return cash;
        }
    }
}
