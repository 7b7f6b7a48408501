/*
 * Shows short centered toasts through one shared Toast, so a new message replaces the current one
 * instead of queueing behind it. The first call creates and shows it; later calls change the text,
 * cancel it and show it again 200 ms later on the main thread. Empty or null text is ignored. If
 * building or updating the toast throws, a fresh uncentered toast is posted to the main thread
 * instead and is not stored.
 */
package ui.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.belnetec.yinyuan.App;

public class ToastUtils2 {
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static Toast toast;

    public static Toast getToast() {
        return toast;
    }

    public static void showToast(final String string) {
        if (TextUtils.isEmpty(string)) {
            return;
        }
        try {
            if (toast == null) {
                toast = Toast.makeText(App.getInstance(), string, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                toast.setText(string);
                // Cancelling hides the current toast; the delayed show then brings back the same
                // instance with the new text.
                toast.cancel();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getToast().show();
                    }
                }, 200);
            }

        } catch (Exception e) {
            // The toast is shown on the main thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(App.getInstance(), string, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
