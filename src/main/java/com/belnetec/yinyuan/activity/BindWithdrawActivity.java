/*
 * Collects an Alipay account, the payee's real name and ID card number, checks them locally, asks
 * for confirmation in a dialog, then submits them to the bind endpoint and closes with RESULT_OK
 * on success. Inputs may be prefilled from intent extras in onCreate. Control runs from the
 * confirm button through onViewClicked validation to showBindDialog; the dialog's onProgress(1)
 * calls callBindAlipay, then bindAlipay, then BindAlipayCallback.accept, which finishes the
 * screen. Each request's Disposable is added to the inherited disposables container. The success
 * callback holds the activity only weakly and does nothing once it has been collected.
 */
package com.belnetec.yinyuan.activity;

import app.net.error.ApiErrorConsumer;

import app.util.IdCardValidator;
import app.util.ToastHelper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.ResultObject;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.BindWithdrawDialog;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.Disposable;

import app.util2.ProgressCancelCallback;

import io.reactivex.functions.Consumer;

import app.api.AppApi;

public class BindWithdrawActivity extends BaseActivity {

    @BindView(R.id.et_account)
    public EditText etAccount;
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_card_id)
    public EditText etCardId;
    @BindView(R.id.tv_title)
    public TextView mTxtTitle;

    /**
     * Created lazily on first confirm and reused afterwards; each showing refreshes its info and
     * replaces its listener.
     */
    public BindWithdrawDialog bindDialog;

    /**
     * The empty defaults are overwritten in onCreate by getStringExtra, which yields null for a
     * missing extra, so these three fields can be null after onCreate.
     */
    public String account = "";
    public String name = "";
    public String cardId = "";

    /**
     * Each call passes in the values just validated and installs a fresh listener capturing them,
     * so a reused dialog never submits an earlier attempt's values.
     */
    public final void showBindDialog(final String account, final String name, final String cardId) {
        if (bindDialog == null) {
            bindDialog = new BindWithdrawDialog(this);
        }
        bindDialog.setInfo(account, name, cardId);
        bindDialog.setOnConfirmListener(new ProgressCancelCallback() {

            @Override
            public void cancel() {

            }

            @Override
            public void onProgress(int progress) {
                // 1 means the user confirmed the binding
                if (progress == 1) {
                    callBindAlipay(BindWithdrawActivity.this, account, name, cardId);
                }
            }
        });
        bindDialog.show();
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so absent extras leave the matching field as
     * laid out instead of setting null text.
     */
    public final void fillInputs() {
        if (!TextUtils.isEmpty(account)) {
            etAccount.setText(account);
        }
        if (!TextUtils.isEmpty(name)) {
            etName.setText(name);
        }
        if (!TextUtils.isEmpty(cardId)) {
            etCardId.setText(cardId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_withdraw);
        ButterKnife.bind(this);
        mTxtTitle.setText("实名认证和绑定");
        // Runs before fillInputs so the extras are available when the fields are filled.
        if (getIntent() != null) {
            account = getIntent().getStringExtra("withdraw_bind_account");
            name = getIntent().getStringExtra("withdraw_bind_name");
            cardId = getIntent().getStringExtra("withdraw_bind_card_id");
        }
        fillInputs();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)
                .navigationBarEnable(false).init();
    }

    /**
     * Clicks arrive through the generated view binding, which routes both the back icon and the
     * confirm button here.
     */
    @OnClick({R.id.iv_image, R.id.bt_bind_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.bt_bind_confirm:
                final String alipay = etAccount.getText().toString();
                final String name = etName.getText().toString();
                final String cardId = etCardId.getText().toString();
                // Checks run in order and the first failure shows its toast and returns, so the
                // dialog opens only when all pass; for example, an empty account with the other
                // fields filled shows only the account prompt.
                if (TextUtils.isEmpty(alipay)) {
                    ToastHelper.showCenter(App.getInstance(), "请输入支付宝帐号");
                    return;
                } else if (TextUtils.isEmpty(name)) {
                    ToastHelper.showCenter(App.getInstance(), "请输入收款人真实姓名");
                    return;
                } else if (TextUtils.isEmpty(cardId)) {
                    ToastHelper.showCenter(App.getInstance(), "请输入收款人身份证号");
                    return;
                } else if (!IdCardValidator.isValid(cardId)) {
                    ToastHelper.showCenter(App.getInstance(), "请输入正确的身份证号");
                    return;
                }
                showBindDialog(alipay, name, cardId);
                break;
        }
    }

    /**
     * The caller receives RESULT_OK with no data Intent; the three arguments are not read here.
     */
    public final void finishWithResult(String alipay, String name, String cardId) {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Static forwarder so the static nested callback can reach this instance's method through its
     * weak reference.
     */
    public static void callFinishWithResult(BindWithdrawActivity activity, String alipay, String name, String cardId) {
        activity.finishWithResult(alipay, name, cardId);
    }

    public final void bindAlipay(final String alipay, final String name, final String cardId) {
        // Success goes to BindAlipayCallback and errors go to the ApiErrorConsumer subclass
        // created with this endpoint path.
        Disposable subscribe = AppApi.getInstance().bindAlipay(alipay, name, cardId).subscribe(new BindAlipayCallback(this, alipay, name, cardId), new ApiErrorConsumer("/v3/user/alipay-account") {
            @Override
            public void handleForestError(ForestException error) {
                // Shows the server's message when it has one, otherwise a generic bind-failure
                // text.
                ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(error.getMessage())
                ? "绑定支付宝帐号失败" : error.getMessage());
            }
        });
        disposables.add(subscribe);
    }

    /**
     * Static and weakly referencing the activity, so a pending request does not keep a closed
     * screen alive.
     */
    public static class BindAlipayCallback implements Consumer<ResultObject> {
        public WeakReference<BindWithdrawActivity> activityRef;
        public String alipay;
        public String name;
        public String cardId;

        public BindAlipayCallback(BindWithdrawActivity activity, String alipay, String name, String cardId) {
            activityRef = new WeakReference<>(activity);
            this.alipay = alipay;
            this.name = name;
            this.cardId = cardId;
        }

        @Override
        public void accept(ResultObject res) {
            // If the activity has already been collected the result is dropped and no toast is
            // shown.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            // The toast uses the application context, so it still appears after the activity
            // finishes on the line before.
            callFinishWithResult(activityRef.get(), alipay, name, cardId);
            ToastHelper.showCenter(App.getInstance(), "绑定支付宝帐号成功");
        }
    }

    public static void callBindAlipay(BindWithdrawActivity activity , String alipay, String name, String cardId) {
        activity.bindAlipay(alipay, name, cardId);
    }
}
