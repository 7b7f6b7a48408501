package com.belnetec.yinyuan.widget;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.belnetec.yinyuan.activity.NewAuthActivity;

/**
 * Asks for real-person verification before a feature that needs it; confirming opens the
 * verification screen. The type names the feature (the screen's eventCode).
 */
public class VerifyDialog extends MainDialog {

    public VerifyDialog(Activity activity, int type) {
        super(activity);
        setTitleText("真人认证");
        setContentText("完成真人认证后才能使用该功能");
        setConfirmText("去认证");
        setCallback(new app.util2.ProgressCancelCallback() {
            @Override
            public void onProgress(int progress) {
                Intent intent = new Intent(activity, NewAuthActivity.class);
                intent.putExtra("eventCode", type);
                activity.startActivity(intent);
            }

            @Override
            public void cancel() {
            }
        });
    }

    public VerifyDialog(Fragment fragment, int type) {
        this(fragment.requireActivity(), type);
    }
}
