/*
 * Lets the user turn off teenager mode by entering a password and sending it to the relieve
 * endpoint. The password view's listener enables the verify button and copies the text into the
 * password field once at least four characters are typed. A click on verify passes that field to
 * requestRelieve. On success the "is_teenagers_mode" flag is stored as false, MainActivity is
 * started and App.finishOthers is called. On failure a centred toast shows the server message or a
 * fallback text. A third clickable area opens TeenagersVerifyActivity instead.
 */
package com.belnetec.yinyuan.activity;

import app.net.error.ApiErrorConsumer;

import app.util.KvStore;
import app.util.ToastHelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.ResultObject;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.fourverify.MobileVerifyView;

import java.util.TreeMap;

import io.reactivex.disposables.Disposable;

import app.api.AppApi;

/**
 * Description 关闭青少年模式 输入密码解除青少年模式
 */
public class CancelTeenagersPwdActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.btn_verify)
    public TextView btnVerify;
    @BindView(R.id.mvv_password)
    public MobileVerifyView mvvPassword;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;

    /**
     * Written only by the password watcher when the text is four or more characters long; shorter
     * edits leave the last stored value in place, and it starts empty.
     */
    public String password = "";//密码

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_teenagers_pwd);
        // Binding has to come before initView and initPasswordWatcher, because both of them use
        // the bound views.
        ButterKnife.bind(this);
        initView();
        initPasswordWatcher();
        initData();
    }

    private void initView() {
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mTxtTitle.setText("关闭青少年模式");
    }

    public final void initData() {
    }

    @OnClick({R.id.iv_image, R.id.btn_verify, R.id.ll_teenagers_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.btn_verify:
                // Sends the stored field, not the view's current text.
                requestRelieve(password);
                break;
            case R.id.ll_teenagers_verify:
                startActivity(new Intent(this,TeenagersVerifyActivity.class));
                break;
        }
    }

    /**
     * 解除青少年模式
     */
    public final void requestRelieve(String cardId) {
        // The progress dialog is dismissed in both the success handler and the error handler, so
        // each outcome closes it.
        showMessageDialog("");
        // The map is ordered by key through String::compareTo; it holds the single "password"
        // entry, filled from the cardId argument.
        TreeMap<String, String> params = new TreeMap<>(String::compareTo);
        params.put("password", cardId);
        Disposable dis = AppApi.getInstance()
                .relieveTeenagers(params)
                .subscribe(this::onRelieveSuccess,
                        new ApiErrorConsumer("/v3/teenagers/relieve") {

                            @Override
                            public void handleForestError(ForestException e) {
                                dismissMessageDialog();
                                String msg = e.getMessage();
                                ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(msg) ? "设置失败，请重试！" : msg);
                            }
                        });
        // Registers the subscription in the disposables collection inherited from BaseActivity.
        disposables.add(dis);
    }

    private void onRelieveSuccess(ResultObject resultObject) throws Exception {
        dismissMessageDialog();
        // The flag is stored before navigation starts, so it is already false when MainActivity is
        // launched.
        KvStore.putBoolean("is_teenagers_mode", false);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        App.finishOthers(this, MainActivity.class);
    }

    public final void initPasswordWatcher() {
        mvvPassword.setTextWatcher(new MobileVerifyView.TextChangeListener() {
            @Override
            public void onTextChanged2(String text) {
                // Threshold example: "123" gives the disabled style and leaves password untouched,
                // while "1234" enables the button and stores "1234".
                if (text.length() >= 4) {
                    btnVerify.setBackgroundResource(R.drawable.shape_bg_btn_next_true);
                    btnVerify.setEnabled(true);
                    btnVerify.setTextColor(getResources().getColor(R.color.white));
                    password = text;
                } else {
                    btnVerify.setBackgroundResource(R.drawable.shape_bg_btn_next_false);
                    btnVerify.setEnabled(false);
                    btnVerify.setTextColor(getResources().getColor(R.color.color_AFAFAF));
                }
            }
        });
    }
}
