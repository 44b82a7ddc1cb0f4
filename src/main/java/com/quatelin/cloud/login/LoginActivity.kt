/*
 * Runs the sign-in screen: a Google sign-in intent is fetched and launched, its ID token is
 * exchanged for a Firebase user, and that user's fresh ID token is posted to the backend, whose
 * token and user id are then stored. Two flags gate the front of this chain, googleLoginEnabled
 * while the intent request is pending and signInInProgress while the sign-in UI is open. The
 * Firebase step and the backend call each keep a Job, so the loading dialog's click handler can
 * cancel whichever is running. Every failure goes through showLoginError, which hides the loading
 * dialog, shows a toast and reports the reason.
 */
package com.quatelin.cloud.login

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.NotificationUtils
import com.google.android.gms.auth.api.identity.GetSignInIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.Firebase
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.auth
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import app.databinding.ActivityLoginBinding
import com.quatelin.libbase.base.BaseActivity
import com.quatelin.libbase.dialog.CusProgressDialog
import com.quatelin.libbase.login.LoginInEvent
import com.quatelin.libbase.widget.OnDragCloseListener
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.LoginBean
import com.quatelin.libhttp.http.globalLaunchAndCollect
import com.quatelin.libhttp.http.launchAndCollect
import com.quatelin.libhttp.util.PostTrackUtil
import com.quatelin.libresource.R
import com.quatelin.libbase.login.LogOutEvent
import app.eventpoint.EventPointReporter
import app.common.ext.setVisible
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeout
import org.greenrobot.eventbus.EventBus
import app.preference.OkPreferences
import router.CommonRouter
import app.sniffer.SnifferResultStore
import app.common.ToastHelper
import kotlin.coroutines.cancellation.CancellationException

/**
 * The binding comes from ActivityLoginBinding::inflate, handed to BaseActivity.
 */
class LoginActivity : BaseActivity<ActivityLoginBinding>(ActivityLoginBinding::inflate) {
    private var progressDialog: CusProgressDialog? = null

    private lateinit var signInClient: SignInClient
    private lateinit var firebaseAuth: FirebaseAuth
    private var loginRemoteJob: Job? = null
    private var firebaseAuthJob: Job? = null
    /**
     * Set false just before the sign-in intent is requested and set back to true in
     * onGoogleLoginComplete, so taps are ignored until that request's Task ends.
     */
    private var googleLoginEnabled = true  // 登录开关,唤起完成后为true
    /**
     * Set true only after the launcher accepted the request and reset in handleGoogleSignInResult,
     * so a second intent cannot open while the sign-in UI is showing.
     */
    private var signInInProgress = false

    /**
     * Read once from the launching intent; a missing intent or extra gives -1, which matches
     * neither branch in initView.
     */
    private val errorCode: Int by lazy { intent?.getIntExtra("error_code", -1) ?: -1 }

    // 当前用户是否从 需要入账行为点 登录
    private val isNeedPostHistoryEvent: Boolean by lazy {
        // Passed on unchanged in LoginInEvent when login succeeds.
        intent?.getBooleanExtra("isNeedPostHistoryEvent", false) ?: false
    }

    // 登录来源
    private val loginFromType: String by lazy { intent?.getStringExtra("key_login_from_type") ?: "" }

    // 是否要清理本地的登录信息
    private val isClearUserInfo: Boolean by lazy { intent?.getBooleanExtra("isClearUserInfo", true) ?: true }

