/*
 * Shows banned users a dialog and drops clicks that ClickThrottle rejects for the view's id; only
 * the remaining clicks reach onValidClick. The flag and message are static, shared by every
 * instance.
 */
package app.util2;

import android.app.Activity;
import android.view.View;

import com.belnetec.yinyuan.widget.MainDialog;

//限制被封禁用户交互
public abstract class BannedUserClickListener implements View.OnClickListener {
    public Activity activity;
    public MainDialog dialog;

    public BannedUserClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (banned) {
            showDialog(bannedMessage);
            return;
        }

        if (ClickThrottle.isRateLimited(v.getId())) {
            return;
        }

        onValidClick(v);
    }

    public static boolean banned = false;
    public static String bannedMessage = "该用户已被封禁";

    public final void showDialog(String message) {
        if (activity.isFinishing()) {
            return;
        }

        // The text is set only when the dialog is first built, so later messages do not change it.
        if (null == dialog) {
            dialog = new MainDialog(activity);
            dialog.setContentText(message);
        }
        if (dialog.isShowing()) {
            return;
        }

        dialog.show();
    }


    public abstract void onValidClick(View v);
}
