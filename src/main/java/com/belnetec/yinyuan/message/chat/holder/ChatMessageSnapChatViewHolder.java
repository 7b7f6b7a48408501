/*
 * Renders a snap-chat message as a blurred placeholder image, chosen by whether the message status
 * is read. A tap opens one of two viewer activities depending on whether the message is outgoing.
 * The message is passed as an extra keyed by IMMessage's simple class name. A long press goes to
 * the adapter's item listener. The attachment field is reassigned on each bind and is used there
 * only for the null check.
 */
package com.belnetec.yinyuan.message.chat.holder;

import jp.wasabeef.glide.transformations.BlurTransformation;

import app.util.DisplayUtil;

import com.bumptech.glide.request.RequestOptions;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.message.chat.ChatMessageAdapter;
import com.belnetec.yinyuan.message.chat.activity.WatchSnapChatActivity;
import com.belnetec.yinyuan.message.chat.activity.WatchSnapChatOutActivity;
import com.belnetec.yinyuan.message.chat.attachment.SnapChatAttachment;
import com.belnetec.yinyuan.widget.RoundAngleImageView;

public class ChatMessageSnapChatViewHolder extends ChatMessageDefaultViewHolder {

    public RoundAngleImageView imageView;
    /**
     * Holds the attachment of the last bound message, or null when that message had none.
     */
    public SnapChatAttachment attachment;

    public ChatMessageSnapChatViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);
        View rootView = View.inflate(context, R.layout.chat_message_item_snapchat, null);

        imageView = rootView.findViewById(R.id.image_view);

        flContent.addView(rootView);
    }

    private boolean onItemLongClick(View view) {
        ChatMessageAdapter.OnItemListener onItemListener = messageAdapter.getItemListener();
        if (onItemListener != null){
            onItemListener.onMessageLongClick(message);
        }
        return true;
    }

    private void onImageClick(View view) {
        // Outgoing messages open WatchSnapChatActivity with request code 1, so the hosting
        // activity gets a result back. Incoming ones open WatchSnapChatOutActivity without a
        // result.
        if (isOutgoing()) {
            Intent intent = new Intent(context, WatchSnapChatActivity.class);
            // The viewer must read the message back under the same key, the simple name of
            // IMMessage.
            intent.putExtra(IMMessage.class.getSimpleName(), message);
            context.startActivityForResult(intent, 1);

        }else{
            Intent intent = new Intent(context, WatchSnapChatOutActivity.class);
            intent.putExtra(IMMessage.class.getSimpleName(), message);
            context.startActivity(intent);
        }
    }

    @Override
    public void bindMessage(IMMessage message, int position) {
        super.bindMessage(message, position);

        attachment = (SnapChatAttachment) message.getAttachment();
        // With no attachment the method returns before the image, corner radii and listeners are
        // set.
        if (attachment == null){
            return;
        }

        // Only MsgStatusEnum.read selects the first placeholder; every other status selects the
        // second. Both are loaded as bitmaps and blurred with radius 20.
        if(message.getStatus() == MsgStatusEnum.read){
            Glide.with(App.getInstance())
                    .asBitmap()
                    .load(R.mipmap.btn_yifenhui)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(20)))
                    .into(imageView);
        }else{
            Glide.with(App.getInstance())
                    .asBitmap()
                    .load(R.mipmap.btn_yhjfzp)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(20)))
                    .into(imageView);
        }

        // All four corners get a 20dp radius, converted to pixels on every bind.
        imageView.setLeftTopRadius(DisplayUtil.dpToPx(20f))
                .setRightTopRadius(DisplayUtil.dpToPx(20f))
                .setRightBottomRadius(DisplayUtil.dpToPx(20f))
                .setLeftBottomRadius(DisplayUtil.dpToPx(20f));

        imageView.setOnClickListener(this::onImageClick);
        imageView.setOnLongClickListener(this::onItemLongClick);
    }

}
