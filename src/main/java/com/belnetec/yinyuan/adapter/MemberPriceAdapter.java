/*
 * Keeps its own copy of the plan list and the index of the selected plan, and marks that row with
 * setSelected. It calls the listener each time the selection changes, including when new data
 * arrives.
 */
package com.belnetec.yinyuan.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.MemberPrice;

import java.util.ArrayList;
import java.util.List;

/**
 * The membership plans side by side; tapping one selects it and tells the listener. The first plan
 * starts selected.
 */
public class MemberPriceAdapter extends RecyclerView.Adapter<MemberPriceAdapter.Holder> {

    public interface OnPriceSelectedListener {
        void onPriceSelected(MemberPrice.ListBean bean);
    }

    private final Activity activity;
    /**
     * Called without a null check in both setData and the click handler, so a listener must be
     * passed.
     */
    private final OnPriceSelectedListener listener;
    private final List<MemberPrice.ListBean> prices = new ArrayList<>();
    private int selected;

    public MemberPriceAdapter(Activity activity, OnPriceSelectedListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Replaces the copy, resets the selection to the first plan and reports that plan. With a null
     * or empty list the adapter shows nothing and the listener is not called, though the selected
     * index still reads 0.
     */
    public void setData(List<MemberPrice.ListBean> list, boolean isVip, int hasDiscount) {
        prices.clear();
        if (list != null) prices.addAll(list);
        selected = 0;
        notifyDataSetChanged();
        if (!prices.isEmpty()) listener.onPriceSelected(prices.get(0));
    }

    public int getSelectedPosition() {
        return selected;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_member_price, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MemberPrice.ListBean bean = prices.get(position);
        holder.title.setText(bean.getTitle());
        // The cash price gets a yuan sign in front, so 30 shows as ¥30.
        holder.price.setText("¥" + bean.getCashPrice());
        holder.itemView.setSelected(position == selected);
        // The position is read at tap time. The whole list is redrawn so the old row loses its
        // selected state, and only then does the listener learn of the new plan.
        holder.itemView.setOnClickListener(v -> {
            selected = holder.getAdapterPosition();
            notifyDataSetChanged();
            listener.onPriceSelected(prices.get(selected));
        });
    }

    @Override
    public int getItemCount() {
        return prices.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView price;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
            price = view.findViewById(R.id.tv_price);
        }
    }
}
