package com.belnetec.yinyuan.message.chat.attachment;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * The app's own message attachments. Each carries its type code and is sent as its fields in JSON.
 */
public abstract class CustomAttachment implements MsgAttachment {
    public int type;

    public CustomAttachment() {
    }

    public CustomAttachment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toJson(boolean send) {
        return JSON.toJSONString(this);
    }
}
