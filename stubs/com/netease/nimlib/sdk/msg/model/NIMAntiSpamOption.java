package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/** Part of the IM stand-in: the anti-spam setting of a message (no anti-spam service here). */
public class NIMAntiSpamOption implements Serializable {
    public boolean enable;
    public String antiSpamConfigId;
}
