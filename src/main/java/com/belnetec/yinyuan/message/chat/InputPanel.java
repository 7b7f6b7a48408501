package com.belnetec.yinyuan.message.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.message.chat.actions.BaseAction;
import com.belnetec.yinyuan.message.chat.actions.BizcardAction;
import com.belnetec.yinyuan.message.chat.actions.ImageAction;
import com.belnetec.yinyuan.message.chat.actions.VideoAction;
import com.belnetec.yinyuan.message.chat.activity.ChatMessageActivity;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.util.ArrayList;
import java.util.List;

import module.ChatContainer;

/**
 * The chat's input bar: a text box whose send button hands a text message to the container's
 * proxy, the "+" button that opens the action panel below it (photos, a video, the contact card)
 * and the line that shows the own contact card.
 */
public class InputPanel {
    public final Activity activity;
    public final ChatContainer container;
    public final EditText messageEdit;
    public final View actionPanel;
    public final TextView cardText;
    public final List<BaseAction> actions = new ArrayList<>();

    public InputPanel(Activity activity, ChatContainer container, View rootView) {
        this.activity = activity;
        this.container = container;
        messageEdit = rootView.findViewById(R.id.et_message);
        actionPanel = rootView.findViewById(R.id.action_panel);
        cardText = rootView.findViewById(R.id.tv_card);
        rootView.findViewById(R.id.btn_send_message).setOnClickListener(v -> sendText());
        rootView.findViewById(R.id.btn_more).setOnClickListener(v ->
                actionPanel.setVisibility(actionPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        ChatMessageActivity chat = (ChatMessageActivity) activity;
        actions.add(new ImageAction(chat));
        actions.add(new VideoAction(chat));
        actions.add(new BizcardAction(chat));
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        // The chat builds a new panel on each detail load; the buttons of the last one go.
        ((ViewGroup) actionPanel).removeAllViews();
        for (BaseAction action : actions) {
            action.attach(container, actions.indexOf(action));
            TextView button = new TextView(activity);
            button.setText(action.getTitleId());
            button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            button.setGravity(Gravity.CENTER);
            button.setPadding(padding, padding, padding, padding);
            button.setOnClickListener(v -> action.onClick());
            ((ViewGroup) actionPanel).addView(button);
        }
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

    /** A result for an action: its place in the panel above the low byte, as makeRequestCode put it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int place = (requestCode >> 8) & 0xff;
        if (resultCode == Activity.RESULT_OK && place > 0 && place <= actions.size()) {
            actions.get(place - 1).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }
}
