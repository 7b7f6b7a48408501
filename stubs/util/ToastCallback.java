package util;

import android.content.Context;

/** Part of the Toaster stand-in: the toast style handed to ToastUtils.init. */
public class ToastCallback {
    public ToastCallback(Context context) {
    }
}
