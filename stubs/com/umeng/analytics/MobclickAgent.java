package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng error report: with no Umeng service here, the report goes to the log.
 */
public class MobclickAgent {
    public static void reportError(Context context, String error) {
        Log.w("MobclickAgent", error);
    }
}
