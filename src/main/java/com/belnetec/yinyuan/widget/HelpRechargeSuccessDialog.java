package com.belnetec.yinyuan.widget;

import android.content.Context;

/**
 * Tells the user a recharge made for them arrived.
 */
public class HelpRechargeSuccessDialog extends MainDialog {
    public HelpRechargeSuccessDialog(Context context) {
        super(context);
        setTitleText("充值成功");
        setCloseVisible(false);
        setConfirmText("我知道了");
    }
}
