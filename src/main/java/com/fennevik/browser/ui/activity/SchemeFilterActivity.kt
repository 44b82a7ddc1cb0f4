/*
 * Routes an incoming deep link by its URI path. "/pay" and "/default" parse the query, report an
 * open event, fetch share info and then open either the sharing screen or MainActivity.
 * "/fromShare" compares the userId in the query with the logged-in user and asks the user to log
 * in or switch accounts when they differ. Any other path goes straight to MainActivity. parseQuery
 * fills the mutable properties below, so it must run before reporting or navigation reads them,
 * and login results arrive through the EventBus subscriber together with the loginSucceed flag
 * checked in onResume.
 */
package com.fennevik.browser.ui.activity

import app.preference.OkPreferences
import android.content.Intent
import android.os.Bundle
import app.common.ext.getStringSafe
import app.eventpoint.EventPointReporter
import app.mode.showConfirmDialog
import app.ui.binding.SchemeFilterBinding
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.quatelin.cloud.manager.CloudFileManager
import com.quatelin.libbase.base.BaseActivity
import com.quatelin.libbase.login.LoginInEvent
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ShareInfo
import com.quatelin.libhttp.http.launchAndCollect
import com.quatelin.libparseui.activity.QuateLinSharingActivity
import com.quatelin.libresource.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import router.CommonRouter

/**
 * @description (根据地址路径：default/fromShare/pay, 进入到对应的页面)
 */
class SchemeFilterActivity : BaseActivity<SchemeFilterBinding>(SchemeFilterBinding::inflate) {

    private var openType: String? = null
    /**
     * Stays 0 when the query has no folderId or a non-numeric one.
     */
    private var folderId: Int = 0
    private var shareUrl: String = ""
    private var extractCode: String = ""
    /**
     * -99 marks that no usable userId was parsed, and handleFromShare treats that value as a
     * missing payer.
     */
    private var payUserId = -99
    private var payUserName: String = ""
    private var sharerId: String = ""
    private var shareName: String = ""

