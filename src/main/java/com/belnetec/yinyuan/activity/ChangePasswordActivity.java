/*
 * Lets the user change their password. The current, new and confirm values are read from three
 * EditItemView inputs, checked locally, and then sent through changePassword with a leading
 * argument of 0. validateInput stops at the first failed rule and shows a centred toast for it. On
 * success, PasswordChangeCallback shows a success toast and finishes the activity through a weak
 * reference. On failure, a toast shows the server message or "修改密码失败".
 */
package com.belnetec.yinyuan.activity;

import app.net.error.ApiErrorConsumer;

import app.util.ToastHelper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.bean.ResultObject;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.EditItemView;

import java.lang.ref.WeakReference;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import app.api.AppApi;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.original_pwd)
    public EditItemView mOriginalPwd;
    @BindView(R.id.new_pwd)
    public EditItemView mNewPwd;
    @BindView(R.id.confirm_pwd)
    public EditItemView mConfirmPwd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTxtTitle.setText("修改密码");

        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        mIvImage.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.iv_image, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.btn_save:
                String originalPsw = mOriginalPwd.getText();
                String newPwd = mNewPwd.getText();
                String confirmPwd = mConfirmPwd.getText();
                // validateInput shows its own toast, so returning here just skips the request.
                if (!validateInput(originalPsw, newPwd, confirmPwd)) {
                    return;
                }
                requestChangePassword(originalPsw, newPwd, confirmPwd);
                break;
        }
    }

    /**
     * 请求修改密码
     */
    public final void requestChangePassword(String originalPsw, String newPwd, String confirmPwd) {
        // No progress dialog is shown here; the 0 and the three strings go to changePassword as
        // given.
        Disposable dis = AppApi.getInstance()
                .changePassword(0, originalPsw, newPwd, confirmPwd)
                .subscribe(new PasswordChangeCallback(this),
                        new ApiErrorConsumer("/v3/user/change-passwd") {

                            @Override
                            public void handleForestError(ForestException e) {
                                String msg = e.getMessage();
                                ToastHelper.showCenter(App.getInstance(), TextUtils.isEmpty(msg) ? "修改密码失败" : msg);
                            }
                        });
        // Registers the subscription in the disposables collection inherited from BaseActivity.
        disposables.add(dis);
    }

    // 修改密码回调
    public static class PasswordChangeCallback implements Consumer<ResultObject> {

        public WeakReference<ChangePasswordActivity> activityRef;

        public PasswordChangeCallback(ChangePasswordActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject response) {
            ToastHelper.showCenter(App.getInstance(), "修改密码成功");
            // The toast is always shown, but finish is called only while the activity is still
            // referenced.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().finish();
            }
        }
    }

    /**
     * 验证输入数据
     */
    public final boolean validateInput(String originalPsw, String newPwd, String confirmPwd) {
        if (TextUtils.isEmpty(originalPsw)) {
            ToastHelper.showCenter(App.getInstance(), "请输入当前账号密码");
            return false;
        }
        if (TextUtils.isEmpty(newPwd)) {
            ToastHelper.showCenter(App.getInstance(), "请输入新密码");
            return false;
        }
        if (TextUtils.isEmpty(confirmPwd)) {
            ToastHelper.showCenter(App.getInstance(), "请输入确认密码");
            return false;
        }
        // Only the length of the new password is checked here, not which characters it contains;
        // the confirm value is covered by the equality check that follows.
        if (newPwd.length() < 6 || newPwd.length() > 16) {
            ToastHelper.showCenter(getApplicationContext(), "密码为6-16位字母或数字");
            return false;
        }
        if (!newPwd.equals(confirmPwd)) {
            ToastHelper.showCenter(getApplicationContext(), "两次输入密码不一致");
            return false;
        }
        return true;
    }
}
