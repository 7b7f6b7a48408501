package com.netease.nimlib.sdk;

/** Part of the IM stand-in: result codes. */
public class ResponseCode {
    public static final int RES_SUCCESS = 200;
    public static final int RES_OVERDUE = 508;
    public static final int RES_EXCEPTION = 1000;
}
