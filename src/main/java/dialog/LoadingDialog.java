package dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal "working" dialog: a spinner and an optional message, with a percentage while an
 * upload or a video is processed.
 */
public class LoadingDialog extends Dialog {
    private final TextView messageView;
    private String message = "";

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        messageView = new TextView(context);
        content.addView(messageView);
        setContentView(content);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        this.message = message == null ? "" : message;
        messageView.setText(this.message);
    }

    public void setLoadingText(String text) {
        setMessage(text);
    }

    public void show(String message) {
        setMessage(message);
        show();
    }

    /** Shows the message followed by the progress, e.g. "视频处理中 40%". */
    public void setProgress(int percent) {
        messageView.setText(TextUtils.isEmpty(message) ? percent + "%" : message + " " + percent + "%");
    }

    public void updateProgress(int percent) {
        setProgress(percent);
    }
}
