package com.belnetec.yinyuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The photo preview pager: zooming photos can hand it touch streams the ViewPager refuses, which
 * are ignored instead of crashing. Paging can be switched off while a photo is zoomed.
 */
public class PreviewViewPager extends ViewPager {
    private boolean pagerEnabled = true;

    public PreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!pagerEnabled) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagerEnabled && super.onTouchEvent(ev);
    }

    public void setPagerEnabled(boolean enabled) {
        pagerEnabled = enabled;
    }
}
