/*
 * Serializable holder for an int type and a session type, optionally with the RecentContact they
 * came from. One constructor takes both values directly and leaves recentContact null; the other
 * reads them from a RecentContact.
 */
package com.belnetec.yinyuan.message.system.conversation;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.belnetec.yinyuan.message.chat.attachment.CustomAttachment;

import java.io.Serializable;

public class SystemContact implements Serializable {
    public int type;
    public SessionTypeEnum sessionType; // 会话类型
    public RecentContact recentContact;

    public SystemContact(int type, SessionTypeEnum sessionType) {
        this.type = type;
        this.sessionType = sessionType;
    }

    public SystemContact(RecentContact recentContact) {
        this.recentContact = recentContact;
        // The contact's attachment must be a CustomAttachment: another attachment class throws
        // ClassCastException, and a null attachment throws NullPointerException at getType.
        this.type = ((CustomAttachment) recentContact.getAttachment()).getType();
        this.sessionType = recentContact.getSessionType();
    }

    public RecentContact getRecentContact() {
        return recentContact;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public int getType() {
        return type;
    }

    public void setRecentContact(RecentContact recentContact) {
        this.recentContact = recentContact;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    public void setType(int type) {
        this.type = type;
    }
}
