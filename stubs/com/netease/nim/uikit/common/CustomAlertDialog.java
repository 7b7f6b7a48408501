package com.netease.nim.uikit.common;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Part of the IM UI kit stand-in: a menu dialog of text items. */
public class CustomAlertDialog extends Dialog {
    public interface onSeparateItemClickListener {
        void onClick();
    }

    private final LinearLayout items;

    public CustomAlertDialog(Context context) {
        super(context);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        setContentView(items);
    }

    public void addItem(String title, onSeparateItemClickListener listener) {
        TextView item = new TextView(getContext());
        item.setText(title);
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        // The dialog is dismissed before the item's listener runs, so a listener that opens
        // another dialog is not covered by this one.
        item.setOnClickListener(v -> {
            dismiss();
            listener.onClick();
        });
        items.addView(item);
    }

    public void clearData() {
        items.removeAllViews();
    }
}
