/*
 * A list of invitees, each with nickname, avatar and creation time strings behind plain getters
 * and setters, all Serializable.
 */
package com.belnetec.yinyuan.bean;

import java.io.Serializable;
import java.util.List;

public class InviteListBean implements Serializable {
    /**
     * Null until set, so code that loops over getList() must check for null first.
     */
    private List<DetailListBean> list;

    public List<DetailListBean> getList() {
        return list;
    }

    public void setList(List<DetailListBean> list) {
        this.list = list;
    }

    public static class DetailListBean implements Serializable {
        private String nickname;
        private String avatar;
        private String createTime;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        /**
         * createTime is kept as text, so ordering or formatting by date requires parsing it first.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
