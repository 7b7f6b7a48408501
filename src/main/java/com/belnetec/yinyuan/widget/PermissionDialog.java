package com.belnetec.yinyuan.widget;

import android.content.Context;

/**
 * Explains why the app asks for a permission before the system asks.
 */
public class PermissionDialog extends MainDialog {
    public PermissionDialog(Context context) {
        super(context);
    }
}
