/*
 * Turns the app bar's vertical offset into three states: expanded at offset 0, collapsed once the
 * offset's magnitude reaches scrollThreshold, intermediate in between. onStateChanged fires only
 * when the state differs from the stored one, while onScrollOffset fires on every callback. state
 * starts null, so the first callback always reports a state.
 */
package com.belnetec.yinyuan.listener;

import app.util.DisplayUtil;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarScrollingStatusChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum CollapsingToolbarLayoutState { EXPANDED, COLLAPSED, INTERNEDIATE}

    public CollapsingToolbarLayoutState state;
    /**
     * 80dp in pixels; the constructor replaces it only with a positive value, so 0 or less keeps
     * this default.
     */
    public int scrollThreshold = DisplayUtil.dpToPx(80.0F);

    public AppBarScrollingStatusChangeListener(int threshold) {
        super();
        if(threshold > 0){
            scrollThreshold = threshold;
        }
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if(i == 0) {
            if(state != CollapsingToolbarLayoutState.EXPANDED) {
                state = CollapsingToolbarLayoutState.EXPANDED;
                onStateChanged(state);
            }
        } else if(Math.abs(i) >= scrollThreshold) {
            if(state != CollapsingToolbarLayoutState.COLLAPSED) {
                state = CollapsingToolbarLayoutState.COLLAPSED;
                onStateChanged(state);
            }
        } else{
            if(state != CollapsingToolbarLayoutState.INTERNEDIATE){
                state = CollapsingToolbarLayoutState.INTERNEDIATE;
                onStateChanged(state);
            }
        }
        // Runs after any state change, with the offset's absolute value.
        onScrollOffset(Math.abs(i));
    }

    public abstract void onStateChanged(CollapsingToolbarLayoutState state);

    public abstract void onScrollOffset(int scrollOffset);
}
