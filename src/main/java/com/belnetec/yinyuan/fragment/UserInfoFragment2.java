/*
 * Loads the current mate-selection requirement from the server into a text box when the page's
 * view is built, and sends the trimmed text back when save is called. Both requests are added to
 * the fragment's disposables. save shows a loading indicator, which the success path and the
 * ForestException handler hide before toasting the outcome.
 */
package com.belnetec.yinyuan.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.exception.ForestException;

import app.api.AppApi;
import app.net.error.ApiErrorConsumer;
import app.util.ToastHelper;

/** The profile pager's second page: the mate selection, what is asked of a partner. */
public class UserInfoFragment2 extends BaseFragment {

    public EditText requirementEdit;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_userinfo2, container, false);
        requirementEdit = root.findViewById(R.id.et_requirement);
        // The fetch starts as soon as the view is inflated, and only a successful result fills the
        // box; errors go to the consumer tagged with the fetch path.
        disposables.add(AppApi.getInstance().fetchMateSelection()
                .subscribe(info -> requirementEdit.setText(info.getRequirement()), new ApiErrorConsumer("/v3/blind-date/get-mate-selection")));
        return root;
    }

    public void save() {
        showLoading(null);
        // Leading and trailing spaces are trimmed, but an empty requirement is still sent.
        disposables.add(AppApi.getInstance().updateMateSelection(requirementEdit.getText().toString().trim()).subscribe(bean -> {
            hideLoading();
            ToastHelper.show(App.getInstance(), "保存成功");
        }, new ApiErrorConsumer("/v3/blind-date/update-mate-selection") {
            @Override
            public void handleForestError(ForestException e) {
                hideLoading();
                // Shows the server's message, or a generic failure text when the message is null
                // or empty.
                ToastHelper.show(App.getInstance(), TextUtils.isEmpty(e.getMessage()) ? "保存失败" : e.getMessage());
            }
        }));
    }
}
