/*
 * Makes a pager tab title that grows and turns bold as it becomes the selected tab, and shrinks
 * and turns regular as it leaves. The color fade comes from the superclass, and this class adds a
 * linear scale between minScale and 1 based on the transition percent.
 */
package com.belnetec.yinyuan.widget.juyuan;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    /**
     * Scale of a fully unselected title; until setMinScale is called it keeps Java's default of 0.
     */
    public float minScale;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);   // 实现颜色渐变
        // Goes from minScale at 0% to 1 at 100%. With minScale 0.8 and enterPercent 0.5 the scale
        // is 0.9.
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(16);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight); // 实现颜色渐变
        // Goes from 1 at 0% down to minScale at 100%. With minScale 0.8 and leavePercent 0.5 the
        // scale is 0.9.
        setScaleX((minScale-1)* leavePercent + 1.0f);
        setScaleY((minScale-1)* leavePercent + 1.0f);
        setTypeface(Typeface.DEFAULT);
        setTextSize(16);
    }


    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

}
