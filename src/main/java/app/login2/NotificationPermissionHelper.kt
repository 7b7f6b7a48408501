/*
 * Requests notification permission only when DateUtils.isNewDay reports a new day for its key and
 * notifications are off. On denial it shows a non-cancelable dialog whose progress callback opens
 * the system settings page, through the fragment if one was given.
 */
package app.login2

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import app.util.DateUtils
import app.util.PermissionPageUtils
import app.util2.ProgressCancelCallback
import com.belnetec.yinyuan.widget.NotificationDialog
import app.state.LoginStateUtil
import app.permission.PermissionRequest

/**
 * 通知权限管理帮助类
 */
class NotificationPermissionHelper() : ProgressCancelCallback {

    /**
     * Built on first denial and reused afterwards, so activity must already be assigned.
     */
    private val dialogLazy by lazy { NotificationDialog(activity).apply {
        setCancelable(false)
        setProgressClickCallback(this@NotificationPermissionHelper)
    } }

    /**
     * Only the secondary constructor assigns this; after the no-arg constructor, any use before
     * assignment throws.
     */
    lateinit var activity: Activity
    var fragment: Fragment? = null



    constructor(c: Activity, f: Fragment? = null) : this() {
        activity = c
        fragment = f
    }

    /**
     * The progress value is ignored.
     */
    override fun onProgress(progress: Int) {
        if (fragment != null) {
            PermissionPageUtils.openSettingsForFragment(fragment!!, activity)
        } else {
            PermissionPageUtils.openSettings(activity)
        }
    }

    override fun cancel() {

    }


    /**
     * 请求通知权限
     */
    fun requestNotificationPermission() {
        // Skips the request entirely when notifications are already enabled.
        if (!LoginStateUtil.areNotificationsEnabled(activity)) {
            PermissionRequest.getInstance(activity).notification()
                .request()
                .onDenied() { context, v, request ->
                    dialogLazy.show()
                }.start()
        }
    }

    /**
     * 在需要时请求通知权限
     */
    fun requestPermissionIfNeeded() {
        if (DateUtils.isNewDay("notificationPermission")) {
            requestNotificationPermission()
        }
    }

}
