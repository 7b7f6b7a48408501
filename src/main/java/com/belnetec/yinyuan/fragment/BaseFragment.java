package com.belnetec.yinyuan.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import dialog.LoadingDialog;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the app's fragments: the host activity (mActivity), the requests to dispose with the
 * view (disposables, under its three names), a loading dialog, and onLazyLoad the first time the
 * fragment is shown.
 */
public abstract class BaseFragment extends Fragment {

    public Activity mActivity;
    public Context mContext;
    public Activity context;
    public Activity activity;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final CompositeDisposable mDisposables = disposables;
    public final CompositeDisposable compositeDisposable = disposables;
    public LoadingDialog progressDialog;
    public LoadingDialog loadingDialog;
    private boolean loaded;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        mContext = context;
        this.context = mActivity;
        activity = mActivity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return createContentView(inflater, container);
    }

    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && getUserVisibleHint()) {
            onShown();
        }
    }

    /** A page of a view pager is shown when it becomes the current page. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed() && !isHidden()) {
            onShown();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            onShown();
        }
    }

    /** The first showing loads the fragment's data; every showing tells onFragmentShow. */
    private void onShown() {
        if (!loaded) {
            loaded = true;
            onLazyLoad();
            onLazyLoadData();
            onInitData();
            lazyLoad();
            loadBanners();
        }
        onFragmentShow();
    }

    /** Runs once, the first time the fragment is shown. */
    public void onLazyLoad() {
    }

    public void onLazyLoadData() {
    }

    public void onInitData() {
    }

    public void lazyLoad() {
    }

    public void initData() {
    }

    public void initListeners() {
    }

    /** Loads the banners of a fragment that has any, the first time it is shown. */
    public void loadBanners() {
    }

    /** Each time the fragment is shown. */
    public void onFragmentShow() {
    }

    public void showLoading(String message) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(mActivity);
            loadingDialog = progressDialog;
        }
        progressDialog.show(message);
    }

    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void showProgress() {
        showLoading("");
    }

    public void showProgressDialog() {
        showLoading("");
    }

    public void showLoadingState(String message) {
        showLoading(message);
    }

    public void hideLoadingState() {
        hideLoading();
    }

    @Override
    public void onDestroy() {
        hideLoading();
        disposables.dispose();
        super.onDestroy();
    }
}
