/*
 * Turns AppBarLayout offset callbacks into three states. Each change of state is reported once
 * through onStateChanged, and every offset is passed as a positive distance to onScrollOffset.
 */
package app.util2;

import com.google.android.material.appbar.AppBarLayout;

import app.util.DisplayUtil;

//顶栏进入收起状态监听
public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {
    public enum AppBarState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    /**
     * Default collapse distance of 80 dp in pixels; this initializer runs before the constructor
     * body, which replaces it only with a positive threshold.
     */
    public int collapseThreshold = DisplayUtil.dpToPx(80.0f);
    /**
     * Starts null, so the first offset callback always reports a state.
     */
    public AppBarStateListener.AppBarState currentState;

    public AppBarStateListener(int threshold) {
        if (threshold > 0) {
            collapseThreshold = threshold;
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Offsets are zero or negative as the bar scrolls up; with a 240 px threshold, -100 is the
        // middle state and -240 or beyond is COLLAPSED.
        if (verticalOffset == 0) { //整个appBar完全被打开
            if (currentState != AppBarState.EXPANDED) {
                currentState = AppBarState.EXPANDED;

                onStateChanged(currentState);
            }

        } else if (Math.abs(verticalOffset) >= collapseThreshold) { //阈值范围时，被折叠
            if (currentState != AppBarState.COLLAPSED) {
                currentState = AppBarState.COLLAPSED;

                onStateChanged(currentState);
            }

        } else { //处于中间值
            if (currentState != AppBarState.INTERNEDIATE) {
                currentState = AppBarState.INTERNEDIATE;

                onStateChanged(currentState);
            }
        }

        // Runs on every callback, even when the state did not change.
        onScrollOffset(Math.abs(verticalOffset));
    }

    public abstract void onStateChanged(AppBarState state);

    public abstract void onScrollOffset(int offset);
}
