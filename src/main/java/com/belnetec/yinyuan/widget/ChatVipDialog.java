package com.belnetec.yinyuan.widget;

import android.content.Context;
import android.view.View;

/**
 * The chat's membership offer: a heading, a message and two choices, member (onProgress(0)) or
 * pay once (onProgress(1)).
 */
public class ChatVipDialog extends PersonalDetailPayDialog {

    public ChatVipDialog(Context context) {
        super(context);
    }

    public void setTexts(String title, String content, String memberButton, String payButton) {
        fill(title, null, content, memberButton, payButton, null);
    }

    public void setCloseVisible(boolean visible) {
        findViewById(com.belnetec.yinyuan.R.id.iv_close).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCancelOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }
}
