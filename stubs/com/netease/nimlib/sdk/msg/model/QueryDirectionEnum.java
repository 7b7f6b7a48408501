package com.netease.nimlib.sdk.msg.model;

/** Part of the IM stand-in. */
public enum QueryDirectionEnum {
    QUERY_OLD, QUERY_NEW
}
