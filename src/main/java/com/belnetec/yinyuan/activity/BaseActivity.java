package com.belnetec.yinyuan.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belnetec.yinyuan.App;
import com.gyf.immersionbar.ImmersionBar;

import dialog.LoadingDialog;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the app's screens: registers itself with App, sets up the status bar, and disposes the
 * requests it started (disposables) when it is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public final CompositeDisposable disposables = new CompositeDisposable();
    public final CompositeDisposable compositeDisposable = disposables;
    /** The loading dialog, under both names the screens use. */
    public LoadingDialog messageDialog;
    public LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.addActivity(this);
        initImmersionBar();
        initPushAgent();
    }

    /** Status bar look; screens with their own override it. */
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    /** Hook for the push SDK, which does not run here. */
    public void initPushAgent() {
    }

    public void initData() {
    }

    public void startActivityOf(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void showMessageDialog(String message) {
        if (isFinishing()) {
            return;
        }
        if (messageDialog == null) {
            messageDialog = new LoadingDialog(this);
            loadingDialog = messageDialog;
        }
        messageDialog.show(message);
    }

    public void dismissMessageDialog() {
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
    }

    public void showLoadingDialog() {
        showMessageDialog("");
    }

    public void showSendingDialog(String message) {
        showMessageDialog(message);
    }

    public void hideLoadingDialog() {
        dismissMessageDialog();
    }

    public void dismissLoadingDialog() {
        dismissMessageDialog();
    }

    @Override
    protected void onDestroy() {
        dismissMessageDialog();
        disposables.dispose();
        App.removeActivity(this);
        super.onDestroy();
    }
}
