/*
 * Rate-limits one key to one accepted action per second.
 */
package app.util2;

import java.util.Calendar;

//操作计时器
public class TimedAction {
    public String key = null;
    public long lastTime = 0;

    public TimedAction(String key) {
        this.key = key;
    }

    public boolean isRateLimited() {
        long currentTime = Calendar.getInstance().getTimeInMillis();

        // Only an accepted action moves lastTime; with actions at 0, 500, 1000 and 1500 ms, only 0
        // and 1500 pass.
        if (currentTime - lastTime > 1000) {
            lastTime = currentTime;
            return false;
        }

        return true;
    }

    public String getKey() {
        return key;
    }
}
