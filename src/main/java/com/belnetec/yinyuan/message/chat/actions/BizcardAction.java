/*
 * Business-card button in the chat panel, shown with a gray and an active icon; a click asks the
 * activity to toggle its card edit box. The active flag is only stored and read through its
 * accessors.
 */
package com.belnetec.yinyuan.message.chat.actions;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.message.chat.activity.ChatMessageActivity;

/**
 * 聊天窗口中的面板按钮：名片
 */
public class BizcardAction extends BaseAction {
    private boolean active = false;
    private ChatMessageActivity mActivity;

    public BizcardAction(ChatMessageActivity mActivity) {
        super(R.mipmap.bizcard_gray, R.mipmap.bizcard_active, R.string.bizcard);
        this.mActivity = mActivity;
    }

    @Override
    public void onClick() {
        // A null activity makes the click do nothing.
        if (null != mActivity) {
            mActivity.toggleBizcardEditBox();
        }
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
