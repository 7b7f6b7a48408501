/*
 * Binds ShareFuncActivity's title field and its back button click to views found in a source view,
 * and unbind clears both once.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;

public class ShareFuncActivity_ViewBinding implements Unbinder {

    public ShareFuncActivity target;

    @UiThread
    public ShareFuncActivity_ViewBinding(ShareFuncActivity target, View source) {
        this.target = target;
        // Throws when tx_title is missing or is not a TextView.
        target.mTxtTitle = Utils.findRequiredViewAsType(source,R.id.tx_title,"field 'mTxtTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        // Debounced clicks on the back view go to the activity's onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        backView = view;
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareFuncActivity target = this.target;
        // A second unbind throws before any field is touched.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTxtTitle = null;
        // Removing the listener drops the anonymous listener, which holds the activity.
        backView.setOnClickListener(null);
        backView = null;
    }

    /**
     * Kept so unbind can remove the click listener from the back view.
     */
    public View backView;
}
