/*
 * Both choices go through choose, which dismisses the dialog first and then reports the index. The
 * callback's cancel() is never called here, so closing the dialog any other way reports nothing.
 */
package com.belnetec.yinyuan.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belnetec.yinyuan.R;

import app.util2.ProgressCancelCallback;

/**
 * A dialog with a title, a message and two stacked choices: the callback hears onProgress(0) for
 * the first and onProgress(1) for the second. The second shows only once it has a text.
 */
public class MainTwoDialog extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final TextView firstView;
    private final TextView secondView;
    private ProgressCancelCallback callback;

    public MainTwoDialog(Context context) {
        super(context, R.style.CommonDialogTheme);
        setContentView(R.layout.dialog_main_two);
        titleView = findViewById(R.id.tv_title);
        messageView = findViewById(R.id.tv_content);
        firstView = findViewById(R.id.tv_first);
        secondView = findViewById(R.id.tv_second);
        firstView.setOnClickListener(v -> choose(0));
        secondView.setOnClickListener(v -> choose(1));
    }

    /**
     * which is 0 for the first view and 1 for the second; with no callback the tap just closes the
     * dialog.
     */
    private void choose(int which) {
        dismiss();
        if (callback != null) callback.onProgress(which);
    }

    /**
     * Also makes the title visible, so a title hidden in the layout appears once it is set.
     */
    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setMessageText(String message) {
        setMessage(message);
    }

    public void setPrimaryButton(String text) {
        firstView.setText(text);
    }

    public void setFirstButtonText(String text) {
        setPrimaryButton(text);
    }

    /**
     * Nothing here hides the second choice again once text has been set.
     */
    public void setSecondaryButton(String text) {
        secondView.setText(text);
        secondView.setVisibility(View.VISIBLE);
    }

    public void setSecondButtonText(String text) {
        setSecondaryButton(text);
    }

    public void setCallback(ProgressCancelCallback callback) {
        this.callback = callback;
    }
}
