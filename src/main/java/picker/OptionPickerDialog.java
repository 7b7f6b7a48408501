package picker;

import android.app.Activity;
import android.app.AlertDialog;

import com.belnetec.yinyuan.bean.juyuan.TimeTypeBean;

import java.util.List;

/**
 * Picks one of the given options from a list; the chosen option itself is reported. The type
 * says what is picked (1 a time of day, 2 a pay way, 3 a number of people).
 */
public class OptionPickerDialog<T> {

    public interface OnOptionSelectedListener {
        void onOptionSelected(Object value);
    }

    private final Activity activity;
    private final List<T> options;
    private final int type;
    private OnOptionSelectedListener listener;

    public OptionPickerDialog(Activity activity, List<T> options, int type) {
        this.activity = activity;
        this.options = options;
        this.type = type;
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    public void show() {
        String[] names = new String[options.size()];
        for (int i = 0; i < names.length; i++) {
            T option = options.get(i);
            names[i] = option instanceof TimeTypeBean ? ((TimeTypeBean) option).getTimeName() : String.valueOf(option);
            if (type == 3) {
                names[i] += "人";
            }
        }
        new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) -> {
                    if (listener != null) {
                        listener.onOptionSelected(options.get(which));
                    }
                })
                .show();
    }
}
