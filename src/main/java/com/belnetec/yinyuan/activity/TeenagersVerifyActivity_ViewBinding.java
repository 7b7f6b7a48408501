/*
 * Binds the SMS verification screen. The constructor looks up the toolbar, title, code input,
 * get-code button and phone label by id and stores them in the activity. It attaches debouncing
 * click listeners to the get-code button and the back icon, and both forward to onViewClicked. The
 * two clicked views are kept so unbind can detach their listeners after clearing the five fields.
 * Binding must come before unbind, which works only once.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.widget.fourverify.MobileVerifyView6;

public class TeenagersVerifyActivity_ViewBinding implements Unbinder {

    public TeenagersVerifyActivity target;

    public View backView;
    public View getCodeView;

    @UiThread
    public TeenagersVerifyActivity_ViewBinding(TeenagersVerifyActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitle'", TextView.class);
        target.mvvVerifyCode = Utils.findRequiredViewAsType(source, R.id.mvv_verify_code, "field 'mvvVerifyCode'", MobileVerifyView6.class);

        View view;
        // The get-code button is both a field and a click target. It is found once, cast to
        // TextView for the field, and the same view is reused for the listener.
        view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
        target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", TextView.class);
        getCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
        // The back icon is needed only for its click, so it gets no activity field; backView keeps
        // it for unbind.
        view = Utils.findRequiredView(source, R.id.iv_image, "method 'onViewClicked'");
        backView = view;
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
        TeenagersVerifyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbar = null;
        target.mTxtTitle = null;
        target.mvvVerifyCode = null;
        target.btnGetCode = null;
        target.tvUserPhone = null;

        getCodeView.setOnClickListener(null);
        getCodeView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
