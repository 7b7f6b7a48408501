/*
 * Holds the look shared by wheel pickers and turns it into views. Subclasses adjust the public
 * fields, then createWheelView copies them into a new WheelView, and createLabelView styles a
 * TextView with the selected color and text size. Values are read only when a view is created, so
 * later changes do not reach views already built.
 */
package com.belnetec.yinyuan.widget;

import popup.BasePicker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.belnetec.yinyuan.R;

public abstract class AbstractWheelPicker extends BasePicker<View> {
    public float lineSpacing = 2.5f;
    public int padding = -1;
    public int textSize = 16;
    public int normalColor = 0xFF999999;
    public int selectedColor = 0xFF111111;
    public int offset = 3;
    public boolean cycleDisabled = true;
    /**
     * One config object is shared by every wheel this picker creates, so changes to it reach all
     * of them.
     */
    public WheelView.DividerConfig dividerConfig;

    public AbstractWheelPicker(Activity activity) {
        super(activity);
        this.dividerConfig = new WheelView.DividerConfig();
        setDividerColor(ContextCompat.getColor(activity, R.color.color_d8d8d8));
    }

    public WheelView createWheelView() {
        // Width is reset to zero on the shared config before each wheel is built.
        dividerConfig.setWidth(0f);

        WheelView wheelView = new WheelView(activityRef.get());
        wheelView.setLineSpaceMultiplier(lineSpacing);
        wheelView.setPadding(padding);
        wheelView.setTextSize(textSize);
        wheelView.setTextColor(normalColor, selectedColor);
        wheelView.setDividerConfig(dividerConfig);
        wheelView.setOffset(offset);
        wheelView.setCycleDisable(cycleDisabled);
        return wheelView;
    }

    public TextView createLabelView() {
        TextView label = new TextView(activityRef.get());
        label.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        label.setTextColor(selectedColor);
        label.setTextSize(textSize);
        return label;
    }

    public void setDividerColor(@ColorInt int lineColor) {
        if (dividerConfig == null) {
            dividerConfig = new WheelView.DividerConfig();
        }
        dividerConfig.setFill(true);
        dividerConfig.setColor(lineColor);
    }
}
