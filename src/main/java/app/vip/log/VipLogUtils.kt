/*
 * Records each step of the Google Play subscription flow as a structured purchase event, including
 * billing connection, product queries, purchase launches and callbacks, and server-side VIP and
 * order checks. Every log method builds one PurchaseEvent with a fixed event id, whatever product,
 * price, order and token values it has, and a readable detail string, then passes it to
 * postPurchaseEvent. That single sink stamps the current user and app identity onto the event,
 * serializes it to JSON, writes it to the local log and hands the same JSON to PostLogUtil. The
 * object keeps no state of its own, and user data is read from preferences on every call.
 */
package app.vip.log

import app.preference.OkPreferences
import app.common.ext.AppGlobals
import app.vip.VipPrefs
import com.android.billingclient.api.Purchase
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.fs.room.entry.VipItem
import com.quatelin.libbase.bean.UserInfoBean
import com.quatelin.libhttp.bean.AllowSubscribe
import com.quatelin.libhttp.bean.VipProducts
import com.quatelin.libhttp.util.PostLogUtil
import com.quatelin.libvip.bean.PurchaseEvent
import com.quatelin.libvip.bean.VipBean
import com.quatelin.libvip.comment.DateFormatter

object VipLogUtils {

    /**
     * Tag given to LogUtils so every event printed by postPurchaseEvent can be filtered in the
     * local log.
     */
    const val TAG = "VipLogUtils"


    /**
     * Google订阅更新通知事件
     */
    fun logOnPurchasesUpdated(responseCode: Int, debugMessage: String, list: MutableList<Purchase>?) {

        // Each purchase contributes its raw originalJson. A null list becomes the placeholder
        // text, while an empty list joins to an empty string, so the detail ends with "购买信息=" and
        // nothing after it.
        val list2S = list?.joinToString(separator = "、") {
            it.originalJson
        } ?: "无购买信息"

        // No product, order or token fields are set here; the purchases appear only inside the
        // detail text.
        val purchaseEvent = PurchaseEvent(
            eventId = "onPurchasesUpdated",
            eventDetail = "Google订阅更新通知事件=>" +
                    " 状态码=$responseCode" +
                    " 消息=$debugMessage" +
                    " 购买信息=$list2S"
        )

        postPurchaseEvent(purchaseEvent)
    }


    fun logBillingServiceDisconnected() {
        val purchaseEvent = PurchaseEvent(
            eventId = "billingServiceDisconnected",
            eventDetail = "Billing服务连接断开"
        )

        postPurchaseEvent(purchaseEvent)
    }


    // 存在未完成的订单
    fun logExistUnFinishedOrder(purchase: Purchase) {
        // Only the first product id of the purchase is recorded, and the list is indexed directly,
        // so the purchase must carry at least one product.
        val productIdStr = purchase.products[0]
        // A missing order id is sent as an empty string rather than null.
        val orderIdStr = purchase.orderId ?: ""
        val purchaseTokenStr = purchase.purchaseToken

        val purchaseEvent = PurchaseEvent(
            eventId = "existUnFinishedOrder",
            productId = productIdStr,
            orderId = orderIdStr,
            purchaseToken = purchaseTokenStr,
            eventDetail = "存在未完成的订单, 并调服务端检查Google订单状态=> ${purchase.originalJson}"
        )
        postPurchaseEvent(purchaseEvent)
    }


    /**
     * Unlike logExistUnFinishedOrder, the ids come from the locally stored VipItem, and the detail
     * carries no raw purchase JSON.
     */
    fun logDbExistUnFinishedOrder(vipItem: VipItem) {
        val purchaseEvent = PurchaseEvent(
            eventId = "dbExistUnFinishedOrder",
            productId = vipItem.productId,
            orderId = vipItem.orderId,
            purchaseToken = vipItem.purchaseToken,
            eventDetail = "数据库存在未完成的订单, 并调服务端检查Google订单状态=>"
        )
        postPurchaseEvent(purchaseEvent)
    }


