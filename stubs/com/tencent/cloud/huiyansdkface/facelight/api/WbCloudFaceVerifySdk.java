package com.tencent.cloud.huiyansdkface.facelight.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

/**
 * Stand-in for Tencent's face verification SDK. There is no face service here and the SDK's
 * licence cannot be had, so signing in to the SDK is refused: every verification ends in
 * onLoginFailed, as the real SDK does without a valid licence.
 */
public class WbCloudFaceVerifySdk {
    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    /** The order the backend opened for one verification. */
    public static class InputData implements Serializable {
        public final String faceId;
        public final String orderNo;
        public final String licence;

        public InputData(String faceId, String orderNo, String appId, String version, String nonce,
                         String userId, String sign, FaceVerifyStatus.Mode mode, String licence) {
            this.faceId = faceId;
            this.orderNo = orderNo;
            this.licence = licence;
        }
    }

    public void initSdk(Context context, Bundle data, WbCloudFaceVerifyLoginListener listener) {
        InputData input = data == null ? null : (InputData) data.getSerializable("inputData");
        if (input == null || TextUtils.isEmpty(input.faceId)) {
            listener.onLoginFailed(new WbFaceError("41001", "传入参数有误"));
        } else {
            // no licence can be checked here, so none is accepted
            listener.onLoginFailed(new WbFaceError("41002", "licence校验失败"));
        }
    }

    /** Never reached: initSdk does not sign in. */
    public void startWbFaceVerifySdk(Activity activity, WbCloudFaceVerifyResultListener listener) {
        throw new IllegalStateException("face verification SDK is not signed in");
    }
}
