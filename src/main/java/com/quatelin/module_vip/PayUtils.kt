/*
 * Connects Google Play purchase callbacks to the app's VIP flow and runs a server permission check
 * before a purchase starts. checkAndPay asks the server through checkAllowSubscribe whether a
 * subscription may start, and on branch 1 passes the product to OpenVipUtils.subscribe; the other
 * branches show a VipTipPop and some also report a failure event. Completed purchases reach this
 * code only through the listener that initVipListener installs, so it has to be set before a
 * purchase can finish here. Each accepted purchase is stored in the Room vipDao table and sent to
 * notifyPaySuccess; on success the row is deleted and checkVip and handleUserInfo refresh the user
 * and update VipPrefs, whose subscribeOtid is also what checkAndPay sends to the server.
 */
package com.quatelin.module_vip

import android.app.Activity
import com.quatelin.libbase.dialog.LoadingDialogs
import com.android.billingclient.api.Purchase
import com.blankj.utilcode.util.LogUtils
import com.fs.room.XDMDataBase
import com.fs.room.entry.VipItem
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libbase.bean.UserInfoBean
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.AllowSubscribe
import com.quatelin.libhttp.http.globalLaunchAndCollect
import com.quatelin.libhttp.http.launchWithLoadingAndCollect
import com.quatelin.libresource.R
import com.quatelin.libvip.bean.VipBean
import com.quatelin.libvip.billing.BillingListener
import com.quatelin.libvip.billing.GoogleBillingManager
import com.quatelin.libvip.comment.OpenVipUtils
import event.VipResultEvent
import app.common.ext.getStringSafe
import app.preference.OkPreferences
import app.eventpoint.EventPointReporter
import app.common.ToastHelper
import app.vip.VipPrefs
import app.vip.log.VipLogUtils
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PayUtils {

    companion object {
        /**
         * One lazily created instance, built under a lock, so every caller configures and clears
         * the same billing callback.
         */
        val instance: PayUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PayUtils() }
    }

    /**
     * Replaces GoogleBillingManager's single purchaseCallback. The currentVipBean and allVipBean
     * lambdas run when a callback fires, so they give the selection at that moment rather than at
     * install time. cb receives true after the server step, whether it passed or failed, and false
     * only from onError.
     */
    fun initVipListener(
        activity: Activity,
        entry: String,
        currentVipBean: () -> VipBean?,
        allVipBean: () -> List<VipBean>,
        cb: (Boolean) -> Unit
    ) {
        GoogleBillingManager.get().purchaseCallback = (object : BillingListener {
            override fun onPurchases(purchases: List<Purchase>?) {

                // A null list does nothing, and cb is not called.
                if (purchases != null) {
                    for (purchase in purchases) {
                        // 检查accountIdentifiers是否匹配当前登录用户
                        val obfuscatedAccountId = purchase.accountIdentifiers?.obfuscatedAccountId
                        val userInfo = OkPreferences.getUserInfo()
                        val currentUserId = userInfo?.userUuid

                        // 如果购买记录中的用户ID与当前登录用户ID不匹配，忽略这个购买记录
                        if (obfuscatedAccountId != currentUserId) {
                            LogUtils.eTag(
                                "vip_log",
                                "用户购买成功，但用户id不一致，忽略：${purchase.products[0]}"
                            )
                            continue
                        }

                        // The token and orderId are saved before the server has confirmed them,
                        // and checkAndPay sends this token on the next permission check.
                        VipPrefs.subscribeOtid = purchase.purchaseToken
                        VipPrefs.orderId = purchase.orderId ?: ""
                        VipLogUtils.logPurchasesUpdatedOnSuccess(currentVipBean.invoke(),purchase)

                        // 降级购买时提示降级成功
                        currentVipBean.invoke()?.let {
                            // Compares the first purchased product id with the current bean's
                            // thirdProductId, using an empty string when that id is missing.
                            val isDownGradePay = OpenVipUtils.get().isDowngrade(
                                purchase.products[0],
                                it.vipProduct?.thirdProductId ?: ""
                            )
                            if (isDownGradePay) {
                                val item = purchase.products[0]
                                // Looks up the new product's name in allVipBean. If it is not
                                // found, the message gets an empty string; it is formatted with
                                // the current name first and the new name second.
                                val name = allVipBean.invoke()
                                    .find { tip -> tip.vipProduct?.thirdProductId == item }?.vipProduct?.name
                                val curName = it.vipProduct?.name ?: ""
                                VipTipPop(
                                    activity,
                                    getStringSafe(
                                        R.string.purchase_down_product_success_tip,
                                        curName,
                                        name ?: ""
                                    ),
                                    false
                                ).showPopupWindow()
                            }
                        }

                        // Runs on the application scope, so the insert and the server call
                        // continue after the activity goes away. The row is written before
                        // notifyPaySuccess and deleted only in the success branch, so an
                        // unconfirmed purchase stays in the table.
                        BaseApplication.applicationScope.launch {
                            // 将购买记录插入Room数据库
                            LogUtils.eTag("vip_log", "购买成功，插入未完成订单到数据库：${purchase.orderId}")
                            XDMDataBase.vipDao().insert(VipItem().apply {
                                orderId = purchase.orderId ?: ""
                                purchaseToken = purchase.purchaseToken
                                // Only the first product id is recorded.
                                productId = purchase.products[0]
                            })
                            VipLogUtils.logInsertPurchaseAndCheckOrderStatus(
                                currentVipBean.invoke(),
                                purchase
                            )

                            LogUtils.eTag(
                                "vip_log",
                                "用户购买成功，通知服务端：${purchase.products[0]}"
                            )

                            // The callback reports whether the server accepted the order. When it
                            // did not, the row stays in the table and no user-info refresh
                            // happens.
                            OpenVipUtils.get().notifyPaySuccess(
                                purchase.orderId ?: "",
                                purchase.purchaseToken,
                                purchase.products[0]
                            ) { isSuccess ->
                                VipLogUtils.logCheckGoogleOrderStatusResult(
                                    currentVipBean.invoke(),
                                    purchase.orderId,
                                    purchase.purchaseToken,
                                    isSuccess
                                )
                                if (isSuccess) {
                                    // 保存最后一次成功的购买
                                    GoogleBillingManager.get().lastPurchase = purchase
                                    // The delete runs in its own coroutine, so checkVip starts
                                    // without waiting for it.
                                    BaseApplication.applicationScope.launch {
                                        // 从数据库删除该订单
                                        LogUtils.eTag("vip_log", "服务端check成功，删除数据库：${purchase.orderId}")
                                        XDMDataBase.vipDao().deleteByOrderId(purchase.orderId ?: "")
                                    }
                                    checkVip(
                                        purchase.purchaseToken,
                                        purchase.orderId ?: "",
                                        currentVipBean.invoke(),
                                        entry,
                                        cb
                                    )
                                } else {
                                    // A failed server check still passes true to cb.
                                    cb.invoke(true)
                                }

                            }
                        }
                    }
                }
            }

            // A cancel only shows a toast and reports; cb is not called. The toast waits 500 ms on
            // the application scope. The price is reported with a "$" prefix, so 9.99 becomes
            // "$9.99".
            override fun onCanceled() {
                VipLogUtils.logPurchasesUpdatedOnCanceled(currentVipBean.invoke())
                BaseApplication.applicationScope.launch {
                    delay(500)
                    ToastHelper.showShort(getStringSafe(R.string.str_vip_pay_cancel))
                }
                val vipBean = currentVipBean.invoke()
                if (vipBean != null && vipBean.vipProduct != null) {
                    val isVip = OkPreferences.isVip()
                    EventPointReporter.reportVipCancel(
                        entry,
                        isVip,
                        vipBean.vipProduct!!.thirdProductId,
                        "$" + vipBean.vipProduct!!.price
                    )
                }
            }

            // cb gets false right away, before the delayed toast. The report detail is built as,
            // for example, "code:6,msg:Error".
            override fun onError(responseCode: Int, msg: String) {
                cb.invoke(false)
                BaseApplication.applicationScope.launch {
                    delay(500)
                    ToastHelper.showShort(getStringSafe(R.string.str_vip_failed) )
                }
                val vipBean = currentVipBean.invoke()
                if (vipBean != null && vipBean.vipProduct != null) {
                    val isVip = OkPreferences.isVip()
                    EventPointReporter.reportVipFail(
                        entry,
                        isVip,
                        vipBean.vipProduct!!.thirdProductId,
                        "$" + vipBean.vipProduct!!.price, "code:$responseCode,msg:$msg"
                    )
                }
            }

            // A disconnect only shows a delayed toast; there is no report and no cb call.
            override fun onDisconnected() {
                BaseApplication.applicationScope.launch {
                    delay(500)
                    ToastHelper.showShort(getStringSafe(R.string.str_vip_failed7))
                }
            }
        })
    }

    /**
     * 检查购买，没有维权位则支付
     */
    fun checkAndPay(
        activity: Activity,
        vipBean: VipBean?,
        entry: String,
        iLifecycleView: LoadingDialogs,
    ) {
        // A null vipBean does nothing, with no toast. Anything thrown while starting the request
        // shows the generic failure toast.
        try {
            if (vipBean != null) {
                VipLogUtils.logCheckAndPay(entry, vipBean)
                // 通知服务器校验购买权限 并发起购买
                iLifecycleView.launchWithLoadingAndCollect(
                    {
                        // Sends the last saved purchase token, or "" when none has been stored.
                        OkRepository.checkAllowSubscribe(
                            VipPrefs.subscribeOtid ?: ""
                        )
                    }) {
                    // Only the success result is handled here.
                    onSuccess { subscribe ->
                        VipLogUtils.logCheckAllowSubscribeResult(vipBean, subscribe, entry)
                        handleAllowSubscribe(activity, vipBean, subscribe, entry)
                    }
                }
            }
        } catch (e: Throwable) {
            ToastHelper.showShort(activity.getString(R.string.str_vip_failed))
        }
    }

    private fun handleAllowSubscribe(
        activity: Activity,
        vipBean: VipBean,
        subscribe: AllowSubscribe?,
        source: String
    ) {
        // A null subscribe or any checkRes other than 1 to 4 matches no branch, so nothing is
        // shown.
        when (subscribe?.checkRes) {
            1 -> {
                // The billing flow's result comes back as a responseCode and an optional code, and
                // both are forwarded to showPurchaseResult.
                OpenVipUtils.get().subscribe(activity, vipBean) { responseCode, message ->
                    showPurchaseResult(
                        vipBean,
                        activity,
                        source,
                        responseCode,
                        message
                    )
                }
            }

            // Branch 4 shows a tip but reports nothing.
            4 -> {
                VipTipPop(
                    activity,
                    getStringSafe(R.string.purchase_failed_other_google_account),
                    false
                ).showPopupWindow()
            }

            2 -> {
                // Puts the other user's email into the message only when it is non-empty;
                // otherwise it uses the generic text. The same text is then reported.
                val otherUserEmail = subscribe.otherUser?.email
                val msg = if (!otherUserEmail.isNullOrEmpty()) {
                    getStringSafe(
                        R.string.str_vip_purchased_other_user,
                        subscribe.otherUser?.email ?: ""
                    )
                } else {
                    getStringSafe(R.string.str_vip_purchased_no_other_user)
                }
                VipTipPop(activity, msg, true).showPopupWindow()

                // 上报痕迹  toast文案
                reportPurchaseResult(vipBean, source, msg)
            }

            // The report sends a fixed string, not the localized msg shown in the popup.
            3 -> {
                val msg = getStringSafe(R.string.str_vip_purchased_other_platform_tip)
                VipTipPop(activity, msg, true).showPopupWindow()

                reportPurchaseResult(
                    vipBean,
                    source,
                    "购买失败，已从其他渠道订阅",
                )
            }
        }
    }

    /**
     * Maps the subscribe result code. Codes other than 1, 2 and 3 are ignored, and billingResult
     * appears only in the branch 2 report.
     */
    private fun showPurchaseResult(
        vipBean: VipBean,
        activity: Activity,
        source: String,
        responseCode: Int,
        billingResult: Int?
    ) {
        when (responseCode) {
            3 -> {
                VipTipPop(
                    activity,
                    getStringSafe(R.string.str_vip_purchased_tip),
                    false
                ).showPopupWindow()

                vipBean.vipProduct?.let {
                    // This report always passes true as the VIP flag, instead of reading
                    // OkPreferences.isVip().
                    EventPointReporter.reportVipFail(
                        source,
                        true,
                        it.thirdProductId,
                        "$" + it.price,
                        "重复购买"
                    )
                }
            }

            // The code is appended to the report detail, for example "错误码：7", or "错误码：null" when
            // absent.
            2 -> {
                vipBean.vipProduct?.let {
                    EventPointReporter.reportVipFail(
                        source,
                        OkPreferences.isVip(),
                        it.thirdProductId,
                        "$" + it.price,
                        "错误码：$billingResult"
                    )
                }
            }

            1 -> {
                // 成功结果由购买监听处理
            }
        }
    }

    /**
     * Shared failure reporter. It does nothing when vipProduct is null, and reads the VIP flag at
     * the moment it reports.
     */
    fun reportPurchaseResult(
        vipBean: VipBean,
        source: String,
        msg: String,
    ) {
        vipBean.vipProduct?.let {
            EventPointReporter.reportVipFail(
                source,
                OkPreferences.isVip(),
                it.thirdProductId,
                "$" + it.price,
                msg
            )
        }
    }

    // 清空支付监听
    fun restorePurchases() {
        // Only removes the callback set by initVipListener; no purchases are queried here.
        GoogleBillingManager.get().clearPurchaseCallback()
    }

    /**
     * Fetches fresh user info from the server in the global scope; only the success result goes on
     * to handleUserInfo.
     */
    private fun checkVip(
        token: String = "",
        orderId: String,
        currentVipBean: VipBean?,
        source: String,
        onCheckSuccess: (Boolean) -> Unit
    ) {
        globalLaunchAndCollect({
            OkRepository.postUserInfo()
        }) {
            onSuccess {
                handleUserInfo(it, token, orderId, currentVipBean, source, onCheckSuccess)
            }
        }

    }

    /**
     * Does nothing, including not calling onCheckSuccess, when bean or its userIdentity is null.
     * Otherwise onCheckSuccess gets true even if the refreshed user is not VIP; in that case no
     * event, toast or success report is sent.
     */
    fun handleUserInfo(
        bean: UserInfoBean?,
        token: String = "",
        orderId: String,
        currentVipBean: VipBean?,
        source: String,
        onCheckSuccess: (Boolean) -> Unit
    ) {
        LogUtils.eTag("vip_log", "userinfo:${bean?.userIdentity}")
        VipLogUtils.logCheckVipResult(currentVipBean, bean, "购买订阅后")
        bean?.userIdentity?.let {
            val userManager = OkPreferences
            // Read before saveUserInfo, so the success report carries the status from before the
            // purchase. For example, a new subscriber reports wasVip false, while the later
            // isVip() returns true.
            val wasVip = userManager.isVip()
            OkPreferences.saveUserInfo(bean)
            if (userManager.isVip()) {
                VipPrefs.onceVip = true
                // Overwrites the token and orderId saved when the purchase arrived with the values
                // from the order that has now been confirmed.
                VipPrefs.subscribeOtid = token
                VipPrefs.orderId = orderId
                // Announces the VIP result through EventBus to subscribers elsewhere in the app.
                EventBus.getDefault().post(VipResultEvent(true))
                ToastHelper.showShort(getStringSafe(R.string.str_vip_suc))
                currentVipBean?.vipProduct?.let {
                    EventPointReporter.reportVipSuccess(
                        source,
                        wasVip,
                        it.thirdProductId,
                        "$" + it.price
                    )
                }
            }
            onCheckSuccess.invoke(true)
        }
    }
}