    fun logCheckVipResult(vipBean: VipBean?, it: UserInfoBean?, fromType: String) {
        val expiryTime = DateFormatter.formatDate(it?.userIdentity?.vipExpiryTime)
        // A null user or identity falls back to 0, so isVip is true only when identityType is
        // exactly 2.
        val isVip = (it?.userIdentity?.identityType ?: 0) == 2
        // Shared fallback used throughout: when the bean or its product is missing, the product id
        // reads "未知产品ID" instead of being empty.
        val productId = vipBean?.vipProduct?.thirdProductId ?: "未知产品ID"

        // The prices go through toString on a nullable chain, so a missing bean or product puts
        // the text "null" in these fields rather than an empty value.
        val purchaseEvent = PurchaseEvent(
            eventId = "checkVipResult",
            productId = productId,
            productPrice = vipBean?.vipProduct?.price.toString(),
            googlePrice = vipBean?.googlePrice.toString(),
            eventDetail = "向服务端检查VIP状态结果=>" +
                    " 用户是否是VIP=$isVip" +
                    " VIP过期时间=$expiryTime" +
                    " 来源=$fromType"
        )
        postPurchaseEvent(purchaseEvent)
    }


    fun logPurchasesUpdatedOnCanceled(vipBean: VipBean?) {
        // Only the product the user was buying is recorded; no purchase data is attached to this
        // event.
        val productId = vipBean?.vipProduct?.thirdProductId ?: "未知产品ID"

        val purchaseEvent = PurchaseEvent(
            eventId = "purchasesUpdatedOnCanceled",
            productId = productId,
            productPrice = vipBean?.vipProduct?.price.toString(),
            googlePrice = vipBean?.googlePrice.toString(),
            eventDetail = "Google订阅更新通知，用户取消订阅=>"
        )

        postPurchaseEvent(purchaseEvent)
    }


    // 用户点击了支付，检查并支付
    fun logCheckAndPay(entry: String, vipBean: VipBean?) {
        val productId = vipBean?.vipProduct?.thirdProductId ?: "未知产品ID"

        // The detail records whether productDetails is null as true or false, next to the entry
        // point the payment started from.
        val purchaseEvent = PurchaseEvent(
            eventId = "checkAndPay",
            productId = productId,
            productPrice = vipBean?.vipProduct?.price.toString(),
            googlePrice = vipBean?.googlePrice.toString(),
            eventDetail = "用户点击了支付，检查并支付=>" +
                    " 入口=$entry" +
                    " 详情是否为空=${vipBean?.productDetails == null}"
        )

        postPurchaseEvent(purchaseEvent)
    }


    /**
     * name identifies the operation that was attempted while the client was not ready; it is
     * copied after "执行=".
     */
    fun logBillingClientUnReady(name: String) {
        val purchaseEvent = PurchaseEvent(
            eventId = "billingClientUnReady",
            eventDetail = "Billing客户端未准备好=> 执行=$name"
        )

        postPurchaseEvent(purchaseEvent)
    }


    fun logStartSubscribe(vipBean: VipBean?) {
        val productId = vipBean?.vipProduct?.thirdProductId ?: "未知产品ID"

        val purchaseEvent = PurchaseEvent(
            eventId = "startSubscribe",
            productId = productId,
            productPrice = vipBean?.vipProduct?.price.toString(),
            googlePrice = vipBean?.googlePrice.toString(),
            eventDetail = "开始订阅=> 详情是否为空=${vipBean?.productDetails == null}"
        )

        postPurchaseEvent(purchaseEvent)
    }


    fun logCheckAllowSubscribe(vipBean: VipBean, entry: String) {
        // The order id is read from VipPrefs when this runs, so it shows whatever order is stored
        // at that moment; null is printed as an empty string.
        val currentOrderId = VipPrefs.orderId

        val productId = vipBean.vipProduct?.thirdProductId ?: "未知产品ID"

        // Here vipBean is non-null, so googlePrice is passed as it is, without the toString used
        // by the nullable-bean methods.
        val purchaseEvent = PurchaseEvent(
            eventId = "checkAllowSubscribe",
            productId = productId,
            productPrice = vipBean.vipProduct?.price.toString(),
            googlePrice = vipBean.googlePrice,
            eventDetail = "向服务端检查是否允许订阅=> 当前订阅的订单号=${currentOrderId ?: ""} 入口=$entry"
        )

        postPurchaseEvent(purchaseEvent)
    }


