package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/** Part of the IM stand-in: push and unread settings (no push service here). */
public class CustomMessageConfig implements Serializable {
    public boolean enablePush = true;
    public boolean enableUnreadCount = true;
}
