/*
 * Wires VisitorActivity's eight views to its fields by id. Clicks on the back image, the pay
 * button and the empty-state button go to onViewClicked, which switches on the view id. The three
 * clickable views are also kept here so that unbind can detach their listeners. unbind clears
 * every field it set and may run only once.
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

public class VisitorActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind sees that and throws.
     */
    public VisitorActivity target;

    /**
     * Kept only so that unbind can remove the click listener on each of these views.
     */
    public View viewIvImage;
    public View viewTvPay;
    public View viewTvEmpty;

    /**
     * A missing or wrongly typed id fails binding at once, with a message naming the field.
     */
    @UiThread
    public VisitorActivity_ViewBinding(final VisitorActivity target, View source) {
        this.target = target;

        View view;
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.mPlmRecycler = Utils.findRequiredViewAsType(source, R.id.plm_recycler, "field 'mPlmRecycler'", PullLoadMoreRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
        target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
        viewIvImage = view;
        // Debouncing drops a click that closely follows another, so a quick double tap is less
        // likely to start the member center twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_nodatas, "field 'llNoData'", LinearLayout.class);
        target.mLlVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'mLlVip'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'onViewClicked'");
        target.mTvPay = Utils.castView(view, R.id.tv_pay, "field 'mTvPay'", TextView.class);
        viewTvPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvEmptyContent = Utils.findRequiredViewAsType(source, R.id.tv_emptyContent, "field 'mTvEmptyContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty' and method 'onViewClicked'");
        target.mTvEmpty = Utils.castView(view, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        viewTvEmpty = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Nulls target before clearing the fields, so a repeated call throws. The listeners are
     * removed last because each one captures the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        VisitorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtTitle = null;
        target.mPlmRecycler = null;
        target.mIvImage = null;
        target.llNoData = null;
        target.mLlVip = null;
        target.mTvPay = null;
        target.mTvEmptyContent = null;
        target.mTvEmpty = null;

        viewIvImage.setOnClickListener(null);
        viewIvImage = null;
        viewTvPay.setOnClickListener(null);
        viewTvPay = null;
        viewTvEmpty.setOnClickListener(null);
        viewTvEmpty = null;
    }
}
