package com.netease.nimlib.sdk.friend.constant;

/** Part of the IM stand-in. */
public enum VerifyType {
    DIRECT_ADD, VERIFY_REQUEST
}
