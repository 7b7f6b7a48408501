/*
 * Builds, in code, a numeric EditText for a price and a confirm button. Confirm parses the text
 * and, for a positive number, sets chosen, dismisses the dialog and calls onPaySelected. The
 * dismiss listener then sees chosen and skips cancel, while any other dismissal calls cancel. The
 * flag is reset after every dismissal, so the same dialog can be shown again.
 */
package com.belnetec.yinyuan.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks the price, in coins, of viewing the paid album. Confirming a price reports it; closing the
 * dialog any other way reports cancel.
 */
public class AlbumPaymentDialog extends Dialog {

    public interface PaymentListener {
        void onPaySelected(int money);

        void cancel();
    }

    private PaymentListener listener;
    /**
     * True only between a valid confirm and the dismiss callback that follows it; it keeps that
     * dismissal from reporting cancel.
     */
    private boolean chosen;

    public AlbumPaymentDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        EditText price = new EditText(context);
        price.setHint("查看相册的价格（金币）");
        price.setInputType(InputType.TYPE_CLASS_NUMBER);
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        confirm.setPadding(padding, padding, padding, padding);
        confirm.setOnClickListener(v -> {
            String text = price.getText().toString().trim();
            int money;
            try {
                // Empty text becomes 0 and is rejected below. Digits too large for an int throw
                // and are ignored: 99999999999 leaves the dialog open with nothing reported.
                money = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
            } catch (NumberFormatException e) {
                return;
            }
            if (money <= 0) {
                return;
            }
            // Set before dismiss() because the dismiss listener reads it.
            chosen = true;
            dismiss();
            listener.onPaySelected(money);
        });
        content.addView(price);
        content.addView(confirm);
        setContentView(content);
        setOnDismissListener(d -> {
            if (!chosen && listener != null) {
                // Cancel is reported only if a listener was set and no valid confirm happened.
                listener.cancel();
            }
            chosen = false;
        });
    }

    public void setListener(PaymentListener listener) {
        this.listener = listener;
    }
}
