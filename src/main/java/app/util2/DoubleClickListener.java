/*
 * Fires onDoubleClick when two clicks arrive within 200 ms.
 */
package app.util2;

import android.view.View;

//双击
public abstract class DoubleClickListener implements View.OnClickListener {
    public long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        // Get the current time.
        long currentTime = System.currentTimeMillis();

        if (currentTime - lastClickTime <= 200) {
            // Resetting to 0 makes the next click start a new pair; clicks at 0, 150 and 300 ms
            // fire once, at 150.
            lastClickTime = 0;
            onDoubleClick(v);
        } else {
            lastClickTime = currentTime;
        }
    }

    public abstract void onDoubleClick(View v);
}
