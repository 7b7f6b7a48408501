/*
 * Shows coin recharge price options as a list, one row per config, and reports the tapped config
 * to the listener. setData swaps in a new list and redraws every row; until it is called the list
 * is null and no rows are shown. Each holder keeps the config it was last bound to, so a tap
 * reports that config without a position lookup.
 */
package com.belnetec.yinyuan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.Wallet;

import java.util.List;

public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.ViewHolder> {
    public Context context;
    public OnItemClickListener2 listener;
    public List<Wallet.CoinPriceConfigBean> data;

    public RechargeAdapter(Context context, OnItemClickListener2 listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_recharge_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setData(List<Wallet.CoinPriceConfigBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_icon)
        public ImageView ivIcon;
        @BindView(R.id.tv_forest)
        public TextView mTvForest;
        @BindView(R.id.tv_price)
        public TextView mTvPrice;
        @BindView(R.id.tv_content)
        public TextView mTvContent;
        @BindView(R.id.v_line)
        public View mVLine;

        public Wallet.CoinPriceConfigBean config;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the BindView fields here, before bind can write to them.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void bind(Wallet.CoinPriceConfigBean config, int position) {
            this.config = config;
            // Appending to an empty string passes text, so the count is never taken as a string
            // resource id by the numeric setText overload.
            mTvForest.setText(this.config.getNum() + "");
            mTvPrice.setText("￥" + this.config.getPrice());

            // The gift line is hidden when the description is null or empty, which also clears it
            // on a recycled row.
            if (!TextUtils.isEmpty(this.config.getGiftDesc())) {
                mTvContent.setVisibility(View.VISIBLE);
                mTvContent.setText(this.config.getGiftDesc());
            } else {
                mTvContent.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(this.config);
        }
    }

    public interface OnItemClickListener2 {
        void onItemClick(Wallet.CoinPriceConfigBean config);
    }
}
