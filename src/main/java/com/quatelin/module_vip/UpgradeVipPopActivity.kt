/*
 * Shows a VIP upgrade popup whose title and subtitle depend on the "entry" extra. It loads VIP
 * products from BusUtils and adds product details through OpenVipUtils. It then lists them in a
 * horizontal RecyclerView, where the adapter's selected item drives the subscribe tip and the pay
 * button. Payment and purchase results go through PayUtils, and a successful result closes the
 * popup. After the user info is refreshed, an optional community activity link is shown. On
 * destroy the screen reports its exit, restores purchases, and runs the community count check
 * unless that link closed it or a configuration change is under way.
 */
package com.quatelin.module_vip

import android.os.Bundle
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ktx.immersionBar
import com.quatelin.libbase.common.setClick
import com.fs.widget.decoration.CommonItemDecoration
import app.common.ext.dipToPxInt
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.http.globalLaunchAndCollect
import com.quatelin.libresource.R
import com.quatelin.libvip.BusUtils
import com.quatelin.libvip.comment.OpenVipUtils
import app.vip.databinding.PopUpgradeVipBinding
import app.common.ext.AppGlobals
import app.common.ext.getStringSafe
import app.common.ext.setTextFromRes
import app.common.ext.setTextIfChanged
import app.common.ext.setUnderline
import app.eventpoint.EventPointReporter
import app.net.events.NetEventsBase
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import app.preference.OkPreferences
import router.CommonRouter
import com.fennevik.browser.utils.BrowserUtils

class UpgradeVipPopActivity : BaseVipActivity<PopUpgradeVipBinding>(PopUpgradeVipBinding::inflate) {
    /**
     * 更新方式弹框点击入口
     */
    private val entry: String by lazy { intent.getStringExtra("entry") ?: "" }
    /**
     * Holds the product list and current selection, read by the item click, pay click, PayUtils
     * listener and subscribe tip.
     */
    private val vipAdapter by lazy { VipProductAdapter() }
    /**
     * Set only by the community link click, so that onDestroy skips the community count check when
     * the user left through that link.
     */
    private var paymentClosed: Boolean = false

