/*
 * Runs the OAuth sign-in flow for cloud drive providers through AppAuth and keeps the resulting
 * per-account credentials. startAuthorization opens the provider's consent page,
 * handleAuthActivityResult receives the redirect, and exchangeToken trades the code for tokens,
 * then fetches the provider's account id on the IO dispatcher. Each account is stored as JSON in a
 * SharedPreferences file named per app user, with the account id as its key. The account in use
 * lives in currentState, and refreshAccessToken renews its tokens and writes them back. The shared
 * AuthorizationService is created lazily and is dropped by disposeAuthService. The logout and
 * login events clear the stored accounts; they only arrive after registerEventBus.
 */
package com.quatelin.cloud.drive.oauth

import app.preference.OkPreferences
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import androidx.core.net.toUri
import com.blankj.utilcode.util.LogUtils
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libbase.login.LogOutEvent
import com.quatelin.libbase.login.LoginInEvent
import com.quatelin.libresource.R
import app.common.ext.AppGlobals
import event.CloudDriveEditEvent
import app.eventpoint.EventPointReporter
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.quatelin.cloud.drive.ThirdCloudApi
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import okhttp3.Headers
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import app.common.ToastHelper

object AuthStateManager {

    private const val TAG = "AuthStateManager"
    const val GOOGLE_DRIVE_REQUEST_CODE = 211
    const val ONEDRIVE_REQUEST_CODE = 212
    const val DROPBOX_REQUEST_CODE = 213

    const val PROVIDER_GOOGLE_DRIVE = "Google Drive"
    const val PROVIDER_ONEDRIVE = "One Drive"
    const val PROVIDER_DROPBOX = "Dropbox"

    private const val AUTHORIZATION_HEADER = "Authorization"

    private const val TOKEN_TYPE_BEARER = "Bearer"

    /**
     * Holds the name passed to the latest startAuthorization call, which exchangeToken later
     * copies into the new state. A second start before the first finishes overwrites it.
     */
    private var displayName: String? = null

    /**
     * Serializes the preference edits made by saveAuthState and removeAuthState.
     */
    private val stateLock = ReentrantLock()
    @SuppressLint("StaticFieldLeak")
    private var authService: AuthorizationService? = null
    /**
     * The account currently in use. It is read and written atomically, because exchangeToken sets
     * it from an IO thread while the UI reads it.
     */
    private val currentState = AtomicReference<CusAuthState?>()
    /**
     * This is a var because onLogin reopens it, so that reads and writes follow the file named for
     * the current OkPreferences.userId.
     */
    private var prefs = openPrefs()

    @SuppressLint("WrongConstant")
    private fun openPrefs(): SharedPreferences {
        return BaseApplication.instance
            .getSharedPreferences(
                "cloud_auth_states_" + OkPreferences.userId,
                0
            )
    }

    /**
     * Maps the request codes back to the provider labels used in stored state and reports. Any
     * other code, such as the 0 passed on a launch failure, gives an empty name.
     */
    private fun getProviderName(requestCode: Int): String {
        return when (requestCode) {
            GOOGLE_DRIVE_REQUEST_CODE -> PROVIDER_GOOGLE_DRIVE
            ONEDRIVE_REQUEST_CODE -> PROVIDER_ONEDRIVE
            DROPBOX_REQUEST_CODE -> PROVIDER_DROPBOX
            else -> ""
        }
    }

    /**
     * Only the three PROVIDER_ constants are handled, and any other string does nothing. A failure
     * while building or launching the intent is reported with code 0 and no exception, which shows
     * the generic failure toast.
     */
    fun startAuthorization(context: Activity, provider: String, displayName: String) {
        this.displayName = displayName
        try {
            when (provider) {
                PROVIDER_ONEDRIVE -> {
                    startOneDriveAuth(context)
                }
                PROVIDER_GOOGLE_DRIVE -> {
                    startGoogleDriveAuth(context)
                }
                PROVIDER_DROPBOX -> {
                    startDropboxAuth(context)
                }
            }
        } catch (e: Throwable) {
            reportAuthError(0, null)
        }
    }

    private fun startOneDriveAuth(activity: Activity) {
        val serviceConfiguration = AuthorizationServiceConfiguration(
            "https://login.microsoftonline.com/common/oauth2/v2.0/authorize".toUri(),
            "https://login.microsoftonline.com/common/oauth2/v2.0/token".toUri()
        )
        val redirectUri = ("${AppGlobals.packageName}://onedrive_oauth").toUri()
        val authRequest = AuthorizationRequest.Builder(
            serviceConfiguration,
            "YOUR_ONEDRIVE_CLIENT_ID",
            "code",
            redirectUri
        )
            .setScope("openid profile offline_access User.Read Files.ReadWrite")
            .build()

        // The service must exist before getAuthorizationRequestIntent, which is why authService
        // can be unwrapped here.
        ensureAuthService()
        activity.startActivityForResult(
            authService!!.getAuthorizationRequestIntent(authRequest), ONEDRIVE_REQUEST_CODE
        )
    }

