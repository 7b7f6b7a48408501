/*
 * Shows a single code-built TextView with a fixed no-programs message as its whole view. It keeps
 * whatever user id was last passed to setUserId; NewUserFragment passes one on each card refresh.
 */
package com.belnetec.yinyuan.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A profile's programs page: which user's programs it shows.
 */
public class PersonalDynamicFragment extends BaseFragment {
    private long userId;
    private TextView emptyView;

    public static PersonalDynamicFragment newInstance() {
        return new PersonalDynamicFragment();
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        emptyView = new TextView(inflater.getContext());
        emptyView.setText("暂无动态");
        return emptyView;
    }
}
