/*
 * Connects AppSystemMessageActivity's annotated fields to views found by id under a given root and
 * routes taps on iv_image to onViewClicked. unbind reverses every assignment.
 */
package com.belnetec.yinyuan.message.system;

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

public class AppSystemMessageActivity_ViewBinding implements Unbinder {
    private AppSystemMessageActivity target;

    private View imageClickView;

    @UiThread
    public AppSystemMessageActivity_ViewBinding(final AppSystemMessageActivity target, View source) {
        this.target = target;

        View view;
        target.rvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rvMessage'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onViewClicked'");
        target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
        imageClickView = view;
        // The debouncing listener ignores a tap that arrives while an earlier one is still being
        // handled, so one tap cannot finish the activity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared first, so a second unbind throws instead of running twice.
        AppSystemMessageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMessage = null;
        target.ivImage = null;
        target.txtTitle = null;
        target.btnRight = null;
        target.emptyView = null;
        target.mIvEmpty = null;

        // Removes the click listener so the view no longer holds a reference to the activity.
        imageClickView.setOnClickListener(null);
        imageClickView = null;
    }
}
