/*
 * Renders a play-card chat message with a reward button. The button's label, background and click
 * handling depend on whether the message's local extension marks it as already rewarded. The
 * constructor inflates the card into the base holder's content frame once. bindMessage then
 * rewires listeners and content for each message and forwards taps to the adapter's item listener
 * as onPlayCardClick: code 1 for the reward button and 0 for the card. A long press on the card
 * goes to onMessageLongClick.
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

import java.util.Map;

public class ChatMessagePlayRewardViewHolder extends ChatMessageDefaultViewHolder {
    public final View rootView;
    public TextView contentText;
    public ImageView iconView;
    public TextView rewardText;

    public ChatMessagePlayRewardViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);
        // Inflated without a parent and then added to flContent, so the card sits inside the base
        // holder's bubble frame, which gets the receive-style background below.
        rootView = View.inflate(context, R.layout.chat_message_item_play_reward, null);

        contentText = rootView.findViewById(R.id.tv_content);
        iconView = rootView.findViewById(R.id.iv_icon);
        rewardText = rootView.findViewById(R.id.tv_reward);

        flContent.addView(rootView);
        flContent.setBackgroundResource(R.drawable.shape_chat_play_receive);
    }

    @Override
    public void bindMessage(IMMessage message, int position) {
        super.bindMessage(message, position);
        PlayAttachment playAttachment = (PlayAttachment) message.getAttachment();
        if (playAttachment == null){
            return;
        }

        ChatMessageAdapter.OnItemListener onItemListener = messageAdapter.getItemListener();
        Map<String, Object> localExtension = message.getLocalExtension();
        // The rewarded state comes only from the local extension key viewType being "clicked". A
        // null map or any other value takes the unrewarded branch. Both branches set every
        // listener, the label and the background, because a recycled holder keeps whatever the
        // previous message set.
        if( null!=localExtension && "clicked".equals(localExtension.get("viewType"))){
            // Removes the reward listener an earlier unrewarded bind may have set, so the button
            // can no longer send code 1.
            rewardText.setOnClickListener(null);
            rootView.setOnClickListener(v -> onRewardedClick(onItemListener, message, playAttachment, v));
            rewardText.setText("已打赏");
            rewardText.setBackgroundResource(R.drawable.shape_chat_play_reward_bg);
        }else{

            rewardText.setOnClickListener(v -> onRewardClick(onItemListener, message, playAttachment, v));
            rootView.setOnClickListener(v -> onItemClick(onItemListener, message, playAttachment, v));
            rewardText.setText("打赏她");
            rewardText.setBackgroundResource(R.drawable.shape_chat_play_no_reward_bg);
        }

        // Set on the card root in both states, so a long press is reported whether or not the card
        // is rewarded.
        rootView.setOnLongClickListener(v -> onItemLongClick(onItemListener, v));

        contentText.setText(playAttachment.getTitle());
        Glide.with(App.getInstance())
                .load(playAttachment.getActionImg())
                .into(iconView);
    }

    private boolean onItemLongClick(ChatMessageAdapter.OnItemListener onItemListener, View v) {
        if (onItemListener != null) {
            onItemListener.onMessageLongClick(message);
        }
        // Returns true even when there is no listener, so the long press is consumed and no click
        // follows it.
        return true;
    }

    //打赏点击
    public static void onRewardClick(ChatMessageAdapter.OnItemListener onItemListener, IMMessage message, PlayAttachment playAttachment, View v) {
        if (onItemListener != null){
            // Code 1 marks a reward-button tap; both card-tap helpers send 0.
            onItemListener.onPlayCardClick(1, message, playAttachment);
        }
    }

    //点击整个item
    public static void onItemClick(ChatMessageAdapter.OnItemListener onItemListener, IMMessage message, PlayAttachment playAttachment, View v) {
        if (onItemListener != null){
            onItemListener.onPlayCardClick(0, message, playAttachment);
        }
    }

    //以打赏后
    public static void onRewardedClick(ChatMessageAdapter.OnItemListener onItemListener, IMMessage message, PlayAttachment playAttachment, View v) {
        // Sends the same code 0 as onItemClick, so a tap on a rewarded card is reported like a
        // plain card tap.
        if (onItemListener != null){
            onItemListener.onPlayCardClick(0, message, playAttachment);
        }
    }
}
