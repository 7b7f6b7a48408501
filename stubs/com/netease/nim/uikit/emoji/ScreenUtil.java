package com.netease.nim.uikit.emoji;

import android.content.res.Resources;

/** Part of the stand-in for the IM UI kit (not served): dp to pixels. */
public class ScreenUtil {
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
