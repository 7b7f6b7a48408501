/*
 * Runs a face check in three asynchronous steps. startVerify fetches the verification parameters
 * from the backend, and startFaceSdk hands them to the face SDK and starts it once the SDK's login
 * succeeds. onFinish then sends the outcome with the login token back to the backend before
 * telling the listener. Every request is added to the caller's CompositeDisposable, and failures
 * along the way show in the hint text. The dialog never dismisses itself, so the caller closes it.
 */
package com.belnetec.yinyuan.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnetec.yinyuan.bean.respond.AuthFaceidBean;
import com.belnetec.yinyuan.exception.ForestException;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.util.TreeMap;

import app.api.AppApi;
import app.net.error.ApiErrorConsumer;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Asks a user who signs in on a new device to verify with their face. The result goes to the
 * backend (oneself callback) and then to the listener: true only when the face matched.
 */
public class LoginVerifyDialog extends Dialog implements WbCloudFaceVerifyResultListener {

    public interface OnResultListener {
        void onResult(boolean success);
    }

    private final Activity activity;
    private final CompositeDisposable disposables;
    private final TextView hint;
    private OnResultListener listener;
    /**
     * Sent with the result in onFinish; it must be set before verification finishes, or the map
     * carries null.
     */
    private String token;

    public LoginVerifyDialog(Activity activity, CompositeDisposable disposables) {
        super(activity);
        this.activity = activity;
        this.disposables = disposables;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // 20 dp in pixels; at a density of 3 that is 60 px.
        int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        hint = new TextView(activity);
        hint.setText("为了您的账号安全，请完成本人验证");
        content.addView(hint);
        Button verify = new Button(activity);
        verify.setText("开始验证");
        verify.setOnClickListener(v -> startVerify());
        content.addView(verify);
        setContentView(content);
        // Back and outside taps cannot close it, so the user has to go through verification or the
        // caller has to dismiss it.
        setCancelable(false);
    }

    public void setOnResultListener(OnResultListener listener) {
        this.listener = listener;
    }

    /** The token of the login being verified. */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Stays callable after a failure, since nothing disables the button, and each call starts a
     * fresh fetch. A failed fetch only updates the hint and does not call the listener.
     */
    public void startVerify() {
        disposables.add(AppApi.getInstance().fetchAuthFaceidByType(1).subscribe(this::startFaceSdk,
                new ApiErrorConsumer("/v3/authenticate/get-auth-faceid") {
                    @Override
                    public void handleForestError(ForestException e) {
                        hint.setText("获取认证数据失败，请重试！");
                    }
                }));
    }

    private void startFaceSdk(AuthFaceidBean bean) {
        Bundle data = new Bundle();
        data.putSerializable("inputData", new WbCloudFaceVerifySdk.InputData(bean.faceId, bean.orderNo,
                bean.appId, bean.appVersion, bean.nonce, bean.userId, bean.sign, FaceVerifyStatus.Mode.GRADE,
                bean.licence));
        // Verification starts only after the SDK login succeeds, and its result then arrives in
        // onFinish because this dialog is passed as the result listener. A failed login reports
        // false at once without calling the backend.
        WbCloudFaceVerifySdk.getInstance().initSdk(activity, data, new WbCloudFaceVerifyLoginListener() {
            @Override
            public void onLoginSuccess() {
                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(activity, LoginVerifyDialog.this);
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                hint.setText(error.getDesc());
                notifyResult(false);
            }
        });
    }

    @Override
    public void onFinish(WbFaceVerifyResult result) {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("orderNo", result.getOrderNo());
        // verifyStatus is sent as the string 1 or 0, and the TreeMap keeps the keys in sorted
        // order.
        map.put("verifyStatus", result.isSuccess() ? "1" : "0");
        map.put("token", token);
        // The listener hears the SDK's own success flag only after the backend accepts the
        // callback. If the callback request fails, it hears false even when the face matched.
        disposables.add(AppApi.getInstance().oneselfAuthCallback(map).subscribe(
                r -> notifyResult(result.isSuccess()),
                new ApiErrorConsumer("/v3/authenticate/oneself-callback") {
                    @Override
                    public void handleForestError(ForestException e) {
                        hint.setText(e.getMessage());
                        notifyResult(false);
                    }
                }));
    }

    /**
     * Every outcome goes through here, and with no listener set it is dropped.
     */
    private void notifyResult(boolean success) {
        if (listener != null) {
            listener.onResult(success);
        }
    }
}
