package com.netease.nimlib.sdk.msg.constant;

/** Part of the IM stand-in. */
public enum SessionTypeEnum {
    None, P2P, Team, System
}
