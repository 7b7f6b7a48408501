package com.belnetec.yinyuan.widget.dialog;

import android.content.Context;

import com.belnetec.yinyuan.widget.MainDialog;

import app.util2.ProgressCancelCallback;

/**
 * Asks the user to grant a permission in the system settings; confirming calls the listener.
 */
public class PermissionSettingDialog extends MainDialog {

    public PermissionSettingDialog(Context context) {
        super(context);
        setTitleText("权限申请");
        setConfirmText("去设置");
    }

    public void setTip(String tip) {
        setContentText(tip);
    }

    public void setOnSettingListener(ProgressCancelCallback callback) {
        setCallback(callback);
    }
}
