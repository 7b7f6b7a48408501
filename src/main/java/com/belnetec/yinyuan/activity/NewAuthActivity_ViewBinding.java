/*
 * Connects NewAuthActivity's views to its fields and routes clicks on the photo, next and back
 * views to onViewClicked; unbind undoes all of it. Each view is looked up as required, so a layout
 * lacking one of these ids fails while the binding is constructed, and the debouncing listeners
 * drop rapid repeated taps.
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

public class NewAuthActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the bindings as already released.
     */
    public NewAuthActivity target;

    /**
     * Views that carry click listeners, kept so unbind can detach them.
     */
    public View ivPhotoView;
    public View nextButtonView;
    public View backButtonView;

    @UiThread
    public NewAuthActivity_ViewBinding(NewAuthActivity target, View source) {
        this.target = target;
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        View photoView = Utils.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto' and method 'onViewClicked'");
        target.mIvPhoto = Utils.castView(photoView, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
        ivPhotoView = photoView;

        ivPhotoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View nextView = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
        target.mTvNext = Utils.castView(nextView, R.id.tv_next, "field 'mTvNext'", TextView.class);
        nextButtonView = nextView;

        nextButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
        // The back view has no field; it is looked up only to attach the click handler.
        backButtonView = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Nulls the activity's view fields and detaches every listener; a second call throws instead
     * of silently doing nothing.
     */
    @Override
    @CallSuper
    public void unbind() {
        NewAuthActivity activity = target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;
            activity.mTxtTitle = null;
            activity.mIvPhoto = null;
            activity.mTvNext = null;
            activity.mTvHint = null;
            ivPhotoView.setOnClickListener(null);
            ivPhotoView = null;
            nextButtonView.setOnClickListener(null);
            nextButtonView = null;
            backButtonView.setOnClickListener(null);
            backButtonView = null;
        }
    }
}
