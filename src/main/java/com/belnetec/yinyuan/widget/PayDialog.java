package com.belnetec.yinyuan.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.RequestOrder;

import app.util2.ProgressCancelCallback;
import io.reactivex.disposables.CompositeDisposable;
import pay.PaymentHelper;

/**
 * Pays an order: the user picks coins (2), Alipay (0) or WeChat (1) and PaymentHelper places the
 * order of that pay way; the listener hears the pay way, the result code and the trade number.
 * The selection callback, when set, hears the pay way picked; without an order, paying is left to
 * the caller (getPayType).
 */
public class PayDialog extends Dialog {

    public interface OnPayResultListener {
        void onPayResult(int payType, int result, String tradeNo);
    }

    private final Activity activity;
    private final CompositeDisposable disposables;
    private final TextView titleView;
    private final TextView priceView;
    private final TextView contentView;
    private final TextView coinView;
    private RequestOrder order;
    private OnPayResultListener listener;
    private ProgressCancelCallback selectCallback;
    private int payType = 2;

    public PayDialog(Context context, CompositeDisposable disposables) {
        super(context, R.style.CommonDialogTheme);
        this.activity = (Activity) context;
        this.disposables = disposables;
        setContentView(R.layout.dialog_pay);
        titleView = findViewById(R.id.tv_title);
        priceView = findViewById(R.id.tv_price);
        contentView = findViewById(R.id.tv_content);
        coinView = findViewById(R.id.tv_pay_coin);
        coinView.setOnClickListener(v -> choose(2));
        findViewById(R.id.tv_pay_alipay).setOnClickListener(v -> choose(0));
        findViewById(R.id.tv_pay_wx).setOnClickListener(v -> choose(1));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (selectCallback != null) selectCallback.cancel();
        });
    }

    private void choose(int type) {
        payType = type;
        dismiss();
        if (selectCallback != null) {
            selectCallback.onProgress(type);
        }
        if (order != null) {
            pay(order, listener);
        }
    }

    public int getPayType() {
        return payType;
    }

    public void setOrder(RequestOrder order, OnPayResultListener listener) {
        this.order = order;
        this.listener = listener;
        setTitle(order.getTitle());
        setPrice(order.getAmount());
    }

    public void showOrder(RequestOrder order, OnPayResultListener listener) {
        setOrder(order, listener);
        show();
    }

    /** Places the order of the chosen pay way; the payment SDKs answer unpaid here. */
    public void pay(RequestOrder order, OnPayResultListener listener) {
        PaymentHelper.startPay(activity, disposables, payType, order, (type, code, tradeNo) -> {
            if (listener != null) listener.onPayResult(type, code, tradeNo);
        });
    }

    /** Resets the choice to coins before the dialog is shown again. */
    public void prepare() {
        payType = 2;
    }

    public void setSelectListener(ProgressCancelCallback callback) {
        selectCallback = callback;
    }

    public void setOnPayTypeListener(ProgressCancelCallback callback) {
        selectCallback = callback;
    }

    public void setCallback(ProgressCancelCallback callback) {
        selectCallback = callback;
    }

    public void setListener(ProgressCancelCallback callback) {
        selectCallback = callback;
    }

    public void setConfirmCallback(ProgressCancelCallback callback) {
        selectCallback = callback;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setPrice(Object price) {
        priceView.setText(price == null ? "" : "¥" + price);
    }

    public void setPriceInfo(String title, Object price) {
        setTitle(title);
        setPrice(price);
    }

    /** Coins can pay only when the wallet holds enough. */
    public void setWalletEnough(boolean enough) {
        coinView.setEnabled(enough);
        coinView.setText(enough ? "金币支付" : "金币不足");
    }

    public void showPay(boolean showCoin) {
        coinView.setVisibility(showCoin ? View.VISIBLE : View.GONE);
        show();
    }

    /** A heading, a message, the pay choice label and a tip, for an offer that costs coins. */
    public void setContent(String heading, String content, String payButton, String tip) {
        setTitle(heading);
        contentView.setText(TextUtils.isEmpty(tip) ? content : content + "\n" + tip);
        coinView.setText(payButton);
    }
}