    private fun startGoogleDriveAuth(activity: Activity) {
    }

    private fun startDropboxAuth(activity: Activity) {
        val serviceConfiguration = AuthorizationServiceConfiguration(
            "https://www.dropbox.com/oauth2/authorize".toUri(),
            "https://api.dropboxapi.com/oauth2/token".toUri()
        )
        val redirectUri = ("${AppGlobals.packageName}://dropbox_oauth").toUri()
        val authRequest = AuthorizationRequest.Builder(
            serviceConfiguration,
            "YOUR_DROPBOX_CLIENT_ID",
            "code",
            redirectUri
        )
            .setScope("account_info.read files.metadata.write files.metadata.read files.content.write files.content.read")
            .setAdditionalParameters(mapOf("token_access_type" to "offline"))
            .build()

        ensureAuthService()
        activity.startActivityForResult(
            authService!!.getAuthorizationRequestIntent(authRequest), DROPBOX_REQUEST_CODE
        )
    }

    /**
     * The callback reports (showLoading, isSuccess): (true, false) when the exchange starts, then
     * (false, true) or (false, false) when it ends.
     */
    fun handleAuthActivityResult(
        requestCode: Int,
        intent: Intent?,
        callback: (showLoading: Boolean, isSuccess: Boolean) -> Unit,
    ) {
        // Accepts only codes 211 through 213 inclusive, so results for other requests pass through
        // untouched.
        if (intent == null || requestCode !in GOOGLE_DRIVE_REQUEST_CODE..DROPBOX_REQUEST_CODE) {
            return
        }
        try {
            val authResp = AuthorizationResponse.fromIntent(intent)
            val authEx = AuthorizationException.fromIntent(intent)
            // An error in the intent takes priority over any response and ends the flow with a
            // toast. On this path, and when neither a response nor an error is present, the
            // callback is not called.
            if (authEx != null) {
                reportAuthError(requestCode, authEx)
                return
            }
            if (authResp != null) {
                exchangeToken(requestCode, authResp, callback)
            } else {
                reportAuthError(requestCode, null)
            }
        } catch (e: Throwable) {
            reportAuthError(requestCode, null)
            callback(false, false)
        }
    }

    private fun exchangeToken(
        requestCode: Int,
        authResp: AuthorizationResponse,
        refreshTokenCallback: (showLoading: Boolean, isSuccess: Boolean) -> Unit,
    ) {
        // Tells the caller to show loading before the asynchronous token request starts.
        refreshTokenCallback(true, false)
        val tokenExchangeRequest = authResp.createTokenExchangeRequest()
        ensureAuthService()
        authService!!.performTokenRequest(tokenExchangeRequest) { tokenResponse, authEx: AuthorizationException? ->
            LogUtils.eTag("AuthStateManager", "onAuthSuccess: ${authEx?.message}")
            val accessToken = tokenResponse?.accessToken
            // A response without an access token counts as a failure, with whatever exception
            // AppAuth gave.
            if (accessToken.isNullOrEmpty()) {
                reportAuthError(requestCode, authEx)
                refreshTokenCallback(false, false)
                return@performTokenRequest
            }
            // The account-id lookup makes a blocking HTTP call, so it runs on IO. The callbacks
            // below are therefore invoked from that IO thread.
            launchInAppScope(Dispatchers.IO) {
                val userSubId = getUserSubId(requestCode, accessToken)
                if (userSubId.isNullOrEmpty()) {
                    reportAuthError(requestCode, null)
                    refreshTokenCallback(false, false)
                } else {
                    val providerName = getProviderName(requestCode)
                    val cusState = CusAuthState()
                    cusState.displayName = displayName ?: ""
                    cusState.providerName = providerName
                    cusState.userSubId = userSubId
                    // Building AuthState from both the authorization and token responses keeps the
                    // refresh token and endpoint details that performActionWithFreshTokens needs
                    // later.
                    cusState.authState = AuthState(authResp, tokenResponse, authEx)
                    // The state is saved before it becomes current, so a later refresh that saves
                    // again always writes under an existing key.
                    saveAuthState(cusState)
                    setCurrentState(cusState)

                    EventPointReporter.reportCloudServicesSuccess(providerName)
                    refreshTokenCallback(false, true)
                }
            }
        }
    }

