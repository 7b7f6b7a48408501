package com.belnetec.yinyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The users I looked at, newest first, and how many they are.
 */
public class LookListBean implements Serializable {
    private List<ListBean> list;
    private int visitorTotal;

    public List<ListBean> getList() {
        return list;
    }

    public int getVisitorTotal() {
        return visitorTotal;
    }

    /** A user I looked at, and when (unix seconds). */
    public static class ListBean implements Serializable {
        private UserInfo userInfo;
        private long time;

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public long getTime() {
            return time;
        }
    }
}
