package com.belnetec.yinyuan.widget;

import android.content.Context;

/**
 * Shows the withdraw account about to be bound; confirming reports onProgress(1).
 */
public class BindWithdrawDialog extends MainDialog {

    public BindWithdrawDialog(Context context) {
        super(context);
        confirmCode = 1;
        setTitleText("请确认提现账户信息");
        setConfirmText("确认绑定");
    }

    public void setInfo(String account, String name, String idCard) {
        setContentText("支付宝账号：" + account + "\n真实姓名：" + name + "\n身份证号：" + idCard);
    }
}
