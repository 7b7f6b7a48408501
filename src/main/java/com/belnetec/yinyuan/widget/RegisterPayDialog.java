package com.belnetec.yinyuan.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belnetec.yinyuan.R;

/**
 * The sign-up membership offer's pay dialog: the chosen price's title and price, paid with Alipay
 * (0) or WeChat (1); coins are not offered to a new account.
 */
public class RegisterPayDialog extends MemberCenterPayDialog {

    public RegisterPayDialog(Activity activity, Runnable onPay) {
        super(activity, onPay);
        findViewById(R.id.tv_pay_coin).setVisibility(View.GONE);
    }

    public void setPriceInfo(String title, int cashPrice) {
        TextView titleView = findViewById(R.id.tv_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        setPrice(cashPrice);
    }
}
