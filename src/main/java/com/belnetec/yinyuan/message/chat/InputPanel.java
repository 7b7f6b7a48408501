package com.belnetec.yinyuan.message.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.belnetec.yinyuan.R;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import module.ChatContainer;

/**
 * The chat's input bar: a text box whose send button hands a text message to the container's
 * proxy, the action panel below it and the line that shows the own contact card.
 */
public class InputPanel {
    public final Activity activity;
    public final ChatContainer container;
    public final EditText messageEdit;
    public final View actionPanel;
    public final TextView cardText;

    public InputPanel(Activity activity, ChatContainer container, View rootView) {
        this.activity = activity;
        this.container = container;
        messageEdit = rootView.findViewById(R.id.et_message);
        actionPanel = rootView.findViewById(R.id.action_panel);
        cardText = rootView.findViewById(R.id.tv_card);
        rootView.findViewById(R.id.btn_send_message).setOnClickListener(v -> sendText());
    }

    private void sendText() {
        String text = messageEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        container.proxy.sendMessage(MessageBuilder.createTextMessage(container.account, container.sessionType, text));
        messageEdit.setText("");
    }

    public void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageEdit.getWindowToken(), 0);
        messageEdit.clearFocus();
    }

    public void hideActionPanel() {
        actionPanel.setVisibility(View.GONE);
    }

    public void setCardText(String text) {
        cardText.setText(text);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
