/*
 * Each choice stores its pay type before dismissing and running onPay, so onPay can read
 * getPayType. Cancel only dismisses the dialog and leaves the last stored type.
 */
package com.belnetec.yinyuan.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.belnetec.yinyuan.R;

/**
 * Picks how to pay for a membership: coins (2, when the wallet holds enough), Alipay (0) or
 * WeChat (1); picking one runs the member center's pay with that pay way (getPayType).
 */
public class MemberCenterPayDialog extends Dialog {
    private final TextView priceView;
    private final TextView coinView;
    private final Runnable onPay;
    /**
     * Stays 0 until a choice is made, so a read before any pick gives 0.
     */
    private int payType = 0;

    public MemberCenterPayDialog(Activity activity, Runnable onPay) {
        super(activity, R.style.CommonDialogTheme);
        this.onPay = onPay;
        setContentView(R.layout.dialog_pay);
        findViewById(R.id.tv_title).setVisibility(View.GONE);
        priceView = findViewById(R.id.tv_price);
        coinView = findViewById(R.id.tv_pay_coin);
        coinView.setOnClickListener(v -> choose(2));
        findViewById(R.id.tv_pay_alipay).setOnClickListener(v -> choose(0));
        findViewById(R.id.tv_pay_wx).setOnClickListener(v -> choose(1));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    private void choose(int type) {
        payType = type;
        dismiss();
        onPay.run();
    }

    public int getPayType() {
        return payType;
    }

    public void setPrice(int price) {
        // Whole units with a currency sign in front: 30 shows as ¥30.
        priceView.setText("¥" + price);
    }

    /**
     * A disabled coin view takes no clicks, so choose(2) cannot run when the wallet is short.
     */
    public void setWalletEnough(boolean enough) {
        coinView.setEnabled(enough);
        coinView.setText(enough ? "金币支付" : "金币不足");
    }

    /**
     * With the coin view hidden only the other two choices remain; set the price and the wallet
     * state before this call.
     */
    public void showPay(boolean showCoin) {
        coinView.setVisibility(showCoin ? View.VISIBLE : View.GONE);
        show();
    }
}
