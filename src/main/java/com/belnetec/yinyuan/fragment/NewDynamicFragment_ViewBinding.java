/*
 * Binds NewDynamicFragment's views: the constructor finds four views in the inflated layout and
 * assigns them to the fragment's fields, and unbind sets those fields back to null. Each lookup
 * throws, naming the field, if its view is missing or has another type.
 */
package com.belnetec.yinyuan.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.belnetec.yinyuan.R;
import com.youth.banner.Banner;

public class NewDynamicFragment_ViewBinding implements Unbinder {
    public NewDynamicFragment target;

    @UiThread
    public NewDynamicFragment_ViewBinding(NewDynamicFragment target, View source) {
        this.target = target;

        target.mPrlAppointmentList = Utils.findRequiredViewAsType(source, R.id.prl_appointment_list, "field 'mPrlAppointmentList'", RecyclerView.class);
        target.nodataView = Utils.findRequiredViewAsType(source, R.id.nodata_view, "field 'nodataView'", LinearLayout.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewDynamicFragment target = this.target;
        // The first unbind clears target, so a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPrlAppointmentList = null;
        target.nodataView = null;
        target.mBanner = null;
        target.swipeRefreshLayout = null;
    }
}
