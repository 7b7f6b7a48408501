/*
 * Shows one wheel of choices, each item turned into a display string by formatItem, with an
 * optional text label to its right. setItems keeps labels index-aligned with items, and
 * onCreateView builds the wheel and hands it labels and selectedIndex. Scrolling the wheel updates
 * selectedIndex through onItemSelected and informs itemListener, while notifySelected reports the
 * current index and item to selectedListener. Items must be non-empty before the view is created.
 */
package com.belnetec.yinyuan.widget;

import app.util.DisplayUtil;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.belnetec.yinyuan.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OptionsPicker<T> extends AbstractWheelPicker {
    public List<T> items = new ArrayList<>();
    public List<String> labels = new ArrayList<>();
    public int selectedIndex = 0;
    public WheelView wheelView;
    public OnOptionSelectedListener<T> selectedListener;
    public OnItemSelectListener<T> itemListener;
    public String label = "";
    /**
     * Width in dp, converted with DisplayUtil.dpToPx when the view is built.
     */
    public int itemWidth = -99;

    public OptionsPicker(Activity activity, T[] items) {
        this(activity, Arrays.asList(items));
    }

    public OptionsPicker(Activity activity, List<T> items) {
        super(activity);
        setItems(items);
        setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
    }

    /**
     * If no items were ever set, get(0) on the empty list throws IndexOutOfBoundsException.
     */
    public T getSelectedItem() {
        return items.get(selectedIndex);
    }

    public void setSelectedItem(@NonNull T selectedItem) {
        // Matching goes by display string, so the first item with an equal label wins; an
        // unmatched item gives -1, which setCurrentIndex ignores.
        String label = formatItem(selectedItem);
        setCurrentIndex(labels.indexOf(label));
    }

    public void setOnSelectedListener(OnOptionSelectedListener<T> listener) {
        this.selectedListener = listener;
    }

    private void onItemSelected(int selectedIndex, String item) {
        this.selectedIndex = selectedIndex;
        if (this.itemListener != null) {
            this.itemListener.onItemSelect(selectedIndex, this.items.get(selectedIndex));
        }
    }

    public interface OnOptionSelectedListener<T> {
        void onOptionSelected(int index, T item);
    }

    public interface OnItemSelectListener<T> {
        void onItemSelect(int index, T item);
    }

    /**
     * Only selectedIndex changes; the wheel picks it up when setItems or onCreateView next calls
     * setData.
     */
    public void setCurrentIndex(int index) {
        if (index >= 0 && index < items.size()) {
            selectedIndex = index;
        }
    }

    /**
     * 格式化
     * 目前设计规则：当是数字类型(Float Double)的时候，仅支持小数点2位；字符串类型，默认调用父类的toString() 方法
     */
    public final String formatItem(T item) {
        // For example, 3.14159 becomes "3.14" and 2f becomes "2.00"; integers and other types use
        // toString, and a null item throws NullPointerException.
        if (item instanceof Float || item instanceof Double) {
            return new DecimalFormat("0.00").format(item);
        } else {
            return item.toString();
        }
    }

    public void setItems(List<T> items) {
        // Null or empty input is ignored and the previous items stay.
        if (items == null || items.size() == 0) {
            return;
        }
        this.items = items;
        this.labels = new ArrayList<>();
        // Keeps the index inside the new list; for example, index 5 with three new items falls
        // back to 0.
        if (selectedIndex >= items.size()) {
            selectedIndex = 0;
        }
        for (T item : items) {
            String label = formatItem(item);
            labels.add(label);
        }
        // Before onCreateView the wheel is null, so labels are only stored here and applied when
        // the view is built.
        if (wheelView != null) {
            wheelView.setData(labels, selectedIndex);
        }
    }


    @NonNull
    @Override
    public View onCreateView() {
        if (items.size() == 0) {
            throw new IllegalArgumentException("Items can't be empty");
        }
        LinearLayout layout = new LinearLayout(activityRef.get());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        wheelView = createWheelView();
        layout.addView(wheelView);


        // Both branches give the wheel wrap-content size; only a non-empty label adds a TextView
        // after it.
        if (TextUtils.isEmpty(label)) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            wheelView.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            wheelView.setLayoutParams(params);
            // 添加标签
            TextView labelView = createLabelView();
            labelView.setText(label);
            layout.addView(labelView);
        }
        wheelView.setData(labels, selectedIndex);
        wheelView.setOnItemSelectListener((selectedIndex1, item) -> onItemSelected(selectedIndex1, item));

        // -99 means no fixed item width
        if (itemWidth != -99) {
            // Reuses the params set above and overrides only the width.
            ViewGroup.LayoutParams params = wheelView.getLayoutParams();
            params.width = DisplayUtil.dpToPx(itemWidth);
            wheelView.setLayoutParams(params);
        }
        getWindow().setWindowAnimations(R.style.main_menu_anim_style);
        return layout;
    }


    @Override
    public void notifySelected() {
        // Reports whatever selectedIndex holds, which is the last wheel position or the index set
        // in code.
        if (selectedListener != null) {
            selectedListener.onOptionSelected(selectedIndex, getSelectedItem());
        }
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
