package com.hihonor.sdk.utils;

import android.util.Log;

/** Stand-in for the Honor plugin framework's logger (the SDK is not served): the platform log. */
public class SdkLogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
