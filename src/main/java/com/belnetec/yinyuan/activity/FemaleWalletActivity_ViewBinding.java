/*
 * Connects FemaleWalletActivity to its layout. The constructor finds the title and right-button
 * views in source, stores them in the activity's fields, and sends clicks on the right and back
 * buttons to onViewClicked through debouncing listeners; unbind undoes each of these steps.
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

public class FemaleWalletActivity_ViewBinding implements Unbinder {
    public FemaleWalletActivity target;

    public View rightView;
    public View backView;

    @UiThread
    public FemaleWalletActivity_ViewBinding(FemaleWalletActivity activity, View source) {
        this.target = activity;

        activity.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // The right button is both a field and a click target, so it is found once, cast for the
        // field and reused for the listener.
        View view = Utils.findRequiredView(source, R.id.btn_right, "field 'mTvRight' and method 'onViewClicked'");
        activity.mTvRight = Utils.castView(view, R.id.btn_right, "field 'mTvRight'", TextView.class);
        rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        // The back button has no field on the activity and is kept here only so unbind can detach
        // its listener.
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FemaleWalletActivity activity = target;
        // Binding can be cleared only once, because target is set to null below and a second call
        // throws.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        activity.mTvTitle = null;
        activity.mTvRight = null;

        // Detaching the listeners stops the views from holding the activity through the anonymous
        // listener classes.
        rightView.setOnClickListener(null);
        rightView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
