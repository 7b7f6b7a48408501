/*
 * Connects MyDynamicActivity's fields and click handler to the inflated views, and undoes that in
 * unbind. The constructor looks up txt_title and iv_publish into the activity's fields. It routes
 * clicks on iv_publish and iv_back to onViewClicked through DebouncingOnClickListener. The two
 * clickable views are kept here so that unbind can remove their listeners, and unbind may run only
 * once.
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

public class MyDynamicActivity_ViewBinding implements Unbinder {
    public MyDynamicActivity target;

    public View ivPublishView;
    public View ivBackView;

    @UiThread
    public MyDynamicActivity_ViewBinding(final MyDynamicActivity target, View source) {
        this.target = target;

        View view;
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        // iv_publish is found once and serves as both the ivPublish field and a click source; the
        // lookup throws if the layout lacks the view.
        view = Utils.findRequiredView(source, R.id.iv_publish, "field 'ivPublish' and method 'onViewClicked'");
        target.ivPublish = Utils.castView(view, R.id.iv_publish, "field 'ivPublish'", TextView.class);
        ivPublishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // iv_back has no field in the activity; only its click is bound.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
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
        MyDynamicActivity target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTitle = null;
        target.ivPublish = null;

        ivPublishView.setOnClickListener(null);
        ivPublishView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
