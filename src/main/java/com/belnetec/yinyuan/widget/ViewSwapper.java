package com.belnetec.yinyuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The main screen's container above the tab bar.
 */
public class ViewSwapper extends FrameLayout {
    public ViewSwapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
