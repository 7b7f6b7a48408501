package com.tencent.mmkv;

import android.content.Context;

/**
 * Stand-in for MMKV, whose native library cannot load on the JVM; the app keeps its values in
 * app.util.KvStore, so initializing only names the folder MMKV would use.
 */
public class MMKV {
    public static String initialize(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }
}
