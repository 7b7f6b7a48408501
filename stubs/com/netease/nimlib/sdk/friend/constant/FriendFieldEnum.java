package com.netease.nimlib.sdk.friend.constant;

/** Part of the IM stand-in. */
public enum FriendFieldEnum {
    ALIAS, EXTENSION
}
