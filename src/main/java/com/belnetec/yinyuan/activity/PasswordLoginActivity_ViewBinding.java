/*
 * Binds PasswordLoginActivity's views by resource id, assigns them to its fields, and wires five
 * of them to the activity's onClick through debouncing listeners. The constructor does all lookups
 * and wiring; unbind reverses it by clearing the fields and detaching each listener. The View
 * fields hold the clickable views only so that unbind can reach them later. Binding the same
 * instance twice, or unbinding twice, is not supported: the second unbind throws.
 */
package com.belnetec.yinyuan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.widget.ProtocolLayout;

public class PasswordLoginActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it is set to null by unbind, and that marks the binding as
     * cleared.
     */
    public PasswordLoginActivity target;

    public View tvCodeView;
    public View tvVerifyLoginView;
    public View eyesView;
    public View loginView;
    public View backView;

    @UiThread
    public PasswordLoginActivity_ViewBinding(PasswordLoginActivity target, View source) {
        this.target = target;

        target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onClick'");
        target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
        tvCodeView = view;
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, so a double tap on a button does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.linearRoot = Utils.findRequiredViewAsType(source, R.id.linear_root, "field 'linearRoot'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_verify_login, "field 'tvVerifyLogin' and method 'onClick'");
        target.tvVerifyLogin = Utils.castView(view, R.id.tv_verify_login, "field 'tvVerifyLogin'", TextView.class);
        tvVerifyLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The protocol layout and the root layout are bound without a click listener, since
        // onClick does not list them.
        target.mLoginProtocol = Utils.findRequiredViewAsType(source, R.id.layout_loginProtocol, "field 'mLoginProtocol'", ProtocolLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_eyes, "field 'mIvEyes' and method 'onClick'");
        target.mIvEyes = Utils.castView(view, R.id.iv_eyes, "field 'mIvEyes'", ImageView.class);
        eyesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The login and back views get only a listener, because the activity has no field for
        // them.
        view = Utils.findRequiredView(source, R.id.login, "method 'onClick'");
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PasswordLoginActivity passwordLoginActivity = target;
        // Throws on a second unbind, because target was already cleared the first time.
        if (passwordLoginActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are reset, so any later unbind call fails the check above.
        target = null;

        passwordLoginActivity.mPhone = null;
        passwordLoginActivity.mPassword = null;
        passwordLoginActivity.tvCode = null;
        passwordLoginActivity.linearRoot = null;
        passwordLoginActivity.tvVerifyLogin = null;
        passwordLoginActivity.mLoginProtocol = null;
        passwordLoginActivity.mIvEyes = null;

        // Removes each listener before dropping its reference, so a retained view no longer calls
        // into the unbound activity.
        tvCodeView.setOnClickListener(null);
        tvCodeView = null;
        tvVerifyLoginView.setOnClickListener(null);
        tvVerifyLoginView = null;
        eyesView.setOnClickListener(null);
        eyesView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
