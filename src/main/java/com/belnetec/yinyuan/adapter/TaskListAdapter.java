/*
 * Shows a task list that mixes section titles and task rows, choosing each layout from the item's
 * type: 0 for a task row, 1 for a title. Task rows get their text, coin reward, an optional
 * progress counter and a status button. Button clicks go to the adapter's child-click listener.
 */
package com.belnetec.yinyuan.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.TaskListBean;

public class TaskListAdapter extends BaseMultiItemQuickAdapter<TaskListBean.ListBean, BaseViewHolder> {
    public TaskListAdapter() {
        // Starts with no data; items arrive later through the base adapter's data methods.
        super(null);
        addItemType(0, R.layout.item_task_list);
        addItemType(1, R.layout.item_task_list_title);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, TaskListBean.ListBean item) {
        // Title rows only need their text and return early, so they never get the button listener.
        if (helper.getItemViewType() == 1) {
            helper.setText(R.id.tv_title, item.getTitle());
            return;
        }
        helper.setText(R.id.tv_content, item.getTitle());
        // A reward of 10 shows as "+10币".
        helper.setText(R.id.tv_coin, "+" + item.getReward() + "币");
        // The progress counter, for example "2/5", is only filled in for tasks that need more than
        // one step; the flag passed to setGone toggles it.
        if (item.getOverallProgress() > 1) {
            helper.setGone(R.id.tv_number, true);
            helper.setText(R.id.tv_number, item.getCurrentProgress() + "/" + item.getOverallProgress());
        } else {
            helper.setGone(R.id.tv_number, false);
        }
        TextView textView = helper.getView(R.id.tv_button);
        switch (item.getStatus()) {
            case 1:
                textView.setText("去完成");
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                textView.setBackgroundResource(R.drawable.shape_task_status_go_complete);
                break;
            case 2: //领取
                textView.setText("待领取");
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_CEAA61));
                textView.setBackgroundResource(R.drawable.shape_task_status_receive);
                break;
            case 3:
                textView.setText("已领取");
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                textView.setBackgroundResource(R.drawable.shape_task_status_complete);
                break;
            case 4: //审核中
                textView.setText("审核中");
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                textView.setBackgroundResource(R.drawable.shape_task_status_complete);
                break;
            // Any other status leaves the button as the recycled view last showed it.
            default:
        }
        helper.addOnClickListener(R.id.tv_button);
    }
}
