/*
 * Fetches one basic data list as soon as a subclass is constructed and shows it as a single-choice
 * dialog. Subclasses supply how to pull that list out of BasicData and how to read each item's id
 * and name. show builds the labels and the checked row from the items loaded so far. A tap stores
 * the item's id as selectedId, dismisses, and then notifies the listener if one is set.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.belnetec.yinyuan.bean.juyuan.BasicData;

import java.util.ArrayList;
import java.util.List;

import app.api.AppApi;
import app.net.error.ApiErrorConsumer;

/**
 * Picks one option of a basic data list (get-basic-data, loaded when the dialog is made); the option
 * whose id was given to setSelectedId shows checked, and the one tapped is reported.
 */
abstract class BasicDataDialog<T> {

    public interface OnItemSelectedListener<T> {
        void onItemSelected(T item);
    }

    private final Activity activity;
    private final List<T> items = new ArrayList<>();
    private OnItemSelectedListener<T> listener;
    private int selectedId;

    BasicDataDialog(Activity activity, String key) {
        this.activity = activity;
        // The fetch is asynchronous, so calling show before it completes lists no items. A null
        // list from listOf leaves items empty.
        AppApi.getInstance().fetchBasicData(key).subscribe(data -> {
            List<T> loaded = listOf(data);
            if (loaded != null) {
                items.addAll(loaded);
            }
        }, new ApiErrorConsumer("/v3/blind-date/get-basic-data"));
    }

    abstract List<T> listOf(BasicData data);

    abstract int idOf(T item);

    abstract String nameOf(T item);

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    public void setSelectedId(int id) {
        selectedId = id;
    }

    public void show() {
        String[] names = new String[items.size()];
        // Stays -1, meaning no row checked, when no item's id equals selectedId. selectedId starts
        // at 0, so an item with id 0 shows checked until setSelectedId is called. If ids repeat,
        // the last match wins.
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            names[i] = nameOf(items.get(i));
            if (idOf(items.get(i)) == selectedId) {
                checked = i;
            }
        }
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    selectedId = idOf(items.get(which));
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onItemSelected(items.get(which));
                    }
                })
                .show();
    }
}
