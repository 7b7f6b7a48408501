package com.umeng.commonsdk.statistics.common;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Stand-in for the Umeng helper that turns an exception into report text: its stack trace.
 */
public class DataHelper {
    public static String convertExceptionToString(Throwable throwable) {
        StringWriter out = new StringWriter();
        throwable.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
