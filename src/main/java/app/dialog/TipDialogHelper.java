package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belnetec.yinyuan.widget.MainDialog;

import app.util2.ProgressCancelCallback;

/**
 * Shows a tip with a title and a message; confirm opens the screen that lifts the limit the tip
 * tells of (with the given extras, if any), cancel only closes.
 */
public class TipDialogHelper {

    public void showTip(Activity activity, String title, String message, Class<? extends Activity> target, Bundle extras) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        MainDialog dialog = new MainDialog(activity);
        dialog.setTitle(title);
        dialog.setContentText(message);
        dialog.setCallback(new ProgressCancelCallback() {
            @Override
            public void onProgress(int progress) {
                Intent intent = new Intent(activity, target);
                if (extras != null) {
                    intent.putExtras(extras);
                }
                activity.startActivity(intent);
            }

            @Override
            public void cancel() {
            }
        });
        dialog.show();
    }
}
