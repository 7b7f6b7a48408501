/*
 * Builds a vertical layout in code: a title with the given name, the account line, an action
 * button and a report button. setupAccount picks the WeChat or QQ account by type and shows it
 * with an optional note. The action button copies that account to the clipboard, or passes it to
 * the send callback after switchToSendMode. Each public constructor adapts its own listener
 * interface to the shared report Runnable and send Consumer, so the click handlers are the same
 * whichever interface a caller uses. Both buttons dismiss the dialog before acting.
 */
package com.belnetec.yinyuan.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the contact (WeChat or QQ) a user unlocked, with a report choice; in send mode the
 * account is sent into the chat instead.
 */
public class DisplayAccountDialog extends Dialog {

    public interface ActionListener {
        void onReport();

        void onSendContact(String account);
    }

    public interface AccountListener {
        void onReport();

        void onSendContact(String weixin);
    }

    public interface OnAccountActionListener {
        void onReport();

        void onSendAccount(String content);
    }

    private final TextView titleView;
    private final TextView accountView;
    private final TextView actionView;
    /**
     * Written by setupAccount; the action button copies or sends whatever this holds at tap time.
     */
    private String account = "";
    private boolean sendMode;
    /**
     * report and send are set by whichever public constructor ran; the private constructor leaves
     * them for it to fill.
     */
    private Runnable report;
    private java.util.function.Consumer<String> send;

    /**
     * Private, so callers go through a public constructor, which supplies report and send.
     */
    private DisplayAccountDialog(Context context, String name) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setText(name);
        accountView = new TextView(context);
        actionView = new TextView(context);
        actionView.setPadding(0, padding / 2, 0, padding / 2);
        actionView.setOnClickListener(v -> {
            dismiss();
            if (sendMode) {
                send.accept(account);
            } else {
                copy();
            }
        });
        TextView reportView = new TextView(context);
        reportView.setText("举报");
        reportView.setOnClickListener(v -> {
            dismiss();
            report.run();
        });
        content.addView(titleView);
        content.addView(accountView);
        content.addView(actionView);
        content.addView(reportView);
        setContentView(content);
        // Copy is the default action label; switchToSendMode replaces it.
        actionView.setText("复制");
    }

    public DisplayAccountDialog(Context context, ActionListener listener, String name, String avatar) {
        this(context, name);
        report = listener::onReport;
        send = listener::onSendContact;
    }

    public DisplayAccountDialog(Context context, AccountListener listener, String name, String avatar) {
        this(context, name);
        report = listener::onReport;
        send = listener::onSendContact;
    }

    public DisplayAccountDialog(Context context, OnAccountActionListener listener, String name, String avatar) {
        this(context, name);
        report = listener::onReport;
        send = listener::onSendAccount;
    }

    private void copy() {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is labelled "account" and holds the account as last set.
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("account", account));
    }

    /** type 1 is WeChat, otherwise QQ; the note is shown under the account. */
    public void setupAccount(int type, String weixin, String qq, String note) {
        // Only type 1 selects WeChat. Any other value, such as 2, selects the QQ account and the
        // QQ prefix.
        account = type == 1 ? weixin : qq;
        // The note is appended on a new line only when it is non-empty. For example, type 1,
        // WeChat id abc and note hi give the WeChat prefix, abc, a line break, then hi.
        accountView.setText((type == 1 ? "微信：" : "QQ：") + account + (TextUtils.isEmpty(note) ? "" : "\n" + note));
    }

    public void showAccount(int type, String weixin, String qq, String note) {
        // Same as setAccountInfo, followed by show().
        setupAccount(type, weixin, qq, note);
        show();
    }

    public void setAccountInfo(int type, String weixin, String qq, String note) {
        setupAccount(type, weixin, qq, note);
    }

    /** The choice sends the account into the chat instead of copying it. */
    public void switchToSendMode() {
        // Nothing turns send mode off; once set, the dialog keeps sending for the rest of its
        // life.
        sendMode = true;
        actionView.setText("发送到聊天");
    }
}
