/*
 * Wires the task list screen's views into its activity. The constructor looks up each required
 * view by id in the source view, casts it and stores it in the target's fields. The back image and
 * the right-hand button also get debouncing click listeners, and both call the target's onClick.
 * Those two clicked views are kept in fields so unbind can remove their listeners after clearing
 * every field. The constructor must run first, and unbind works only once.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;

public class TaskListActivity_ViewBinding implements Unbinder {
    public TaskListActivity target;

    public View ivImageView;
    public View tvRightView;

    @UiThread
    public TaskListActivity_ViewBinding(TaskListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description when the id is missing from the
        // layout, so a layout that drops iv_image breaks binding here.
        view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onClick'");
        target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
        ivImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'mTvRight' and method 'onClick'");
        target.mTvRight = Utils.castView(view, R.id.btn_right, "field 'mTvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskListActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of reaching the
        // nulled view fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvImage = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mRecyclerView = null;

        ivImageView.setOnClickListener(null);
        ivImageView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
    }
}
