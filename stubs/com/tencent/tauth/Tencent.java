package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the QQ open SDK (sign-in and sharing service, not available here): every share is
 * reported to the listener as failing because QQ is not installed.
 */
public class Tencent {
    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    private static void unavailable(IUiListener listener) {
        listener.onError(new UiError(-6, "QQ不可用", "QQ is not installed"));
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        unavailable(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        unavailable(listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        unavailable(listener);
    }
}
