/*
 * Shows a full-width bottom sheet with a gender radio group and a city field. On confirm it maps
 * the checked button to -1, 0 or 1, trims the city, and compares both with the last reported
 * filter held in filterType and keyword. setFilterType updates the stored type and the checked
 * button together. The stored keyword starts empty and changes only on confirm.
 */
package com.belnetec.yinyuan.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.belnetec.yinyuan.R;

/**
 * Filters the plaza by the publisher's gender (-1 both, 0 men, 1 women) and a meeting city.
 * Confirming a changed filter reports it; confirming the same one reloads the first page.
 */
public class PiazzaFilterDialog extends Dialog {

    public interface FilterChangeListener {
        void onFilterChanged(int type, String keyword);

        /**
         * Empty by default, so a listener that does not override it does nothing when an unchanged
         * filter is confirmed.
         */
        default void reloadFirstPage() {
        }
    }

    private final RadioGroup genderGroup;
    private final EditText cityInput;
    private FilterChangeListener listener;
    private int filterType = -1;
    private String keyword = "";

    public PiazzaFilterDialog(Activity activity) {
        super(activity, R.style.CommonDialogTheme);
        setContentView(R.layout.dialog_piazza_filter);
        // Gravity and width are applied only when a window exists.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        genderGroup = findViewById(R.id.rg_gender);
        cityInput = findViewById(R.id.et_city);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> confirm());
    }

    public void setFilterChangeListener(FilterChangeListener listener) {
        this.listener = listener;
    }

    public void setOnFilterChangeListener(FilterChangeListener listener) {
        setFilterChangeListener(listener);
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
        // Any value other than 0 or 1 checks the all button.
        genderGroup.check(filterType == 0 ? R.id.rb_gender_male : filterType == 1 ? R.id.rb_gender_female : R.id.rb_gender_all);
    }

    private void confirm() {
        int checked = genderGroup.getCheckedRadioButtonId();
        // The all button, or no checked button, maps to -1.
        int type = checked == R.id.rb_gender_male ? 0 : checked == R.id.rb_gender_female ? 1 : -1;
        String city = cityInput.getText().toString().trim();
        // Dismisses even with no listener; the stored filter then keeps its old value.
        dismiss();
        if (listener == null) {
            return;
        }
        // For example, with the stored filter at -1 and "" and nothing touched, confirm reloads;
        // picking women instead stores and reports type 1.
        if (type == filterType && city.equals(keyword)) {
            listener.reloadFirstPage();
        } else {
            filterType = type;
            keyword = city;
            listener.onFilterChanged(type, city);
        }
    }
}
