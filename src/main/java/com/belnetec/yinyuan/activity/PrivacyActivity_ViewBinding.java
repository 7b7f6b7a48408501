/*
 * Binds PrivacyActivity's toolbar, title, back image and four switches from the inflated layout
 * into its fields, and routes clicks on the back image to onViewClicked. unbind reverses this by
 * nulling the fields and removing the click listener, and may run only once.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.widget.SwitchView;

public class PrivacyActivity_ViewBinding implements Unbinder {
    public PrivacyActivity target;

    /**
     * The back image is kept here so unbind can remove its click listener.
     */
    public View view2131362364;

    @UiThread
    public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
        this.target = target;

        View view;
        // The findRequiredView calls throw an IllegalStateException naming the field when the id
        // is missing from the layout.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
        target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
        view2131362364 = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
        // main-thread post, so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.svHideVisitHistory = Utils.findRequiredViewAsType(source, R.id.sv_hide_visit_history, "field 'svHideVisitHistory'", SwitchView.class);
        target.svHideNearby = Utils.findRequiredViewAsType(source, R.id.sv_hide_nearby, "field 'svHideNearby'", SwitchView.class);
        target.svHideOnline = Utils.findRequiredViewAsType(source, R.id.sv_hide_online, "field 'svHideOnline'", SwitchView.class);
        target.svHideDistance = Utils.findRequiredViewAsType(source, R.id.sv_hide_distance, "field 'svHideDistance'", SwitchView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacyActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mIvImage = null;
        target.mTxtTitle = null;
        target.svHideVisitHistory = null;
        target.svHideNearby = null;
        target.svHideOnline = null;
        target.svHideDistance = null;

        view2131362364.setOnClickListener(null);
        view2131362364 = null;
    }
}