    override fun finish() {
        super.finish()
        // Runs after super.finish so the popup leaves with the bottom-out animation and the screen
        // below has no enter animation.
        overridePendingTransition(0, R.anim.anim_bottom_out)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        EventPointReporter.reportVipEnter(entry, CommonRouter.isCloudBusy())

        // Entries outside the listed cases leave the title and subtitle with the layout's own
        // text.
        setSaveSpaceTip(binding.tvTitle)
        setPremiumTip(binding.tvSubTitle)

        binding.space.setClick {
            finish()
        }

        binding.recyclerView.apply {
            layoutManager =
                LinearLayoutManager(
                    context,
                    RecyclerView.HORIZONTAL,
                    false
                )
            adapter = vipAdapter
            // Passes 16 and 12 dip, converted to pixels, to CommonItemDecoration.
            addItemDecoration(CommonItemDecoration(16.dipToPxInt(), 12.dipToPxInt()))
        }

        vipAdapter.setOnItemClickListener { _, _, position ->
            vipAdapter.updateSelection(position)
            binding.recyclerView.smoothScrollToPosition(position)
            updateSubscribeTip()
        }

        binding.lottiePay.setClick({
            // Reporting and payment run only when checkBillingReady(true) returns true.
            if (checkBillingReady(true)) {
                //上报vip支付事件
                EventPointReporter.reportVipPay(
                    entry,
                    CommonRouter.isCloudBusy(),
                    vipAdapter.selectedItem?.vipProduct?.thirdProductId ?: ""
                )
                // Without product details the selected item cannot be paid as it is. All current
                // items are queried again, and payment goes ahead with whatever is selected after
                // the refreshed list is submitted. An empty result drops the payment with no
                // message. lifecycleScope runs the update on the main thread and cancels it if the
                // activity is destroyed.
                if (vipAdapter.selectedItem?.productDetails == null) {
                    //重新刷新物品详情后再支付
                    OpenVipUtils.get()
                        .queryProductDetails(vipAdapter.items.toList()) { vipBeans ->
                            if (vipBeans.isEmpty()) return@queryProductDetails
                            lifecycleScope.launch {
                                vipAdapter.submitList(vipBeans)
                                PayUtils.instance.checkAndPay(this@UpgradeVipPopActivity, vipAdapter.selectedItem, entry, this@UpgradeVipPopActivity)
                            }

                        }
                } else PayUtils.instance
                    .checkAndPay(this@UpgradeVipPopActivity, vipAdapter.selectedItem, entry, this@UpgradeVipPopActivity)
            }
        }, 2000L)

        binding.tvAgreement.setUnderline()
        binding.tvPrivacy.setUnderline()
        binding.tvAutoRenewal.setUnderline()
        binding.tvAgreement.setClick { CommonRouter.openPrivacy(this@UpgradeVipPopActivity,"https://legal.example/user-agreement",getString(R.string.user_agreement)) }
        binding.tvPrivacy.setClick { CommonRouter.openPrivacy(this@UpgradeVipPopActivity,"https://legal.example/privacy-policy",getString(R.string.str_login_policy)) }
        binding.tvAutoRenewal.setClick { CommonRouter.openPrivacy(this@UpgradeVipPopActivity,"https://legal.example/auto-renewal",getString(R.string.auto_renewal_agreement)) }


        // Passes lambdas rather than values, so the listener reads the selection and items as they
        // are when it fires. A true result closes the popup.
        PayUtils.instance.initVipListener(this, entry, { vipAdapter.selectedItem }, { vipAdapter.items }) {
            if (it) finish()
        }


        // 监听商品详情
        observeGoodList()

        // Runs in onComplete, so the activity config is read after the user info request ends,
        // whether it succeeded or failed.
        postUserInfo({
            //社区活动
            AppGlobals.communityActDetail?.configList
                ?.find { it?.position == "payment_dialog_bottom" }
                ?.let { innerConfig ->
                    binding.tvCommunityAct.apply {
                        // The link is visible only when the stored user info reports the reward
                        // flag as false. Missing user info or a missing flag gives false here,
                        // which hides it.
                        val hasGrantedDiscordReward = OkPreferences.getUserInfo()?.userCommunityReward?.hasGrantedDiscordReward == false
                        isVisible = hasGrantedDiscordReward
                        setClick {
                            paymentClosed = true
                            EventPointReporter.reportDiscordVipEnter("vip_popup")
                            // Posts a bare NetEventsBase to EventBus before leaving for the
                            // browser.
                            EventBus.getDefault().post(NetEventsBase())
                            BrowserUtils.openUrl(this@UpgradeVipPopActivity, innerConfig.url)
                        }
                        (this as? TextView)?.setTextIfChanged(innerConfig.content)
                    }
                } ?: LogUtils.eTag("vip_log", "initVipData: 未找到支付弹窗底部活动配置")
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, including destroys caused by rotation.
        PayUtils.instance.restorePurchases()

        val isCloudBusy = CommonRouter.isCloudBusy()
        EventPointReporter.reportVipExit(entry, isCloudBusy)

        // 非配置变更导致离开页面时，检查社群活动次数
        if (!paymentClosed && !isChangingConfigurations) {
           val hasGrantedDiscordReward = OkPreferences.getUserInfo()?.userCommunityReward?.hasGrantedDiscordReward == true
           // The argument is true when the cloud is busy or the stored flag is exactly true. Null
           // user info counts as not granted.
           AppGlobals.communityActDetail?.checkCommunityCount(isCloudBusy || hasGrantedDiscordReward)
        }

    }

    override fun initImmersionBar() {
        immersionBar {
            fitsSystemWindows(true)
            statusBarColor(android.R.color.transparent)
            statusBarDarkFont(false)
            navigationBarColor(R.color.color_white)
            navigationBarDarkIcon(true)
            // Portrait keeps the system bars shown, and landscape hides them.
            if (ScreenUtils.isPortrait()) {
                hideBar(BarHide.FLAG_SHOW_BAR)
            } else {
                hideBar(BarHide.FLAG_HIDE_BAR)
            }
        }
    }

    override fun isOrientationLocked(): Boolean = false

    private fun observeGoodList() {
        BusUtils.getVipProductList(this) { dtoVipGoodList ->
            val vipBeans = dtoVipGoodList?.list?.toList() ?: arrayListOf()
            LogUtils.eTag("vip_log", "initVipData size:${vipBeans.size}")
            OpenVipUtils.get().queryProductDetails(vipBeans) {
                lifecycleScope.launch {
                    vipAdapter.submitList(it)
                    // A non-empty result gets its tip. An empty result only re-enables the pay
                    // button, so the button is not left disabled.
                    if (it.isNotEmpty()) {
                        updateSubscribeTip()
                    } else {
                        unFreezeButton()
                    }
                }

            }
        }
    }

    private fun setSaveSpaceTip(textView: TextView) {
        when (entry) {
            "add_link_save", "fullscreen_player_save", "sniffer_save" -> {
                // The text is highlighted only when "3" appears exactly once. Then split gives two
                // parts and "3" is drawn in main_color between them. If "3" appears twice, split
                // gives three parts, takeIf yields null, and the title keeps its layout text.
                getStringSafe(R.string.not_enough_free_save_count).split("3")
                    .takeIf { it.size == 2 }?.let {
                        SpanUtils.with(textView)
                            .append(it[0])
                            .append("3")
                            .setForegroundColor(ColorUtils.getColor(R.color.main_color))
                            .append(it[1])
                            .create()
                    }
            }

            "add_link_space", "fullscreen_player_space", "sniffer_space", "share_space" -> {
                // Space entries get plain text with no highlight.
                textView.text = getStringSafe(R.string.insufficient_cloud_storage_space)
            }
        }
    }

    private fun setPremiumTip(textView: TextView) {

        when (entry) {
            "add_link_save", "fullscreen_player_save", "sniffer_save" -> {
                // setForegroundColor and setBold follow the second string, so only that appended
                // string is bold and coloured.
                SpanUtils.with(textView)
                    .append(getStringSafe(R.string.upgrade_to_premium_and_enjoy))
                    .append(" ")
                    .append(getStringSafe(R.string.unlimited_cloud_saves))
                    .setForegroundColor(ColorUtils.getColor(R.color.text_main))
                    .setBold()
                    .create()
            }
            "add_link_space", "fullscreen_player_space", "sniffer_space", "share_space" -> {
                // Uses the same rule as the title: "2TB" must split the text into exactly two
                // parts, or the subtitle is left unchanged.
                getStringSafe(R.string.upgrade_to_premium_and_enjoy_cloud_storage).split("2TB")
                    .takeIf { it.size == 2 }?.let {
                    SpanUtils.with(textView)
                        .append(it[0])
                        .append("2TB")
                        .setForegroundColor(ColorUtils.getColor(R.color.text_main))
                        .setBold()
                        .append(it[1])
                        .create()
                }
            }
        }

    }

    /**
     * Called only when the product details query returns an empty list.
     */
    private fun unFreezeButton() {
        binding.lottiePay.isEnabled = true
    }

    private fun updateSubscribeTip() {
        // With nothing selected, the tip keeps its current text.
        vipAdapter.selectedItem?.let {
            // New users get tip2 filled with googlePrice and googlePriceAfter, and everyone else
            // gets the fixed tip1.
            if (it.isNewUser) {
                binding?.tvSubscibingTip.setTextIfChanged(
                    getStringSafe(
                        R.string.vip_subscribe_tip2,
                        it.googlePrice,
                        it.googlePriceAfter
                    )
                )
            } else {
                binding?.tvSubscibingTip.setTextFromRes(R.string.vip_subscribe_tip1)
            }
        }
    }



    /**
     * 获取用户信息
     */
    private fun postUserInfo(
        onComplete: () -> Unit = {}
    ) {
        // Success stores the returned user info in OkPreferences. Failures and exceptions are
        // ignored, and onComplete still runs through setOnComplete.
        globalLaunchAndCollect({
            OkRepository.postUserInfo()
        }) {
            setOnSuccess {
                OkPreferences.saveUserInfo(it)
            }
            setOnFailure { _, _ ->
            }
            setOnException { }
            setOnComplete { onComplete.invoke() }
        }
    }
}
