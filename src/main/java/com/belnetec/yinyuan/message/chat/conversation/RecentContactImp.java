/*
 * Implements RecentContact with fixed answers: interface getters return zero, an empty contact id,
 * null, or the appCustom message type, and interface setters ignore their argument. The only state
 * kept is a service unread count and a service content string, which have their own getters and
 * setters outside the interface.
 */
package com.belnetec.yinyuan.message.chat.conversation;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Map;

public class RecentContactImp implements RecentContact {
    /**
     * Starts at zero; the setter stores any int as given, negative values included, with no range
     * check.
     */
    private int mServiceUnreadCount = 0;
    private String mServiceContent;

    @Override
    public long getTag() {
        return 0;
    }

    @Override
    public void setTag(long tag) {
    }

    @Override
    public String getContactId() {
        return "";
    }

    @Override
    public String getRecentMessageId() {
        return null;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return MsgTypeEnum.appCustom;
    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return null;
    }

    @Override
    public long getTime() {
        return 0;
    }

    @Override
    public int getUnreadCount() {
        return 0;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return null;
    }

    @Override
    public String getFromAccount() {
        return null;
    }

    @Override
    public String getFromNick() {
        return null;
    }

    @Override
    public MsgAttachment getAttachment() {
        return null;
    }

    @Override
    public Map<String, Object> getExtension() {
        return null;
    }

    @Override
    public boolean setLastMsg(IMMessage msg) {
        // Stores nothing and returns false, so a message passed here is never kept by this object.
        return false;
    }

    @Override
    public void setExtension(Map<String, Object> extKey) {
    }

    @Override
    public void setMsgStatus(MsgStatusEnum status) {

    }

    public int getServiceUnreadCount() {
        return mServiceUnreadCount;
    }

    public void setServiceUnreadCount(int serviceUnreadCount) {
        mServiceUnreadCount = serviceUnreadCount;
    }

    public String getServiceContent() {
        // Null until setServiceContent is called.
        return mServiceContent;
    }

    public void setServiceContent(String serviceContent) {
        mServiceContent = serviceContent;
    }
}
