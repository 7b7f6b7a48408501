/*
 * Inflates dialog_main and binds its cancel and confirm views as the left and right buttons. The
 * setters only change texts, and choose dismisses before reporting the button index. The
 * callback's cancel() is never called here, so closing the dialog any other way is not reported to
 * the listener.
 */
package com.belnetec.yinyuan.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.belnetec.yinyuan.R;

import app.util2.ProgressCancelCallback;

/**
 * A reminder with a title, a message and two buttons; the listener hears the left button as
 * onProgress(0) and the right one as onProgress(1). Either closes the dialog.
 */
public class ReminderDialog extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final TextView leftView;
    private final TextView rightView;
    /**
     * While this is null, a tap only closes the dialog.
     */
    private ProgressCancelCallback listener;

    public ReminderDialog(Context context) {
        super(context, R.style.CommonDialogTheme);
        setContentView(R.layout.dialog_main);
        titleView = findViewById(R.id.tv_title);
        messageView = findViewById(R.id.tv_content);
        leftView = findViewById(R.id.tv_cancel);
        rightView = findViewById(R.id.tv_confirm);
        leftView.setOnClickListener(v -> choose(0));
        rightView.setOnClickListener(v -> choose(1));
    }

    /**
     * Dismiss comes first, so the listener runs with the dialog already closed.
     */
    private void choose(int button) {
        dismiss();
        if (listener != null) listener.onProgress(button);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setMessageText(String message) {
        messageView.setText(message);
    }

    public void setLeftButtonText(String text) {
        leftView.setText(text);
    }

    public void setRightButtonText(String text) {
        rightView.setText(text);
    }

    public void setOnButtonClickListener(ProgressCancelCallback listener) {
        this.listener = listener;
    }
}
