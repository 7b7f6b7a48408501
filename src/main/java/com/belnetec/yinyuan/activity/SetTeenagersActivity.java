/*
 * Collects a password of at least four characters after trimming and sends it to the teenager-mode
 * setting endpoint. On success the mode is recorded in memory (AppState) and in the key-value
 * store, TeenagersModeActivity is opened, and App.finishOthers is called with this activity and
 * that class. On failure the server's message is shown as a toast, or a default text when the
 * message is empty.
 */
package com.belnetec.yinyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.exception.ForestException;

import java.util.TreeMap;

import app.api.AppApi;
import app.net.error.ApiErrorConsumer;
import app.util.KvStore;
import app.util.ToastHelper;
import io.reactivex.disposables.Disposable;
import state.AppState;

/**
 * Turns teenager mode on behind a password, which CancelTeenagersPwdActivity asks for to turn it
 * off again.
 */
public class SetTeenagersActivity extends BaseActivity {
    public EditText etPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_teenagers);
        ((TextView) findViewById(R.id.txt_title)).setText("青少年模式");
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.iv_image).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btn_open).setOnClickListener(v -> openTeenagersMode());
    }

    /**
     * Trimming happens before the length check, so "  123 " counts as 3 characters and is refused,
     * while "12 3" counts as 4 and is sent with its inner space.
     */
    public final void openTeenagersMode() {
        String password = etPassword.getText().toString().trim();
        if (password.length() < 4) {
            ToastHelper.showCenter(this, "请设置至少4位密码");
            return;
        }
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("password", password);
        // The request's Disposable is added to the disposables collection inherited from
        // BaseActivity rather than dropped.
        Disposable disposable = AppApi.getInstance().setTeenagersMode(params)
                .subscribe(result -> onOpened(), new ApiErrorConsumer("/v3/teenagers/setting") {
                    @Override
                    public void handleForestError(ForestException e) {
                        String message = e.getMessage();
                        ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(message) ? "设置失败，请重试！" : message);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Both flags are set before the next screen starts, so the in-memory and stored state already
     * agree when TeenagersModeActivity is created.
     */
    private void onOpened() {
        AppState.teenagersMode = true;
        KvStore.putBoolean("is_teenagers_mode", true);
        startActivity(new Intent(this, TeenagersModeActivity.class));
        App.finishOthers(this, TeenagersModeActivity.class);
    }
}
