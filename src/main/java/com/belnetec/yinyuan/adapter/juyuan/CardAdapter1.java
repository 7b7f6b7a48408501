/*
 * Backs a deck of profile cards with a list of DetailBean entries that it holds as given, so the
 * caller's list and dataList are one object. addData and remove change the list, redraw all cards
 * and call onStateChanged, which lets the owner react to the new count. Each bind fills a card
 * from the entry's user info and resets the like and dislike marks to invisible. Avatar and chat
 * taps go to the listener without the entry; a touch-down reports the card's layout and adapter
 * positions together with its holder.
 */
package com.belnetec.yinyuan.adapter.juyuan;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.bean.respond.DetailBean;

import java.util.List;

import ui.util.ImageLoader;

/**
 * The blind-date card deck: one profile card per entry, item 0 on top. Each card shows the
 * avatar, nickname, age and city, the viewer's remaining free looks (not shown while they are
 * unlimited, 1000) and a chat button; like/dislike marks fade in while the card is dragged.
 */
public class CardAdapter1 extends RecyclerView.Adapter<CardAdapter1.viewHolder> {

    public interface OnCardClickListener {
        void onStateChanged();

        void onChatClick();

        void onAvatarClick();

        void onCardHolderTouch(int viewPosition, int adapterPosition, viewHolder holder);
    }

    /**
     * Public and shared with the caller; getDataCount and getItemCount both read its size.
     */
    public final List<DetailBean> dataList;
    private final Fragment fragment;
    /**
     * Today's free looks; a value of 1000 or more hides the counter on every card.
     */
    private int lookSurplus;
    private OnCardClickListener listener;

    public CardAdapter1(List<DetailBean> dataList, Fragment fragment, int lookSurplus) {
        this.dataList = dataList;
        this.fragment = fragment;
        this.lookSurplus = lookSurplus;
    }

    public void setOnCardClickListener(OnCardClickListener listener) {
        this.listener = listener;
    }

    /**
     * Every card shows the count, so all cards are redrawn.
     */
    public void setLookSurplus(int lookSurplus) {
        this.lookSurplus = lookSurplus;
        notifyDataSetChanged();
    }

    public int getDataCount() {
        return dataList.size();
    }

    /**
     * A null list adds nothing but still redraws and notifies the listener.
     */
    public void addData(List<DetailBean> list) {
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onStateChanged();
        }
    }

    /**
     * Index into dataList; an index out of range throws from List.remove before anything is
     * redrawn.
     */
    public void remove(int position) {
        dataList.remove(position);
        notifyDataSetChanged();
        if (listener != null) {
            listener.onStateChanged();
        }
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new viewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_love_card, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        UserInfo user = dataList.get(position).getUserInfo();
        holder.tvName.setText(user.getNickname());
        holder.tvInfo.setText(user.getAge() + "岁 " + (user.getMeetCity() == null ? "" : user.getMeetCity()));
        // With 3 looks left the counter reads 今日剩余3次免费查看; with 1000 it is gone, though its text is
        // still set.
        holder.tvLookSurplus.setVisibility(lookSurplus >= 1000 ? View.GONE : View.VISIBLE);
        holder.tvLookSurplus.setText("今日剩余" + lookSurplus + "次免费查看");
        // Holders are reused, so marks left faded in by an earlier drag would otherwise show on
        // the new card.
        holder.ivLike.setAlpha(0f);
        holder.ivDislike.setAlpha(0f);
        // Glide is skipped while the fragment has no context, as when it is detached.
        if (fragment.getContext() != null) {
            Glide.with(fragment).load(user.getAvatar()).apply(ImageLoader.defaultAvatarOptions()).into(holder.ivAvatar);
        }
        holder.ivAvatar.setOnClickListener(v -> {
            if (listener != null) listener.onAvatarClick();
        });
        holder.tvChat.setOnClickListener(v -> {
            if (listener != null) listener.onChatClick();
        });
        // Returning false leaves the event unconsumed, so after the listener is told on
        // ACTION_DOWN the touch still goes on to other handlers.
        holder.itemView.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && listener != null) {
                listener.onCardHolderTouch(holder.getLayoutPosition(), holder.getBindingAdapterPosition(), holder);
            }
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class viewHolder extends RecyclerView.ViewHolder {
        public final ImageView ivAvatar;
        public final ImageView ivLike;
        public final ImageView ivDislike;
        public final TextView tvName;
        public final TextView tvInfo;
        public final TextView tvLookSurplus;
        public final TextView tvChat;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_card_avatar);
            ivLike = itemView.findViewById(R.id.iv_like);
            ivDislike = itemView.findViewById(R.id.iv_dislike);
            tvName = itemView.findViewById(R.id.tv_card_name);
            tvInfo = itemView.findViewById(R.id.tv_card_info);
            tvLookSurplus = itemView.findViewById(R.id.tv_look_surplus);
            tvChat = itemView.findViewById(R.id.tv_card_chat);
        }
    }
}
