package com.belnetec.yinyuan.widget;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.List;

/**
 * A scroll wheel of text items; the listener hears the index and text of the item that settles in
 * the middle.
 */
public class WheelView extends NumberPicker {

    public interface OnItemSelectListener {
        void onSelected(int index, String item);
    }

    /** The lines above and below the selected item. */
    public static class DividerConfig {
        private float width;
        private boolean fill;
        private int color;

        public void setWidth(float width) {
            this.width = width;
        }

        public void setFill(boolean fill) {
            this.fill = fill;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }

    private List<String> data;

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setData(List<String> items, int selectedIndex) {
        data = items;
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, items.size() - 1));
        setDisplayedValues(items.toArray(new String[0]));
        setValue(Math.max(0, Math.min(selectedIndex, items.size() - 1)));
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        setOnValueChangedListener((picker, oldVal, newVal) -> listener.onSelected(newVal, data.get(newVal)));
    }

    public void setCycleDisable(boolean disable) {
        setWrapSelectorWheel(!disable);
    }

    public void setTextColor(int normalColor, int selectedColor) {
        setTextColor(selectedColor);
    }

    public void setTextSize(int sp) {
        setTextSize(sp * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setDividerConfig(DividerConfig config) {
        setSelectionDividerHeight(config.width > 0 ? (int) config.width : 1);
    }

    /** The number of items shown above and below the selected one: the system wheel shows one. */
    public void setOffset(int offset) {
    }

    public void setLineSpaceMultiplier(float multiplier) {
    }

    public void setPadding(int padding) {
        if (padding >= 0) {
            setPadding(padding, padding, padding, padding);
        }
    }
}
