/*
 * Builds its layout in code, an EditText above a confirm TextView. When confirm is tapped, it
 * reports the trimmed text to the listener given at construction.
 */
package com.belnetec.yinyuan.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Asks for a label of one's own; a blank one is not taken. */
public class AddCustomAppraiseDialog extends Dialog {

    public interface OnLabelListener {
        void onLabel(String label);
    }

    public AddCustomAppraiseDialog(Context context, OnLabelListener listener) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        EditText label = new EditText(context);
        label.setHint("输入自定义标签");
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        // 16 dp converted by screen density; at density 3 this is 48 px of padding on each side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        confirm.setPadding(padding, padding, padding, padding);
        confirm.setOnClickListener(v -> {
            // Trimmed first, so input made only of spaces counts as blank and the tap leaves the
            // dialog open.
            String text = label.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            // The dialog is dismissed before the listener gets the label.
            dismiss();
            listener.onLabel(text);
        });
        content.addView(label);
        content.addView(confirm);
        setContentView(content);
    }
}
