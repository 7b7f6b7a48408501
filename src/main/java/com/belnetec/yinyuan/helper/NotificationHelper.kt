/*
 * Asks for notification permission only when the remote switch is on and notifications are still
 * off. If the permission request calls for a rationale, it shows a lazily built dialog that cannot
 * be dismissed by touching outside it. The dialog's confirm comes back here and opens the
 * notification settings, through the fragment if one was given. mActivity must be assigned before
 * any call.
 */
package com.belnetec.yinyuan.helper

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import callback.OnDialogClickListener
import com.belnetec.yinyuan.widget.NotificationDialog
import notify.NotificationChecker
import permission.PermissionExecutor
import permission.PermissionRequest
import utils.ConfigUtil
import utils.NotificationSettings

class NotificationHelper() : OnDialogClickListener {
    /**
     * Reading this before it is assigned throws, so code using the no-argument constructor must
     * set it afterwards.
     */
    lateinit var mActivity: Activity
    var mFragment: Fragment? = null

    constructor(context: Activity, fragment: Fragment?) : this() {
        mActivity = context
        mFragment = fragment
    }

    /**
     * 弹窗确认后打开通知设置
     */
    override fun onConfirm(position: Int) {
        mFragment?.let {
            NotificationSettings.openFromFragment(it, mActivity)
        } ?: NotificationSettings.open(mActivity)
    }

    override fun cancel() {
    }

    fun requestPermission() {
        // When notifications are already enabled, the method stops here and neither a request nor
        // the dialog appears.
        if (NotificationChecker.isEnabled(mActivity)) return
        PermissionRequest.with(mActivity)
            .notification()
            .permission()
            .rationale { _: Context, _: Void?, _: PermissionExecutor -> dialog.show() }
            .start()
    }

    val dialog: NotificationDialog by lazy {
        NotificationDialog(mActivity).apply {
            // 设置触摸窗口外不可以关闭
            setCancelable(false)
            setListener(this@NotificationHelper)
        }
    }

    fun checkPermission() {
        if (ConfigUtil.isEnabled("notificationPermission")) {
            requestPermission()
        }
    }
}
