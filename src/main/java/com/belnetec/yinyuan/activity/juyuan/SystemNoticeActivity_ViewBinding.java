/*
 * Binds SystemNoticeActivity's views by hand. A single lookup of back_img fills the backImg field
 * and also receives a debouncing click listener that forwards to onClick. title_tv and
 * fl_system_msg are looked up by type. unbind nulls all three fields and detaches the listener,
 * and it may run only once.
 */
package com.belnetec.yinyuan.activity.juyuan;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;

public class SystemNoticeActivity_ViewBinding implements Unbinder {

    @UiThread
    public SystemNoticeActivity_ViewBinding(final SystemNoticeActivity target, View source) {
        this.target = target;

        // The description names both the field and the method, so any missing-view error tells
        // both bindings apart.
        View view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
        // castView fails at bind time if back_img is not a LinearLayout, rather than at first use.
        target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", LinearLayout.class);
        backImgView = view;
        backImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.flSystemMsg = Utils.findRequiredViewAsType(source, R.id.fl_system_msg, "field 'flSystemMsg'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SystemNoticeActivity target = this.target;
        // target is cleared on the first unbind, so calling it twice throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backImg = null;
        target.titleTv = null;
        target.flSystemMsg = null;

        // The listener closure holds the activity; detaching it drops that link.
        backImgView.setOnClickListener(null);
        backImgView = null;
    }

    public SystemNoticeActivity target;

    public View backImgView;
}
