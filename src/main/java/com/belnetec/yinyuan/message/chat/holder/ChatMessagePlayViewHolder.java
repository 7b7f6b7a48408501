/*
 * Renders a play-card chat message with a title, an image and an optional coin amount, and no
 * reward button. The constructor inflates the card into the base holder's content frame and
 * applies the receive-style background. bindMessage fills the views for each message and routes
 * taps to the adapter's item listener: taps as onPlayCardClick with code 0, long presses as
 * onMessageLongClick.
 */
package com.belnetec.yinyuan.message.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.message.chat.ChatMessageAdapter;
import com.belnetec.yinyuan.message.chat.attachment.PlayAttachment;

public class ChatMessagePlayViewHolder extends ChatMessageDefaultViewHolder {
    public final View rootView;
    public TextView contentText;
    public ImageView iconView;
    public TextView coinText;
    public View coinLayout;

    public ChatMessagePlayViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);
        rootView = View.inflate(context, R.layout.chat_message_item_play, null);

        contentText = rootView.findViewById(R.id.tv_content);
        iconView = rootView.findViewById(R.id.iv_icon);
        coinText = rootView.findViewById(R.id.tv_number);
        coinLayout = rootView.findViewById(R.id.ll_coin);

        flContent.addView(rootView);
        flContent.setBackgroundResource(R.drawable.shape_chat_play_receive);
    }

    @Override
    public void bindMessage(IMMessage message, int position) {
        super.bindMessage(message, position);
        PlayAttachment playAttachment = (PlayAttachment) message.getAttachment();
        // With no attachment only the base binding runs, and the card's listeners and views are
        // left as they were.
        if (playAttachment == null){
            return;
        }

        ChatMessageAdapter.OnItemListener onItemListener = messageAdapter.getItemListener();

        rootView.setOnClickListener(v -> onItemClick(onItemListener, message, playAttachment, v));
        rootView.setOnLongClickListener(v -> onItemLongClick(onItemListener, v));

        contentText.setText(playAttachment.getTitle());
        // A coin value of 0 hides the whole coin row rather than showing "0". A value of 5 shows
        // the row with the text 5. Both branches set visibility because recycled holders keep the
        // last state.
        if (playAttachment.getCoin() != 0){
            coinLayout.setVisibility(View.VISIBLE);
            coinText.setText(String.valueOf(playAttachment.getCoin()));
        }else {
            coinLayout.setVisibility(View.GONE);
        }

        Glide.with(App.getInstance())
                .load(playAttachment.getActionImg())
                .into(iconView);
    }

    private boolean onItemLongClick(ChatMessageAdapter.OnItemListener onItemListener, View v) {
        if (onItemListener != null) {
            onItemListener.onMessageLongClick(message);
        }
        // Returns true in every case, so the long press is consumed even without a listener.
        return true;
    }

    public static void onItemClick(ChatMessageAdapter.OnItemListener onItemListener, IMMessage message, PlayAttachment playAttachment, View v) {
        if (onItemListener != null){
            // Code 0 is the card-tap code, the same one the reward holder sends for card taps.
            onItemListener.onPlayCardClick(0, message, playAttachment);
        }
    }
}
