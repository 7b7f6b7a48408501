package com.netease.nim.uikit.emoji;

import android.content.Context;
import android.widget.TextView;

/** Part of the IM UI kit stand-in: shows text, with its emoji codes as they are (no emoji set here). */
public class MoonUtil {
    public static void identifyFaceExpression(Context context, TextView textView, String text, int align) {
        textView.setText(text);
    }
}
