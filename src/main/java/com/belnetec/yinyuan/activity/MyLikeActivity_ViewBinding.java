/*
 * Connects MyLikeActivity's six view fields and its onViewClicked handler to the inflated layout,
 * and undoes that in unbind. The constructor fills the fields from txt_title, plm_recycler,
 * iv_back, ll_nodatas, ll_vip and tv_pay. It attaches debounced click listeners to iv_back and
 * tv_pay, the two views kept here. unbind clears target first, nulls every bound field and then
 * removes both listeners, and it may run only once.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class MyLikeActivity_ViewBinding implements Unbinder {
    public MyLikeActivity target;

    public View ivBackView;
    public View tvPayView;

    @UiThread
    public MyLikeActivity_ViewBinding(final MyLikeActivity target, View source) {
        this.target = target;

        View view;
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.mPlmRecycler = Utils.findRequiredViewAsType(source, R.id.plm_recycler, "field 'mPlmRecycler'", PullLoadMoreRecyclerView.class);
        // iv_back is looked up once and serves as both the mIvImage field and a click source; the
        // lookup throws if the layout lacks the view.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvImage' and method 'onViewClicked'");
        target.mIvImage = Utils.castView(view, R.id.iv_back, "field 'mIvImage'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_nodatas, "field 'llNoData'", LinearLayout.class);
        target.mLlVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'mLlVip'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'onViewClicked'");
        target.mTvPay = Utils.castView(view, R.id.tv_pay, "field 'mTvPay'", TextView.class);
        tvPayView = view;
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
        MyLikeActivity target = this.target;
        // Throws on a second call, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtTitle = null;
        target.mPlmRecycler = null;
        target.mIvImage = null;
        target.llNoData = null;
        target.mLlVip = null;
        target.mTvPay = null;

        // The listeners are removed so these views no longer reach the activity through the click
        // handlers.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvPayView.setOnClickListener(null);
        tvPayView = null;
    }
}
