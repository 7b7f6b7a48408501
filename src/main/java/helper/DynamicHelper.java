package helper;

import android.app.Activity;

/**
 * Holds the screen that lists a user's plaza entries and which of its lists (0: programs and
 * dynamics) it shows.
 */
public class DynamicHelper {
    public final int type;
    public final Activity activity;

    public DynamicHelper(int type, Activity activity) {
        this.type = type;
        this.activity = activity;
    }
}
