/*
 * Four text rows built in code, each of which dismisses the dialog before calling its listener
 * method. The listener must not be null, because every click calls it without a check.
 */
package com.belnetec.yinyuan.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The profile's "more" menu: block or unblock the user, report, write a remark, or cancel.
 */
public class MoreDialog extends Dialog {

    public interface OnActionListener {
        void onBlackClick(boolean isBlacked);

        void onReport();

        void onRemarkClick();

        void cancel();
    }

    private final TextView blackItem;
    /**
     * False until setBlacked runs, and passed as it stands to onBlackClick so the listener knows
     * the current state.
     */
    private boolean blacked;

    public MoreDialog(Context context, OnActionListener listener) {
        super(context);
        LinearLayout items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        blackItem = item(context, "拉黑");
        blackItem.setOnClickListener(v -> {
            dismiss();
            listener.onBlackClick(blacked);
        });
        TextView report = item(context, "举报");
        report.setOnClickListener(v -> {
            dismiss();
            listener.onReport();
        });
        TextView remark = item(context, "备注");
        remark.setOnClickListener(v -> {
            dismiss();
            listener.onRemarkClick();
        });
        TextView cancel = item(context, "取消");
        cancel.setOnClickListener(v -> {
            dismiss();
            listener.cancel();
        });
        items.addView(blackItem);
        items.addView(report);
        items.addView(remark);
        items.addView(cancel);
        setContentView(items);
    }

    private static TextView item(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        // 16 dp in pixels on every side; at a density of 2 that is 32 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /**
     * Keeps the flag and the first row's label in step, so call it before showing the dialog to
     * make the row read right.
     */
    public void setBlacked(boolean blacked) {
        this.blacked = blacked;
        blackItem.setText(blacked ? "取消拉黑" : "拉黑");
    }
}
