package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** Part of the IM stand-in: what a message carries besides text, as JSON. */
public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
