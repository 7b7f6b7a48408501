/*
 * Binds the two RecyclerViews of RegisterPayActivity and wires the VIP and "why" text views to its
 * onClick. Those two views are not assigned to any activity field. They are kept in fields of this
 * class only so unbind can detach their listeners, and unbind may be called once.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;

public class RegisterPayActivity_ViewBinding implements Unbinder {
    public RegisterPayActivity target;

    public View viewTvVip;

    public View viewTvWhy;

    @UiThread
    public RegisterPayActivity_ViewBinding(final RegisterPayActivity target, View source) {
        this.target = target;

        View view;
        target.mRvBanner = Utils.findRequiredViewAsType(source, R.id.rv_banner, "field 'mRvBanner'", RecyclerView.class);
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
        // The description names only the method, because the view is used for its click and is
        // never assigned to the activity.
        view = Utils.findRequiredView(source, R.id.tv_vip, "method 'onClick'");
        viewTvVip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_why, "method 'onClick'");
        viewTvWhy = view;
        // Both listeners call the same onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        RegisterPayActivity target = this.target;
        // A second unbind fails here; this.target is nulled right after, before any field is
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvBanner = null;
        target.mRvList = null;

        viewTvVip.setOnClickListener(null);
        viewTvVip = null;
        viewTvWhy.setOnClickListener(null);
        viewTvWhy = null;
    }
}
