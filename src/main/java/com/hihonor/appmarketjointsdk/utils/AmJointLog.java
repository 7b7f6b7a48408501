/*
 * Static logging facade over android.util.Log that gives every tag a common prefix and routes all
 * levels through one private print method. Debug output is gated by OPEN_LOG, which is true in
 * debug builds or after enable(true). Verbose, info, warning and error output is never gated. The
 * short overloads that take only a message use the base tag.
 */
package com.hihonor.appmarketjointsdk.utils;

import android.text.TextUtils;
import android.util.Log;

import com.hihonor.appmarketjointsdk.androidx.annotation.Keep;

import apiclient.ApiRequestSender;

@Keep
public class AmJointLog {
    private static final String SPACE_9 = "";
    private static final String TAG = "HonorAmJoint";
    /**
     * Computed once at class load, so a debug build keeps debug logging on whatever enable is
     * later given.
     */
    private static final boolean isDevelop = ApiRequestSender.isDebugBuild();
    private static boolean LOG_ENABLE = false;
    private static boolean OPEN_LOG = (LOG_ENABLE || isDevelop);

    public static void d(String tag, String msg) {
        // Only the debug level checks OPEN_LOG; the other levels always reach print.
        if (OPEN_LOG) {
            print(tag, 3, msg);
        }
    }

    public static void i(String tag, String msg) {
        print(tag, 4, msg);
    }

    public static void v(String tag, String msg) {
        print(tag, 2, msg);
    }

    public static void w(String tag, String msg) {
        w(tag, msg, null);
    }

    public static void e(String tag, String msg) {
        print(tag, 6, msg);
    }

    public static void e(String tag, Throwable th) {
        print(tag, 6, th != null ? th.getMessage() : "");
    }

    public static void e(String tag, String msg, Throwable th) {
        // The throwable's message is appended straight after msg with no separator, so a msg such
        // as "fromJson onFailure: " reads naturally.
        print(tag, 6, th != null ? msg + th.getMessage() : msg);
    }

    public static void w(String tag, Throwable th) {
        print(tag, 5, th != null ? th.getMessage() : "");
    }

    /**
     * The value is unboxed, so passing a null Boolean throws a NullPointerException.
     */
    public static void enable(Boolean value) {
        LOG_ENABLE = value.booleanValue();
        // OPEN_LOG has to be recomputed here, because its initializer ran only once at class load.
        OPEN_LOG = LOG_ENABLE || isDevelop;
    }

    private static void print(String tag, int priority, String... params) {
        // For example "GsonUtil" becomes "HonorAmJoint-GsonUtil", while a tag that already
        // contains the base tag is left unchanged.
        if (!tag.contains(TAG)) {
            tag = TAG + "-" + tag;
        }
        StringBuilder sb = new StringBuilder();
        // Joins the varargs with ", ". Every caller here passes one message, so this yields just
        // that message.
        for (int i = 0; i < params.length; i++) {
            sb.append(params[i]);
            if (i != params.length - 1) {
                sb.append(", ");
            }
        }
        String content = "";
        String position = getPosition(tag);
        // With no matching stack frame the line is "tag: message", or just the tag when the
        // message is empty. With a match the message gets a "(File.java:42)" style suffix instead.
        if (TextUtils.isEmpty(position)) {
            StringBuilder sb2 = new StringBuilder();
            if (!TextUtils.isEmpty(tag)) {
                sb2.append(tag);
                if (!TextUtils.isEmpty(sb.toString())) {
                    sb2.append(": ");
                    sb2.append(sb);
                }
            } else {
                sb2.append(sb);
            }
            content = sb2.toString();
        } else {
            content = sb + getStartLine(position);
        }
        // The numbers are Log's priority constants: 2 is VERBOSE, 3 DEBUG, 4 INFO, 5 WARN and 6
        // ERROR. Any other value logs nothing.
        switch (priority) {
            case 2:
                Log.v(tag, content);
                return;
            case 3:
                Log.d(tag, content);
                return;
            case 4:
                Log.i(tag, content);
                return;
            case 5:
                Log.w(tag, content);
                return;
            case 6:
                Log.e(tag, content);
                return;
            default:
                return;
        }
    }

    private static String getStartLine(String position) {
        return position;
    }

    private static String getPosition(String tag) {
        StackTraceElement target = getTargetStack(tag);
        if (target == null) {
            return null;
        }
        return "(" + target.getFileName() + ":" + target.getLineNumber() + ")";
    }

    private static StackTraceElement getTargetStack(String tag) {
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            // A match is any frame whose class name contains the already prefixed tag. Returns the
            // first such frame from the top of the current thread's stack.
            if (element.getClassName().contains(tag)) {
                return element;
            }
        }
        return null;
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void w(String tag, String msg, Throwable th) {
        print(tag, 5, th != null ? msg + th.getMessage() : msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void w(String msg) {
        w(TAG, msg);
    }
}
