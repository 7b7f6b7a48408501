/*
 * Performs ButterKnife view binding for NewPiazzaFragment. The constructor looks up each view by
 * id in the source tree and stores it in the fragment's field. For the five clickable views it
 * also installs a listener that forwards to onViewClicked, and keeps the view here so unbind can
 * detach that listener. unbind clears the fragment's view fields and this object's references, and
 * succeeds only once per binding.
 */
package com.belnetec.yinyuan.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.widget.ViewPagerFixed;

public class NewPiazzaFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. unbind sets it to null, which also marks the binding as cleared.
     */
    public NewPiazzaFragment target;

    /**
     * Views that received click listeners, retained only so unbind can remove those listeners.
     */
    public View careTabView;
    public View newTabView;
    public View nearbyTabView;
    public View filterView;

    public View publishView;

    @UiThread
    public NewPiazzaFragment_ViewBinding(final NewPiazzaFragment fragment, View source) {
        this.target = fragment;

        View view;
        // findRequiredView throws with the given description when the id is missing from the
        // layout, so a layout lacking any of these ids fails at bind time.
        fragment.mFlTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'mFlTitle'", FrameLayout.class);
        fragment.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPagerFixed.class);

        view = Utils.findRequiredView(source, R.id.tv_care, "field 'tvCare' and method 'onViewClicked'");
        // castView checks that the found view is a TextView. The same view is also kept untyped
        // for later listener removal.
        fragment.tvCare = Utils.castView(view, R.id.tv_care, "field 'tvCare'", TextView.class);
        careTabView = view;
        // DebouncingOnClickListener drops clicks arriving in rapid succession before they reach
        // onViewClicked, which applies its own ClickThrottle check as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });


        view = Utils.findRequiredView(source, R.id.tv_new, "field 'tvNew' and method 'onViewClicked'");
        fragment.tvNew = Utils.castView(view, R.id.tv_new, "field 'tvNew'", TextView.class);
        newTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_nearby, "field 'tvNearby' and method 'onViewClicked'");
        fragment.tvNearby = Utils.castView(view, R.id.tv_nearby, "field 'tvNearby'", TextView.class);
        nearbyTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });


        fragment.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);

        view = Utils.findRequiredView(source, R.id.iv_filter, "field 'mIvFilter' and method 'onViewClicked'");
        // Filter and publish views are stored as plain View, so no cast is performed.
        fragment.mIvFilter = view;
        filterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_publish, "field 'mIvPublish' and method 'onViewClicked'");
        fragment.mIvPublish = view;
        publishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });

        // Tab underline views are bound without listeners, so unbind only nulls them.
        fragment.viewTab1 = Utils.findRequiredView(source, R.id.view_tab1, "field 'viewTab1'");
        fragment.viewTab2 = Utils.findRequiredView(source, R.id.view_tab2, "field 'viewTab2'");
        fragment.viewTab3 = Utils.findRequiredView(source, R.id.view_tab3, "field 'viewTab3'");
    }

    @CallSuper
    @Override
    public void unbind() {
        NewPiazzaFragment fragment = this.target;
        // A second call on the same binding throws instead of silently doing nothing.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The fragment's bound view fields are nulled, so code reading them after unbind sees
            // null.
            this.target = null;
            fragment.mFlTitle = null;
            fragment.vpContent = null;
            fragment.tvCare = null;
            fragment.tvNew = null;
            fragment.tvNearby = null;
            fragment.mFlContent = null;
            fragment.mIvFilter = null;
            fragment.mIvPublish = null;
            fragment.viewTab1 = null;
            fragment.viewTab2 = null;
            fragment.viewTab3 = null;

            // Removing the listeners stops these views from referencing the fragment through the
            // forwarding listeners.
            this.careTabView.setOnClickListener(null);
            this.careTabView = null;
            this.newTabView.setOnClickListener(null);
            this.newTabView = null;
            this.nearbyTabView.setOnClickListener(null);
            this.nearbyTabView = null;

            this.filterView.setOnClickListener(null);
            this.filterView = null;

            this.publishView.setOnClickListener(null);
            this.publishView = null;
        }
    }
}
