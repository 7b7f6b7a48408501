/*
 * Binds one message into the shared item layout. bindMessage stores the message, lays the row out
 * right-to-left for outgoing messages and left-to-right for incoming ones, and shows a tappable
 * status view only for outgoing messages whose status is fail. Tapping it forwards the stored
 * message to the adapter's item listener for resending. isOutgoing reads the stored message, so it
 * works only after the first bindMessage.
 */
package com.belnetec.yinyuan.message.chat.holder;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.message.chat.ChatMessageAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * One bubble of the chat: the avatar, the frame that each message type fills and the send status,
 * which offers a resend when sending failed.
 */
public class ChatMessageDefaultViewHolder extends RecyclerView.ViewHolder {
    public final Activity context;
    public final ChatMessageAdapter messageAdapter;
    public final LinearLayout llMessage;
    public final ImageView ivAvatar;
    public final FrameLayout flContent;
    public final TextView tvStatus;
    public IMMessage message;

    public ChatMessageDefaultViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView);
        // The cast holds because the adapter inflates rows with its activity's inflater.
        context = (Activity) itemView.getContext();
        messageAdapter = adapter;
        llMessage = itemView.findViewById(R.id.ll_message);
        ivAvatar = itemView.findViewById(R.id.iv_avatar);
        flContent = itemView.findViewById(R.id.fl_content);
        tvStatus = itemView.findViewById(R.id.tv_status);
    }

    public boolean isOutgoing() {
        return message.getDirect() == MsgDirectionEnum.Out;
    }

    public void applySendStyle() {
        llMessage.setGravity(Gravity.END);
        // RTL reverses the order of the row's children, so the layout of own messages mirrors that
        // of received ones.
        llMessage.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }

    public void applyReceiveStyle() {
        llMessage.setGravity(Gravity.START);
        llMessage.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }

    public void bindMessage(IMMessage message, int position) {
        this.message = message;
        if (isOutgoing()) {
            applySendStyle();
        } else {
            applyReceiveStyle();
        }
        // Only a failed outgoing message shows the status; incoming messages and other states hide
        // it.
        boolean failed = isOutgoing() && message.getStatus() == MsgStatusEnum.fail;
        tvStatus.setVisibility(failed ? View.VISIBLE : View.GONE);
        // Holders are recycled, so the listener is cleared too; otherwise a reused row for a sent
        // message would keep a resend tap.
        tvStatus.setOnClickListener(failed ? v -> onResendClick() : null);
    }

    /**
     * Reads the message field at tap time, so it resends whichever message this holder bound last.
     */
    private void onResendClick() {
        ChatMessageAdapter.OnItemListener itemListener = messageAdapter.getItemListener();
        if (itemListener != null) {
            itemListener.resendMessage(message);
        }
    }
}
