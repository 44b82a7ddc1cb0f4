/*
 * Shows the VIP subscription screen: a horizontal, snapping list of products, the user's current
 * VIP status, and purchase of the selected product. Product data takes two asynchronous hops, from
 * the server product list to a product-details query, and ends in the adapter held as viewModel.
 * For logged-in users, user info is fetched again from the server, and that info drives the status
 * text. updateUiState switches the view between loading, network-error and content states.
 * onResume does a full load once per view and quiet refreshes after that, while login and
 * reconnection events resume a pending purchase or reload.
 */
package com.quatelin.module_vip

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ToastHelper
import app.common.ext.getStringSafe
import app.common.ext.setGone
import app.common.ext.setTextFromRes
import app.common.ext.setTextIfChanged
import app.common.ext.setUnderline
import app.common.ext.setVisible
import app.eventpoint.EventPointReporter
import app.net.events.NetStatusChangedEvent
import app.preference.OkPreferences
import app.vip.VipPrefs
import app.vip.log.VipLogUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.quatelin.libbase.base.BaseFragment
import com.quatelin.libbase.common.setClick
import com.quatelin.libbase.login.LoginInEvent
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.fs.widget.decoration.CommonItemDecoration
import app.common.ext.dipToPxInt
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.http.launchAndCollect
import com.quatelin.libresource.R
import com.quatelin.libvip.BusUtils
import com.quatelin.libvip.billing.GoogleBillingManager
import com.quatelin.libvip.comment.OpenVipUtils
import app.vip.databinding.FragmentVipBinding
import event.UserInfoEvent
import kotlinx.coroutines.launch
import router.CommonRouter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VipFragment : BaseFragment<FragmentVipBinding>(FragmentVipBinding::inflate) {

    /**
     * Set when the pay button is tapped while logged out, so the next LoginInEvent restarts the
     * purchase; it is cleared once used.
     */
    private var needRestorePurchase = false
    /**
     * Separates the first onResume of a view (full load, or error state when offline) from later
     * resumes; onDestroyView resets it so a recreated view loads fully again.
     */
    private var initialized = false
    /**
     * Despite its name, this is the list adapter; it holds the product items and the selected
     * position that payment and the subscription tip read.
     */
    val viewModel: VipOpenAdapter by lazy {
        VipOpenAdapter()
    }

    /**
     * 获取入口参数
     */
    private val entryValue: String by lazy {
         // Falls back to an empty string when the fragment was created without newInstance.
         arguments?.getString("entry") ?: ""
    }

    override fun isEventBusEnabled() = true

    @SuppressLint("NotifyDataSetChanged")
    fun loadVipData(showLoading: Boolean = true) {
        // Background refreshes from later resumes and reconnects pass false, so the visible
        // content is not swapped for the spinner.
        if(showLoading){
            updateUiState(1)
        }
        refreshVipStatus()
        /**
         * 服务器下发商品列表
         */
        BusUtils.getVipProductList(this) { it ->
            if (binding == null) return@getVipProductList
            // A null response or null list becomes an empty list, which is still passed to the
            // details query.
            val dataList = it?.list?.toList() ?: arrayListOf()//转移数据
            LogUtils.eTag("vip_log", "initVipData size:" + dataList.size)
            OpenVipUtils.get().queryProductDetails(dataList) { collected->
                if (binding == null) return@queryProductDetails
                viewLifecycleOwner.lifecycleScope.launch {
                    viewModel.submitList(collected)
                    // The tip depends on the selected item, so it is skipped when no products came
                    // back.
                    if(collected.isNotEmpty()) {
                        refreshSubscribeTip()
                    }
                }
            }
        }
        // The subscription query and the user-info refresh below run only for logged-in users.
        if (!OkPreferences.isLogin()) return
        GoogleBillingManager.get().queryActiveSubscriptions("进入VIP界面")

        launchAndCollect({
                OkRepository.postUserInfo()
            }
        ) {
            onSuccess {
                LogUtils.eTag("vip_log", "initVipData userinfo:" + it?.userIdentity)
                // Only this success path switches the screen to content.
                updateUiState(4)
                VipLogUtils.logCheckVipResult(null, it, "进入VIP界面")
                OkPreferences.saveUserInfo(it)
                EventBus.getDefault().postSticky(UserInfoEvent())
                // onceVip records that VIP status has been seen at least once; the whole list is
                // rebound only on that first transition.
                if (VipPrefs.onceVip == false && VipPrefs.isVip()) {
                    VipPrefs.onceVip = true
                    viewModel.notifyDataSetChanged()
                }
                refreshVipStatus()
                // If products are still empty when user info arrives, for example because the
                // details query returned nothing or has not finished, the host activity shows its
                // billing-failed dialog.
                if (viewModel.items.isEmpty()) {
                    val vipActivity = activity as? VipActivity ?: return@onSuccess
                    vipActivity.postBillingFailedDialog()
                }
            }
        }

    }

    private fun getEntry(): String {
        return entryValue
    }

    /**
     * When offline, only a toast is shown and the current view state stays as it is.
     */
    fun retryLoad() {
        if (!NetworkUtils.isConnected()) {
            ToastHelper.showShortRes(R.string.network_connection_failed)
        } else {
            loadVipData()
        }
    }

    /**
     * Needs the host to be VipActivity with billing ready. If the selected item has no
     * productDetails, details are queried again for all current items and the list is replaced
     * before paying with the new selection.
     */
    fun startPayment(activity: Activity) {
        val vipActivity = activity as? VipActivity ?: return
        if (!vipActivity.checkBillingReady(true)) return
        VipLogUtils.logCheckAndPay(getEntry(), viewModel.getSelectedBean())
        if (viewModel.getSelectedBean()?.productDetails == null) {
            showLoading()
            OpenVipUtils.get()
                .queryProductDetails(viewModel.items.toList()) { productDetailsList ->
                    if (binding == null) return@queryProductDetails
                    viewLifecycleOwner.lifecycleScope.launch {
                        // An empty result only dismisses the loading indicator; no purchase is
                        // started.
                        if (productDetailsList.isNotEmpty()) {
                            viewModel.submitList(productDetailsList)
                            PayUtils.instance
                                .checkAndPay(activity, viewModel.getSelectedBean(), getEntry(), this@VipFragment)
                        } else {
                            dismissLoading()
                        }
                    }
                }
        } else {
            PayUtils.instance
                .checkAndPay(activity, viewModel.getSelectedBean(), getEntry(), this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginIn(event: LoginInEvent) {
        if (needRestorePurchase) {
            LogUtils.eTag("vip_log", "登录后恢复购买")
            needRestorePurchase = false
            activity?.let {
                startPayment(it)
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtils.dTag("vip_log", "onViewCreated: entry:" + getEntry())
        binding?.run {
            recyclerView.apply {
                // A horizontal list; the snap helper attached below aligns items by their start
                // edge.
                layoutManager = LinearLayoutManager(this@VipFragment.context, RecyclerView.HORIZONTAL, false)
                adapter = viewModel
                addItemDecoration(
                    CommonItemDecoration(16.dipToPxInt(), 12.dipToPxInt())
                )
            }

            // 添加吸附效果
            val snapHelper = GravitySnapHelper(Gravity.START)
            snapHelper.attachToRecyclerView(recyclerView)
        }
        // 条目点击
        viewModel.setOnItemClickListener { adapter, view, position ->
            viewModel.selectPosition(position)
            // Scrolls the tapped item into view and refreshes the tip, because the tip text
            // depends on the selected item's pricing.
            binding?.recyclerView?.smoothScrollToPosition(position)
            refreshSubscribeTip()
        }
        binding?.run {
            tvAgreement.setUnderline()
            tvPrivacy.setUnderline()
            tvAutoRenewal.setUnderline()
            //用户协议
            tvAgreement.setClick {
                CommonRouter.openPrivacy(activity, "https://legal.example/user-agreement", getString(R.string.user_agreement))
            }
            //隐私政策
            tvPrivacy.setClick {
                CommonRouter.openPrivacy(activity, "https://privacy.example/policy", getString(R.string.str_login_policy))
            }
            //自动续订协议
            tvAutoRenewal.setClick {
                CommonRouter.openPrivacy(activity, "https://legal.example/auto-renewal", getString(R.string.auto_renewal_agreement))
            }
            clNoNet.retryButton.setClick {
                retryLoad()
            }
        }
        //开通点击
        binding?.lottiePay?.setClick({
            // Logged-out taps still reach startPayment; needRestorePurchase makes the purchase run
            // again once the login event arrives.
            val activity= getActivity() ?: return@setClick
            if (!OkPreferences.isLogin()) {
                needRestorePurchase = true
            }
            // When nothing is selected, an empty product id is reported.
            EventPointReporter.reportVipPay(getEntry(), CommonRouter.isCloudBusy(), viewModel.getSelectedBean()?.vipProduct?.thirdProductId ?: "")
            startPayment(activity)
        }, 2000)
        getActivity()?.let {
            // The lambdas read the adapter at call time, so each payment callback sees the current
            // selection and items. A true result refreshes the status and tip; false shows the
            // inactive text and hides the date.
            PayUtils.instance.initVipListener(
                it,
                getEntry(),
                currentVipBean = { viewModel.getSelectedBean() },
                allVipBean = { viewModel.items }, // 返回列表
                cb = {
                    if(it){
                        refreshVipStatus()
                        refreshSubscribeTip()
                    }else{
                        binding?.run {
                            tvVipDes.setTextIfChanged(getStringSafe(R.string.vip_inactive) )
                            tvDate.setGone()
                        }
                    }
                }
            )
        }
    }

    /**
     * Uses only cached user info and VipPrefs, with no network call. Expiry (subscribeStatus 4)
     * overrides: with isVip true and status 4, the branch below still shows the date, but the
     * expired block then sets the expired text and shows the icon.
     */
    fun refreshVipStatus() {
        binding?.run {
            val userInfo = OkPreferences.getUserInfo()
            // 订阅状态 4 表示已过期
            val expired = userInfo?.userIdentity?.subscribeStatus == 4
            if(VipPrefs.isVip() && !expired){
                tvVipDes.setTextIfChanged(getStringSafe(R.string.str_vip_time,""))
                tvDate.setVisible()
                tvDate.setTextIfChanged(VipPrefs.getVipExpiryTime())
            }else {
                tvVipDes.setTextIfChanged(getStringSafe(R.string.vip_inactive))
                tvDate.setGone()
            }
            ivVipExpired.isVisible = expired
            if(expired) {
                // The click handler is attached again on each refresh while expired; the popup
                // shows the expiry time, or an empty value when it is unknown.
                ivVipExpired?.setClick({
                   context?.let {
                       ExpiredTipPop(it,getString(R.string.vip_expired_tip,VipPrefs.getVipExpiryTime() ?: "")).showPopupWindow()
                   }
                }, 500)
                tvVipDes.setTextIfChanged(getStringSafe(R.string.vip_expired))
            }
        }
    }

    /**
     * With no selection, the previous tip text stays. New users get a tip formatted with the two
     * prices; everyone else gets a fixed text.
     */
    private fun refreshSubscribeTip(){
        val bean = viewModel.getSelectedBean()
        bean?.run {
            if(isNewUser){
                binding?.tvSubscibingTip?.setTextIfChanged(
                    getStringSafe(R.string.vip_subscribe_tip2, googlePrice,googlePriceAfter)
                )
            }else{
                binding?.tvSubscibingTip?.setTextFromRes(R.string.vip_subscribe_tip1)
            }
        }
    }

    /**
     * States are 1 for loading, 3 for network error and 4 for content; any other value changes
     * nothing. Loading uses a transparent overlay with the activity background visible, while the
     * error state uses a white one with the background hidden.
     */
    private fun updateUiState(state: Int) {
        when (state) {
            // 加载中
            1 -> {
                binding?.clNoNet?.root?.setVisible()
                binding?.clContent?.setGone()
                binding?.clNoNet?.root?.setBackgroundColor(Color.TRANSPARENT)
                (activity as? VipActivity)?.setBackgroundVisible(true)
                binding?.clNoNet?.loadingBar?.setVisible()
                binding?.clNoNet?.netFailText?.setGone()
                binding?.clNoNet?.retryButton?.setGone()
            }

            // 网络错误
            3 -> {
                binding?.clNoNet?.root?.setVisible()
                binding?.clContent?.setGone()
                binding?.clNoNet?.root?.setBackgroundColor(Color.WHITE)
                (activity as? VipActivity)?.setBackgroundVisible(false)
                binding?.clNoNet?.loadingBar?.setGone()
                binding?.clNoNet?.netFailText?.setVisible()
                binding?.clNoNet?.retryButton?.setVisible()
            }

            // 显示内容
            4 -> {
                (activity as? VipActivity)?.setBackgroundVisible(true)
                binding?.clNoNet?.root?.setGone()
                binding?.clContent?.setVisible()
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoChange(event: NetStatusChangedEvent) {
        if (event.connected) {
            loadVipData(false)
        }
    }

    override fun onResume() {
        super.onResume()
        // On the first resume of a view: offline shows the error state, online does a full load
        // with the spinner. Later resumes refresh quietly.
        if (initialized == false) {
            initialized = true
            if (NetworkUtils.isConnected()) {
                loadVipData()
            } else {
                updateUiState(3)
            }
        } else {
            loadVipData(false)
        }//加载VIP相关信息
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resetting initialized makes the next view's first resume do a full load again.
        initialized = false
        PayUtils.instance.restorePurchases()
    }

    companion object {
        /**
         * The entry is stored under the key "entry", which entryValue reads lazily.
         */
        fun newInstance(entry: String): VipFragment {
            val fragment = VipFragment()
            val bundle = Bundle()
            bundle.putString("entry", entry)
            fragment.arguments = bundle
            return fragment
        }
    }

}
