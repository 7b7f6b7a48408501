package com.belnetec.yinyuan.message.chat.attachment;

import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

import java.io.File;

/**
 * A burn-after-reading picture kept at a local path.
 */
public class SnapChatAttachment extends FileAttachment {

    public SnapChatAttachment(File file) {
        super(file, file.getName());
    }
}