    fun logStartSubscribeFailedByUuid(vipBean: VipBean?) {
        val productId = vipBean?.vipProduct?.thirdProductId ?: "未知产品ID"

        // Pairs the missing UUID failure with whether product details were loaded for the bean.
        val purchaseEvent = PurchaseEvent(
            eventId = "startSubscribeFailedByUUID",
            productId = productId,
            productPrice = vipBean?.vipProduct?.price.toString(),
            googlePrice = vipBean?.googlePrice.toString(),
            eventDetail = "开始订阅失败，获取不到用户UUID=>" +
                    " 详情是否为空=${vipBean?.productDetails == null}"
        )

        postPurchaseEvent(purchaseEvent)
    }


    /**
     * Marks the request only; logGetVipProductListResult records its outcome.
     */
    fun logGetVipProductList() {
        val purchaseEvent = PurchaseEvent(
            eventId = "getVipProductList",
            eventDetail = "向服务端获取VIP产品列表"
        )

        postPurchaseEvent(purchaseEvent)
    }


    fun logGetVipProductListResult(isSuccess: Boolean, vipProducts: VipProducts?) {
        // On success each product is serialized separately; one that fails to serialize leaves an
        // empty slot between separators, and a null product list prints as "成功: null". On failure
        // no products are listed.
        val result = if (isSuccess)
            "成功: ${vipProducts?.vipProducts?.joinToString(separator = "、") {
                try {
                    GsonUtils.toJson(it)
                } catch (e: Exception) {
                    ""
                }
            }}"
        else
            "失败"

        val purchaseEvent = PurchaseEvent(
            eventId = "getVipProductListResult",
            eventDetail = "向服务端获取VIP产品列表结果=> $result"
        )

        postPurchaseEvent(purchaseEvent)
    }


    fun logQueryProductDetailsAsync(productIds: List<String>?) {
        // A null id list becomes the placeholder text, while an empty list joins to an empty
        // string.
        val productIdStr = productIds?.joinToString(separator = "、") ?: "无产品ID"

        val purchaseEvent = PurchaseEvent(
            eventId = "queryProductDetailsAsync",
            eventDetail = "向Google查询产品详情=> 产品ID列表: $productIdStr"
        )

        postPurchaseEvent(purchaseEvent)
    }


    /**
     * A null bean list prints "无VIP产品"; an empty one leaves the list part blank.
     */
    fun logQueryProductDetailsAsyncResult(
        responseCode: Int,
        message: String,
        beanList: List<VipBean>?
    ) {
        // 打印产品详情 productId 和 offerToken 和 offerId 和 googlePrice 和 googlePriceAfter 以及 productDetails 是否为空
        val describe =
            beanList?.joinToString(separator = "、") {
                "productId=${it.vipProduct?.thirdProductId} offerToken=${it.offerToken} offerId=${it.offerId} googlePrice=${it.googlePrice} googlePriceAfter=${it.googlePriceAfter} productDetails是否为空=${it.productDetails == null}"
            } ?: "无VIP产品"

        val purchaseEvent = PurchaseEvent(
            eventId = "queryProductDetailsAsyncResult",
            eventDetail = "向Google查询产品详情结果=>" +
                    " 状态码=$responseCode" +
                    " 消息=$message" +
                    " VIP产品列表: $describe"
        )

        postPurchaseEvent(purchaseEvent)
    }


    /**
     * fromType is written after "来源:" so queries from different triggers can be told apart.
     */
    fun logQueryPurchasesAsync(fromType: String) {
        val purchaseEvent = PurchaseEvent(
            eventId = "queryPurchasesAsync",
            eventDetail = "向Google查询订阅信息=> 来源: $fromType"
        )

        postPurchaseEvent(purchaseEvent)
    }


    fun logQueryPurchasesAsyncResult(
        responseCode: Int,
        debugMessage: String,
        list: List<Purchase>
    ) {
        // With no purchases the purchaseList part is empty and 数量 shows 0; with two purchases it
        // shows 数量=2 followed by both JSON strings joined by "、".
        val listStr = if (list.isNotEmpty()) {
            "订阅信息：" + list.joinToString(separator = "、") {
                it.originalJson
            }
        } else {
            ""
        }

        val purchaseEvent = PurchaseEvent(
            eventId = "queryPurchasesAsyncResult",
            eventDetail = "向Google查询订阅结果=>" +
                    " 状态码=$responseCode" +
                    " 消息=$debugMessage" +
                    " 数量=${list.size}" +
                    " purchaseList=$listStr"
        )

        postPurchaseEvent(purchaseEvent)
    }


    /**
     * Together with logBillingSetupFinished this brackets one connection attempt;
     * logBillingServiceDisconnected records a later loss.
     */
    fun logBillingConnectionStart() {
        val purchaseEvent = PurchaseEvent(
            eventId = "billingClientStartConnection",
            eventDetail = "Billing服务连接开始"
        )

        postPurchaseEvent(purchaseEvent)
    }


    fun logBillingSetupFinished(responseCode: Int, debugMessage: String) {
        val purchaseEvent = PurchaseEvent(
            eventId = "billingSetupFinished",
            eventDetail = "Billing服务连接完成=>" +
                    " 状态码=$responseCode" +
                    " 消息=$debugMessage"
        )

        postPurchaseEvent(purchaseEvent)
    }


    fun logLaunchBillingFlow(
        vipBean: VipBean,
        activeSub: Purchase?,
        debugMessage: Boolean,
        isChange: Boolean
    ) {
        val productId = vipBean.vipProduct?.thirdProductId ?: "未知产品ID"
        // With no active subscription the detail ends with a fixed note instead of purchase JSON.
        val activeSubStr =
            if (activeSub != null) "当前订阅=${activeSub.originalJson}" else "当前没有订阅订单"

        // The two Boolean arguments are printed as plain true or false after their labels.
        val purchaseEvent = PurchaseEvent(
            eventId = "launchBillingFlow",
            productId = productId,
            productPrice = vipBean.vipProduct?.price.toString(),
            googlePrice = vipBean.googlePrice,
            eventDetail = "向Google发起购买流程=>" +
                    " 用户是否是VIP=$debugMessage" +
                    " 是否有宽限期=$isChange" +
                    " 详情是否为空=${vipBean.productDetails == null}" +
                    " $activeSubStr"
        )

        postPurchaseEvent(purchaseEvent)
    }


    /**
     * The event is changed in place, so the caller's object also carries the user and app fields
     * after this returns.
     */
    fun postPurchaseEvent(purchaseEvent: PurchaseEvent) {

        // Read on every call; with no stored user the event gets userId 0 and an empty uuid.
        val userInfoBean = OkPreferences.getUserInfo()

        purchaseEvent.apply {
            userId = userInfoBean?.userId ?: 0
            uuid = userInfoBean?.userUuid?: ""
            appVersion = AppGlobals.appVersionName
            appPackageName = AppGlobals.packageName
        }

        // The event is serialized twice, once for the local error-level log and once for posting;
        // a Gson failure is caught and an empty string is used instead.
        LogUtils.eTag(TAG, "postPurchaseEvent: ${try {
            GsonUtils.toJson(purchaseEvent)
        } catch (e: Exception) {
            ""
        }}")
        // The posted payload is the same JSON as the logged one, or an empty string if
        // serialization failed.
        PostLogUtil.postLog(try {
            GsonUtils.toJson(purchaseEvent)
        } catch (e: Exception) {
            ""
        })
    }


    fun logLaunchBillingFlowResult(
        vipBean: VipBean,
        responseCode: Int?,
        debugMessage: String?,
        isChange: Boolean,
        changeMode: String
    ) {
        val productId = vipBean.vipProduct?.thirdProductId ?: "未知产品ID"
        // The change mode is added only when isChange is true; otherwise the detail ends with an
        // empty segment. Null responseCode or debugMessage print as "null".
        val changeModeStr = if (isChange) "变更模式=$changeMode" else ""

        val purchaseEvent = PurchaseEvent(
            eventId = "launchBillingFlowResult",
            productId = productId,
            productPrice = vipBean.vipProduct?.price.toString(),
            googlePrice = vipBean.googlePrice,
            eventDetail = "向Google购买流程结果=>" +
                    " 状态码=$responseCode" +
                    " 消息=$debugMessage" +
                    " 是否更换产品=$isChange" +
                    " 详情是否为空=${vipBean.productDetails == null}" +
                    " $changeModeStr"
        )

        postPurchaseEvent(purchaseEvent)
    }


    fun logPurchasesUpdatedOnSuccess(
        vipBean: VipBean?,
        purchase: Purchase
    ) {
        // The product id comes from the purchase, not the bean, so it is recorded even when
        // vipBean is null; again only the first product is taken.
        val productIdStr = purchase.products[0]

        val purchaseEvent = PurchaseEvent(
            eventId = "purchasesUpdatedOnSuccess",
            productId = productIdStr,
            productPrice = vipBean?.vipProduct?.price.toString(),
            googlePrice = vipBean?.googlePrice.toString(),
            orderId = purchase.orderId ?: "",
            purchaseToken = purchase.purchaseToken,
            eventDetail = "Google订阅更新通知，用户订阅成功=> ${purchase.originalJson}"
        )
        postPurchaseEvent(purchaseEvent)
    }


    fun logInsertPurchaseAndCheckOrderStatus(
        vipBean: VipBean?,
        purchase: Purchase
    ) {
        // Unlike logPurchasesUpdatedOnSuccess, the product id comes from the bean and falls back
        // to the placeholder when the bean is null.
        val productId = vipBean?.vipProduct?.thirdProductId ?: "未知产品ID"

        val purchaseEvent = PurchaseEvent(
            eventId = "insertPurchaseAndCheckGoogleOrderStatus",
            productId = productId,
            productPrice = vipBean?.vipProduct?.price.toString(),
            googlePrice = vipBean?.googlePrice.toString(),
            orderId = purchase.orderId ?: "",
            purchaseToken = purchase.purchaseToken,
            eventDetail = "插入未完成订单并调服务端检查Google订单状态=> ${purchase.originalJson}"
        )
        postPurchaseEvent(purchaseEvent)
    }


    fun logCheckGoogleOrderStatusResult(
        vipBean: VipBean?,
        orderId: String?,
        purchaseToken: String?,
        isSuccess: Boolean
    ) {
        // A missing order id or token is sent as an empty string.
        val productId = vipBean?.vipProduct?.thirdProductId ?: "未知产品ID"

        val purchaseEvent = PurchaseEvent(
            eventId = "checkGoogleOrderStatusResult",
            productId = productId,
            productPrice = vipBean?.vipProduct?.price.toString(),
            googlePrice = vipBean?.googlePrice.toString(),
            orderId = orderId ?: "",
            purchaseToken = purchaseToken ?: "",
            eventDetail = "调服务端检查Google订单状态结果=> 是否成功: $isSuccess"
        )

        postPurchaseEvent(purchaseEvent)
    }


    fun logSubscribeAgain(vipBean: VipBean) {
        // The bean is non-null here, so only a missing vipProduct triggers the placeholder id.
        val productId = vipBean.vipProduct?.thirdProductId ?: "未知产品ID"

        val purchaseEvent = PurchaseEvent(
            eventId = "subscribeAgain",
            productId = productId,
            productPrice = vipBean.vipProduct?.price.toString(),
            googlePrice = vipBean.googlePrice,
            eventDetail = "重复订阅=>"
        )

        postPurchaseEvent(purchaseEvent)
    }


    fun logCheckAllowSubscribeResult(
        vipBean: VipBean,
        checkResult: AllowSubscribe?,
        entry: String
    ) {
        // When checkResult is null, checkRes prints as "null" and the email part is empty; a
        // missing otherUser or email also leaves it empty.
        val productId = vipBean.vipProduct?.thirdProductId ?: "未知产品ID"

        val purchaseEvent = PurchaseEvent(
            eventId = "checkAllowSubscribeResult",
            productId = productId,
            productPrice = vipBean.vipProduct?.price.toString(),
            googlePrice = vipBean.googlePrice,
            eventDetail = "向服务端检查是否允许订阅结果=>" +
                    " 入口=$entry" +
                    " 结果=${checkResult?.checkRes}" +
                    " 其他信息=${checkResult?.otherUser?.email ?: ""}" +
                    " 入口=$entry"
        )

        postPurchaseEvent(purchaseEvent)
    }

}
