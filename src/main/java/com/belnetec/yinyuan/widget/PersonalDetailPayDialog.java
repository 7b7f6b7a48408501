/*
 * Builds the offer from dialog_pay_options and fills its avatar, title, content, two option
 * buttons and tip through fill, which hides any text view given a null or empty string. The show
 * methods fill and then show, calling show only if the dialog is not already showing. The set
 * methods only fill and leave showing to the caller. Pay offers put their button in option1 and
 * verify or member offers put theirs in option0, and several public methods are plain aliases of
 * these. A tap on an option or on the close icon dismisses first and then reaches the callback, if
 * one is set.
 */
package com.belnetec.yinyuan.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnetec.yinyuan.R;
import com.bumptech.glide.Glide;

import app.util2.ProgressCancelCallback;
import ui.util.ImageLoader;

/**
 * The unlock offer on a profile or chat: the other user's avatar, what is unlocked, and one or two
 * choices. The callback hears onProgress(0) for the member/verify choice and onProgress(1) for
 * paying with coins; closing calls cancel().
 */
public class PersonalDetailPayDialog extends Dialog {
    private final ImageView avatarView;
    private final TextView titleView;
    private final TextView contentView;
    private final TextView option0;
    private final TextView option1;
    private final TextView tipView;
    /**
     * Shared by both options and the close icon; while it is null, taps only dismiss.
     */
    private ProgressCancelCallback callback;

    public PersonalDetailPayDialog(Context context) {
        super(context, R.style.CommonDialogTheme);
        setContentView(R.layout.dialog_pay_options);
        avatarView = findViewById(R.id.iv_avatar);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        option0 = findViewById(R.id.tv_option0);
        option1 = findViewById(R.id.tv_option1);
        tipView = findViewById(R.id.tv_tip);
        option0.setOnClickListener(v -> choose(0));
        option1.setOnClickListener(v -> choose(1));
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
            if (callback != null) callback.cancel();
        });
    }

    /**
     * Dismisses before notifying, so the callback always runs with the dialog already closed.
     */
    private void choose(int option) {
        dismiss();
        if (callback != null) callback.onProgress(option);
    }

    public void setCallback(ProgressCancelCallback callback) {
        this.callback = callback;
    }

    public void setListener(ProgressCancelCallback callback) {
        setCallback(callback);
    }

    public void setOnOptionListener(ProgressCancelCallback callback) {
        setCallback(callback);
    }

    /**
     * Hiding on null or empty text lets each offer drop its unused slots, e.g. option0 and the
     * content in showPay, and those views then take no space.
     */
    private static void text(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** The first argument is an avatar when it is an address, else a heading. */
    protected void fill(String avatarOrHeading, String title, String content, String button0, String button1, String tip) {
        // A value starting with "http" or "/" counts as an image path. For example, "/a.jpg" shows
        // the avatar with the title alone, while a heading "Unlock" with the title "Photos" hides
        // the avatar and sets the title text to "Unlock\nPhotos".
        boolean avatar = avatarOrHeading != null && (avatarOrHeading.startsWith("http") || avatarOrHeading.startsWith("/"));
        avatarView.setVisibility(avatar ? View.VISIBLE : View.GONE);
        if (avatar) {
            // The raw path goes through getFullImageUrl before Glide loads it with the default
            // avatar options.
            Glide.with(getContext()).load(ImageLoader.getFullImageUrl(avatarOrHeading)).apply(ImageLoader.defaultAvatarOptions()).into(avatarView);
        }
        // A null or empty first argument hides the avatar and leaves the title unchanged.
        text(titleView, avatar || TextUtils.isEmpty(avatarOrHeading) ? title
                : avatarOrHeading + (TextUtils.isEmpty(title) ? "" : "\n" + title));
        text(contentView, content);
        text(option0, button0);
        text(option1, button1);
        text(tipView, tip);
    }

    private void fillAndShow(String avatar, String title, String content, String button0, String button1, String tip) {
        fill(avatar, title, content, button0, button1, tip);
        // Guarding with isShowing lets a visible dialog be refilled in place.
        if (!isShowing()) show();
    }

    /** One choice: pay with coins. */
    public void showPay(String avatar, String title, String payButton, String tip) {
        // The pay button sits in option1, so its tap reports onProgress(1), the coin choice.
        fillAndShow(avatar, title, null, null, payButton, tip);
    }

    /** One choice: verify (or become a member). */
    public void showVerify(String avatar, String title, String button, String tip) {
        // The button sits in option0, so its tap reports onProgress(0).
        fillAndShow(avatar, title, null, button, null, tip);
    }

    public void showVerifyRequired(String avatar, String title, String button, String tip) {
        showVerify(avatar, title, button, tip);
    }

    public void showMemberTip(String avatar, String title, String button, String tip) {
        showVerify(avatar, title, button, tip);
    }

    /** Two choices: member (free) or pay with coins. */
    public void showVipOptions(String avatar, String title, String vipText, String vipButton, String payButton) {
        // Both options are visible here; vipText fills the content view and the tip is hidden.
        fillAndShow(avatar, title, vipText, vipButton, payButton, null);
    }

    public void showVipOption(String avatar, String title, String vipText, String vipButton, String payButton) {
        showVipOptions(avatar, title, vipText, vipButton, payButton);
    }

    public void showMemberPay(String avatar, String title, String vipText, String vipButton, String payButton) {
        showVipOptions(avatar, title, vipText, vipButton, payButton);
    }

    public void setPayContent(String avatar, String title, String vipText, String vipButton, String payButton) {
        // Same slots as showVipOptions, but this leaves showing to the caller.
        fill(avatar, title, vipText, vipButton, payButton, null);
    }

    /** One choice: pay, shown later with show(). */
    public void setContent(String avatarOrHeading, String title, String payButton, String tip) {
        fill(avatarOrHeading, title, null, null, payButton, tip);
    }

    public void setUnlockContent(String avatar, String title, String payButton, String tip) {
        setContent(avatar, title, payButton, tip);
    }

    /** One choice: member or verify, shown later with show(). */
    public void setMemberContent(String avatar, String title, String button, String tip) {
        // Uses the same slots as showVerify but does not show the dialog.
        fill(avatar, title, null, button, null, tip);
    }

    public void setData(String avatar, String title, String button, String tip) {
        setMemberContent(avatar, title, button, tip);
    }
}
