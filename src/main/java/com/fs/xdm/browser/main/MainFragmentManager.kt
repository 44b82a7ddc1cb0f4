/*
 * Holds the single home tab fragment that fills the main screen, which is either the normal or the
 * incognito kind, and forwards bottom-bar clicks, tab-sheet events and activity calls to it. The
 * activity must call initFragment before anything reaches the fragment, because every forwarding
 * call is a no-op while homeFragment is null. onSaveInstanceState stores the fragment under the
 * same key that initFragment reads back, so a recreated activity reuses the old instance instead
 * of stacking a second one.
 */
package com.fs.xdm.browser.main

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.example.firebase.eventPoint.EventPointUtil
import com.example.firebase.eventPoint.ExtractDomainUtil
import com.fs.base_lib.utils.LogUtils
import com.fs.base_lib.utils.ext.setClick
import com.fs.browser.tab.ui.pop.TabListBottomSheet
import com.fs.controler.event.TabEvent
import com.fs.room.entry.Label
import com.fs.xdm.R
import com.fs.xdm.browser.tab.TabHomeFragment
import com.fs.xdm.browser.tab.TabIncognitoFragment
import com.fs.xdm.databinding.ActivityMainBinding

class MainFragmentManager(
    isIncognito: Boolean,              // 是否为无痕模式
    supportFragmentManager: FragmentManager,   // Fragment管理器
    private val binding: ActivityMainBinding
) : TabListBottomSheet.EventListener {
    // 管理主页 Fragment（普通或无痕），并把底部栏和标签列表的事件转发给它
    companion object{
        const val PAGE_TAB = 0 //常规页面
        const val PAGE_TAB_INCOGNITO = 1  //无痕页面
    }

    private val incognito = isIncognito
    private val fragmentManager = supportFragmentManager
    /**
     * Stays null until initFragment runs and can be set only from inside this class.
     */
    var homeFragment: TabHomeFragment? = null
        private set

    init {
        // 回到首页
        binding.ivHome.setOnClickListener { onHomeClick() }
        binding.ivBrowserHome.setOnClickListener {
            this.homeFragment?.backHome()
        }
        binding.ivSearch.setClick {
            homeFragment?.enterSearch()
        }
        binding.ivGoBack.setClick {
            homeFragment?.goBack()
        }
        binding.ivForward.setClick {
            homeFragment?.goForward()
        }
    }

    override fun addEvent(isIncognito: Boolean) {
        val tabEvent2 = TabEvent()
        // 2：新增标签页
        tabEvent2.action = 2
        addWebTab(tabEvent2)
    }

    fun addWebTab(tabEvent: TabEvent) {
        LogUtils.dTag("主页", "addWebTab: $tabEvent")
        homeFragment?.newTab(tabEvent)
        // 后台打开时上报打开网页事件
        if (tabEvent.isBackground) {
            EventPointUtil.openWebPage(tabEvent.actionLabel?.url, ExtractDomainUtil.extractDomain(tabEvent.actionLabel?.url))
        }
    }

    override fun deleteEvent(label: Label) {
        homeFragment?.deleteTab(label)
    }

    /**
     * 恢复或创建首页 Fragment。
     */
    fun initFragment(savedInstanceState: Bundle?) {
        // 只恢复主页 Fragment
        homeFragment = savedInstanceState?.let {
            // This key must match the one used in onSaveInstanceState. A missing entry, or one
            // that is not a TabHomeFragment, yields null, and a fresh fragment is built below.
            fragmentManager.getFragment(it, "TabHomeFragment") as? TabHomeFragment
        }
        LogUtils.eTag("MainFragment","initFragment savedInstanceState: $homeFragment")
        if (homeFragment == null) {
            // The incognito flag decides the kind only when a new fragment is created. A restored
            // fragment keeps the kind it had.
            homeFragment = if (!incognito) {
                TabHomeFragment()
            } else {
                TabIncognitoFragment()
            }
        }
        val fragment = homeFragment as? Fragment ?: return
        // commitNow runs synchronously, so the fragment is attached before initFragment returns.
        // Allowing state loss lets this commit go through even after the activity has saved its
        // state.
        fragmentManager.beginTransaction().apply {
            // A restored fragment is already attached, and adding it again would throw
            // IllegalStateException.
            if (!fragment.isAdded) {
                add(R.id.flContainer, fragment)
            }
            show(fragment)
        }.commitNowAllowingStateLoss() // 使用允许状态丢失的提交
    }

    fun onSaveInstanceState(outState: Bundle){
        LogUtils.eTag("MainFragment","onSaveInstanceState")
        // 仅保存当前主页 Fragment 状态。
        (homeFragment as? Fragment)
            ?.takeIf { it.isAdded }
            ?.let { fragment ->
                fragmentManager.putFragment(
                    outState,
                    "TabHomeFragment",
                    fragment,
                )
            }
    }

    private fun onHomeClick() {
        this.homeFragment?.backHome()
    }

    /**
     * Returns true only when the fragment handled back. A false result, including when no fragment
     * exists yet, leaves the back press to the caller.
     */
    fun onBackPressed() : Boolean = goBack()


    override fun selectEvent(label: Label) {
        homeFragment?.selectTab(label)
    }

    /**
     * 切换请求UA
     */
    fun changeUserAgent(isDesktopMode: Boolean) {
        homeFragment?.changeUserAgent(isDesktopMode)
    }

    override fun deleteAllEvent(isIncognito: Boolean) {
        homeFragment?.deleteAllTab()
    }

    override fun enterIncognitoSilent() {
    }

    override fun exitIncognitoSilent() {
    }

    /**
     * 全屏
     */
    fun fullScreen(isFullScreen: Boolean) {
        homeFragment?.fullScreen(isFullScreen)
    }

    /**
     * 返回
     */
    fun goBack():Boolean{
        return homeFragment?.goBack() ?: false
    }

    /**
     * 重载网页内容
     */
    fun reload() {
        homeFragment?.reload()
    }

    /**
     * 刷新偏好设置
     */
    fun initializePreferences() {
        homeFragment?.initializePreferences()
    }

    fun onChanged(labels: List<Label>?) {
        homeFragment?.onChanged(labels)
    }

    fun onDestroy() {

    }
}
