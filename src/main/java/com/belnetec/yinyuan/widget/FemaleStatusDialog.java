package com.belnetec.yinyuan.widget;

import android.content.Context;

/**
 * Tells a man viewing a woman's profile whether she is a verified goddess.
 */
public class FemaleStatusDialog extends MainDialog {

    public FemaleStatusDialog(Context context) {
        super(context);
        setCloseVisible(false);
        setConfirmText("我知道了");
    }

    public void setData(String avatar, String nickname, int goddessStatus) {
        setTitleText(nickname);
        setContentText(goddessStatus == 1 ? "她已通过女神认证" : "她还未通过女神认证");
    }
}
