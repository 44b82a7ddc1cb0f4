/*
 * Runs Google Play subscription purchases for VipBean items. queryProductDetails fills each bean
 * with its ProductDetails, offer token and formatted prices. subscribe then makes sure a user uuid
 * exists, fetching and saving it from the server if needed, and launchBillingFlow starts either a
 * new purchase or a replacement of the cached last purchase, picking the replacement mode by
 * ranking product ids in periodOrder. notifyPaySuccess reports a finished order to the backend.
 * queryProductDetails must run before subscribe, because subscribe fails with
 * ERR_NO_PRODUCT_DETAILS while productDetails is null.
 */
package com.quatelin.libvip.comment

import android.app.Activity
import android.os.Build
import app.preference.OkPreferences
import app.vip.log.VipLogUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.blankj.utilcode.util.LogUtils
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.http.globalLaunchAndCollect
import com.quatelin.libvip.bean.VipBean
import com.quatelin.libvip.billing.GoogleBillingManager
import router.CommonRouter
import java.time.Period
import java.time.format.DateTimeParseException

/**
 * OpenVipUtils: 封装 Google Play Billing 订阅流程工具类
 * 用户升级逻辑为:
 * 1week < 1month < 1year
 */
class OpenVipUtils {
	/**
	 * Every failure reported through the subscribe callback uses STATUS_PENDING as the first
	 * value, so callers tell failures apart by the second value, such as these negative codes or a
	 * billing response code.
	 */
	companion object {
		const val ERR_NO_PRODUCT_DETAILS = -99
		const val ERR_SUBSCRIBE_FAILED = -89 // 订阅失败

		const val STATUS_PENDING = 2
		const val ALREADY_SUBSCRIBED = 3
		
		/**
		 * SYNCHRONIZED lazy init means concurrent first calls to get() still create a single
		 * shared instance.
		 */
		private val lazyInstance: Lazy<OpenVipUtils> =
			lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OpenVipUtils() }
		
