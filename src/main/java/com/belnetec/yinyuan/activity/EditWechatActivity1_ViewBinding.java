/*
 * Binds EditWechatActivity1's views for ButterKnife. The constructor looks up each required view
 * in source and assigns it to the activity's fields. Clicks on the confirm and back views are
 * routed to onViewClicked through debouncing listeners. unbind reverses the binding and may run
 * once.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;

public class EditWechatActivity1_ViewBinding implements Unbinder {

    public EditWechatActivity1 target;

    /**
     * The clickable views are kept here so unbind can detach their listeners.
     */
    public View btnRight;
    public View btnBack;

    @UiThread
    public EditWechatActivity1_ViewBinding(final EditWechatActivity1 target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        // A single lookup serves both the btnRight field and its click listener.
        View view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
        target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", TextView.class);
        btnRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mEtWechat = Utils.findRequiredViewAsType(source, R.id.et_wechat, "field 'mEtWechat'", EditText.class);

        // The back view is bound only for clicks; the activity has no field for it.
        btnBack =
                Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        btnBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        EditWechatActivity1 target = this.target;
        // A second unbind call throws because target was already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so any later unbind fails fast before the views are touched.
        this.target = null;

        target.mToolbar = null;
        target.mTxtTitle = null;
        target.btnRight = null;
        target.mEtWechat = null;

        btnRight.setOnClickListener(null);
        btnRight = null;
        btnBack.setOnClickListener(null);
        btnBack = null;

    }
}
