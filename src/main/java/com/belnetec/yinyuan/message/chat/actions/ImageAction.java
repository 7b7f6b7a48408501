/*
 * Image button in the chat panel: PickImageAction lets the user pick up to 9 images and calls
 * onPicked once per file. Each file becomes an image message for the current session and is sent
 * at once.
 */
package com.belnetec.yinyuan.message.chat.actions;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.message.chat.activity.ChatMessageActivity;

import java.io.File;

/**
 *   聊天窗口中的面板按钮: 图片
 */
public class ImageAction extends PickImageAction {

    @Override
    public void onPicked(File file) {
        // The file name is passed as the image's display name.
        IMMessage message = MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName());
        message.setPushContent("给你发了一条消息");
        sendMessage(message);
    }

    public ImageAction(ChatMessageActivity mActivity) {
        super(mActivity, R.mipmap.btn_tupian, R.string.input_panel_photo, 9);
    }
}
