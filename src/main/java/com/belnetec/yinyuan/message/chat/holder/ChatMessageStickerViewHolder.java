/*
 * Shows a sticker message in an image view inflated into the base content frame. StickerManager
 * turns the attachment's catalog and chartlet into a URI, which Glide loads. A failed load shows a
 * fallback image, and long presses go to the adapter's item listener.
 */
package com.belnetec.yinyuan.message.chat.holder;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.emoji.StickerManager;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.message.chat.ChatMessageAdapter;
import com.belnetec.yinyuan.message.chat.attachment.StickerAttachment;

public class ChatMessageStickerViewHolder extends ChatMessageDefaultViewHolder {
    public ImageView stickerView;

    public ChatMessageStickerViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);
        View rootView = View.inflate(context, R.layout.chat_message_item_sticker, null);
        stickerView = rootView.findViewById(R.id.iv_sticker);
        flContent.addView(rootView);
    }

    private boolean onItemLongClick(View v) {
        ChatMessageAdapter.OnItemListener onItemListener = messageAdapter.getItemListener();
        if (onItemListener!=null)
            onItemListener.onMessageLongClick(message);
        // Returns true even with no listener, consuming the long press.
        return true;
    }

    @Override
    public void bindMessage(IMMessage message, int position) {
        super.bindMessage(message, position);
        StickerAttachment attachment = (StickerAttachment) message.getAttachment();
        // Without an attachment nothing is loaded and no long-click listener is set for this bind.
        if (attachment == null) return;
        // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk, so a
        // sticker used again can come from the disk cache.
        Glide.with(context)
                .load(StickerManager.getInstance().getStickerUri(attachment.getCatalog(), attachment.getChartlet()))
                .apply(new RequestOptions()
                        .error(R.mipmap.nim_default_img_failed)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(stickerView);

        stickerView.setOnLongClickListener(this::onItemLongClick);
    }
}
