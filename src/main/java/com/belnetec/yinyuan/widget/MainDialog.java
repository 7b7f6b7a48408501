/*
 * Builds the dialog from its layout and routes its many alias setters to a few real ones. Every
 * title-style setter writes the title view, every content setter writes the content line and hides
 * it when empty, and every callback setter replaces the one stored callback. Both buttons dismiss
 * the dialog before they call the callback, so the dialog is already closing when the callback
 * runs.
 */
package com.belnetec.yinyuan.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belnetec.yinyuan.R;

import app.util2.ProgressCancelCallback;

/**
 * The app's confirm dialog: a title, an optional content line, cancel and confirm. The callback
 * hears confirm as onProgress(0) and cancel as cancel(); both close the dialog.
 */
public class MainDialog extends Dialog {
    private final TextView titleView;
    private final TextView contentView;
    private final TextView confirmView;
    private ProgressCancelCallback callback;
    /** What confirm reports to onProgress. */
    protected int confirmCode = 0;

    public MainDialog(Context context) {
        super(context, R.style.CommonDialogTheme);
        setContentView(R.layout.dialog_main);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        confirmView = findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(v -> {
            dismiss();
            // Reports confirmCode, which is 0 unless a subclass changes it; with a null callback
            // the tap just closes the dialog.
            if (callback != null) callback.onProgress(confirmCode);
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (callback != null) callback.cancel();
        });
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * An overload taking String, not Dialog.setTitle(CharSequence), so a String argument lands in
     * the title view and not in the window title.
     */
    public void setTitle(String title) {
        setTitleText(title);
    }

    /**
     * setMsg, setMessage and setMessageText all write the title view, not the content line.
     */
    public void setMsg(String title) {
        setTitleText(title);
    }

    /** Sets the title and hands back its view. */
    public TextView setMessage(CharSequence title) {
        setTitleText(title);
        return titleView;
    }

    public void setMessageText(String title) {
        setTitleText(title);
    }

    /**
     * Null or empty content hides the line with GONE so the title and buttons close up, and any
     * other text shows it again.
     */
    public void setContentText(String content) {
        contentView.setText(content);
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    /** Shows or hides the cancel choice. */
    public void setCloseVisible(boolean visible) {
        // Looked up on each call; hiding it leaves confirm as the only button.
        findViewById(R.id.tv_cancel).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSubtitle(String content) {
        setContentText(content);
    }

    public void setHint(String content) {
        setContentText(content);
    }

    /**
     * Applies to the content line only, and TextView.setTextSize(float) reads the value as sp.
     */
    public void setTextSize(float sp) {
        contentView.setTextSize(sp);
    }

    public void setConfirmText(String text) {
        confirmView.setText(text);
    }

    public void setButtonText(String text) {
        setConfirmText(text);
    }

    public void setPositiveText(String text) {
        setConfirmText(text);
    }

    /**
     * Every callback alias below calls this, and a later call replaces the earlier callback.
     */
    public void setCallback(ProgressCancelCallback callback) {
        this.callback = callback;
    }

    public void setListener(ProgressCancelCallback callback) {
        setCallback(callback);
    }

    public void setActionCallback(ProgressCancelCallback callback) {
        setCallback(callback);
    }

    public void setOnClickCallback(ProgressCancelCallback callback) {
        setCallback(callback);
    }

    public void setOnConfirmListener(ProgressCancelCallback callback) {
        setCallback(callback);
    }

    public void setOnDialogListener(ProgressCancelCallback callback) {
        setCallback(callback);
    }

    public void setProgressCallback(ProgressCancelCallback callback) {
        setCallback(callback);
    }

    public void setDialogListener(ProgressCancelCallback callback) {
        setCallback(callback);
    }

    public void setOnDialogClickListener(ProgressCancelCallback callback) {
        setCallback(callback);
    }

    /**
     * Closing the dialog by an outside touch does not reach the callback; only the cancel button
     * calls cancel().
     */
    public void setCancelOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void setOutsideCancelable(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }
}