    /**
     * Always logs and reports the failure, then picks a toast. A user cancel shows nothing.
     * Network, server and token-response construction errors show the "try again" text. Every
     * other case, including a null exception, shows the "failed" text.
     */
    private fun reportAuthError(requestCode: Int, authEx: AuthorizationException?) {
        LogUtils.eTag(TAG, "onAuthFail: ${authEx?.message}")
        EventPointReporter
            .reportAddCloudServicesFail(getProviderName(requestCode), authEx?.message ?: "")
        when (authEx?.type) {
            AuthorizationException.TYPE_GENERAL_ERROR -> {
                when (authEx.code) {
                    AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW.code -> {
                        // no toast for this error
                    }
                    AuthorizationException.GeneralErrors.NETWORK_ERROR.code,
                    AuthorizationException.GeneralErrors.SERVER_ERROR.code,
                    AuthorizationException.GeneralErrors.TOKEN_RESPONSE_CONSTRUCTION_ERROR.code -> {
                        ToastHelper.showShortRes(R.string.auth_error_try_again)
                    }
                    else -> ToastHelper.showShortRes(R.string.auth_failed_try_again)
                }
            }
            else -> {
                ToastHelper.showShortRes(R.string.auth_failed_try_again)
            }
        }
    }

    /**
     * Stores the serialized state under its userSubId.
     */
    fun saveAuthState(cusAuthState: CusAuthState) {
        // Because the key is the provider's account id, signing in again to the same account
        // replaces its entry instead of adding a duplicate.
        stateLock.withLock {
            val key = cusAuthState.userSubId
            val data = cusAuthState.jsonSerializeString()
            prefs.edit().putString(key, data).apply()
        }
    }

    /**
     * Missing fields fall back to optString's "" and optLong's 0. Broken JSON leaves the defaults,
     * for example "{}" gives an empty userSubId, which loadAuthStateList then drops.
     */
    private fun deserializeState(json: String): CusAuthState {
        return CusAuthState().apply {
            try {
                val obj = JSONObject(json)
                providerName = obj.optString("providerName")
                displayName = obj.optString("displayName")
                userSubId = obj.optString("userSubId")
                createTimeMs = obj.optLong("createTimeMs")
                val authStateStr = obj.optString("authState")
                if (authStateStr.isNotEmpty()) {
                    authState = AuthState.jsonDeserialize(authStateStr)
                }
            } catch (_: Throwable) {
            }
        }
    }

    fun setCurrentState(cusAuthState: CusAuthState?) {
        currentState.set(cusAuthState)
    }

    fun getCurrentState(): CusAuthState? = currentState.get()

    /**
     * Makes sure the shared service exists and runs the block with it as receiver, returning the
     * block's result.
     */
    internal fun <T> withAuthService(block: AuthorizationService.() -> T): T {
        ensureAuthService()
        return block(authService!!)
    }

    /**
     * Reads every stored account on IO and always delivers on Main. If reading throws partway, the
     * accounts collected so far are still delivered.
     */
    fun loadAuthStateList(callback: (MutableList<CusAuthState>) -> Unit) {
        launchInAppScope(Dispatchers.IO) {
            val list = arrayListOf<CusAuthState>()
            try {
                prefs.all.values.forEach {
                    if (it is String) {
                        val data = deserializeState(it)
                        if (data.userSubId.isNotEmpty()) {
                            list.add(data)
                        }
                    }
                }
                if (list.size > 1) {
                    // Newest first: states created at 2000 and 1000 ms come out as [2000, 1000].
                    list.sortByDescending {
                        it.createTimeMs
                    }
                }
            } catch (_: Throwable) {
            }
            withContext(Dispatchers.Main) {
                callback(list)
            }
        }
    }

    fun removeAuthState(cusState: CusAuthState?) {
        if (cusState != null) {
            // Accounts are matched by userSubId, not by object identity, so a copy from
            // loadAuthStateList still clears the current account.
            val cleanLogin = cusState.userSubId == getCurrentState()?.userSubId
            if (cleanLogin) {
                setCurrentState(null)
                // The event is posted only when the removed account was the current one, after
                // currentState is already null.
                EventBus.getDefault().post(CloudDriveEditEvent(cusState, 2, true))
            }
            stateLock.withLock {
                prefs.edit().remove(cusState.userSubId).apply()
            }
        }
    }

