/*
 * Shows the fixed REASONS array in a plain item dialog and passes the tapped reason to the
 * listener, if one is set.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;

/** Picks the reason of a complaint about the service; the value is the reason's number, from 1. */
public class ReasonPickerDialog {

    public interface OnReasonSelectedListener {
        void onSelected(String value, String content);
    }

    private static final String[] REASONS = {"服务态度差", "回复不及时", "问题未解决", "其他"};

    private final Activity activity;
    private OnReasonSelectedListener listener;

    public ReasonPickerDialog(Activity activity) {
        this.activity = activity;
    }

    public void setOnReasonSelectedListener(OnReasonSelectedListener listener) {
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setItems(REASONS, (dialog, which) -> {
                    if (listener != null) {
                        // The value is the 1-based position as a string; for example, tapping
                        // 回复不及时 at index 1 gives "2". The value comes before the text in the
                        // callback.
                        listener.onSelected(String.valueOf(which + 1), REASONS[which]);
                    }
                })
                .show();
    }
}
