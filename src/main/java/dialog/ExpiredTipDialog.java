/*
 * A MainDialog titled with the given message, with a 开通会员 confirm button. The confirm listener is
 * a ProgressCancelCallback: its onProgress starts MemberCenterActivity from the constructor's
 * context, and its cancel does nothing.
 */
package dialog;

import android.content.Context;
import android.content.Intent;

import com.belnetec.yinyuan.activity.MemberCenterActivity;
import com.belnetec.yinyuan.widget.MainDialog;

/**
 * Tells a visitor that the trial is over; confirming opens the member center.
 */
public class ExpiredTipDialog extends MainDialog {

    public ExpiredTipDialog(Context context, String message) {
        super(context);
        setTitleText(message);
        setConfirmText("开通会员");
        setOnConfirmListener(new app.util2.ProgressCancelCallback() {
            @Override
            public void onProgress(int progress) {
                context.startActivity(new Intent(context, MemberCenterActivity.class));
            }

            @Override
            public void cancel() {
            }
        });
    }
}
