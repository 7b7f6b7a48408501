package com.belnetec.yinyuan.widget;

import android.content.Context;

import com.belnetec.yinyuan.R;

import app.util2.ProgressCancelCallback;

/**
 * Asks a user who has not ticked the agreement box to agree before going on: agreeing calls the
 * callback's onProgress, declining its cancel.
 */
public class UserAgreementDialog2 extends MainDialog {

    public UserAgreementDialog2(Context context) {
        super(context);
        setTitleText(context.getString(R.string.protocol_dialog_title));
        setContentText("请阅读并同意" + context.getString(R.string.user_agreement_title) + "和"
                + context.getString(R.string.privacy_policy_title));
        setConfirmText(context.getString(R.string.agree));
    }

    public void setAgreementListener(ProgressCancelCallback callback) {
        setCallback(callback);
    }
}
