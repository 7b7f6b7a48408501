/*
 * A horizontal row built in code: a title TextView takes all spare width through weight 1, and a
 * content TextView sized to its text sits at the right end, both centred vertically.
 */
package com.belnetec.yinyuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: its title (the android:text of the layout) on the left and a value on the
 * right (setContent).
 */
public class UserCenterItem extends LinearLayout {
    private final TextView titleView;
    private final TextView contentView;

    public UserCenterItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16dp of padding on every side, converted to pixels: for example, density 3 gives 48 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        // A literal android:text is used as is. A resource reference comes back here in its raw
        // form, so the resource lookup below replaces it.
        titleView.setText(attrs == null ? null : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
        int textRes = attrs == null ? 0 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
        if (textRes != 0) titleView.setText(textRes);
        // Width 0 with weight 1 lets the title take whatever space the content view leaves.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        contentView = new TextView(context);
        addView(contentView);
    }

    public void setLabel(String label) {
        titleView.setText(label);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }
}
