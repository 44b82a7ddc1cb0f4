/*
 * Collects an account and password and sends them to OkRepository.loginForOperation while a
 * loading indicator is shown. The result is handled in one of three ways. A null result, or one
 * missing its token or user id, is logged and shown as a failure toast. A complete result is saved
 * to OkPreferences, confirmed with a toast and a LoginInEvent on the default EventBus, and then
 * followed by a user-info request before the screen finishes.
 */
package com.fs.settings.activity

import android.os.Bundle
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import app.binding3.ActivityOperationUseBinding
import com.quatelin.libbase.base.BaseActivity
import com.quatelin.libbase.login.LoginInEvent
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.http.globalLaunchAndCollect
import com.quatelin.libhttp.http.launchWithLoadingAndCollect
import app.common.ToastHelper
import org.greenrobot.eventbus.EventBus
import app.preference.OkPreferences

class OperationUseActivity :
    BaseActivity<ActivityOperationUseBinding>(ActivityOperationUseBinding::inflate) {

    override fun initView(savedInstanceState: Bundle?) {
        // The safe calls skip wiring when the binding has no such button. The 500 ms single
        // debounce drops repeated taps, so a quick double press runs back or login only once.
        binding.backButton?.let { button ->
            ClickUtils.applySingleDebouncing(button, 500) { onBackPressed() }
        }
        binding.loginButton?.let { button ->
            ClickUtils.applySingleDebouncing(button, 500) { attemptLogin() }
        }
    }

    fun attemptLogin() {
        val account = binding.accountInput.text?.toString()?.trim()
        val password = binding.passwordInput.text?.toString()?.trim()
        // Blank or whitespace-only input returns silently, with no toast and no request.
        if (account.isNullOrBlank() || password.isNullOrBlank()) return
        doLogin(account, password)
    }

    fun doLogin(account: String, password: String) {
        launchWithLoadingAndCollect({ OkRepository.loginForOperation(account, password) }) {
            onSuccess { loginBean ->
                if (loginBean == null) {
                    LogUtils.dTag("OperationUse", "服务端登录失败")
                    handleLoginFailure("服务端登录失败: 返回值为null")
                } else if (loginBean.token.isNullOrEmpty() || loginBean.userId == null) {
                    // The token itself is never logged, only whether it was missing
                    val tokenLog = if (loginBean.token.isNullOrEmpty()) loginBean.token else "***"
                    LogUtils.dTag("OperationUse", "服务端登录失败,token:$tokenLog, userId=${loginBean.userId}")
                    handleLoginFailure("服务端登录失败,token:$tokenLog, userId=${loginBean.userId}")
                } else {
                    LogUtils.dTag("OperationUse", "服务端登录成功")
                    // These !! assertions cannot throw, because the branch above already caught an
                    // empty token or a null userId.
                    onLoginSuccess(loginBean.token!!, loginBean.userId!!)
                }
            }
        }
    }

    fun handleLoginFailure(errorMsg: String) {
        LogUtils.wTag("OperationUse", "handleLoginFail: $errorMsg")
        ToastHelper.showShortRes(com.quatelin.libresource.R.string.str_login_fail)
    }

    fun onLoginSuccess(token: String, userId: Int) {
        // Credentials are saved before the event is posted, so LoginInEvent subscribers can read
        // them from OkPreferences.
        OkPreferences.saveLoginInfo(token, userId)
        ToastHelper.showShortRes(com.quatelin.libresource.R.string.str_login_success)
        EventBus.getDefault().post(LoginInEvent())
        postUserInfo()
        finish()
    }

    fun postUserInfo() {
        // The failure and exception handlers are empty, so a failed user-info request leaves the
        // stored user info as it was and shows nothing.
        globalLaunchAndCollect({ OkRepository.postUserInfo() }) {
            onSuccess { userInfoBean ->
                OkPreferences.saveUserInfo(userInfoBean)
            }
            onFailure { _, _ -> }
            onException { }
        }
    }
}
