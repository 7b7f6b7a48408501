/*
 * Holds the chat's messages in one list and picks a view holder class for each message from its
 * attachment type. Every holder inflates the same item layout and receives the adapter, through
 * which it reaches the listener, the activity and the player helper. Messages are added at the end
 * or at an index, and they are updated or removed by matching with isTheSame; each change is
 * followed by the matching RecyclerView notify call. Setting either flag redraws every row.
 * getData exposes the list itself, so changes made through it skip the notify calls.
 */
package com.belnetec.yinyuan.message.chat;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.message.chat.attachment.PlayAttachment;
import com.belnetec.yinyuan.message.chat.attachment.SnapChatAttachment;
import com.belnetec.yinyuan.message.chat.attachment.StickerAttachment;
import com.belnetec.yinyuan.message.chat.holder.ChatMessageDefaultViewHolder;
import com.belnetec.yinyuan.message.chat.holder.ChatMessageImageViewHolder;
import com.belnetec.yinyuan.message.chat.holder.ChatMessagePlayRewardViewHolder;
import com.belnetec.yinyuan.message.chat.holder.ChatMessagePlayViewHolder;
import com.belnetec.yinyuan.message.chat.holder.ChatMessageSnapChatViewHolder;
import com.belnetec.yinyuan.message.chat.holder.ChatMessageStickerViewHolder;
import com.belnetec.yinyuan.message.chat.holder.ChatMessageTextViewHolder;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import player.CardPlayerHelper;

/**
 * The messages of one chat, oldest first, each shown by the holder of its type. A locked chat blurs
 * the identity numbers that the own text messages carry.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageDefaultViewHolder> {
    /**
     * These codes are returned by getItemViewType and switched on in onCreateViewHolder; a code
     * with no case falls back to the text holder.
     */
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_STICKER = 1;
    private static final int TYPE_SNAPCHAT = 2;
    private static final int TYPE_PLAY = 3;
    private static final int TYPE_PLAY_REWARD = 4;
    private static final int TYPE_IMAGE = 5;

    /**
     * Callbacks for taps inside the bubbles. Holders reach it through getItemListener, and the
     * default holder checks it for null before resending.
     */
    public interface OnItemListener {
        void onUnlockContactClick(IMMessage message);

        void onViewContactClick(IMMessage message);

        void resendMessage(IMMessage message);

        void onThankGiftCard(IMMessage message);

        void onMessageLongClick(IMMessage message);

        void onPlayCardClick(int position, IMMessage message, PlayAttachment playAttachment);
    }

    public final Activity activity;
    public final OnItemListener itemListener;
    public final CardPlayerHelper playerHelper;
    /**
     * List index i is adapter position i, and every notify call below relies on that.
     */
    public final List<IMMessage> data = new ArrayList<>();
    public boolean chatLocked;
    public boolean contactCardEnabled;

    public ChatMessageAdapter(Activity activity, OnItemListener itemListener, CardPlayerHelper playerHelper) {
        this.activity = activity;
        this.itemListener = itemListener;
        this.playerHelper = playerHelper;
    }

    public OnItemListener getItemListener() {
        return itemListener;
    }

    /**
     * Blur depends on the lock flag alone.
     */
    public boolean isBlurEnabled() {
        return chatLocked;
    }

    /**
     * Redraws all rows because any visible bubble may change with the flag.
     */
    public void setChatLocked(boolean chatLocked) {
        this.chatLocked = chatLocked;
        notifyDataSetChanged();
    }

    public void setContactCardEnabled(boolean contactCardEnabled) {
        this.contactCardEnabled = contactCardEnabled;
        notifyDataSetChanged();
    }

    public List<IMMessage> getData() {
        return data;
    }

    /**
     * Null when there are no messages; getLastMessage behaves the same way.
     */
    public IMMessage getFirstMessage() {
        return data.isEmpty() ? null : data.get(0);
    }

    public IMMessage getLastMessage() {
        return data.isEmpty() ? null : data.get(data.size() - 1);
    }

    /**
     * Notifies only the new last position; for example, with 5 messages the new one lands at 5.
     */
    public void addMessage(IMMessage message) {
        data.add(message);
        notifyItemInserted(data.size() - 1);
    }

    public void addMessages(List<IMMessage> messages) {
        addMessages(data.size(), messages);
    }

    /**
     * index must lie between 0 and the size, or addAll throws. Inserting 20 messages at 0 shifts
     * the old rows to 20 onward and reports it in one range notification.
     */
    public void addMessages(int index, List<IMMessage> messages) {
        data.addAll(index, messages);
        notifyItemRangeInserted(index, messages.size());
    }

    /**
     * Replaces only the first message for which isTheSame holds and redraws that row; a message
     * not in the list is ignored.
     */
    public void updateMessage(IMMessage message) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isTheSame(message)) {
                data.set(i, message);
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Removes only the first match, and notifies its old position so the later rows shift up by
     * one.
     */
    public void removeMessage(IMMessage message) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isTheSame(message)) {
                data.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The attachment classes are checked in this order. A message with no attachment, or with
        // an unlisted kind, is drawn as text.
        MsgAttachment attachment = data.get(position).getAttachment();
        if (attachment instanceof StickerAttachment) {
            return TYPE_STICKER;
        }
        if (attachment instanceof SnapChatAttachment) {
            return TYPE_SNAPCHAT;
        }
        if (attachment instanceof PlayAttachment) {
            // A play card with action type 10004 gets the reward holder; every other action type
            // uses the plain play holder.
            return ((PlayAttachment) attachment).getActionType() == 10004 ? TYPE_PLAY_REWARD : TYPE_PLAY;
        }
        if (attachment instanceof ImageAttachment) {
            return TYPE_IMAGE;
        }
        return TYPE_TEXT;
    }

    @NonNull
    @Override
    public ChatMessageDefaultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All types share this item layout, and each holder subclass fills its content frame.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.chat_message_item, parent, false);
        switch (viewType) {
            case TYPE_STICKER:
                return new ChatMessageStickerViewHolder(itemView, this);
            case TYPE_SNAPCHAT:
                return new ChatMessageSnapChatViewHolder(itemView, this);
            case TYPE_PLAY:
                return new ChatMessagePlayViewHolder(itemView, this);
            case TYPE_PLAY_REWARD:
                return new ChatMessagePlayRewardViewHolder(itemView, this);
            case TYPE_IMAGE:
                return new ChatMessageImageViewHolder(itemView, this);
            default:
                return new ChatMessageTextViewHolder(itemView, this);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ChatMessageDefaultViewHolder holder, int position) {
        holder.bindMessage(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
