/*
 * Wires five views inside the given source to VisitorDialog's fields by id through ButterKnife
 * helpers, and clears them again on unbind. Each lookup throws if its id is missing, and all but
 * the cancel view also throw if the view has the wrong type.
 */
package com.belnetec.yinyuan.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;

public class VisitorDialog_ViewBinding implements Unbinder {
    public VisitorDialog target;

    @UiThread
    public VisitorDialog_ViewBinding(VisitorDialog target, View source) {
        this.target = target;

        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", Button.class);
        target.mConfirm2 = Utils.findRequiredViewAsType(source, R.id.confirm2, "field 'mConfirm2'", Button.class);
        target.mCancel = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel'");
    }

    @CallSuper
    @Override
    public void unbind() {
        VisitorDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of nulling the fields again.
        this.target = null;

        target.mIvHead = null;
        target.mTvTitle = null;
        target.mConfirm = null;
        target.mConfirm2 = null;
        target.mCancel = null;
    }
}
