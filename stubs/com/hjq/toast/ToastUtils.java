package com.hjq.toast;

import android.app.Application;

/**
 * Stand-in for the Toaster library's setup (the library is not served): the app shows its toasts
 * through app.util.ToastHelper, so there is nothing to set up.
 */
public class ToastUtils {
    public static void init(Application application, Object style) {
    }
}
