/*
 * Holds a DescBean with three read-only strings (dynamicCommentMan, dynamicCommentVip,
 * dynamicCommentVipButton); neither class has setters, and getDesc returns null when desc was
 * never filled, so callers must check it before reading the strings.
 */
package com.belnetec.yinyuan.bean;

import java.io.Serializable;

public class PlazaPopupConfigBean implements Serializable {
    private DescBean desc;

    public DescBean getDesc() {
        return desc;
    }

    public static class DescBean implements Serializable {
        private String dynamicCommentMan;
        private String dynamicCommentVip;
        private String dynamicCommentVipButton;

        public String getDynamicCommentMan() {
            return dynamicCommentMan;
        }

        public String getDynamicCommentVip() {
            return dynamicCommentVip;
        }

        public String getDynamicCommentVipButton() {
            return dynamicCommentVipButton;
        }
    }
}
