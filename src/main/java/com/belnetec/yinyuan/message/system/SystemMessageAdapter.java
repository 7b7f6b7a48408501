/*
 * Feeds system-notification attachments to a RecyclerView, one item view per attachment, and
 * passes the activity's callback to every view holder.
 */
package com.belnetec.yinyuan.message.system;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.BaseActivity;
import com.belnetec.yinyuan.message.chat.attachment.SystemMessageAttachment;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageAdapter extends RecyclerView.Adapter<AppSystemMessageViewHolder> {
    public BaseActivity activity;
    public List<SystemMessageAttachment> attachments;
    public AppSystemMessageViewHolder.AttachmentCallback listener;

    public SystemMessageAdapter(BaseActivity activity, AppSystemMessageViewHolder.AttachmentCallback listener) {
        this.activity = activity;
        this.listener = listener;
        this.attachments = new ArrayList<>();
    }

    /**
     * Appends to the current list rather than replacing it, so repeated calls accumulate items;
     * null is ignored.
     */
    public void setAttachments(List<SystemMessageAttachment> attachments) {
        if (attachments == null) {
            return;
        }
        this.attachments.addAll(attachments);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AppSystemMessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder receives the activity and the shared callback, so item actions reach the
        // activity.
        return new AppSystemMessageViewHolder(activity, View.inflate(activity, R.layout.system_message_item, null), listener);
    }

    @Override
    public int getItemCount() {
        return this.attachments.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AppSystemMessageViewHolder holder, int position) {
        holder.bind(attachments.get(position));
    }
}
