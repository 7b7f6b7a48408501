/*
 * Thin wrappers over android.util.Log: log, logTag, d and debug write at debug level, while info
 * and print write at info level; the forms without a tag use TAG.
 */
package app.util;

import android.util.Log;

/**
 * Debug logging through android.util.Log; a call without a tag logs under "Yinyuan".
 */
public class Logger {
    public static final String TAG = "Yinyuan";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logTag(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void print(String msg) {
        Log.i(TAG, msg);
    }
}
