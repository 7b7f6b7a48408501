/*
 * Forwards a click to onThrottledClick unless ClickThrottle saw the same view id within the last
 * second.
 */
package app.util2;

import android.view.View;

//避免极短时间内连续点击
public abstract class ThrottledClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isRateLimited(v.getId())) {
            return;
        }

        onThrottledClick(v);
    }

    public abstract void onThrottledClick(View v);
}
