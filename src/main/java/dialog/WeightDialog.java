/*
 * Shows the weights from AppUtils.getWeightList as a single-choice list and checks the value given
 * to setValue. A tap stores the new value, dismisses the dialog and then tells the listener, if
 * one is set.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.List;

import app.util.AppUtils;

/** Picks a weight ("50KG") from AppUtils.getWeightList; the one given to setValue shows checked. */
public class WeightDialog {

    public interface OnValueSelectedListener {
        void onValueSelected(String value);
    }

    private final Activity activity;
    /**
     * Read once, when the dialog object is created.
     */
    private final List<String> weights = AppUtils.getWeightList();
    private OnValueSelectedListener listener;
    private String value;

    public WeightDialog(Activity activity) {
        this.activity = activity;
    }

    public void setOnValueSelectedListener(OnValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(weights.toArray(new String[0]), weights.indexOf(value), (dialog, which) -> {
                    value = weights.get(which);
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onValueSelected(value);
                    }
                })
                .show();
    }
}
