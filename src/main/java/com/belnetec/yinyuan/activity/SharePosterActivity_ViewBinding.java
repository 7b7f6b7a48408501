/*
 * Connects the share-poster layout to SharePosterActivity. The constructor looks up the banner and
 * its circle indicator and stores them in the activity's fields. It then finds six clickable views
 * and sends each one's clicks to the activity's single onViewClicked handler. Each clickable view
 * is also kept in a field here so that unbind can later remove its listener. unbind may run only
 * once, and it clears both the activity fields and the listeners.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

public class SharePosterActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields and handler are bound. unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    public SharePosterActivity target;
    /**
     * Kept only so unbind can remove the listener; the same holds for the other five view fields.
     */
    public View viewOut;
    public View viewWechat;
    public View viewFriends;
    public View viewQq;
    public View viewQZone;
    public View viewKeep;

    @UiThread
    public SharePosterActivity_ViewBinding(final SharePosterActivity target, View source) {
        this.target = target;

        // The quoted description goes into the exception raised when the id is missing from the
        // layout or the view has another type. Binding therefore fails at construction rather than
        // on first use.
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        target.citView = Utils.findRequiredViewAsType(source, R.id.cit_view, "field 'citView'", CircleIndicator.class);
        View view;
        view = Utils.findRequiredView(source, R.id.view_out, "method 'onViewClicked'");
        viewOut = view;
        // The debouncing listener drops repeat clicks that arrive before the previous one is
        // handled. onViewClicked gets the clicked view and must tell the six buttons apart by its
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_wechat, "method 'onViewClicked'");
        viewWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_friends, "method 'onViewClicked'");
        viewFriends = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_qq, "method 'onViewClicked'");
        viewQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_qZone, "method 'onViewClicked'");
        viewQZone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_keep, "method 'onViewClicked'");
        viewKeep = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SharePosterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes any later unbind throw instead of nulling the
        // fields a second time.
        this.target = null;

        target.mBanner = null;
        target.citView = null;

        // Removing the listeners drops the anonymous classes' reference to the activity, so the
        // views no longer keep it reachable.
        viewOut.setOnClickListener(null);
        viewOut = null;
        viewWechat.setOnClickListener(null);
        viewWechat = null;
        viewFriends.setOnClickListener(null);
        viewFriends = null;
        viewQq.setOnClickListener(null);
        viewQq = null;
        viewQZone.setOnClickListener(null);
        viewQZone = null;
        viewKeep.setOnClickListener(null);
        viewKeep = null;
    }
}
