/*
 * Pairs a content string with a select flag that starts false; setSelect changes the flag in place
 * and checks nothing about other beans.
 */
package com.belnetec.yinyuan.bean;

import java.io.Serializable;

public class SelectBean implements Serializable {
    private String content;
    private boolean select;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
