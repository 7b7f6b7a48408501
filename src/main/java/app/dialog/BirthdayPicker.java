/*
 * Wraps the platform date dialog. The year, month and day fields hold the date the dialog opens
 * at; they start at 1995-01-01 and are overwritten by setBirthday and by each pick, so reopening
 * shows the last choice.
 */
package app.dialog;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Locale;

/**
 * Picks a birthday: the listener hears it as shown ("1995年1月1日") and as sent ("1995-01-01").
 */
public class BirthdayPicker {

    public interface OnBirthdaySelectedListener {
        void onSelected(String display, String birthday);
    }

    private final Activity activity;
    private int year = 1995;
    private int month = 1;
    private int day = 1;
    private OnBirthdaySelectedListener listener;

    public BirthdayPicker(Activity activity) {
        this.activity = activity;
    }

    public void setOnBirthdaySelectedListener(OnBirthdaySelectedListener listener) {
        this.listener = listener;
    }

    public void setOnDateSelectedListener(OnBirthdaySelectedListener listener) {
        setOnBirthdaySelectedListener(listener);
    }

    /** Starts the picker at a yyyy-MM-dd date; other text leaves it where it is. */
    public void setBirthday(String birthday) {
        // One- or two-digit month and day are accepted, e.g. "1990-3-7" sets 1990, 3, 7; null or
        // any other shape changes nothing.
        if (birthday == null || !birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) return;
        String[] parts = birthday.split("-");
        year = Integer.parseInt(parts[0]);
        month = Integer.parseInt(parts[1]);
        day = Integer.parseInt(parts[2]);
    }

    public void setDate(String birthday) {
        setBirthday(birthday);
    }

    public void show() {
        new DatePickerDialog(activity, (view, y, m, d) -> {
            year = y;
            // The dialog counts months from 0 while the fields count from 1, so January arrives as
            // m = 0 and is stored as 1; the call below subtracts 1 again when opening.
            month = m + 1;
            day = d;
            if (listener != null) {
                // The shown form leaves month and day unpadded, while the sent form pads them to
                // two digits; Locale.US keeps the digits ASCII.
                listener.onSelected(y + "年" + month + "月" + d + "日", String.format(Locale.US, "%04d-%02d-%02d", y, month, d));
            }
        }, year, month - 1, day).show();
    }
}
