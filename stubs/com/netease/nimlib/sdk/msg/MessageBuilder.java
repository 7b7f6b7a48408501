package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/** Part of the IM stand-in: makes outgoing messages. */
public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum type, String text) {
        IMMessage message = new IMMessage(sessionId, type, MsgTypeEnum.text, System.currentTimeMillis());
        message.setContent(text);
        return message;
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum type, File file, String displayName) {
        IMMessage message = new IMMessage(sessionId, type, MsgTypeEnum.image, System.currentTimeMillis());
        message.setAttachment(new ImageAttachment(file, displayName));
        // Image and video messages get a fixed bracketed label as their content here, so anything
        // reading getContent of such a message sees that label rather than the file name.
        message.setContent("[图片]");
        return message;
    }

    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum type, File file, long duration,
                                               int width, int height, String displayName) {
        IMMessage message = new IMMessage(sessionId, type, MsgTypeEnum.video, System.currentTimeMillis());
        message.setAttachment(new VideoAttachment(file, displayName, duration, width, height));
        message.setContent("[视频]");
        return message;
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum type) {
        return new IMMessage(sessionId, type, MsgTypeEnum.tip, System.currentTimeMillis());
    }

    /** A message that is never sent: an anchor for history queries at the given time. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum type, long time) {
        return new IMMessage(sessionId, type, MsgTypeEnum.undef, time);
    }
}
