/*
 * Wraps a single Play Billing client for the whole process. initialize builds the client, observes
 * the given lifecycle and starts the connection, and a successful setup queries active
 * subscriptions and stores the first one in VipPrefs. On that startup query it also reconciles
 * purchases and locally stored vip rows with the server through OpenVipUtils, deleting a row when
 * the server reports it deleted. Purchases started by launchBillingFlow come back through
 * onPurchasesUpdated and go to purchaseCallback. Disconnects retry with a growing delay, and
 * onDestroy drops the client so initialize must run again before further use.
 */
package com.quatelin.libvip.billing

import android.app.Activity
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.vip.VipPrefs
import app.vip.log.VipLogUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.fs.room.XDMDataBase
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libvip.comment.OpenVipUtils
import kotlinx.coroutines.launch

/**
 * Implements all three callbacks itself, so the one instance passed to setListener,
 * startConnection and addObserver receives purchase updates, connection state and lifecycle
 * destruction.
 */
class GoogleBillingManager private constructor() : DefaultLifecycleObserver, PurchasesUpdatedListener,
    BillingClientStateListener {

    companion object {
        const val TAG = "GoogleBillingManager"


        /**
         * Volatile plus the second null check inside synchronized let concurrent first calls to
         * get create only one instance.
         */
        @Volatile
        private var instance: GoogleBillingManager? = null

        fun get(): GoogleBillingManager {
            return instance ?: synchronized(this) {
                instance ?: GoogleBillingManager().also { instance = it }
            }
        }
    }

    /**
     * Null until initialize and again after onDestroy; the public query methods check
     * isClientReady first, so calls in those windows only log and return.
     */
    var billingClient: BillingClient? = null
    /**
     * Set by handlePurchases to the first purchase of the latest subscription query, or null when
     * that query failed or found nothing.
     */
    var lastPurchase: Purchase? = null
    /**
     * Receives every outcome of onPurchasesUpdated; clearPurchaseCallback drops it, so later
     * updates reach nobody.
     */
    var purchaseCallback: BillingListener? = null


    fun initialize(ctx: Context, lifecycle: Lifecycle) {
        // A second call, even with another lifecycle, is ignored while a client exists, so only
        // the first lifecycle's destruction ends the connection.
        if (billingClient != null) return

        billingClient = BillingClient.newBuilder(ctx.applicationContext)
            .setListener(this)
            .enablePendingPurchases()
            .build()
        lifecycle.addObserver(this)

        // A freshly built client is not ready, so this normally starts the connection; the outcome
        // arrives in onBillingSetupFinished or onBillingServiceDisconnected.
        if (billingClient?.isReady == false) {
            VipLogUtils.logBillingConnectionStart()
            billingClient?.startConnection(this)
        }
    }

    fun clearPurchaseCallback() {
        purchaseCallback = null
    }

    /**
     * fromType goes to logging and selects the reconcile pass below; only the value sent from
     * onBillingSetupFinished triggers it.
     */
    fun queryActiveSubscriptions(fromType: String) {
        if (!isClientReady()) {
            logUnavailableFeature("queryActiveSubscriptions")
            return
        }

        VipLogUtils.logQueryPurchasesAsync(fromType)
        billingClient?.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(ProductType.SUBS)
                .build()
        ) { billingResult, purchaseList ->
            VipLogUtils.logQueryPurchasesAsyncResult(
                billingResult.responseCode,
                billingResult.debugMessage,
                purchaseList
            )
            // A failed query is treated like having no subscriptions, so handlePurchases then
            // clears the stored token and order id.
            val result = if (billingResult.responseCode == BillingResponseCode.OK) {
                purchaseList
            } else {
                emptyList()
            }
            handlePurchases(result)

            if (fromType == "应用启动") {
                BaseApplication.applicationScope.launch {
                    // Snapshot of all stored vip rows; rows matched by a returned purchase are
                    // removed from it, so the second loop only handles rows the store did not
                    // return.
                    val vipItems = XDMDataBase.vipDao().getAll().toMutableList()

                    result.forEach {
                        val orderId = it.orderId
                        // A purchase without an order id cannot be matched to a row and is
                        // skipped.
                        if (orderId.isNullOrEmpty()) {
                            return@forEach
                        }
                        val exists = XDMDataBase.vipDao().existsByOrderId(orderId)
                        // 如果数据库中存在该订单号，或者丢失ack，则需要处理
                        if (exists || !it.isAcknowledged) {
                            // Removing the matched row keeps one order from being sent twice.
                            // Example: stored rows A and B, store returns A unacknowledged; A is
                            // sent here, B in the loop below.
                            vipItems.removeIf { item ->
                                item.orderId == orderId
                            }
                            VipLogUtils.logExistUnFinishedOrder(it)
                            LogUtils.eTag(
                                "savePurchasesInfo",
                                "有未完成订单：${it.orderId}， 通知服务端： check_google_order_status"
                            )
                            // Sends order id, token and the first product of the purchase; the
                            // callback's isDeleted decides whether the local row is removed.
                            OpenVipUtils.get().notifyPaySuccess(
                                it.orderId ?: "",
                                it.purchaseToken,
                                it.products[0].toString()
                            ) { isDeleted ->
                                VipLogUtils.logCheckGoogleOrderStatusResult(
                                    null, it.orderId,
                                    it.purchaseToken, isDeleted
                                )
                                if (isDeleted) {
                                    // The database delete is launched in a fresh coroutine on the
                                    // application scope rather than run inside the callback.
                                    BaseApplication.applicationScope.launch {
                                        LogUtils.eTag(
                                            "savePurchasesInfo",
                                            "服务端check_google_order_status 成功，数据库删除：${it.orderId}"
                                        )
                                        XDMDataBase.vipDao().deleteByOrderId(it.orderId ?: "")
                                    }
                                }
                            }
                        }
                    }


                    // Rows left here had no matching purchase in the store result, so they are
                    // sent using the values stored in the row itself.
                    vipItems.forEach {
                        VipLogUtils.logDbExistUnFinishedOrder(it)
                        LogUtils.eTag(
                            "savePurchasesInfo2",
                            "有未完成订单：${it.orderId}， 通知服务端： check_google_order_status"
                        )
                        OpenVipUtils.get().notifyPaySuccess(
                            it.orderId, it.purchaseToken, it.productId
                        ) { isDeleted ->
                            VipLogUtils.logCheckGoogleOrderStatusResult(
                                null, it.orderId,
                                it.purchaseToken, isDeleted
                            )
                            if (isDeleted) {
                                BaseApplication.applicationScope.launch {
                                    LogUtils.eTag(
                                        "savePurchasesInfo2",
                                        "服务端check_google_order_status 成功，数据库删除：${it.orderId}"
                                    )
                                    XDMDataBase.vipDao().deleteByOrderId(it.orderId ?: "")
                                }
                            }
                        }
                    }

                }
            }

        }
    }

    /**
     * Counts reconnect attempts; reset only when setup finishes with OK.
     */
    private var retryCount = 0
    private val maxRetries = 5

    override fun onBillingServiceDisconnected() {
        LogUtils.eTag(TAG, "onBillingServiceDisconnected, will try reconnect soon.")
        VipLogUtils.logBillingServiceDisconnected()
        retryConnection()
    }

    private fun retryConnection() {
        // Delay grows linearly with the count: 2 s, 4 s, 6 s, 8 s, 10 s for attempts 1 to 5, after
        // which disconnects are only logged.
        if (retryCount < maxRetries) {
            retryCount++
            ThreadUtils.getMainHandler().postDelayed({
                VipLogUtils.logBillingConnectionStart()
                // If onDestroy cleared the client before this delayed post runs, the safe call
                // does nothing.
                billingClient?.startConnection(this)
            }, 2000L * retryCount) // 延迟多次重试
        } else {
            LogUtils.eTag(TAG, "Max retry count reached. Giving up.")
        }
    }


    override fun onBillingSetupFinished(billingResult: BillingResult) {
        VipLogUtils.logBillingSetupFinished(
            billingResult.responseCode,
            billingResult.debugMessage
        )
        LogUtils.dTag(TAG, "onBillingSetupFinished: ${billingResult.responseCode} ${billingResult.debugMessage}")
        // Only a successful setup queries subscriptions and resets the retry count; other codes
        // are just logged and start no retry.
        if (billingResult.responseCode == BillingResponseCode.OK) {
            // 连接成功后查询有哪些订阅（商品）
            queryActiveSubscriptions("应用启动")
            retryCount = 0
        } else {
            if (billingResult.responseCode == BillingResponseCode.BILLING_UNAVAILABLE) {

            }
        }


    }

    /**
     * Results go straight to listener; when the client is not ready the listener is never called.
     */
    fun queryProductDetails(
        queryProductDetailsParams: QueryProductDetailsParams,
        listener: ProductDetailsResponseListener,
    ) {
        if (!isClientReady()) {
            logUnavailableFeature("queryProductDetailsAsync")
            return
        }
        billingClient?.queryProductDetailsAsync(
            queryProductDetailsParams,
            listener
        )
    }

    fun isClientReady(): Boolean = billingClient?.isReady == true

    /**
     * Returns null when not ready, otherwise the immediate launch result; the actual purchase
     * outcome arrives later in onPurchasesUpdated.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult? {
        if (!isClientReady()) {
            logUnavailableFeature("launchBillingFlow")
            return null
        }
        val result = billingClient?.launchBillingFlow(activity, params)
        LogUtils.dTag(TAG, "launchBillingFlow: ${result?.responseCode} ${result?.debugMessage}")

        return result
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        LogUtils.dTag(TAG, "onPurchasesUpdated: ${billingResult?.responseCode} ${billingResult?.debugMessage}")
        VipLogUtils.logOnPurchasesUpdated(
            billingResult.responseCode,
            billingResult.debugMessage,
            list
        )
        // Every branch does nothing when purchaseCallback is null.
        when (billingResult?.responseCode) {
            BillingResponseCode.OK -> {
                // OK with a null list is reported through onError, carrying the OK code.
                if (list == null) {
                    LogUtils.dTag(TAG, "onPurchasesUpdated: null purchase list")
                    purchaseCallback?.onError(billingResult.responseCode, billingResult.debugMessage)
                } else {
                    purchaseCallback?.onPurchases(list)
                }
            }

            BillingResponseCode.USER_CANCELED -> {
                LogUtils.dTag(TAG, "onPurchasesUpdated: User canceled the purchase")
                purchaseCallback?.onCanceled()
            }

            BillingResponseCode.ITEM_ALREADY_OWNED -> {
                LogUtils.dTag(TAG, "onPurchasesUpdated: The user already owns this item")
                purchaseCallback?.onDisconnected()
            }

            else -> {
                purchaseCallback?.onError(billingResult.responseCode, billingResult.debugMessage)
            }
        }
    }

    /**
     * Clears the client even when not ready, so a pending delayed reconnect and later queries find
     * null and initialize can build a new one.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        LogUtils.dTag(TAG, "onDestroy")
        billingClient?.let {
            if (it.isReady) {
                it.endConnection()
            }
        }
        billingClient = null
    }

    private fun logUnavailableFeature(method: String) {
        VipLogUtils.logBillingClientUnReady(method)
    }

    /**
     * Only the first purchase is kept. With an empty or null list the token becomes null and
     * orderId an empty string.
     */
    private fun handlePurchases(purchases: List<Purchase>?) {
        lastPurchase = purchases?.firstOrNull()

        VipPrefs.subscribeOtid = lastPurchase?.purchaseToken
        VipPrefs.orderId = lastPurchase?.orderId ?: ""
    }
}
