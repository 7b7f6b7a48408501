package com.belnetec.yinyuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Switch;

/** A settings row with one switch; the listener hears every change of it, made in code or by hand. */
public class SwitchItem extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(int position, boolean isChecked);
    }

    private final Switch switchView;

    public SwitchItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        switchView = new Switch(context);
        switchView.setText("付费相册");
        addView(switchView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        switchView.setOnCheckedChangeListener((button, isChecked) -> listener.onCheckedChanged(0, isChecked));
    }
}
