/*
 * Flattens every province's cities into one list, in province order, and ticks those whose code
 * matches a code in the given selection. The ticks live in the checked array, which runs parallel
 * to the city list. Confirming gathers the ticked cities in list order and passes that list first
 * to the holder and then to the listener, skipping whichever is unset.
 */
package com.belnetec.yinyuan.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belnetec.yinyuan.bean.Province;

import java.util.ArrayList;
import java.util.List;

import app.util2.CityListHolder;
import listener.OnCitySelectedListener;

/**
 * Picks several cities from the province list; confirming hands the picked cities to the
 * listener.
 */
public class CityMultiSelectionPicker extends DialogFragment {
    private final List<Province.City> cities = new ArrayList<>();
    /**
     * checked[i] belongs to cities.get(i); the size of both is fixed by the constructor.
     */
    private final boolean[] checked;
    private CityListHolder holder;
    private OnCitySelectedListener listener;

    /** For the framework, which re-creates a shown picker with its host: it then lists no city. */
    public CityMultiSelectionPicker() {
        this(null, new ArrayList<>());
    }

    public CityMultiSelectionPicker(List<Province> provinces, List<Province.City> selected) {
        if (provinces != null) {
            for (Province p : provinces) {
                if (p.getCities() != null) cities.addAll(p.getCities());
            }
        }
        // A selected city with a null code ticks nothing, and selected must not be null once any
        // city is listed. Example: cities [A code "1", B code "2"] with selected [x code "2"]
        // gives checked {false, true}. A code that appears in two provinces ticks both copies.
        checked = new boolean[cities.size()];
        for (int i = 0; i < cities.size(); i++) {
            for (Province.City c : selected) {
                if (c.getCode() != null && c.getCode().equals(cities.get(i).getCode())) checked[i] = true;
            }
        }
    }

    /**
     * Stores a CityListHolder, not a listener, and returns nothing, so it cannot be chained like
     * the setter below.
     */
    public void setOnCitiesSelectedListener(CityListHolder holder) {
        this.holder = holder;
    }

    public CityMultiSelectionPicker setOnCitySelectedListener(OnCitySelectedListener listener) {
        this.listener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) names[i] = cities.get(i).getName();
        // The multi-choice lambda writes each toggle back into checked. The confirm button, and a
        // later showing of this same instance, therefore see the current ticks.
        return new AlertDialog.Builder(requireContext())
                .setTitle("选择城市")
                .setMultiChoiceItems(names, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("确定", (d, w) -> {
                    List<Province.City> picked = new ArrayList<>();
                    for (int i = 0; i < checked.length; i++) if (checked[i]) picked.add(cities.get(i));
                    // The holder and the listener receive the same list instance. When nothing is
                    // ticked they get an empty list; cancelling only closes the dialog.
                    if (holder != null) holder.onCitiesLoaded(picked);
                    if (listener != null) listener.onCitiesSelected(picked);
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
