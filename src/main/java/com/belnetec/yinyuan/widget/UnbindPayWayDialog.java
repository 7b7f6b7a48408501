package com.belnetec.yinyuan.widget;

import android.content.Context;

/**
 * Asks before the withdraw account is unbound.
 */
public class UnbindPayWayDialog extends MainDialog {

    public UnbindPayWayDialog(Context context) {
        super(context);
        setTitleText("确定解除绑定该提现账户吗？");
        setConfirmText("解除绑定");
    }
}
