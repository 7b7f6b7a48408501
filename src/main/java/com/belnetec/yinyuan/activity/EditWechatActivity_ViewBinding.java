/*
 * Binds EditWechatActivity's views for ButterKnife. The constructor finds each required view in
 * source, assigns the toolbar, title, confirm label, input field and QR image to the activity, and
 * routes clicks on the confirm, QR image, back and copy views to onViewClicked. Those clicks go
 * through debouncing listeners. unbind nulls the activity's fields and detaches every listener,
 * and may be called only once.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;

public class EditWechatActivity_ViewBinding implements Unbinder {

    public EditWechatActivity target;

    /**
     * Own references to the four clickable views, kept so unbind can clear their listeners even
     * after the activity's fields are nulled.
     */
    public View btnRight;
    public View ivWxQcode;
    public View btnBack;
    public View tvCopy;

    @UiThread
    public EditWechatActivity_ViewBinding(final EditWechatActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        // The confirm view is looked up once and reused as both the field value and the click
        // source; the QR image below follows the same pattern.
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
        view = Utils.findRequiredView(source, R.id.iv_wx_qcode, "field 'ivWxQcode' and method 'onViewClicked'");
        target.ivWxQcode = Utils.castView(view, R.id.iv_wx_qcode, "field 'ivWxQcode'", ImageView.class);
        ivWxQcode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // Back and copy are bound only for clicks; the activity has no fields for them.
        btnBack =
                Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        btnBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // tv_copy's clicks reach onViewClicked with its id, so that switch decides what, if
        // anything, happens.
        tvCopy = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
        tvCopy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        EditWechatActivity target = this.target;
        // Calling unbind twice throws, because target is null after the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbar = null;
        target.mTxtTitle = null;
        target.btnRight = null;
        target.mEtWechat = null;
        target.ivWxQcode = null;

        // Listeners are removed so the views no longer call into the unbound activity.
        btnRight.setOnClickListener(null);
        btnRight = null;
        ivWxQcode.setOnClickListener(null);
        ivWxQcode = null;
        btnBack.setOnClickListener(null);
        btnBack = null;
        tvCopy.setOnClickListener(null);
        tvCopy = null;

    }
}
