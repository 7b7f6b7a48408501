/*
 * Inflates the caller's row layout, which must hold tv_name and iv_avatar, and fills it from the
 * applicant's user info. A tapped applicant is passed to an optional listener.
 */
package com.belnetec.yinyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.ApplyListResponseBean;

import java.util.List;

import ui.util.ImageLoader;

/** The applicants of a program, avatar and nickname; a tap hands the applicant to the listener. */
public class ApplyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(ApplyListResponseBean applyListResponseBean);
    }

    private final Context context;
    private final int layoutId;
    private final List<ApplyListResponseBean> applicants;
    /**
     * Optional; while none is set, taps do nothing.
     */
    private OnItemClickListener listener;

    public ApplyListAdapter(Context context, int layoutId, List<ApplyListResponseBean> applicants) {
        this.context = context;
        this.layoutId = layoutId;
        this.applicants = applicants;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous holder is enough because each bind looks its views up by id.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ApplyListResponseBean applicant = applicants.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.tv_name)).setText(applicant.getUserInfo().getNickname());
        // the loader shows a result only on a view tagged with its url
        row.findViewById(R.id.iv_avatar).setTag(R.id.imageloader_uri, applicant.getUserInfo().getAvatar());
        // Because the tag was replaced first, the row's earlier url no longer matches, so a late
        // result for it is not shown on this row.
        ImageLoader.loadImage(context, applicant.getUserInfo().getAvatar(), (ImageView) row.findViewById(R.id.iv_avatar));
        // The applicant is read again at tap time by adapter position rather than captured at
        // bind, so it follows the row if items have moved since.
        row.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(applicants.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return applicants.size();
    }
}
