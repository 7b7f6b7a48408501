/*
 * Binds the teenager-mode screen. The constructor finds the toolbar and title by id and stores
 * them in the activity. It then finds the back icon and the cancel button; these get no field,
 * only a debouncing click listener that calls onViewClicked. unbind clears the two stored fields,
 * detaches both listeners, and can be called only once after construction.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;

public class TeenagersModeActivity_ViewBinding implements Unbinder {

    public TeenagersModeActivity target;

    public View backView;
    public View cancelView;

    @UiThread
    public TeenagersModeActivity_ViewBinding(TeenagersModeActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitle'", TextView.class);

        View view;
        // The description names only the method because this view is needed just for its click
        // listener. It is kept in backView so unbind can detach that listener.
        view = Utils.findRequiredView(source, R.id.iv_image, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel_teenagers, "method 'onViewClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TeenagersModeActivity target = this.target;
        // Null here means the bindings were already cleared, so a repeat call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbar = null;
        target.mTxtTitle = null;

        backView.setOnClickListener(null);
        backView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
