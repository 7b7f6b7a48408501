/*
 * Wires AccountActivity to its layout. The constructor finds each required view and stores the
 * title, phone, password and two switch views in the activity's fields. It also routes clicks from
 * five views to onViewClicked through debouncing listeners. It keeps the clicked views so that
 * unbind can remove their listeners and null every field it set. unbind may run only once.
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
import com.belnetec.yinyuan.widget.SwitchView;
import com.belnetec.yinyuan.widget.UserCenterItem;

public class AccountActivity_ViewBinding implements Unbinder {
    public AccountActivity target;

    public View phoneItemView;
    public View passwordItemView;
    public View backView;
    public View logoffView;
    public View blackView;

    @UiThread
    public AccountActivity_ViewBinding(AccountActivity target, View source) {
        this.target = target;

        // The findRequired lookups throw with the quoted description when a view is missing, so a
        // layout without one of these ids fails at bind time.
        target.mTxtTitle = Utils.findRequiredViewAsType(source, 2131363461, "field 'mTxtTitle'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.layout_phone, "field 'mLayoutPhone' and method 'onViewClicked'");
        target.mLayoutPhone = Utils.castView(view, R.id.layout_phone, "field 'mLayoutPhone'", UserCenterItem.class);
        phoneItemView = view;
        // DebouncingOnClickListener drops repeated clicks that arrive before it re-enables itself,
        // so a double tap does not start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_password, "field 'mLayoutPassword' and method 'onViewClicked'");
        target.mLayoutPassword = Utils.castView(view, R.id.layout_password, "field 'mLayoutPassword'", UserCenterItem.class);
        passwordItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.svSearch = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'svSearch'", SwitchView.class);
        target.svSayHello = Utils.findRequiredViewAsType(source, R.id.sv_say_hello, "field 'svSayHello'", SwitchView.class);
        // These three views get only a click handler and no activity field, so just the view
        // reference is kept.
        view = Utils.findRequiredView(source, 2131362364, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_logoff, "method 'onViewClicked'");
        logoffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_black, "method 'onViewClicked'");
        blackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target means unbind already ran; a second call throws instead of touching views
        // that were already cleared.
        AccountActivity activity = target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;
            activity.mTxtTitle = null;
            activity.mLayoutPhone = null;
            activity.mLayoutPassword = null;
            activity.svSearch = null;
            activity.svSayHello = null;
            // Removing each listener drops the anonymous listener that captured the activity,
            // before the view reference itself is cleared.
            phoneItemView.setOnClickListener(null);
            phoneItemView = null;
            passwordItemView.setOnClickListener(null);
            passwordItemView = null;
            backView.setOnClickListener(null);
            backView = null;
            logoffView.setOnClickListener(null);
            logoffView = null;
            blackView.setOnClickListener(null);
            blackView = null;
        }
    }
}
