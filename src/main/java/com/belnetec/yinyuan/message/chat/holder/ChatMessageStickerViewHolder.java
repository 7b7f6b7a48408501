package com.belnetec.yinyuan.message.chat.holder;

import O8u3007u3007o0.Oo0;

import OO08oo00u3007.u300700oOOo;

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
            onItemListener.onLongClick(message);
        return true;
    }

    @Override
    public void bindMessage(IMMessage message, int position) {
        super.bindMessage(message, position);
        StickerAttachment attachment = (StickerAttachment) message.getAttachment();
        if (attachment == null) return;
        Glide.with(context)
                .load(StickerManager.getInstance().getStickerUri(attachment.getCatalog(), attachment.getChartlet()))
                .O8〇oO8〇88(new Oo0()
                        .〇00oOOo(R.mipmap.nim_default_img_failed)
                        .〇O(u300700oOOo.〇Ooo))
                .into(stickerView);

        stickerView.setOnLongClickListener(this::onItemLongClick);
    }
}
