package com.netease.nim.uikit.emoji;

import android.os.Environment;

/** Part of the IM UI kit stand-in: where saved pictures go. */
public class StorageUtil {
    public static String getSystemImagePath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/";
    }
}
