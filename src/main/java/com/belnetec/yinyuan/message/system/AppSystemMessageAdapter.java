/*
 * Backs the system-message RecyclerView with a list of SystemMessageAttachment that only grows.
 * Each row is inflated from app_system_message_item and bound by AppSystemMessageViewHolder, which
 * gets the shared callback used to start an appeal.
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

public class AppSystemMessageAdapter extends RecyclerView.Adapter<AppSystemMessageViewHolder> {

    BaseActivity activity;
    AppSystemMessageViewHolder.AttachmentCallback listener;
    List<SystemMessageAttachment> attachments;

    public AppSystemMessageAdapter(BaseActivity activity, AppSystemMessageViewHolder.AttachmentCallback listener) {
        this.activity = activity;
        this.listener = listener;
        this.attachments = new ArrayList<>();
    }



    /**
     * Adds new items after the existing ones and ignores a null list; the full refresh redraws
     * every row, including rows whose attachment changed.
     */
    public void appendAttachments(List<SystemMessageAttachment> newAttachments) {
        if (newAttachments == null) return;
        // 追加到现有列表
        this.attachments.addAll(newAttachments);
        notifyDataSetChanged(); // 全量刷新
    }


    @NonNull
    @Override
    public AppSystemMessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with no parent, so the row gets no layout params from the RecyclerView at this
        // point.
        return new AppSystemMessageViewHolder(activity, View.inflate(activity, R.layout.app_system_message_item, null), listener);
    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AppSystemMessageViewHolder holder, int position) {
        holder.bind(attachments.get(position));
    }
}
