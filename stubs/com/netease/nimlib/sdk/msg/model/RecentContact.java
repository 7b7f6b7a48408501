package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;

/** Part of the IM stand-in: a conversation in the recent list, with its last message. */
public interface RecentContact {
    String getContactId();

    String getRecentMessageId();

    MsgTypeEnum getMsgType();

    String getContent();

    MsgStatusEnum getMsgStatus();

    void setMsgStatus(MsgStatusEnum status);

    long getTime();

    int getUnreadCount();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    String getFromNick();

    MsgAttachment getAttachment();

    Map<String, Object> getExtension();

    void setExtension(Map<String, Object> extension);

    long getTag();

    void setTag(long tag);

    boolean setLastMsg(IMMessage message);
}
