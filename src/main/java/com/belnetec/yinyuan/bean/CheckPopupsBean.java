/*
 * Groups counters, switches, a fee and a strategy id as public fields that callers read directly.
 * The nested ToNonVipBean, which holds a content text and a message count, is reached only through
 * its getter and setter.
 */
package com.belnetec.yinyuan.bean;

import java.io.Serializable;

public class CheckPopupsBean implements Serializable {
    public int count;
    public int onOff;
    public int incompleteVerify;
    public String strategyId;
    public int contactFee;
    private ToNonVipBean toNonVip;
    public int lookStatus;
    public int lookCount;

    public ToNonVipBean getToNonVip() {
        return toNonVip;
    }

    public void setToNonVip(ToNonVipBean toNonVip) {
        this.toNonVip = toNonVip;
    }

    /**
     * Must stay Serializable, because Java serialization of the outer bean also writes this
     * non-transient field.
     */
    public static class ToNonVipBean implements Serializable {
        private String content;
        private int msgCount;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getMsgCount() {
            return msgCount;
        }

        public void setMsgCount(int msgCount) {
            this.msgCount = msgCount;
        }
    }
}
