/*
 * Hosts the VIP screen: it reads the entry source from the intent, adds a VipFragment to the
 * container and reports VIP enter and exit events tagged with that source and the cloud busy
 * state. When the screen is destroyed for good, it also has the community activity detail recheck
 * its count.
 */
package com.quatelin.module_vip

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.FragmentUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import app.common.ext.AppGlobals
import app.vip.databinding.ActivityVipBinding
import app.eventpoint.EventPointReporter
import app.preference.OkPreferences
import router.CommonRouter

class VipActivity : BaseVipActivity<ActivityVipBinding>(ActivityVipBinding::inflate) {
    /**
     * Empty string when the launcher passed no entry extra.
     */
    private val entry by lazy { intent.getStringExtra("entry") ?: "" }


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val vipFragment = VipFragment.newInstance(entry)
        FragmentUtils.add(supportFragmentManager, vipFragment, R.id.container)
        // Skipped when the layout has no back view; taps within 500 ms of each other finish the
        // screen only once.
        binding.ivBack?.let { back ->
            ClickUtils.applySingleDebouncing(back, 500L) { finish() }
        }
        ImmersionBar.setTitleBar(this, binding.layoutHeader)
        //VIP入口点埋点
        EventPointReporter.reportVipEnter(entry, CommonRouter.isCloudBusy())
    }

    //VIP退出埋点
    override fun onDestroy() {
        super.onDestroy()
        var hasGrantedDiscordReward = false
        val userInfo = OkPreferences.getUserInfo()
        val userCommunityReward = userInfo?.userCommunityReward
        if (userCommunityReward != null) {
            if (userCommunityReward.hasGrantedDiscordReward == true) {
                hasGrantedDiscordReward = true
            }
        }
        // Skipped on a configuration change such as rotation, when the activity is recreated. The
        // flag is true if cloud is busy or the Discord reward was already granted.
        if (!isChangingConfigurations) {
            AppGlobals.communityActDetail?.checkCommunityCount(CommonRouter.isCloudBusy() || hasGrantedDiscordReward)
        }
        EventPointReporter.reportVipExit(entry, CommonRouter.isCloudBusy())
    }

    override fun initImmersionBar() {
        //沉浸式状态栏设置
        val iBar = ImmersionBar.with(this, false).let {
            // Transparent bars with light icons, fitted to system windows so the content stays out
            // from under them.
            it.fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .navigationBarColor(com.quatelin.libresource.R.color.transparent)
                .statusBarColor(com.quatelin.libresource.R.color.transparent)
                .navigationBarDarkIcon(false)
        }
        iBar.init()
    }

    //设置背景
    fun setBackgroundVisible(visible: Boolean) {
        binding.ivBg.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
