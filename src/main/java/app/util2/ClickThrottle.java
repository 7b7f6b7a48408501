/*
 * Keeps one TimedAction per key in a static queue created with limit 20, so the same key shares a
 * one-second window across all callers.
 */
package app.util2;

import com.belnetec.yinyuan.bean.LimitQueue;

//避免极短时间内控件连续点击导致功能执行多次
public class ClickThrottle {
    public static LimitQueue<TimedAction> recentActions;

    static {
        recentActions = new LimitQueue<>(20);
    }

    public static boolean isRateLimited(Object tag) {
        // A null tag falls back to a method name read from the current thread's stack trace.
        String key = (null == tag) ? Thread.currentThread().getStackTrace()[2].getMethodName() : tag.toString();

        for (TimedAction value : recentActions.getArrayList()) {
            if (value.getKey().equals(key)) {
                return value.isRateLimited();
            }
        }

        TimedAction action = new TimedAction(key);
        recentActions.offer(action);

        return action.isRateLimited();
    }
}
