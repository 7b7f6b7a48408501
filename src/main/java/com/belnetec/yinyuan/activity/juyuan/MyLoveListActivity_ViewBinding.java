/*
 * Binds MyLoveListActivity's views by hand. The constructor stores tv_title into tvTitle and
 * attaches a debouncing click listener to back_img that forwards to onClick. That view is kept in
 * backView so unbind can detach the listener and clear every reference.
 */
package com.belnetec.yinyuan.activity.juyuan;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;

public class MyLoveListActivity_ViewBinding implements Unbinder {

    @UiThread
    public MyLoveListActivity_ViewBinding(final MyLoveListActivity target, View source) {
        this.target = target;

        target.tvTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // findRequiredView throws if back_img is absent from the layout, so a missing button fails
        // at bind time, not on click.
        View view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
        backView = view;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MyLoveListActivity target = this.target;
        // Guards against a second unbind: target is nulled on the first call, so a repeat throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;

        backView.setOnClickListener(null);
        backView = null;
    }

    public MyLoveListActivity target;

    public View backView;
}
