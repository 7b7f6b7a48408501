/*
 * Binds ShareActivity's view fields and click handler to views found by id in a source view. The
 * constructor assigns the six annotated fields and sends clicks on the back and friend circle
 * views to onViewClicked. unbind clears the same fields and listeners, and it may run only once
 * per binding.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;

public class ShareActivity_ViewBinding implements Unbinder {
    public ShareActivity target;

    public View backView;
    public View friendCircleView;

    @UiThread
    public ShareActivity_ViewBinding(ShareActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted string names the field in that error.
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.tx_title,"field 'mTxtTitle'",TextView.class);
        target.mIvShareCode = Utils.findRequiredViewAsType(source,R.id.iv_shareCode,"field 'mIvShareCode'", ImageView.class);

        target.wmIvBg = Utils.findRequiredViewAsType(source,R.id.iv_bg,"field 'wmIvBg'",ImageView.class);
        target.wmIvLogo = Utils.findRequiredViewAsType(source,R.id.iv_logo,"field 'wmIvLogo'",ImageView.class);
        target.wmTvName = Utils.findRequiredViewAsType(source,R.id.tv_name,"field 'wmTvName'",TextView.class);
        target.wmTvCode = Utils.findRequiredViewAsType(source,R.id.tv_code,"field 'wmTvCode'",TextView.class);
        View view;
        this.backView = view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        // The debouncing listener drops rapid repeated clicks before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        this.friendCircleView = view = Utils.findRequiredView(source, R.id.ll_friend_circle, "method 'onViewClicked'");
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
        ShareActivity target = this.target;
        // A second unbind throws, so the listener cleanup below runs only on the first call.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mTxtTitle = null;
            target.mIvShareCode = null;
            target.wmIvBg = null;
            target.wmIvLogo = null;
            target.wmTvName = null;
            target.wmTvCode = null;
        }
        // Removing the listeners drops the anonymous listeners, which hold the target.
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.friendCircleView.setOnClickListener(null);
        this.friendCircleView = null;
    }
}
