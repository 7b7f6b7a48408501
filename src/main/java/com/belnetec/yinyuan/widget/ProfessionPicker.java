/*
 * setData copies the map's keys into groups and its value lists into items in the map's iteration
 * order, then refresh rebuilds both column adapters. A tap in the left column selects that
 * industry and clears the profession choice. A tap in the right column dismisses and reports
 * items[group][position]. group and item only pick which rows are coloured, so each change to them
 * is followed by refresh.
 */
package com.belnetec.yinyuan.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ui.BasePickerView;

/**
 * Picks a profession in two columns: the industries (the map's keys) and the professions of the one
 * chosen; tapping a profession reports it and closes.
 */
public class ProfessionPicker extends BasePickerView {

    public interface OnProfessionSelectedListener {
        void onProfessionSelected(String profession);
    }

    private final Activity activity;
    private final TextView titleView;
    private final LinearLayout columns;
    public final ListView groupList;
    public final ListView itemList;
    /**
     * Parallel to items: items.get(i) holds the professions of groups.get(i).
     */
    private final List<String> groups = new ArrayList<>();
    private final List<List<String>> items = new ArrayList<>();
    private OnProfessionSelectedListener listener;
    /**
     * Index of the shown industry; it starts at 0, so the first industry's professions appear once
     * data is set.
     */
    private int group;
    /**
     * -1 leaves every profession row grey.
     */
    private int item = -1;
    private int centerColor = 0xFF000000;

    public ProfessionPicker(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // 12 dp in pixels; it pads the title and, times 20, sets both columns' height to 240 dp.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(padding, padding, padding, padding);
        root.addView(titleView);
        columns = new LinearLayout(activity);
        groupList = new ListView(activity);
        itemList = new ListView(activity);
        int height = 20 * padding;
        // Zero width with weight 1 splits the row evenly between the two columns.
        columns.addView(groupList, new LinearLayout.LayoutParams(0, height, 1));
        columns.addView(itemList, new LinearLayout.LayoutParams(0, height, 1));
        root.addView(columns);
        setContentView(root);
        groupList.setOnItemClickListener((parent, view, position, id) -> {
            group = position;
            // Cleared because the old index points into the other industry's list.
            item = -1;
            refresh();
        });
        itemList.setOnItemClickListener((parent, view, position, id) -> {
            item = position;
            dismiss();
            if (listener != null) listener.onProfessionSelected(items.get(group).get(position));
        });
    }

    public ProfessionPicker setData(Map<String, List<String>> professions) {
        groups.clear();
        items.clear();
        for (Map.Entry<String, List<String>> entry : professions.entrySet()) {
            groups.add(entry.getKey());
            items.add(entry.getValue());
        }
        refresh();
        return this;
    }

    public ProfessionPicker setOnProfessionSelectedListener(OnProfessionSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleBgColor(int color) {
        titleView.setBackgroundColor(color);
    }

    public void setContentBgColor(int color) {
        columns.setBackgroundColor(color);
    }

    public void setDividerColor(int color) {
        groupList.setDivider(new ColorDrawable(color));
        groupList.setDividerHeight(1);
        itemList.setDivider(new ColorDrawable(color));
        itemList.setDividerHeight(1);
    }

    /** The colour of the chosen industry and profession. */
    public void setTextColorCenter(int color) {
        centerColor = color;
        refresh();
    }

    /**
     * The indices are not range-checked; refresh reads items.get(groupIndex) whenever groups is
     * not empty.
     */
    public void setSelectOptions(int groupIndex, int itemIndex) {
        group = groupIndex;
        item = itemIndex;
        refresh();
    }

    private void refresh() {
        groupList.setAdapter(columnAdapter(groups, group));
        // With no groups, an empty list is used, because items.get(group) would throw on an empty
        // items list.
        itemList.setAdapter(columnAdapter(groups.isEmpty() ? new ArrayList<>() : items.get(group), item));
    }

    private ArrayAdapter<String> columnAdapter(List<String> rows, int chosen) {
        return new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The root of simple_list_item_1 is a TextView, so the cast holds.
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setGravity(Gravity.CENTER);
                // The chosen row takes centerColor, which is black until set; the other rows are
                // grey.
                row.setTextColor(position == chosen ? centerColor : 0xFF848484);
                return row;
            }
        };
    }
}
