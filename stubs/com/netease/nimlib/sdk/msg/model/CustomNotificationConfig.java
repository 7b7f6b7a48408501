package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/** Part of the IM stand-in: push and unread settings (no push service here). */
public class CustomNotificationConfig implements Serializable {
    public boolean enablePush = true;
    public boolean enableUnreadCount = true;
    public boolean enablePushNick = true;
}
