package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;

/** Part of the IM stand-in: a notification sent to a session without being stored as a message. */
public class CustomNotification {
    private String sessionId;
    private SessionTypeEnum sessionType;
    private String content;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * These four setters discard their values here, while the NIM SDK's class stores them.
     */
    public void setApnsText(String text) {
    }

    public void setPushPayload(Map<String, Object> payload) {
    }

    public void setSendToOnlineUserOnly(boolean onlineOnly) {
    }

    public void setConfig(CustomNotificationConfig config) {
    }
}
