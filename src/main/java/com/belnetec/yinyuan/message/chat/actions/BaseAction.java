package com.belnetec.yinyuan.message.chat.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import module.ChatContainer;

/**
 * One button of the chat's action panel: its icon and title, and what a tap does. The panel hands
 * each action the chat it serves and its place in the panel, which marks the action's requests so
 * that their results come back to it.
 */
public abstract class BaseAction {
    private final int iconResId;
    private final int titleId;
    private ChatContainer container;
    private int index;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    /** activeIconResId is the icon while the action is on; the panel shows the plain one. */
    protected BaseAction(int iconResId, int activeIconResId, int titleId) {
        this(iconResId, titleId);
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void attach(ChatContainer container, int index) {
        this.container = container;
        this.index = index;
    }

    public Activity getActivity() {
        return container.activity;
    }

    public String getAccount() {
        return container.account;
    }

    public SessionTypeEnum getSessionType() {
        return container.sessionType;
    }

    public void sendMessage(IMMessage message) {
        container.proxy.sendMessage(message);
    }

    /** The request code for a screen this action starts: its place in the panel above the low byte. */
    public int makeRequestCode(int requestCode) {
        return ((index + 1) << 8) + (requestCode & 0xff);
    }

    public abstract void onClick();

    /** A result of a screen the action started, with the request code it passed to makeRequestCode. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
