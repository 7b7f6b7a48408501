/*
 * Each call to show builds a fresh list of the last seven days, starting with today. The tapped
 * row's label and its yyyy-MM-dd date go to the listener, if one is set.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks the day something happened among the last seven: shown as 今天, 昨天 or the date, and
 * reported with the date itself (yyyy-MM-dd) as the value.
 */
public class OptionPickerDialog {

    public interface OnOptionSelectedListener {
        void onSelected(String content, String value);
    }

    private final Activity activity;
    private OnOptionSelectedListener listener;

    public OptionPickerDialog(Activity activity) {
        this.activity = activity;
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    public void show() {
        String[] contents = new String[7];
        String[] values = new String[7];
        // Starts at the current moment and steps back one day per row, so row i holds the date i
        // days ago. Rows 0 and 1 show 今天 and 昨天 as labels, but their values are still the real
        // dates.
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < contents.length; i++) {
            values[i] = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
            contents[i] = i == 0 ? "今天" : i == 1 ? "昨天" : new SimpleDateFormat("M月d日", Locale.CHINA).format(day.getTime());
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        new AlertDialog.Builder(activity)
                .setItems(contents, (dialog, which) -> {
                    if (listener != null) {
                        listener.onSelected(contents[which], values[which]);
                    }
                })
                .show();
    }
}
