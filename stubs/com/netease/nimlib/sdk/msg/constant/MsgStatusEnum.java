package com.netease.nimlib.sdk.msg.constant;

/** Part of the IM stand-in. */
public enum MsgStatusEnum {
    draft, sending, success, fail, read, unread
}
