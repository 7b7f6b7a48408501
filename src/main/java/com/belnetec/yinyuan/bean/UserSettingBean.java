/*
 * Carries a serializable list of settings entries, each pairing a string key with an int type and
 * a string value; callers read or replace the whole list through the getter and setter.
 */
package com.belnetec.yinyuan.bean;

import java.io.Serializable;
import java.util.List;

public class UserSettingBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * The value is always held as text, whatever the int type says.
     */
    public static class ListBean implements Serializable {
        private String key;
        private int type;
        private String val;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }
    }
}
