package com.netease.nimlib.sdk.msg.constant;

/** Part of the IM stand-in. */
public enum MsgTypeEnum {
    undef, text, image, audio, video, location, file, notification, tip, robot, custom, appCustom
}