    /**
     * Registered during field initialization because AndroidX only accepts registration before the
     * activity reaches STARTED; registering later in a click handler would throw.
     */
    private val googleSignInLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            handleGoogleSignInResult(result)
        }

    /**
     * The callback ignores the grant result, so the outcome is never checked here.
     */
    private val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    /**
     * The toast always uses the generic failure string; only the reported event carries the
     * detailed message.
     */
    private fun showLoginError(message: String) {
        dismissLoading()
        ToastHelper.showShortRes(R.string.str_login_fail)
        EventPointReporter.reportLoginFail(message)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extra defaults to true, so a stored session is cleared unless the caller passes
        // false.
        if (OkPreferences.isLogin() && isClearUserInfo) {
            // 清除缓存的用户信息
            OkPreferences.clearUserInfo()
        }

        // 上报登录弹窗显示
        EventPointReporter.reportLoginPopupShow(loginFromType)

        // Both clients are assigned before super.onCreate, so the lateinit fields are set before
        // any setup that call runs.
        signInClient = Identity.getSignInClient(this) // 初始化登录客户端
        firebaseAuth = Firebase.auth

        super.onCreate(savedInstanceState)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Each known code fills expiredText with its own message, shows the layout and posts
        // LogOutEvent; any other value, including the default -1, skips all three.
        when (errorCode) {
            2000 -> {
                binding.expiredText.text = getString(R.string.str_login_expired)
                binding.expiredLayout.setVisible()
                EventBus.getDefault().post(LogOutEvent())
            }

            2001 -> {
                binding.expiredText.text = getString(R.string.str_user_been_deleted)
                binding.expiredLayout.setVisible()
                EventBus.getDefault().post(LogOutEvent())

            }
        }


        // These views are reached with safe calls, so a layout variant without one simply gets no
        // listener.
        binding.serviceText?.let { button ->
            ClickUtils.applySingleDebouncing(button, 500) { // 用防止连点的api
                val policy = getString(R.string.user_agreement)
                CommonRouter.openPrivacy(
                    this@LoginActivity,
                    "https://www.app.example/user-agreement",
                    policy
                )
            }
        }

        binding.policyText?.let { button ->
            ClickUtils.applySingleDebouncing(button, 500) { // 用防止连点的api
                val policy = getString(R.string.str_login_policy)
                CommonRouter.openPrivacy(
                    this@LoginActivity,
                    "https://www.app.example/privacy-policy",
                    policy
                )
            }
        }

        // Tapping the drag layout and dragging it closed both end in the overridden finish, which
        // plays the slide-out animation.
        binding.dragCloseLayout?.let { button ->
            ClickUtils.applySingleDebouncing(button, 500) { // 用防止连点的api
                finish()
            }
        }

        // The 1000 ms debounce only stops rapid repeat taps; googleLoginEnabled is what blocks
        // taps while a request is still pending.
        binding.googleLoginLayout?.let { button ->
            ClickUtils.applySingleDebouncing(button, 1000) { // 用防止连点的api,设置间隔一秒
                requestGoogleLogin()
            }
        }

        // 为拖动关闭布局设置监听器
        binding.dragCloseLayout.listener = (object :
            OnDragCloseListener {
            override fun onDrawerClosed(view: View) {
                finish()
            }
        })
    }

    /**
     * The dialog is built once and reused. It cannot be dismissed by back or an outside tap, so
     * tapping the progress view (cancelLogin) is the way out. Errors from showing it, for example
     * when the window is gone, are swallowed.
     */
    override fun showLoading(content: String?) {
        try {
            if (progressDialog == null) {
                progressDialog =
                    CusProgressDialog.Builder(this@LoginActivity)
                        .setCancelable(false)
                        .setOnProgressClickListener { cancelLogin() }
                        .build()
            }
            progressDialog?.showDialog()
        } catch (_: Throwable) {
        }
    }

    override fun dismissLoading() {
        try {
            // Only dismisses when the dialog is showing, so calling this repeatedly from several
            // failure paths does nothing harmful.
            if (progressDialog?.isShowing == true) {
                progressDialog?.dismissDialog()
            }
        } catch (_: Throwable) {
        }
    }


    // 检查 Google Play 服务是否可用
    private fun checkPlayServices(): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val status = googleApiAvailability.isGooglePlayServicesAvailable(applicationContext)
        // Any status other than SUCCESS returns false: a resolvable problem opens the Play
        // Services dialog with request code 0, and any other problem shows the generic failure
        // toast.
        if (status != ConnectionResult.SUCCESS) {
            // 提示用户更新或安装 Google Play 服务
            if (googleApiAvailability.isUserResolvableError(status)) {
                val dialog = googleApiAvailability.getErrorDialog(this, status, 0)
                dialog?.show()
            } else {
                ToastHelper.showShortRes(R.string.str_login_fail)
            }
            return false
        }
        return true
    }

    /**
     * 点击谷歌登录
     */
    private fun requestGoogleLogin() {
        // Checks run in this order: network, then the pending-request flag, then Play Services,
        // and each failure returns before googleLoginEnabled is cleared.
        if (!NetworkUtils.isConnected()) {
            ToastHelper.showShortRes(
                R.string.network_connection_failed
            )
            return
        }

        if (!googleLoginEnabled) {
            return
        }

        if (!checkPlayServices()) {
            return
        }

        googleLoginEnabled = false
        // 上报点击
        PostTrackUtil.onCloudOther()
        // 上报点击登录事件点
        EventPointReporter.reportGoogleLogin()
        val request = GetSignInIntentRequest.builder()
            .setServerClientId("YOUR_SERVER_CLIENT_ID")
            .build()
        // The complete listener fires after the success, failure or cancel listener, so
        // googleLoginEnabled is restored whatever the Task's outcome.
        signInClient.getSignInIntent(request)
            .addOnSuccessListener { pendingIntent ->
                LogUtils.dTag(LOGIN_TAG, "谷歌登录唤起成功")
                launchGoogleSignIn(pendingIntent)
            }
            .addOnFailureListener {
                onGoogleSignInFailure(it)
            }
            .addOnCanceledListener {
                onGoogleLoginCanceled()
            }
            .addOnCompleteListener {
                onGoogleLoginComplete()
            }
    }

    private fun launchGoogleSignIn(pendingIntent: PendingIntent) {
        // If an intent arrives while the sign-in UI is already open, it is dropped.
        if (signInInProgress) {
            return
        }

        try {
            val intentSenderRequest = IntentSenderRequest.Builder(pendingIntent).build()
            googleSignInLauncher.launch(intentSenderRequest)
            // The flag is set only after launch returns, so if launch throws, the flag stays false
            // and a later tap can try again.
            signInInProgress = true
        } catch (e: Exception) {
            // 启动登录界面时发生异常
            LogUtils.dTag(LOGIN_TAG, "谷歌登录唤起成功后,发生异常:${e.message}")
            signInInProgress = false
        }
    }

    /**
     * 谷歌登录结果回调
     */
    private fun handleGoogleSignInResult(result: ActivityResult?) {
        // Cleared first, so any result, even a failure, allows the next sign-in.
        signInInProgress = false
        if (result != null && result.resultCode == Activity.RESULT_OK) {
            // 用户登录成功
            try {
                val credential = signInClient.getSignInCredentialFromIntent(result.data)
                // An empty token or a thrown exception is only logged; no toast is shown and no
                // loading is running yet, so the user stays on the screen with no message.
                if (!TextUtils.isEmpty(credential.googleIdToken)) {
                    firebaseAuthWithGoogle(credential.googleIdToken!!)
                    LogUtils.dTag(
                        LOGIN_TAG,
                        "谷歌登录成功"
                    )
                } else {
                    LogUtils.dTag(LOGIN_TAG, "谷歌登录失败:token为null")
                }
            } catch (e: Exception) {
                // 处理可能抛出的异常
                LogUtils.dTag(LOGIN_TAG, "谷歌登录失败:${e.message}")
            }
        } else {
            // 用户取消登录或登录失败
            LogUtils.dTag(LOGIN_TAG, "谷歌登录失败: 用户取消登录")
            // A result that is not RESULT_OK, or a null result, is reported as a cancel whatever
            // caused it.
            PostTrackUtil.onEmptyTrackTwo()
            EventPointReporter.reportLoginCancel("Google")
        }
    }

    private fun onGoogleSignInFailure(error: Exception) {
        LogUtils.dTag(LOGIN_TAG, "谷歌登录唤起登录失败: ${error.message}")
    }


    private fun onGoogleLoginCanceled() {
        // 用户取消登录
        LogUtils.dTag(LOGIN_TAG, "谷歌登录唤起取消")
    }

    private fun onGoogleLoginComplete() {
        googleLoginEnabled = true
        LogUtils.dTag(LOGIN_TAG, "谷歌登录唤起完成")
    }

    /**
     * 使用谷歌 ID 令牌进行 Firebase 认证
     */
    private fun firebaseAuthWithGoogle(token: String) {
        // Loading is shown before the coroutine starts, so every exit path below must dismiss it:
        // showLoginError, finishLogin or cancelLogin.
        showLoading()

        // 在生命周期范围内启动一个协程来等待 Firebase 认证结果
        firebaseAuthJob = lifecycleScope.launch {
            try {
                val credential = GoogleAuthProvider.getCredential(token, null)
                val startTime = System.currentTimeMillis()  // 记录开始时间
                // Both awaits share one 20,000 ms budget. For example, if sign-in takes 18,500 ms,
                // the token fetch gets 1,500 ms.
                val authResult = withTimeout(20_000L) {
                    firebaseAuth.signInWithCredential(credential).await()
                }
                val endTime = System.currentTimeMillis()  // 记录完成时间
                val remainingTime = 20_000L - (endTime - startTime)  // 剩余时间

                // 处理登录结果
                if (authResult?.user == null) {
                    LogUtils.dTag(LOGIN_TAG, "获取fireBaseToken失败")
                    showLoginError("获取FireBase AuthResult失败")
                    return@launch
                }

                // 在剩余时间内获取BaseToken,保证总时间在20s内完成
                val idTokenResult = withTimeout(
                    remainingTime.coerceAtLeast(1000L)
                ) {
                    // Passing true forces a fresh ID token from Firebase instead of a cached one.
                    authResult.user?.getIdToken(true)?.await()
                }
                val idToken = idTokenResult?.token
                if (!idToken.isNullOrEmpty()) {
                    LogUtils.dTag(LOGIN_TAG, "获取fireBaseToken成功")
                    loginRemote(idToken)
                } else {
                    LogUtils.dTag(LOGIN_TAG, "获取fireBaseToken失败:${idToken}")
                    showLoginError("获取FireBase Token失败: idToken为空}")
                }
            } catch (e: TimeoutCancellationException) {
                // 如果操作超时,给用户提示
                LogUtils.dTag(LOGIN_TAG, "获取FireBase Token超时20秒: $e")
                showLoginError("获取FireBase Token超时20秒: $e")

            } catch (e: CancellationException) {
                // 如果操作被取消,不进行额外的处理
                LogUtils.dTag(LOGIN_TAG, "用户取消登录: $e")
            } catch (e: Exception) {
                // 获取fireBaseToken失败
                LogUtils.dTag(LOGIN_TAG, "获取fireBaseToken失败: ${e.message}")
                showLoginError("获取FireBase Token失败: $e")
            }
        }
    }

    /**
     * firebase 获取 token 成功后登录服务端
     */
    private fun loginRemote(firebaseToken: String) {
        // The returned Job is kept so cancelLogin can stop the request while it runs.
        loginRemoteJob = launchAndCollect({
            OkRepository.postLogin(
                firebaseToken
            )
        }) {
            onSuccess { bean: LoginBean? ->
                if (bean != null) {
                    // A non-empty token and a non-null userId both count as success; a body with
                    // either missing goes to showLoginError with the received values in the
                    // reported message.
                    if (!bean.token.isNullOrEmpty() && bean.userId != null) {
                        LogUtils.dTag(LOGIN_TAG, "服务端登录成功")
                        onLoginSuccess(bean)
                    } else {
                        LogUtils.dTag(
                            LOGIN_TAG,
                            "服务端登录失败,token:${bean.token},  userId=${bean.userId}"
                        )
                        showLoginError("服务端登录失败,token:${bean.token}, userId=${bean.userId}")
                    }
                } else {
                    LogUtils.dTag(LOGIN_TAG, "服务端登录失败")
                    showLoginError("服务端登录失败: 返回值为null")
                }
            }
            onException { e ->
                LogUtils.dTag(LOGIN_TAG, "服务端登录失败")
                showLoginError("服务端登录失败: $e")
            }
            // A disabled device or user gets the failure toast and is also sent to the penalty
            // screen.
            onDisabled {
                showLoginError("设备/用户被禁用")
                CommonRouter.openPenalty()
            }
            onFailed { code, message ->
                LogUtils.dTag(LOGIN_TAG, "服务端登录失败,失败原因: code = $code,message = $message")
                showLoginError("服务端登录失败: code=$code, message=$message")
            }
        }
    }

    private fun onLoginSuccess(bean: LoginBean) {
        // The fallbacks never take effect here because loginRemote only calls this after checking
        // both values.
        OkPreferences.saveLoginInfo(bean.token ?: "", bean.userId ?: -1)
        ToastHelper.showShortRes(R.string.str_login_success)
        EventBus.getDefault().post(LoginInEvent(isNeedPostHistoryEvent = isNeedPostHistoryEvent))
        val displayName = firebaseAuth.currentUser?.displayName
        val email = firebaseAuth.currentUser?.email
        // isNew == 1 marks a new account; displayName and email come from the current Firebase
        // user and become empty strings when absent.
        EventPointReporter.reportLoginSuccess(displayName ?: "", email ?: "", bean.isNew == 1)
        finishLogin()
    }

    private fun postUserInfo() {
        // Uses the global launcher, so the profile fetch can complete after this activity
        // finishes; failures and exceptions are ignored.
        globalLaunchAndCollect({ OkRepository.postUserInfo() }) {
            onSuccess { bean -> OkPreferences.saveUserInfo(bean) }
            onFailed { _, _ -> }
            onException { }
        }
    }

    private fun navigateToMain() {
        dismissLoading()
        CommonRouter.gotoMain(this)
    }

    // 通过loading上的方法取消登录
    private fun cancelLogin() {
        // Either job may be null or already complete, in which case cancel does nothing; loading
        // is dismissed here because the coroutine's cancellation branch does not do it.
        firebaseAuthJob?.cancel()
        loginRemoteJob?.cancel()
        PostTrackUtil.onEmptyTrackTwo()
        EventPointReporter.reportLoginCancel("loading")
        dismissLoading()
    }

    private fun finishLogin() {
        dismissLoading()
        // The profile request is started before finish, and because it runs on the global launcher
        // it is not tied to this activity's lifecycle.
        postUserInfo()
        finish()
    }

    override fun finish() {
        super.finish()
        // Runs after every finish path, including the drag-close and success paths, so they all
        // leave with the same bottom slide-out.
        overridePendingTransition(0, R.anim.anim_bottom_out)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both launchers are unregistered here, after the base onDestroy has run.
        googleSignInLauncher.unregister()
        notificationPermissionLauncher.unregister()
        SnifferResultStore.setEnabled(false)
        // The stored login state is checked when the activity is destroyed, so leaving by any
        // route without a saved session is reported as an app-level cancel.
        if (!OkPreferences.isLogin()) {
            // 账号未登录，需要上报取消登录埋点
            EventPointReporter.reportLoginCancel("app")
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this, false)
            .statusBarDarkFont(true)
            .statusBarColor(android.R.color.transparent)//非沉浸式状态栏颜色
            .fitsSystemWindows(true)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .navigationBarColor(R.color.color_white)
            .navigationBarDarkIcon(true)
            .init()
    }

    private fun requestNotificationPermission() {
        // POST_NOTIFICATIONS exists as a runtime permission only from API 33 (TIRAMISU); below
        // that nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    private fun requestNotificationPermissionIfNeeded() {
        // The flag is cleared before checking, so this runs at most once each time the flag is
        // set, whether or not notifications turn out to be enabled.
        if (OkPreferences.isRequestNotify) {
            OkPreferences.isRequestNotify = false
            val isNotify = NotificationUtils.areNotificationsEnabled()
            if (!isNotify) {
                requestNotificationPermission()
            }
        }
    }

    companion object {
        /**
         * The tag shared by every log call in this class.
         */
        const val LOGIN_TAG = "login_tag"
    }
}
