/*
 * Decides whether a chat message type can be shown. Text and tip messages always pass, custom
 * messages pass only with one of three attachment classes, and every other type fails.
 */
package filter;

import com.belnetec.yinyuan.message.chat.attachment.PlayAttachment;
import com.belnetec.yinyuan.message.chat.attachment.SnapChatAttachment;
import com.belnetec.yinyuan.message.chat.attachment.StickerAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

/**
 * Which messages the chat screen can show: the types that ChatMessageAdapter has a holder for.
 */
public final class MessageFilter {

    private MessageFilter() {
    }

    public static boolean isSupported(MsgTypeEnum type, MsgAttachment attachment) {
        switch (type) {
            case text:
            case tip:
                return true;
            case custom:
                // A null attachment fails every instanceof test, so a custom message without an
                // attachment is rejected.
                return attachment instanceof PlayAttachment || attachment instanceof StickerAttachment
                        || attachment instanceof SnapChatAttachment;
            default:
                return false;
        }
    }
}
