package com.belnetec.yinyuan.widget;

import android.content.Context;

/**
 * Tells the user their membership is active.
 */
public class VipDialog extends MainDialog {

    public VipDialog(Context context) {
        super(context);
        setTitleText("会员开通成功");
        setCloseVisible(false);
    }

    /** The badge shown with the message. */
    public void setIconRes(int resId) {
        findViewById(com.belnetec.yinyuan.R.id.tv_title).setBackgroundResource(resId);
    }
}