		fun get(): OpenVipUtils {
			return lazyInstance.value
		}
	}
	
	/**
	 * Keys are compared by exact match against thirdProductId strings, so any product id other
	 * than these three is unranked and makes comparePeriods return null.
	 */
	val periodOrder = mapOf(
		"1week" to 1,
		"1month" to 2,
		"1year" to 3
	)
	
	/**
	 * 0 keeps the same-level result distinct from UPGRADE_RESULT 1 and DOWNGRADE_RESULT 2; nothing
	 * shown reassigns it.
	 */
	private var sameLevel = 0
	private val UPGRADE_RESULT = 1
	private val DOWNGRADE_RESULT = 2
	
	/**
	 * Example: old "1month" (2) and new "1year" (3) gives UPGRADE_RESULT; "1year" to "1week" gives
	 * DOWNGRADE_RESULT; equal ranks give sameLevel; an unranked id gives null.
	 */
	private fun comparePeriods(old: String, new: String): Int? {
		val level1 = periodOrder[old]
		val level2 = periodOrder[new]
		if (level1 == null || level2 == null) {
			return null
		}
		return when {
			level2 > level1 -> UPGRADE_RESULT
			level2 < level1 -> DOWNGRADE_RESULT
			else -> sameLevel
		}
	}
	
	/**
	 * 查询商品详情信息
	 * @param skuList 商品
	 * @param block 回调
	 */
	fun queryProductDetails(skuList: List<VipBean>?, block: (List<VipBean>) -> Unit) {
		// Missing ids become empty strings; this list is only logged.
		val productIds = skuList?.map { it.vipProduct?.thirdProductId ?: "" }
		VipLogUtils.logQueryProductDetailsAsync(productIds)
		val products = mutableListOf<QueryProductDetailsParams.Product>()
		skuList?.forEach {
			products.add(
				QueryProductDetailsParams
					.Product
					.newBuilder()
					.setProductId(it.vipProduct?.thirdProductId ?: "")
					.setProductType("subs")
					.build()
			)
		}
		
		// A null or empty skuList, or a client that is not ready, returns a new empty list
		// synchronously instead of the input list.
		if (products.isEmpty() || !GoogleBillingManager.get().isClientReady()) {
			block.invoke(mutableListOf<VipBean>())
			return
		}
		
		val params = QueryProductDetailsParams
			.newBuilder()
			.setProductList(products)
			.build()
		
		// Details are matched to beans by productId and written into the beans in place. A bean
		// with no matching result keeps whatever fields it already had.
		GoogleBillingManager.get().queryProductDetails(params) { billingResult, productDetailsList ->
			productDetailsList.forEach { item ->
				// 查找与当前订阅类型对应的套餐
				skuList?.forEachIndexed { _, bean ->
					if (item.productId == bean.vipProduct?.thirdProductId) {
						bean.productDetails = item
						//初次设置
						val offerDetails = item.subscriptionOfferDetails
						offerDetails?.let {
							// Only the first subscription offer is used for the token, the id and
							// both prices.
							bean.offerToken = it[0].offerToken
							bean.offerId = it[0].offerId
							// The first pricing phase goes to googlePrice. A second phase, when
							// present, goes to googlePriceAfter, for example a discounted intro
							// price followed by the regular price.
							it[0].pricingPhases.pricingPhaseList.getOrNull(0)?.let { pricingPhase ->
								bean.googlePrice = pricingPhase.formattedPrice
							}
							it[0].pricingPhases.pricingPhaseList.getOrNull(1)?.let { pricingPhase ->
								bean.googlePriceAfter = pricingPhase.formattedPrice
							}
							
							LogUtils.eTag(
								"vip_log",
								"item.productId: ${item.productId}, offerId=${bean.offerId}, googlePrice:${bean.googlePrice}, googlePriceAfter: ${bean.googlePriceAfter}, offerToken: ${bean.offerToken}"
							)
						}
					}
				}
			}
			// 记录完整状态
			VipLogUtils.logQueryProductDetailsAsyncResult(
				billingResult.responseCode,
				billingResult.debugMessage,
				skuList?.toList()
			)
			// Runs after all matching, whatever the response code. It hands back the same mutated
			// list, or an empty list when skuList is null.
			block.invoke(skuList ?: mutableListOf())
		}
	}
	
	/**
	 * 订阅 SKU 升级/降级 逻辑 1month -> 1year
	 * @param activity Activity 上下文
	 * @param skuWillSubscribe 要订阅的商品
	 * @param block 结果回调: (状态码, 错误码)
	 */
	fun subscribe(
		activity: Activity,
		skuWillSubscribe: VipBean?,
		block: (code: Int, orderId: Int?) -> Unit
	) {
		//记录开始订阅
		VipLogUtils.logStartSubscribe(skuWillSubscribe)
		// With no productDetails the callback fires at once and subscribe returns without
		// launching anything.
		val skuDetails =
			skuWillSubscribe?.productDetails ?: return block(STATUS_PENDING, ERR_NO_PRODUCT_DETAILS)
		//获取 uuid，如果没有则先调用接口，然后订阅
		val userUuid = OkPreferences.getUserInfo()?.userUuid
		LogUtils.eTag("vip_log", "userUuid: $userUuid")
		// Without a stored uuid the billing flow only starts after postUserInfo answers
		// asynchronously.
		if (userUuid.isNullOrEmpty()) {
			globalLaunchAndCollect({
				OkRepository.postUserInfo()
			}) {
				// User info is saved before the uuid check, so launchBillingFlow, which rereads
				// OkPreferences.getUserInfo, sees the fresh subscribeStatus.
				setOnSuccess { userInfoBean ->
					//保存用户信息
					OkPreferences.saveUserInfo(userInfoBean)
					//拿到用户信息中的uuid进行支付
					val newUserUuid = userInfoBean?.userUuid
					if (userInfoBean == null || newUserUuid == null || newUserUuid.isEmpty()) {
						//记录异常
						VipLogUtils.logStartSubscribeFailedByUuid(skuWillSubscribe)
						block.invoke(STATUS_PENDING, ERR_SUBSCRIBE_FAILED) //订阅失败，无法获取用户信息
					} else {
						launchBillingFlow(
							activity,
							userInfoBean.userUuid ?: "",
							skuWillSubscribe,
							skuDetails,
							block
						)
					}
				}
				// Exceptions and server failures both report the same ERR_SUBSCRIBE_FAILED code as
				// a missing uuid.
				setOnException { e ->
					//记录异常
					VipLogUtils.logStartSubscribeFailedByUuid(skuWillSubscribe)
					block.invoke(STATUS_PENDING, ERR_SUBSCRIBE_FAILED) //订阅失败，获取用户信息接口异常
				}
				setOnFailure { code, msg ->
					//记录异常
					VipLogUtils.logStartSubscribeFailedByUuid(skuWillSubscribe)
					block.invoke(STATUS_PENDING, ERR_SUBSCRIBE_FAILED) //订阅失败，获取用户信息接口异常
				}
			}
		} else {
			launchBillingFlow(activity, userUuid, skuWillSubscribe, skuDetails, block)
		}
	}
	
	/**
	 * The replacement path runs only when a cached last purchase exists,
	 * CommonRouter.isCloudBusy() is true, and the cached product differs from the requested one or
	 * is still auto-renewing. Every other case falls through to a plain new purchase.
	 */
	private fun launchBillingFlow(
		activity: Activity,
		userUuid: String,
		skuWillSubscribe: VipBean,
		skuDetails: ProductDetails,
		callback: (code: Int, orderId: Int?) -> Unit
	) {
		//获取当前会员状态既然已订阅在会员宽容期
		val usUserInfo = OkPreferences.getUserInfo()
		// 订阅状态 4: 宽限期
		val is_subscribe_advance_notice =
			usUserInfo?.userIdentity?.subscribeStatus == 4
		//获取最新订阅信息
		//再次订阅 检测本地是否有购买记录
		val cacheLastPurchase = GoogleBillingManager.get().lastPurchase
		// Once inside this branch the method returns at the end without reaching the new-purchase
		// code below.
		if (cacheLastPurchase != null && CommonRouter.isCloudBusy()) {
			//订阅过期有没有自动续费
			if (cacheLastPurchase.products[0] != skuWillSubscribe.vipProduct?.thirdProductId
				|| cacheLastPurchase.isAutoRenewing
			) {
				val products = cacheLastPurchase.products
				// A replacement is built only when the cached purchase holds exactly one product.
				if (products.size == 1) {
					// Buying the same product outside the grace period returns ALREADY_SUBSCRIBED
					// with 0 and opens no purchase flow.
					if (products[0] == skuWillSubscribe.vipProduct?.thirdProductId && !is_subscribe_advance_notice) {
						//记录开始重复订阅
						VipLogUtils.logSubscribeAgain(skuWillSubscribe)
						callback.invoke(ALREADY_SUBSCRIBED, 0) //已订阅
						return
					}
					//订阅跳入谷歌支付
					VipLogUtils.logLaunchBillingFlow(
						skuWillSubscribe,
						GoogleBillingManager.get().lastPurchase,
						CommonRouter.isCloudBusy(),
						is_subscribe_advance_notice
					)
					//需要判断目前订阅记录的是开通还是升级
					val lastPurchaseLevel = cacheLastPurchase.products[0]
					val subscribeLevelString = skuWillSubscribe.vipProduct?.thirdProductId
					// Example: cached "1month" and new "1year" is an upgrade and uses
					// CHARGE_FULL_PRICE; "1year" to "1month" is a downgrade and uses DEFERRED. The
					// grace period, same-level results and unranked ids all fall back to
					// CHARGE_FULL_PRICE.
					val isUpgrade =
						comparePeriods(lastPurchaseLevel, subscribeLevelString.orEmpty())
					// Holds a text copy of the chosen mode, used only in the result log.
					var replaceModeName = "CHARGE_FULL_PRICE"
					val replaceMode =
						if ((isUpgrade == UPGRADE_RESULT) && !is_subscribe_advance_notice) {
							LogUtils.eTag("vip_log", "升级订阅，使用 CHARGE_FULL_PRICE")
							BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.CHARGE_FULL_PRICE
						} else if (isUpgrade == DOWNGRADE_RESULT && !is_subscribe_advance_notice) {
							LogUtils.eTag("vip_log", "降级订阅，使用 DEFERRED")
							replaceModeName = "DEFERRED"
							BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.DEFERRED
						} else {
							if (is_subscribe_advance_notice) {
								LogUtils.eTag("vip_log", "宽限期订阅，使用 CHARGE_FULL_PRICE")
							} else {
								LogUtils.eTag(
									"vip_log",
									"未知情况，ret=${isUpgrade} isGracePeriod=${is_subscribe_advance_notice}，使用 CHARGE_FULL_PRICE"
								)
							}
							BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.CHARGE_FULL_PRICE
						}
					///拉取更换计划支付
					val thisPurchase = cacheLastPurchase
					val newPlan = BillingFlowParams.ProductDetailsParams.newBuilder()
						.setProductDetails(skuDetails)
						.setOfferToken(skuWillSubscribe.offerToken)
						.build()
					// The old purchase token ties the new plan to the existing subscription so
					// that Play replaces it.
					val updateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
						.setOldPurchaseToken(thisPurchase.purchaseToken)
						.setSubscriptionReplacementMode(replaceMode)
						.build()
					
					val params = BillingFlowParams.newBuilder()
						.setProductDetailsParamsList(listOf(newPlan))
						//用户订阅支付 uuid
						.setObfuscatedAccountId(userUuid)
						.setSubscriptionUpdateParams(updateParams)
						.build()
					
					// 拉起billing
					val billingResult = GoogleBillingManager.get().launchBillingFlow(
						activity,
						params
					)
					LogUtils.eTag(
						"vip_log",
						"再次购买订阅: goodId=${skuWillSubscribe.vipProduct?.thirdProductId}, responseCode=${billingResult?.responseCode}"
					)
					//购买结果
					VipLogUtils.logLaunchBillingFlowResult(
						skuWillSubscribe,
						billingResult?.responseCode,
						billingResult?.debugMessage,
						true,
						replaceModeName
					)
					// The callback fires only when the launch is not OK. A null result compares as
					// not OK, so the callback receives a null code.
					if (billingResult?.responseCode != BillingClient.BillingResponseCode.OK)
						callback.invoke(STATUS_PENDING, billingResult?.responseCode)
				}
				return
			}
		}
		//首次支付/无效支付/重新支付
		VipLogUtils.logLaunchBillingFlow(
			skuWillSubscribe,
			GoogleBillingManager.get().lastPurchase,
			CommonRouter.isCloudBusy(),
			is_subscribe_advance_notice
		)
		//首次订阅与充值
		val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
			.setProductDetails(skuDetails)
			.setOfferToken(skuWillSubscribe.offerToken)
			.build()
		
		val productDetailsParamsList = listOf(productDetailsParams)
		val billingFlowParams = BillingFlowParams
			.newBuilder()
			.setProductDetailsParamsList(productDetailsParamsList)
			//关联用户uuid
			.setObfuscatedAccountId(userUuid)
			.build()
		
		//开启支付
		val result = GoogleBillingManager.get().launchBillingFlow(activity, billingFlowParams)
		LogUtils.eTag(
			"",
			"第一次购买订阅: goodId=${skuWillSubscribe.vipProduct?.thirdProductId}, ${result?.responseCode}"
		)
		//结果
		VipLogUtils.logLaunchBillingFlowResult(
			skuWillSubscribe,
			result?.responseCode,
			result?.debugMessage,
			false,
			""
		)
		// As in the replacement path, the callback fires only when the launch is not OK; a
		// successful launch invokes no callback here.
		if (result == null || result.responseCode != BillingClient.BillingResponseCode.OK)
			callback.invoke(STATUS_PENDING, result?.responseCode)
	}
	
	/**
	 * 支付成功向后台发起请求回调
	 * @param orderId google order id
	 * @param thirdToken google purchase token
	 * @param thirdProductId google product id
	 */
	fun notifyPaySuccess(
		orderId: String,
		thirdToken: String,
		thirdProductId: String,
		cb: (result: Boolean) -> Unit
	) {
		//开始向后台通知 google 订单
		globalLaunchAndCollect({
			// The callback gets true only on success, and false on either an exception or a server
			// failure.
			OkRepository.checkGoogleOrderStatus(orderId, thirdToken, thirdProductId)
		}) {
			setOnSuccess { _ ->
				cb.invoke(true)
				return@setOnSuccess
			}
			
			setOnException { e ->
				cb.invoke(false)
				return@setOnException
			}
			
			setOnFailure { code, msg ->
				// 处理失败
				cb.invoke(false)
				return@setOnFailure
			}
		}
	}
	
	fun getPeriodDays(period: String): Int {
		// java.time.Period needs API 26, so older devices always get 7.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return 7 // 低版本默认值
		return try {
			// Only the days field is returned: "P7D" gives 7, but "P1M" gives 0 because months and
			// years are not converted to days. Unparseable input gives 7.
			val p = Period.parse(period)
			p.days
		} catch (e: DateTimeParseException) {
			e.printStackTrace()
			LogUtils.eTag("vip_log", Unit.toString())
			7
		}
	}
	
	fun isDowngrade(old: String, new: String): Boolean {
		// Returns false for unranked ids and for equal ranks; only a lower-ranked new period, such
		// as "1year" to "1week", gives true.
		val result = comparePeriods(old, new)
		return result == DOWNGRADE_RESULT
	}
}