    override fun isEventBusEnabled() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent == null) {
            return
        }
        // A null "type" extra makes the reports fall back to "web-open" or "web-view".
        openType = intent?.getStringExtra("type")
        val query = intent.data?.query
        LogUtils.dTag("test_Log", "data:${intent.data}")
        // The path is matched exactly, so "/pay/" or "/Pay" falls to the else branch.
        when (intent.data?.path) {
            "/pay" -> handlePay(query)
            "/fromShare" -> handleFromShare(query)
            "/default" -> openDefault(query)
            else -> navigateToMain()
        }
    }

    //默认分享类型
    private fun openDefault(query: String?) {
        parseQuery(query)
        LogUtils.dTag("SchemeFilterActivity", "sharerId=$sharerId, shareName=$shareName, shareUrl=$shareUrl， extractCode=$extractCode, query=$query")
        EventPointReporter.reportShareOpenApp(openType ?: "web-open", shareUrl, shareName, sharerId, extractCode)
        gotoShareDetail()
    }

    //fromShare分享类型
    private fun handleFromShare(query: String?) {
        // A blank query returns without navigating or finishing, so this activity stays on screen.
        if (query.isNullOrBlank())
            return
        parseQuery(query)
        EventPointReporter.reportShareOpenApp(openType ?: "web-view", shareUrl, shareName, sharerId, extractCode)
        // For example, "userId=abc&userName=Li" leaves payUserId at -99, so the user is sent to
        // the main screen.
        if (payUserId == -99 || payUserName.isBlank()) {
            navigateToMain()
            return
        }
        if (!OkPreferences.isLogin()) {
            // The dialog is not cancelable, so the user must pick 0 (main screen) or 1 (login). A
            // login that follows is handled in onLoginIn.
            showConfirmDialog(
                this,
                content = getStringSafe(R.string.login_tip, payUserName),
                submitText = getStringSafe(R.string.log_in)
            ) {
                when (it) {
                    0 -> navigateToMain()
                    1 -> CommonRouter.openLogin(this)
                }
            }?.setCancelable(false)
        } else if (payUserId != OkPreferences.userId) {
            showConfirmDialog(
                this,
                content = getStringSafe(R.string.account_switch_tip, payUserName),
                submitText = getStringSafe(R.string.str_switch)
            ) {
                when (it) {
                    0 -> navigateToMain()
                    1 -> CommonRouter.openLogin(this)
                }
            }?.setCancelable(false)
        } else {
            // The logged-in user matches the payer. When MainActivity is already in the stack, the
            // cloud selector opens for folderId and this activity finishes in its callback.
            // Otherwise MainActivity is started with the folderId extra.
            CloudFileManager.syncCloudFile()
            if (ActivityUtils.isActivityExistsInStack(MainActivity::class.java)) {
                CommonRouter.openCloudSelector(this, folderId) {
                    finish()
                }

            } else {
                navigateToMain(integer = folderId)
            }
        }
    }

    private fun gotoShareDetail(isFromPay: Boolean = false) {
        launchAndCollect(
            requestBlock = {
                OkRepository.getShareInfo(shareUrl)
            }) {
            setOnSuccess {
                if (it != null) {
                    it.apply {
                        // The returned ShareInfo has its shareUrl and extractCode overwritten with
                        // the values from the link before it is passed on.
                        this.shareUrl = this@SchemeFilterActivity.shareUrl
                        this.extractCode = this@SchemeFilterActivity.extractCode
                    }
                    // The sharing screen opens directly only when MainActivity is in the stack and
                    // both id and status are positive. In every other case MainActivity receives
                    // the ShareInfo as an extra.
                    if (ActivityUtils.isActivityExistsInStack(MainActivity::class.java) &&
                        it.id > 0 && it.status > 0
                    ) {
                        QuateLinSharingActivity.start(this@SchemeFilterActivity, it, isFromPay, payUserId, payUserName)
                        finish()
                    } else {
                        navigateToMain(it, isFromPay = isFromPay)
                    }
                } else {
                    navigateToMain()
                }
            }
            // Both a failure and an exception fall back to the main screen with no share info.
            setOnFailure { _, _ ->
                navigateToMain()
            }
            setOnException {
                navigateToMain()
            }
        }
    }

    private fun parseQuery(query: String?) {
        query ?: return
        // runCatching swallows any exception, so a query that breaks parsing keeps whatever fields
        // were set up to that point.
        runCatching {
            // An empty query is ignored entirely, leaving every field at its default.
            if (query.isNotEmpty()) {
                val split = query.split("&")
                split.forEach {
                    // userId, userName and folderId are matched by key prefix without "=", while
                    // the other keys include "=". Values are taken as they are, with no decoding,
                    // and a repeated key overwrites the earlier one. For example,
                    // "shareUrl=abc&userId=7" gives shareUrl "abc" and payUserId 7.
                    if (it.startsWith("userId")) {
                        payUserId = it.substringAfter("userId=")
                            .toIntOrNull() ?: -99
                    } else if (it.startsWith("userName")) {
                        payUserName = it.substringAfter("userName=")
                    } else if (it.startsWith("folderId")) {
                        folderId = it.substringAfter("folderId=")
                            .toIntOrNull() ?: 0
                    } else if (it.startsWith("shareUrl=")) {
                        shareUrl = it.substringAfter("shareUrl=")
                    } else if (it.startsWith("extractCode=")) {
                        extractCode = it.substringAfter("extractCode=")
                    } else if (it.startsWith("shareName=")) {
                        shareName = it.substringAfter("shareName=")
                    } else if (it.startsWith("sharerId=")) {
                        sharerId = it.substringAfter("sharerId=")
                    }
                }
            }
        }
    }

    //pay分享类型
    private fun handlePay(query: String?) {
        parseQuery(query)
        LogUtils.dTag("SchemeFilterActivity", "sharerId=$sharerId, shareName=$shareName, shareUrl=$shareUrl， extractCode=$extractCode, query=$query")
        EventPointReporter.reportShareOpenApp(openType ?: "web-open", shareUrl, shareName, sharerId, extractCode)
        gotoShareDetail(true)
    }

    /**
     * The payer extras are added only together with a ShareInfo, and folderId only when integer is
     * non-null. The activity always finishes after starting MainActivity.
     */
    private fun navigateToMain(shareInfo: ShareInfo? = null, integer: Int? = null, isFromPay: Boolean = false) {
        val intent = Intent(this, MainActivity::class.java)
        if (shareInfo != null) {
            intent.putExtra("shareInfo", shareInfo)
            intent.putExtra("isFromPay", isFromPay)
            intent.putExtra("payUserId", payUserId)
            intent.putExtra("payUserName", payUserName)
        }
        if(integer != null){
            intent.putExtra("folderId", integer)
        }
        startActivity(intent)
        finish()
    }

    /**
     * This is null until the first onResume, false after that, and true once a login event has
     * arrived.
     */
    private var loginSucceed: Boolean? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginIn(event: LoginInEvent) {
        loginSucceed = true
        // The payUserId parsed from the link is compared with the user who just logged in. A match
        // opens the main screen with folderId, and a mismatch offers another account switch.
        if (payUserId == OkPreferences.userId) {
            navigateToMain(integer = folderId)
        } else { //跳转再次登录
            showConfirmDialog(
                this,
                content = getStringSafe(R.string.account_switch_tip, payUserName),
                submitText = getStringSafe(R.string.str_switch)
            ) {
                when (it) {
                    0 -> navigateToMain()
                    1 -> CommonRouter.openLogin(this)
                }
            }?.setCancelable(false)
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume sees null and only resets the flag. A later resume that still sees
        // false, such as coming back from the login screen with no login event, sends the user to
        // the main screen.
        if (loginSucceed == false) {
            navigateToMain()
        }
        loginSucceed = false
    }

}
