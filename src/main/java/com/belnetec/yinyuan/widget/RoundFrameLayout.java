/*
 * Gives the view an outline provider that rounds the view's current bounds, and turns on outline
 * clipping so children are cut to 4 dp corners.
 */
package com.belnetec.yinyuan.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import app.util.DisplayUtil;

/**
 * A frame whose content is clipped to corners rounded by 4 dp.
 */
public class RoundFrameLayout extends FrameLayout {

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converted once in the constructor, so the radius stays fixed afterwards.
        final int radius = DisplayUtil.dpToPx(context, 4);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
