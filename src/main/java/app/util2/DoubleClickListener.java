package app.util2;

import android.view.View;

//双击
public abstract class DoubleClickListener implements View.OnClickListener {
    public static long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        // Get the current time.
        long currentTime = System.currentTimeMillis();

        if (currentTime - lastClickTime <= 200) {
            onDoubleClick(v);
        } else {
            lastClickTime = currentTime;
        }
    }

    public abstract void onDoubleClick(View v);
}
