package com.netease.nimlib.sdk.msg.constant;

/** Part of the IM stand-in. */
public enum MsgDirectionEnum {
    Out, In
}