    /**
     * Hands back a valid access token for the current account, refreshing it first if AppAuth
     * decides it is needed. With no current account, the callback gets (null, null) at once.
     */
    fun refreshAccessToken(callback: (String?, AuthorizationException?) -> Unit) {
        val cusState = getCurrentState()
        if (cusState == null) {
            callback(null, null)
            return
        }
        fun onAuthStateUpdated(
            accessToken: String?,
            idToken: String?,
            ex: AuthorizationException?,
        ) {
            callback(accessToken, ex)
            // Runs after the caller's callback and persists the AuthState, which may now hold new
            // tokens.
            saveAuthState(cusState)
        }
        ensureAuthService()
        cusState.authState?.performActionWithFreshTokens(authService!!, ::onAuthStateUpdated)
    }

    /**
     * Created with the application context and the shared connection builder, and reused until
     * disposeAuthService.
     */
    fun ensureAuthService() {
        if (authService == null) {
            authService = AuthorizationService(
                BaseApplication.instance,
                AppAuthConfiguration.Builder().setConnectionBuilder(ThirdCloudApi.connectionBuilder).build()
            )
        }
    }

    private fun launchInAppScope(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit,
    ): Job {
        return BaseApplication.applicationScope.launch(context, start, block)
    }

    private fun executeGetRequest(url: String, headers: Headers): Response {
        val request = Request.Builder().url(url).headers(headers).get().build()
        return ThirdCloudApi.client.newCall(request).execute()
    }

    private fun executePostRequest(url: String, headers: Headers, body: RequestBody): Response {
        val request = Request.Builder().url(url).headers(headers).post(body).build()
        return ThirdCloudApi.client.newCall(request).execute()
    }

    private fun getUserSubId(requestCode: Int, accessToken: String): String? {
        val userSubId = when (requestCode) {
            ONEDRIVE_REQUEST_CODE -> {
                // Microsoft Graph API
                accessToken.fetchOneDriveUserId()
            }
            DROPBOX_REQUEST_CODE -> {
                // Dropbox API
                accessToken.fetchDropboxAccountId()
            }
            else -> null
        }
        LogUtils.eTag(TAG, "getUserSubId: ${getProviderName(requestCode)} $userSubId")
        // optString gives "" when the id field is missing, so an empty id is turned into null
        // here, and exchangeToken treats it as a failure.
        return if (userSubId.isNullOrEmpty()) null else userSubId
    }

    private fun String.fetchGoogleUserId(): String? {
        return null
    }

    private fun String.fetchOneDriveUserId(): String? {
        return try {
            val headers = Headers.Builder().add(AUTHORIZATION_HEADER, "$TOKEN_TYPE_BEARER $this").build()
            // Asks Microsoft Graph for the signed-in user and takes its "id". Any non-2xx status
            // or exception gives null.
            val response = executeGetRequest("https://graph.microsoft.com/v1.0/me", headers)
            if (response.isSuccessful) {
                val body = response.body?.string() ?: ""
                LogUtils.eTag(TAG, body)
                JSONObject(body).optString("id")
            } else null
        } catch (_: Throwable) {
            null
        }
    }

    private fun String.fetchDropboxAccountId(): String? {
        return try {
            val headersBuilder = Headers.Builder()
            headersBuilder.add(AUTHORIZATION_HEADER, "$TOKEN_TYPE_BEARER $this")
            headersBuilder.add(
                "ContentType", "application/json; charset=utf-8"
            )
            // The endpoint is a POST without arguments, so it sends an empty body with no media
            // type.
            val postBody = ByteArray(0).toRequestBody(null)
            val response = executePostRequest(
                "https://api.dropboxapi.com/2/users/get_current_account",
                headersBuilder.build(),
                postBody
            )
            if (response.isSuccessful) {
                val body = response.body?.string() ?: ""
                LogUtils.eTag(TAG, body)
                // The Dropbox "account_id" becomes the key the state is stored under.
                JSONObject(body).optString("account_id")
            } else null
        } catch (_: Throwable) {
            null
        }
    }

    /**
     * With priority 99, this runs ahead of lower-priority subscribers to the logout event, and it
     * wipes every stored account for the user.
     */
    @Subscribe(priority = 99, threadMode = ThreadMode.MAIN)
    @Suppress("UNUSED_PARAMETER")
    fun onLogOut(event: LogOutEvent) {
        prefs.edit().clear().apply()
        setCurrentState(null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Suppress("UNUSED_PARAMETER")
    fun onLogin(event: LoginInEvent) {
        // This clears the file opened for the previous user before prefs is reopened under the new
        // userId, so the order of these two steps matters.
        prefs.edit().clear().apply()
        setCurrentState(null)
        prefs = openPrefs()
    }

    /**
     * After this, the next ensureAuthService call creates a fresh service.
     */
    fun disposeAuthService() {
        authService?.dispose()
        authService = null
    }

    /**
     * Must be called once for onLogOut and onLogin to receive events.
     */
    fun registerEventBus() {
        EventBus.getDefault().register(this)
    }
}
