/*
 * Collects a new password twice, checks it locally, and submits it through AppApi's changePassword
 * call, then closes with RESULT_OK on success. onCreate reads the mode extra and wires the back
 * icon and the confirm button to onClick. onClick routes these clicks to onBackPressed or to
 * submitPassword. submitPassword stops at the first failing check with a toast, and only input
 * that passes every check reaches requestPasswordChange. The shared passwordMode field picks both
 * the title and the success message.
 */
package com.belnetec.yinyuan.activity

import app.api.AppApi
import app.net.error.ApiErrorConsumer
import app.util.ToastHelper
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.belnetec.yinyuan.App
import com.belnetec.yinyuan.R
import com.belnetec.yinyuan.bean.ResultObject
import com.belnetec.yinyuan.exception.ForestException
import java.lang.ref.WeakReference
import io.reactivex.functions.Consumer

class SetPasswordActivity : BaseActivity(), View.OnClickListener {
    //此变量表示用户是设置密码（传入0）还是修改密码（非0）
    private var passwordMode = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_password)
        // A missing extra yields 0, so the screen defaults to the set-password title and message.
        passwordMode = intent.getIntExtra("isSetPasswd", 0)
        findViewById<TextView>(R.id.txt_title).text =
            if (passwordMode == 0) getString(R.string.set_password_set) else getString(R.string.set_change_set)
        findViewById<ImageView>(R.id.iv_image).setOnClickListener(this)
        findViewById<Button>(R.id.bt_comform).setOnClickListener(this)
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .keyboardEnable(true)
            .keyboardMode(3)
            .statusBarDarkFont(true)
            .navigationBarEnable(false)
            .init()
    }

    override fun onClick(v: View?) {
        // Each click looks the views up again and compares them with the clicked view, and any
        // other view is ignored.
        if (v == findViewById<ImageView>(R.id.iv_image)) {
            onBackPressed()
        } else if (v == findViewById<Button>(R.id.bt_comform)) {
            submitPassword()
        }
    }

    /**
     * 请求修改密码
     */
    private fun requestPasswordChange(newPassword: String, password: String) {
        // Both password arguments are identical strings by this point, and the returned Disposable
        // is stored in disposables rather than dropped.
        val disposable = AppApi.getInstance()
            .changePassword(1, null, newPassword, password)
            .subscribe(
                ResultCallback(this),
                object : ApiErrorConsumer("/v3/user/change-passwd") {
                    // Shows the exception message, or a fixed fallback toast when the message is
                    // null or empty.
                    override fun handleForestError(e: ForestException) {
                        val text = e.message
                        ToastHelper.showCenter(
                            App.getInstance(),
                            if (TextUtils.isEmpty(text)) "设置密码失败" else text
                        )
                    }
                })
        disposables.add(disposable)
    }

    private fun submitPassword() {
        // The input is trimmed, so spaces around the password are neither counted nor sent.
        val et_password = findViewById<EditText>(R.id.et_password).getText().toString()
            .trim()
        val et_password_again = findViewById<EditText>(R.id.et_password_again).getText().toString()
            .trim()

        if (TextUtils.isEmpty(et_password) || TextUtils.isEmpty(et_password_again)) {
            ToastHelper.showCenter(this, "请输入密码")
            return
        }
        // Length counts the trimmed characters: "abc12" has 5 and is rejected, while "abc123" has
        // 6 and passes.
        if (et_password.length < 6 || et_password_again.length < 6) {
            ToastHelper.showCenter(this, "密码不得少于6位")
            return
        }
        if (et_password_again != et_password) {
            ToastHelper.showCenter(this, "两次输入的密码不一致")
            return
        }
        requestPasswordChange(et_password, et_password_again)
    }

    /**
     * 设置密码、修改密码接口数据结果成功回调
     */
    private class ResultCallback(activity: SetPasswordActivity) : Consumer<ResultObject<*>> {
        /**
         * The weak reference lets the activity be collected while the request is pending, and if
         * it has been, accept does nothing.
         */
        private val activityRef: WeakReference<SetPasswordActivity>

        override fun accept(resultData: ResultObject<*>) {
            val activity = if (activityRef != null) activityRef.get() else null

            if (activity != null) {
                if (activity.passwordMode == 0) {
                    ToastHelper.showCenter(App.getInstance(), "设置密码成功")
                } else {
                    ToastHelper.showCenter(App.getInstance(), "修改密码成功")
                }
                // RESULT_OK is set before finish so that a caller that started this screen for a
                // result receives success.
                activity.setResult(RESULT_OK)
                activity.finish()
            }
        }

        init {
            activityRef = WeakReference(activity)
        }
    }
}
