/*
 * Detects rapid repeated clicks using static fields, so every caller in the process shares one
 * last-click time and one last view id.
 */
package ui.util;

import android.util.Log;

public class ClickGuard {
    public static long intervalMillis = 1000;
    public static long lastClickTime;
    public static int lastViewId = -1;

    /*** 判断是否是重复点击事件
     * @return true 是快速重复点击事件, false 不是快速重复点击事件 */
    public static boolean isRepeatedClickWithDefault() {
        // Uses view id -1, which equals the initial lastViewId; the first call still passes
        // because lastClickTime starts at 0.
        return isRepeatedClick(-1, intervalMillis);
    }

    public static boolean isRepeatedClick(int viewId, long intervalMillis) {
        long nowTime = System.currentTimeMillis();
        long lastTime = lastClickTime;
        // Repeated means the same view id as the last accepted click, within the interval, e.g.
        // 400 ms later with interval 1000. Rejected clicks do not update the stored time, so the
        // window is measured from the last accepted click.
        boolean isInvalid = (lastViewId == viewId && lastTime > 0 && nowTime - lastTime < intervalMillis);
        if (isInvalid) {
            Log.d("isFastDoubleClick", "短时间内按钮多次触发");
            return true;
        }
        lastClickTime = nowTime;
        lastViewId = viewId;
        return false;
    }
}
