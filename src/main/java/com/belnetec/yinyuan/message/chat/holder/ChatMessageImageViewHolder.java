/*
 * Shows an image message in the chat list. The constructor adds a fixed square ImageView into the
 * content frame that ChatMessageDefaultViewHolder provides. bindMessage runs the base binding
 * first, so the shared parts of the row are filled before the picture. It then loads the
 * attachment's picture into the ImageView with Glide and sets a tap that starts WatchImageActivity
 * with the message.
 */
package com.belnetec.yinyuan.message.chat.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.message.chat.ChatMessageAdapter;
import com.belnetec.yinyuan.message.chat.activity.WatchImageActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.util.DisplayUtil;

/** A picture of the chat, as a thumbnail; a tap opens the session's pictures at this one. */
public class ChatMessageImageViewHolder extends ChatMessageDefaultViewHolder {
    public final ImageView imageView;

    public ChatMessageImageViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 120 dp is converted to pixels for this screen and used as both width and height, so the
        // thumbnail box is square and CENTER_CROP trims the picture to fill it.
        int side = DisplayUtil.dpToPx(120);
        flContent.addView(imageView, new FrameLayout.LayoutParams(side, side));
    }

    @Override
    public void bindMessage(IMMessage message, int position) {
        super.bindMessage(message, position);
        // The cast assumes this holder is bound to messages whose attachment is an
        // ImageAttachment; any other attachment type throws ClassCastException here.
        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
        String path = attachment.getPath();
        // The full local path is preferred, and the thumbnail path is loaded when that path is
        // null or empty; a failed load shows the nim_default_img_failed image.
        Glide.with(context).load(TextUtils.isEmpty(path) ? attachment.getThumbPath() : path)
                .apply(new RequestOptions().error(R.mipmap.nim_default_img_failed))
                .into(imageView);
        // The whole IMMessage goes into the Intent under the key "IMMessage", the class's simple
        // name.
        imageView.setOnClickListener(v -> context.startActivity(new Intent(context, WatchImageActivity.class)
                .putExtra(IMMessage.class.getSimpleName(), message)));
    }
}
