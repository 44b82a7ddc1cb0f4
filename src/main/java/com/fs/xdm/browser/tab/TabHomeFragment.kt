/*
 * Hosts the browser's home screen and switches it between three page states (Start, Search,
 * Browser) held in `viewModel.state`. `subscribeUi` observes that state and runs `switchToStart`,
 * `switchToSearch` or `switchToBrowser`, which show or hide the search bar, the start-page content
 * and the web container, and also update the activity's bottom bar. `initView` builds the search,
 * find-in-page, sniffer, ad-block, keyboard and "more" controllers and wires the click handlers.
 * It also registers tab life listeners that attach a visit tracker and a sniffing task to every
 * tab created afterwards. `setTabView` moves the current tab's WebView into `flWebContent`, and
 * `goBack` walks the WebView back-forward list, falling back to `backHome` when no usable entry is
 * left.
 */
package com.fs.xdm.browser.tab

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.webkit.URLUtil
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.example.firebase.eventPoint.EventPointUtil
import com.example.firebase.eventPoint.ExtractDomainUtil
import com.fs.base_lib.utils.GsonUtils
import com.fs.base_lib.utils.KeyboardUtils
import com.fs.base_lib.utils.LogUtils
import com.fs.base_lib.utils.PermissionUtils
import com.fs.base_lib.utils.SizeUtils
import com.fs.base_lib.utils.ToastUtils
import com.fs.base_lib.utils.UrlUtils
import com.fs.base_lib.utils.dp2px
import com.fs.base_lib.utils.ext.gone
import com.fs.base_lib.utils.ext.removeFromParent
import com.fs.base_lib.utils.ext.showViewFix
import com.fs.base_lib.utils.ext.textFix
import com.fs.base_lib.utils.ext.visible
import com.fs.browser.event.DeleteAllTabEvent
import com.fs.browser.event.GoBackEvent
import com.fs.browser.find.FindPageController
import com.fs.browser.input.InputController
import com.fs.browser.preference.BackgroundPreferences
import com.fs.browser.preference.UserPreferences
import com.fs.browser.search.SearchController
import com.fs.browser.search.SearchUtils
import com.fs.browser.search.UrlCheckUtils
import com.fs.browser.tab.PageStatus
import com.fs.browser.tab.TabsManager
import com.fs.browser.tab.WebHistory
import com.fs.browser.tab.XDWebView
import com.fs.browser.tab.ui.BaseTabFragment
import com.fs.browser.utils.RequestRoleContract
import com.fs.controler.event.RecommendADDEvent
import app.media.ParseUtils
import com.fs.room.entry.Label
import com.fs.room.entry.RecommendBean
import com.fs.xdm.R
import com.fs.xdm.browser.adblock.SiteBlockController
import com.fs.xdm.browser.pop.BrowserMorePop
import com.fs.xdm.browser.pop.SearchEnginePop
import com.fs.xdm.browser.pop.SniffTipPop
import com.fs.xdm.browser.qr.QrActivity
import com.fs.xdm.browser.recommend.RecommendController
import com.fs.xdm.browser.recommend.VisitedTask
import com.fs.xdm.browser.sniffing.PageStatusListener
import com.fs.xdm.browser.sniffing.SnifferUIControllerImp
import com.fs.xdm.browser.sniffing.SniffingTabTask
import com.fs.xdm.databinding.BrowserTabViewBinding
import com.fs.xdm.databinding.FragmentBrowserBinding
import com.fs.xdm.ui.activity.MainActivity
import com.hjq.language.MultiLanguages

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Also acts as tab listener, page-status listener and observer of the label list; `onChanged`
 * passes each non-null list to `tabsManager.initializeTabs`.
 */
open class TabHomeFragment :
    BaseTabFragment<FragmentBrowserBinding>(FragmentBrowserBinding::inflate),
    TabListener, PageStatusListener, Observer<List<Label>> {

    companion object {
        /**
         * One shared layout-params object, used by `setTabView` whenever a tab's WebView is added
         * to `flWebContent`.
         */
        @JvmField
        val MATCH_PARENT = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Created in `initVisitedTask`, and the same instance is attached to every new tab under the
     * key "VisitedTask".
     */
    var visitedTask: VisitedTask? = null
    /**
     * Set only when the fragment is not incognito; `onDestroy` unregisters it only when it is
     * non-null.
     */
    private var addHomeSpeedDialReceiver: BroadcastReceiver? = null
    /**
     * Set by `showActionBar`/`hideActionBar` and reset on entering Start; in full-screen mode it
     * decides whether the top bar and browser bottom bar may be shown.
     */
    private var actionBarShowing = false
    /**
     * Time of the last default-browser request, compared with the result time in
     * `onDefaultBrowserResult`.
     */
    private var defaultBrowserRequestTime: Long = 0
    /**
     * Latest pull-to-refresh coroutine; `onPullRefresh` cancels it while still active before
     * launching a new one.
     */
    private var loadJob: Job? = null
    private var snifferUIController: SnifferUIControllerImp? = null
    private var nativeAdContainer: FrameLayout? = null
    private var siteBlockController: SiteBlockController? = null
    private var searchEnginePop: SearchEnginePop? = null
    private var browserMorePop: BrowserMorePop? = null
    private var recommendController: RecommendController? = null
    private var sniffTipPop: SniffTipPop? = null
    /**
     * Both launchers are registered during construction, because activity-result registration must
     * happen before the fragment is created.
     */
    val setDefaultBrowserLauncher: ActivityResultLauncher<Unit> =
        registerForActivityResult(RequestRoleContract()) { onDefaultBrowserResult(it) }
    val qrScanLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onQrResult(it) }

    /**
     * Hides the keyboard, then shows the engine picker 10 dp below the search icon; picking an
     * engine calls `onEngineChanged`. Nothing happens while detached from an activity.
     */
    private fun onSearchIconClick(view: View) {
        activity?.let {
            KeyboardUtils.hideSoftInput(it)
            // The popup is built once and reused until `onDestroy` dismisses it and clears the
            // field.
            if (searchEnginePop == null) {
                searchEnginePop = SearchEnginePop(it) { searchKey ->
                    onEngineChanged(searchKey)
                }
            }
            searchEnginePop?.offsetY = SizeUtils.dp2px(10f)
            searchEnginePop?.showPopupWindow(binding.searchIcon)
        }
    }

    /** 地址栏点击 -> 进入搜索模式 */
    private fun onUrlClick(view: View) {
        // Only changes state; the `subscribeUi` observer then runs `switchToSearch`.
        viewModel.setState(PageStatus.Search)
    }

    /** 停止加载按钮 */
    private fun onStopLoadingClick(view: View) {
        tabsManager.getCurrentTab()?.stopLoading()
    }

    /** 扫一扫按钮 */
    private fun onScanClick(view: View) {
        openQrScanner()
    }

    /**
     * On RESULT_OK with a non-empty "qrResult" extra, switches to Browser and loads the text
     * through `SearchUtils.doSearch`. An OK result with a missing or empty extra does nothing.
     * Cancel shows a toast, and any other result code is ignored.
     */
    private fun onQrResult(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                val qrResult = result.data?.getStringExtra("qrResult")
                if (!qrResult.isNullOrEmpty()) {
                    // The state is set before loading so that the web container is visible when
                    // the page starts.
                    viewModel.setState(PageStatus.Browser)
                    tabsManager.getCurrentTab()?.loadUrl(SearchUtils.doSearch(qrResult))
                }
            }

            Activity.RESULT_CANCELED -> {
                ToastUtils.showShort(getString(R.string.failed_parse_qrcode))
            }
        }
    }

    /**
     * Only a cancel that arrives within 100 ms of the request opens the system default-apps
     * settings. For example, a request at t=5000 and a cancel at t=5040 gives 40 < 100, so
     * settings open; a cancel at t=5300 does nothing. A null or other result code is ignored.
     */
    private fun onDefaultBrowserResult(integer: Int?) {
        when (integer) {
            Activity.RESULT_CANCELED -> {
                // 结果立即返回时跳转到系统默认应用设置页
                if (System.currentTimeMillis() - defaultBrowserRequestTime < 100) {
                    startActivity(Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS))
                }
            }
        }
    }

    /**
     * Pushes the current tab's label into the popup before showing it; if the popup was never
     * created (no activity in `initView`), the click does nothing.
     */
    private fun onMoreClick(view: View) {
        browserMorePop?.label = tabsManager.getCurrentTab()?.label
        browserMorePop?.showPopupWindow(binding.ivMore)
    }

    /**
     * Must run before tabs are created to reach them: each new tab gets the shared `visitedTask`
     * under key "VisitedTask", and the key is removed again when the tab is destroyed.
     */
    fun initVisitedTask() {
        visitedTask = VisitedTask()
        tabsManager.addTabLifeListener("VisitedTask", object : TabsManager.TabLifeListener {
            override fun onTabNew(xdWebView: XDWebView) {
                xdWebView.addListener("VisitedTask", visitedTask)
            }

            override fun onTabDestroy(xdWebView: XDWebView) {
                xdWebView.removeListener("VisitedTask")
            }

        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LogUtils.d(TAG, "onSaveInstanceState")
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        LogUtils.d(TAG, "onViewStageRestored")
    }

    /**
     * Receives this fragment itself. If a tab exists and the URL bar does not show the start hint,
     * reloads the label URL with `badUrl` cleared and logs a page-open event. Otherwise the
     * launched coroutine calls `reload()`. A coroutine is always launched, but its body does
     * nothing when the tab was already refreshed. Example: on the start page the bar shows the
     * hint, so `refreshed` stays false and `reload()` loads the label URL if there is one.
     */
    private fun onPullRefresh(fragment: TabHomeFragment) {
        // 检查当前是否处于起始页状态
        val currentTab = fragment.tabsManager.getCurrentTab()
        var refreshed = false

        // 如果当前不在起始页状态，才执行刷新操作
        if (currentTab != null && fragment.binding.tvBrowserUrl.text.toString() != fragment.getString(
                R.string.search_input_hint
            )) {
            currentTab.badUrl = false
            currentTab.loadUrl(currentTab.label.url)
            EventPointUtil.openWebPage(currentTab.url, ExtractDomainUtil.extractDomain(currentTab.url))
            refreshed = true
        }
        // Stops a previous refresh coroutine that is still pending, so that only one runs.
        if (fragment.loadJob?.isActive == true) {
            fragment.loadJob?.cancel()
        }
        fragment.loadJob = fragment.lifecycleScope.launch(Dispatchers.Main) {
            if (!refreshed) fragment.reload()
        }
    }

    /**
     * 更新进度条和状态图标
     */
    fun updateProgressAndStatus() {
        // No current tab gives a null progress, which is not 100, so the else branch runs. In that
        // branch the bar and stop icon appear only in Browser state.
        if (tabsManager.getCurrentTab()?.progress == 100) {
            binding.progressBar.gone()
            siteBlockController?.setAdBlockIconView()
            binding.ivBrowserUrlStatus.gone()
        } else if(viewModel.isPageBrowser()){
            binding.progressBar.visible()
            binding.ivBrowserUrlStatus.visible()
        }
    }

    /**
     * 更新URL文本
     */
    fun updateUrlText() {
        // Error pages show `originalUrlForHtml`; if that is null the whole expression falls back
        // to the hint, just as it does when there is no tab. A non-error page with an empty title
        // shows its URL.
        val urlText = tabsManager.getCurrentTab()?.label?.let { label ->
            if (UrlUtils.isWebErrorPage(label.url)) {
                // 如果是错误页面，显示原始URL
                tabsManager.getCurrentTab()?.originalUrlForHtml
            } else {
                // 在URL模式下，如果title为空，显示URL而不是空字符串
                label.title.ifEmpty {
                 label.url
                }
            }
        } ?: getString(R.string.search_input_hint)
        binding.tvBrowserUrl.text = urlText
    }


    /**
     * Switches the search bar styling. Search mode shows the edit line, clears the outer
     * background and uses 8 raw pixels of side padding; otherwise the rounded background and 16 dp
     * per side are used. Both branches apply the same 48 dp height and vertical centering.
     * `setToolBarBackgroundColor` repeats the same styling for the current state.
     */
    fun setSearchMode(isSearch: Boolean) {
        binding.viewEditLine.showViewFix(if (isSearch) View.VISIBLE else View.GONE)
        binding.llSearchContent.setBackgroundResource(if (isSearch) android.R.color.transparent else R.drawable.search_bg_radius20)
        binding.llSearch.setPadding(
            if (isSearch) 8 else 16.dp2px(),
            0, if (!isSearch) 16.dp2px() else 8, 0
        )
        binding.llSearchContentEditText.setBackgroundResource(if (!isSearch) R.drawable.search_bg_radius20 else android.R.color.transparent)
        val layoutParams = binding.llSearch.layoutParams
        if (isSearch) {
            layoutParams.height = SizeUtils.dp2px(48f)
            binding.llSearch.layoutParams = layoutParams
            binding.llSearch.gravity = Gravity.CENTER_VERTICAL
        } else {
            layoutParams.height = SizeUtils.dp2px(48f)
            binding.llSearch.layoutParams = layoutParams
            binding.llSearch.gravity = Gravity.CENTER_VERTICAL
        }

    }

    /** 将搜索引擎图标绘制到搜索框 */
    fun applySearchEngineIcon() {
        // Engine 1 maps to Yahoo, 3 to Bing and 4 to DuckDuckGo; every other value, including 0
        // and 2, shows Google.
        binding.searchIcon.setImageResource(
            when (UserPreferences.searchEngine) {
                1 -> onebrowser.downloader.player.R.drawable.icon_engine_yahoo
                3 -> onebrowser.downloader.player.R.drawable.icon_engine_bing
                4 -> onebrowser.downloader.player.R.drawable.icon_engine_duckduckgo
                else -> onebrowser.downloader.player.R.drawable.icon_engine_google
            }
        )
    }

    /**
     * Moves the sniffer UI from the old tab to the new one, using the "javaClass" key that
     * `initSniffingListener` uses to store each tab's `SniffingTabTask`. The old task is
     * unregistered from the UI and from `pageStatusListeners`; the new task is registered with
     * `snifferUIController` and added back. A tab without a task is only logged.
     */
    fun switchSniffingListener(oldTab: XDWebView?, newTab: XDWebView,isNew: Boolean) {
        val oldListener = oldTab?.tabListeners?.get("javaClass")
        if (oldListener is SniffingTabTask) {
            LogUtils.eTag(
                "tabShow",
                "sniffingForTab: clearRegisterSniffingUIController: ${oldTab?.label?.title}"
            )
            oldListener.clearRegisterSniffingUIController()
            pageStatusListeners.remove(oldListener)
        }
        val tabListener = newTab.tabListeners["javaClass"]
        if (tabListener is SniffingTabTask) {
            LogUtils.eTag("tabShow", "sniffingForTab: registerSniffingUIController: ${newTab.label.title}")
            tabListener.registerSniffingUIController(snifferUIController)
            pageStatusListeners.add(tabListener)
        }
        if (tabListener == null) {
            LogUtils.eTag(
                "tabShow",
                "sniffingForTab: registerSniffingUIController:tabListener==null"
            )
        }
    }

    fun showHomeViews() {
        binding.llParentSearch.visible()
        binding.flTabContent.visible()
    }

    /**
     * Blanks the current tab with about:blank, switches to Start, clears that tab's stored
     * `WebHistory` by label position, and hides the ad-block and find-in-page UI.
     */
    fun backHome() {
        LogUtils.dTag("tabShow", "backHome" )
        tabsManager.getCurrentTab()?.loadUrl("about:blank")
        viewModel.setState(PageStatus.Start)
        tabsManager.getCurrentTab()?.label?.let { label ->
            WebHistory.removeAllHistory(label.position)
        }
        siteBlockController?.inVisible()
        findPageUI?.closePageFind()
    }

    /** 删除全部标签页 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteAllTabEvent(tabEvent: DeleteAllTabEvent) {
        tabsManager.deleteAllTab(tabEvent.isNeedNewOne)
    }

    /**
     * Hides the zoom-percentage tip that `startScale` shows.
     */
    override fun endScale() {
        LogUtils.eTag("tabShow", "endScale")
        binding.ltPopScaleTip.root.gone()
    }

    /**
     * Always toggles the top bar; the bottom bar is hidden or restored only while in Browser
     * state.
     */
    fun fullScreen(fullScreen: Boolean) {
        if (fullScreen) {
            binding.llBrowserTop.gone()
            if (viewModel.isPageBrowser()) {
                (activity as? MainActivity)?.let {
                    it.mainBottomUI?.hideAllBottomView()
                }
            }
        } else {
            binding.llBrowserTop.visible()
            if (viewModel.isPageBrowser()) {
                (activity as? MainActivity)?.let {
                    it.mainBottomUI?.showBrowserBottom()
                }
            }
        }
    }

    /** 返回：搜索模式->上一状态；浏览模式->历史后退 */
    fun goBack(): Boolean {
        LogUtils.eTag("tabShow","TabHomeFragment goBack")
        if (viewModel.isPageSearch()) {
            viewModel.setLastState()
            return true
        } else if (viewModel.isPageBrowser()) {
            if (isFindPageShowing()) {
                findPageUI?.closePageFind()
                return true
            }
            tabsManager.getCurrentTab()?.let { tab ->
                if (tab.canGoBack()) {
                    val webView = tab.webView
                    val backForwardList = webView?.copyBackForwardList()

                    // Needs at least one earlier entry; otherwise the plain `tab.goBack()` below
                    // runs.
                    if (backForwardList != null && backForwardList.currentIndex > 0) {
                        // 获取当前页面的URL
                        val currentUrl =
                            backForwardList.getItemAtIndex(backForwardList.currentIndex)?.url
                        // 获取上一个页面的URL
                        val previousUrl =
                            backForwardList.getItemAtIndex(backForwardList.currentIndex - 1)?.url

                        // An empty or blank previous page means there is nothing real to return
                        // to, so the tab goes home instead.
                        if (previousUrl.isNullOrEmpty() || UrlCheckUtils.isEmptyOrBlankUrl(previousUrl)) {
                            LogUtils.eTag("tabShow", "backHome 因为上一个界面是空")
                            backHome()
                            return true
                        }

                        // 检查当前页面或上一个页面是否为错误页面
                        if (UrlUtils.isWebErrorPage(currentUrl) || UrlUtils.isWebErrorPage(previousUrl)) {
                            // 找到最近的一个有效页面（非错误页面）
                            var newIndex = backForwardList.currentIndex - 1
                            // Scans back from the previous entry past null, blank, redirect and
                            // error URLs. Example: with current index 3, entry 2 an error page and
                            // entry 1 valid, the scan stops at 1 and the step is 1 - 3 = -2. If
                            // entry 1 were a redirect, the scan reaches 0 and the tab goes home.
                            while (newIndex >= 0) {
                                val url = backForwardList.getItemAtIndex(newIndex).url
                                if (url.isNullOrEmpty() ||
                                    UrlCheckUtils.isEmptyOrBlankUrl(url) ||
                                    tab.redirectUrls.contains(url) ||
                                    UrlUtils.isWebErrorPage(url)
                                ) {
                                    newIndex--
                                } else {
                                    // 找到有效页面
                                    break
                                }
                            }
                            // A scan that ran past the start ends at -1 and is clamped to 0, which
                            // is then handled as "go home".
                            if (newIndex < 0) {
                                newIndex = 0
                            }

                            LogUtils.eTag("tabShow","goBack newIndex:$newIndex")
                            // 如果找不到有效页面（或只剩第一条记录），回到首页
                            if (newIndex == 0) {
                                backHome()
                            } else {
                                // 跳转到指定的有效页面
                                tab.webView?.goBackOrForward(newIndex - backForwardList.currentIndex)

                            }
                            return true
                        }
                    }
                    // 正常后退
                    LogUtils.dTag("tabShow", "tab.goBack()" )
                    tab.goBack()
                    return true
                } else {
                    LogUtils.eTag("tabShow", "canGoBack is false " )
                    // One-shot restore: the flags flip so the next load clears history, and the
                    // tab loads the first URL saved for its position. If nothing was saved, it
                    // goes home.
                    if(tab.isNeedRestoreHistory){
                        tab.isNeedRestoreHistory = false
                        tab.isNeedClearHistory = true
                       val oldUrl =WebHistory.getFirst(tab.label.position)
                        if(oldUrl.isNotEmpty()){
                           tab.loadUrl(oldUrl)
                        }else{
                            backHome()
                        }
                    }else{
                        backHome()
                    }
                    return true
                }
            }
        }
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun goBackEvent(tabEvent: GoBackEvent) {
       // The Boolean result is ignored when the back request comes through the event bus.
       goBack()
    }

    fun goForward() {
        // Forward navigation is ignored outside Browser state.
        if (viewModel.isPageBrowser()) {
            tabsManager.getCurrentTab()?.goForward()
        }
    }

    /**
     * Always records the bar as hidden, but only hides the top and bottom bars when full-screen
     * browsing is on.
     */
    override fun hideActionBar() {
        LogUtils.eTag("tabShow", "hideActionBar")
        actionBarShowing = false
        if (UserPreferences.browserFullScreen) {
            binding.llBrowserTop.gone()
            (activity as? MainActivity)?.let {
                it.mainBottomUI?.hideAllBottomView()
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // 订阅UI
        subscribeUi()
    }

    /**
     * Builds all controllers and listeners. The tab life listeners are registered first, so tabs
     * created from then on receive a visit tracker and a sniffing task.
     */
    override fun initView() {
        super.initView()
        // 顶部搜索引擎图标
        refreshSearchEngineIcon()
        initVisitedTask()
        initSniffingListener()
        LogUtils.eTag("TabHomeFragment", this.hashCode().toString())
        binding.frSearchIcon.setOnClickListener {
            onSearchIconClick(it)
        }
        binding.tvBrowserUrl.setOnClickListener {
            onUrlClick(it)
        }
        binding.ivBrowserUrlStatus.setOnClickListener {
            onStopLoadingClick(it)
        }
        // The start-page content (recommendations and the native ad slot) is inflated into
        // `flTabContent`.
        val browserTabViewBinding = BrowserTabViewBinding.inflate(layoutInflater)
        initRecommend(browserTabViewBinding)
        nativeAdContainer = browserTabViewBinding.nativeAdTab
        binding.flTabContent.addView(browserTabViewBinding.root)
        // 搜索/输入控制器
        searchUI = context?.let { SearchController(it,this,viewModel, tabsManager, binding.rvAssociative, binding.searchEditText, binding.ivClean, binding.ivScan, binding.searchRes,isIncognito) }
        // 页内查找控制器
        findPageUI = FindPageController(
            activity,
            binding.ivFindPageClose,
            binding.ivFindPageLast,
            binding.ivFindpageNext,
            binding.etFindPage,
            binding.llFindPage,
            binding.tvCount,
            binding.llBrowserTop,
            { viewModel.isPageBrowser() && (!UserPreferences.browserFullScreen || actionBarShowing) }
        )
        binding.ivScan.setOnClickListener { onScanClick(it) }
        // 嗅探弹窗
        snifferUIController = activity?.let {
            // The lambda reports visibility as `!isHidden`, so the sniffer knows whether this
            // fragment is on screen.
            SnifferUIControllerImp(it,binding.ivSniffDownload,this,{ !isHidden })
        }
        // 广告拦截计数
        siteBlockController = SiteBlockController(
            requireContext(),
            binding.tvAdNumber, binding.ivBrowseStatus,
            tabsManager,viewModel, binding.llBrowserTop
        ){
            // Supplies the page type (1 or 2, see `getPageType`) for the current tab on demand.
            getPageType()
        }

        // 输入控制器（软键盘适配）
        inputUI = activity?.let {
            // Keyboard callbacks are forwarded to the activity only while this fragment is not
            // hidden.
            InputController(it,  binding.rvSoftInput, binding.searchEditText, binding.llInput,{
                if(!isHidden){
                    (activity as MainActivity).setViewNotHideKeyboard(it)
                }
            })
        }

        // Returning true tells the refresh layout that the child can still scroll up, which blocks
        // the pull. A pull is allowed only when the setting is on, the WebView is at the top, the
        // URL is not a refresh URL, the top bar is not GONE and the tab's `mRefreshEnable` is
        // true. A missing WebView gives scrollY -1, which counts as being at the top.
        binding.webViewRefresh.setOnChildScrollUpCallback { parent, child ->
            if (!UserPreferences.webRefreshStatus) {
                true // 关闭刷新时始终返回 true，防止触发刷新
            } else {
                val webView = currentTabView?.webView
                val scrollY = webView?.scrollY ?: -1
                !((scrollY <= 0 && !ParseUtils.isRefreshUrl(tabsManager.getCurrentTab()?.label?.url) &&
                        binding.llBrowserTop.visibility != View.GONE &&
                        tabsManager.getCurrentTab()?.mRefreshEnable == true))
            }
        }

        // The spinner started by a pull is cleared in `onPageFinish`.
        binding.webViewRefresh.setOnRefreshListener {
            onPullRefresh(this)
        }
        // 浏览器模式->更多->弹窗
        browserMorePop = activity?.let {
            BrowserMorePop(it, object :
                BrowserMorePop.IMoreCallBack {
                override fun translate() {
                    onTranslateChanged(true)
                }

                // Answers false at once when the current tab has no URL; otherwise the answer
                // comes from the bookmark lookup.
                override fun isFavorite(callback: (Boolean) -> Unit) {
                    tabsManager.getCurrentTab()?.label?.url?.let { url ->
                        viewModel.isInBookMarks(url) { isFavorite ->
                            callback(isFavorite)
                        }
                    } ?: callback(false)
                }

                override fun isBackgroundPlay(): Boolean {
                    return BackgroundPreferences.isBackGroundPlay(UrlUtils.getHost(tabsManager.getCurrentTab()?.label?.url))
                }

                override fun toSetDefaultBrowser() {
                    // The request time is stored before launching, so `onDefaultBrowserResult` can
                    // measure how quickly the result came back.
                    defaultBrowserRequestTime = System.currentTimeMillis()
                    setDefaultBrowserLauncher.launch(Unit)
                }

                override fun share(toLastApp: Boolean) {
                    onShareLink(toLastApp)
                }

                override fun removeBookmark() {
                    onRemoveBookMarks()
                }

                override fun addBookmark() {
                    onAddBookMarks()
                }

                override fun refresh() {
                    // Same reload as a pull refresh: clears `badUrl`, reloads the label URL and
                    // logs a page-open event.
                    tabsManager.getCurrentTab()?.let { tab ->
                        tab.badUrl = false
                        tab.loadUrl(tab.label.url)
                        EventPointUtil.openWebPage(tab.url, ExtractDomainUtil.extractDomain(tab.url))
                    }
                }

                override fun saveAsPDF() {
                    onPageSavePDF()
                }

                override fun findInPage() {
                    onPageFind()
                }

                override fun changeBackgroundPlay(isBackgroundPlay: Boolean) {
                    // Background play is stored per host of the current tab's URL.
                    if(isBackgroundPlay)
                        BackgroundPreferences.setBackGroundPlay(UrlUtils.getHost(tabsManager.getCurrentTab()?.label?.url))
                    else
                        BackgroundPreferences.removeBackGroundPlay(UrlUtils.getHost(tabsManager.getCurrentTab()?.label?.url))
                }
            }, binding.ivMore,  isIncognito)
        }
        binding.ivMore.setOnClickListener {
            onMoreClick(it)
        }

        // Incognito instances never listen for add-to-home broadcasts. The receiver is not
        // exported, so only broadcasts from this app reach it.
        if (!isIncognito) {
            // 注册广播,添加到home
            val receiver = AddHomeSpeedDialBroadcast()
            addHomeSpeedDialReceiver =   receiver
            val filter = IntentFilter("com.fs.xdm.browser.broadcast.ADD_HOME_SPEED_DIAL")
            activity?.let {
                ContextCompat.registerReceiver(it, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
            }
        }

    }

    /**
     * Tears down the sniffer and popups and releases their references; the receiver is
     * unregistered through the activity when one is attached.
     */
    override fun onDestroy() {
        super.onDestroy()
        snifferUIController?.onDestroy()
        snifferUIController = null
        recommendController?.clear()
        siteBlockController = null
        searchEnginePop?.dismiss()
        searchEnginePop = null
        browserMorePop?.dismiss()
        browserMorePop = null
        sniffTipPop?.dismiss()
        sniffTipPop = null
        if (addHomeSpeedDialReceiver != null) {
            activity?.unregisterReceiver(addHomeSpeedDialReceiver)
        }

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A hidden fragment must not leave its sniff tip on screen.
        if(hidden){
            snifferUIController?.dismissSniffTipPop()
        }
    }

    override fun onPageFind() {
        // The find bar takes the top bar's place; `showActionBar` keeps the top bar hidden while
        // find is open.
        super.onPageFind()
        binding.llBrowserTop.gone()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the ad-block display and engine icon, since either may have changed while the
        // fragment was paused.
        siteBlockController?.refresh()
        refreshSearchEngineIcon()
    }


    override fun onWebScaleChanged(newScale: Float) {
        LogUtils.eTag("tabShow", "onScaleChanged: scale: $newScale")
        // Scale becomes a truncated percentage, e.g. 1.25 gives "125%".
        binding.ltPopScaleTip.tvScale.text =  (newScale.times(100)).toInt().toString() + "%"
    }

    override fun onWebScrollChange(scrollX: Int, scrollY: Int) {
        super.onWebScrollChange(scrollX, scrollY)
        // Refresh is enabled only at exactly scrollY 0, and the refresh layout's scroll-up
        // callback reads this flag.
        tabsManager.getCurrentTab()?.mRefreshEnable = scrollY == 0
    }

    /**
     * Observers registered here are bound to this fragment's lifecycle.
     */
    override fun registerObserver(observer: Observer<PageStatus>) {
        viewModel.state.observe(this, observer)
    }

    override fun removeObserver(observer: Observer<PageStatus>) {
        viewModel.state.removeObserver(observer)
    }

    /**
     * Swaps the visible WebView. Re-selecting the current tab returns early and skips the trailing
     * refresh and dismiss steps. A new tab with a null WebView changes nothing except those
     * trailing steps. A tab in background play is not detached, and an outgoing tab in background
     * play is only set GONE rather than paused and removed.
     */
    override fun setTabView(oldTab: XDWebView?, newTab: XDWebView, isNew: Boolean) {
        super.setTabView(oldTab, newTab, isNew)
        if (currentTabView == newTab) {
            return
        }else{
            LogUtils.dTag("tabShow", "Setting the tab view")
            val webView = newTab.webView
            if (webView != null) {
                if(!newTab.isBackgroundPlay) webView.removeFromParent()
                if (currentTabView?.isBackgroundPlay == true) {
                    currentTabView?.webView?.showViewFix(View.GONE)
                } else {
                    currentTabView?.webView?.onPause()
                    currentTabView?.webView.removeFromParent()
                }
                // Adds the WebView only when it is not already a child, so the same view is never
                // added twice.
                if (binding.flWebContent.indexOfChild(webView) == -1) {
                    binding.flWebContent.addView(webView, MATCH_PARENT)
                    webView.showViewFix(View.VISIBLE)
                } else {
                    webView.showViewFix(View.VISIBLE)
                }
                WhiteScreenWebViewHandler.checkAndHandleBlankScreen(webView)
                currentTabView = newTab
                switchSniffingListener(oldTab, newTab,isNew)
                // Start tabs switch to Start state; other tabs switch to Browser and refresh the
                // URL text and progress. Both branches request a redraw and scroll the view by one
                // pixel.
                if (newTab.isStart) {
                        LogUtils.e(TAG, "ZZC webView tab is start, invalidate")
                        viewModel.setState(PageStatus.Start)
                        webView.invalidate()
                        webView.scrollBy(0, 1)
                } else {
                    LogUtils.e(TAG, "ZZC webView tab take reload, invalidate")
                    viewModel.setState(PageStatus.Browser)
                    updateUrlText()
                    updateProgressAndStatus()
                    webView.requestFocus()
                    webView.invalidate()
                    webView.scrollBy(0, 1)
                }
            }
        }
        siteBlockController?.refresh()
        findPageUI?.closePageFind()
        sniffTipPop?.dismiss()
    }


    /**
     * Does nothing in incognito. Otherwise colors the top bar, search bar, status bar and window
     * background, then reapplies the search styling for the current state.
     */
    override fun setToolBarBackgroundColor(color: Int, isDefault: Boolean) {
        if(isIncognito){
            return
        }
        binding.llBrowserTop.setBackgroundColor(color)
        // 搜索栏：使用统一的背景色
        binding.llParentSearch.setBackgroundColor(color)
        activity?.let {
            it.window.setStatusBarColor(color)
            it.window.setBackgroundDrawable(ColorDrawable(color))
        }
        binding.viewEditLine.showViewFix(if (viewModel.isPageSearch()) View.VISIBLE else View.GONE)
        binding.llSearchContent.setBackgroundResource(if (viewModel.isPageSearch()) android.R.color.transparent else R.drawable.search_bg_radius20)
        binding.llSearch.setPadding(
            if (viewModel.isPageSearch()) 8 else 16.dp2px(),
            0, if (!viewModel.isPageSearch()) 16.dp2px() else 8, 0
        )
        binding.llSearchContentEditText.setBackgroundResource(if (!viewModel.isPageSearch()) R.drawable.search_bg_radius20 else android.R.color.transparent)
    }


    override fun showActionBar() {
        LogUtils.eTag("tabShow", "showActionBar")
        actionBarShowing = true
        // Keeps the top bar hidden while the find bar is showing, but the bottom bar is always
        // restored.
        if (!isFindPageShowing()) {
            binding.llBrowserTop.visible()
        }
        (activity as? MainActivity)?.let {
            it.mainBottomUI?.showBrowserBottom()
        }
    }

    override fun startScale() {
        LogUtils.eTag("tabShow", "startScale")
        val tab = tabsManager.getCurrentTab()
        if (tab != null) {
            binding.ltPopScaleTip.root.visible()
            // Uses the current tab's scale, e.g. 0.875 becomes 87.5 and is truncated to "87%".
            binding.ltPopScaleTip.tvScale.text =  ((tab.scale.times(100)).toInt().toString()) + "%"
        }
    }

    /** 切换到浏览模式（显示地址栏与浏览容器） */
    open fun switchToBrowser() {
        // In full-screen mode the top bar appears only after `showActionBar` has set
        // `actionBarShowing`.
        if (!UserPreferences.browserFullScreen || actionBarShowing) {
            LogUtils.eTag("tabShow", "show llBrowserTop $actionBarShowing")
            binding.llBrowserTop.visible()
        }
        binding.ivBrowseStatus.visible()
        binding.flWebContentParent.visible()
        binding.llParentSearch.gone()
        if (!isIncognito) {
            binding.llParentSearch.translationY = 0f
        }
        binding.searchRes.gone()
        binding.flTabContent.gone()
        updateUrlText()
        updateProgressAndStatus()
        activity?.let { KeyboardUtils.hideSoftInput(it) }
        // The current tab is resumed after the views switch and the keyboard is hidden.
        tabsManager.getCurrentTab()?.onResume()
    }

    /** 进入搜索模式（从起始页进入：快速淡出 -> 向上平移 -> 弹出键盘） */
    open fun switchToSearch() {
        binding.llParentSearch.visible()
        binding.llBrowserTop.gone()
        binding.flWebContentParent.gone()
        binding.searchEditText.isFocusable = true
        binding.searchEditText.isFocusableInTouchMode = true
        binding.searchEditText.requestFocus()
        binding.searchEditText.textFix("")
        // 如果之前是起始页，添加淡出动画
        if (viewModel.isLastStateStart()) {
            // 淡出并上移动画
            binding.llParentSearch.post { animateToSearch(this) }
        } else {
            // 如果之前是浏览状态，直接显示搜索模式，无需动画
            binding.flTabContent.gone()
            binding.searchRes.visible()
            KeyboardUtils.showSoftInput(binding.searchEditText)
            // 直接设置搜索栏位置，无需动画
            binding.llParentSearch.post { resetSearchTranslation(this) }
            setSearchMode(true)
        }
    }

    /** 回到起始 */
    open fun switchToStart() {
        changeToolbarColor(null)
        setSearchMode(false)
        binding.llBrowserTop.gone()
        binding.flWebContentParent.gone()
        binding.searchRes.gone()
        binding.searchEditText.isFocusable = false
        binding.searchEditText.textFix("")
        binding.ivBrowserUrlStatus.gone()
        if (viewModel.isPageSearch()) {
            // 添加淡入动画，从搜索模式返回时
            binding.flTabContent.animate().alpha(1F).setDuration(50).start()
            binding.llParentSearch.animate().translationY(0f).setDuration(300)
                .setInterpolator(DecelerateInterpolator(1.3f)).withEndAction {
                    showHomeViewsAfterAnimation(this)
                }.start()
        } else {
            // 正常返回首页
            binding.llParentSearch.translationY = 0f
            binding.flTabContent.alpha = 1F
            showHomeViews()
        }
    }

    override fun tabChanged(tab: XDWebView) {
        // Refreshes the bottom bar's label and the enabled state of its forward button for the
        // newly current tab.
        super.tabChanged(tab)
        (activity as? MainActivity)?.let { mainActivity ->
                    mainActivity.mainBottomUI?.updateLabel(tab.label)
        }
        (activity as? MainActivity)?.let { mainActivity ->
            mainActivity.mainBottomUI?.setForwardEnabled(tab.canGoForward())
        }
    }

    /**
     * Only items with `more == 0` open, in the current tab. One fixed href gets the app language
     * appended, e.g. "?lang=fr-FR". Null items and other items do nothing.
     */
    override fun tabClickListener(item: RecommendBean?) {
        if (item == null) return
        if (item.more == 0) {
            var searchKey =item.href
            if(item.href == "https://home.example/index"){
                searchKey =item.href + "?lang=${MultiLanguages.getAppLanguage().toLanguageTag()}"
            }
            viewModel.setState(PageStatus.Browser)
            tabsManager.getCurrentTab()?.loadUrl(searchKey)
            return
        }

    }

    override fun tabLongClickListener(item: RecommendBean?) {
        context?.let {

        }
    }

    /**
     * Needs an attached activity. When camera permission is granted, the QR screen opens and its
     * result goes to `onQrResult`; when denied, a toast appears after a 100 ms delay.
     */
    fun openQrScanner() {
        if (activity != null) {
            PermissionUtils.permission(Manifest.permission.CAMERA).callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    activity?.let {
                        qrScanLauncher.launch(QrActivity.createIntent(it))
                    }
                }

                override fun onDenied() {
                    binding.root.postDelayed({
                        showRejectTips(this@TabHomeFragment)
                    }, 100)
                }

                private fun showRejectTips(fragment: TabHomeFragment) {
                    ToastUtils.showShort(fragment.getString(R.string.reject_permission_tips))
                }

            }).request()
        }
    }


    override fun updateProgress(webView: WebView, progress: Int) {
        // Progress from WebViews other than the one on screen is ignored.
        if (currentTabView?.webView != webView) return
        updateProgressAndStatus()
        binding.progressBar.progress = progress
    }

    /**
     * Keeps the forward button current. Outside Start state, a blank URL clears the bar and
     * returns a start tab to Start; otherwise the text is refreshed. Any non-empty URL also
     * refreshes the text and resets the ad-block icon for the page start.
     */
    override fun updateUrl(url: String?, title: String, isLoading: Boolean) {
        (activity as? MainActivity)?.let { mainActivity ->
            mainActivity.mainBottomUI?.setForwardEnabled(tabsManager.getCurrentTab()?.canGoForward()?:false)
        }
        if(!viewModel.isPageStart()) {
            if (UrlCheckUtils.isEmptyOrBlankUrl(url)) {
                binding.tvBrowserUrl.text = ""
                if(tabsManager.getCurrentTab()?.isStart == true) {
                    viewModel.setState(PageStatus.Start)
                }
            } else {
                updateUrlText()
            }
        }
        // 在URL变化时更新广告拦截图标状态
        if (!url.isNullOrEmpty()) {
            updateUrlText()
            siteBlockController?.setPageStartAdBlockIconView()
        }
    }

    override fun onPageFinish(view: XDWebView?) {
        // Ends the pull-to-refresh spinner started by `onPullRefresh`.
        binding.webViewRefresh.isRefreshing = false
    }

    override fun deleteAllTab() {
        deleteAllTabs()
    }

    override fun doAdResumeAction() {
        refreshSearchEngineIcon()
    }

    /**
     * A null list is ignored; otherwise the tabs are rebuilt from the labels.
     */
    override fun onChanged(tabList: List<Label>?) {
        LogUtils.dTag("tabShow", "subscribeUI: tabList: ${tabList?.size}, isIncognito:$isIncognito")
        tabList?.let {
            tabsManager.initializeTabs(it)
        }

    }
    fun getPageType(): Int {
        var type = 1 // 非https且为http或错误页面时为2
        tabsManager.getCurrentTab()?.label?.url?.let { url ->
            if(!URLUtil.isHttpsUrl(url) && (URLUtil.isHttpUrl(url) || UrlUtils.isWebErrorPage(url))){
                type = 2
            }
        }
        return type
    }
    /**
     * Skipped in incognito and after the first call, so the recommendations are shown once;
     * without an activity the controller stays null.
     */
    fun initRecommend(browserTabViewBinding: BrowserTabViewBinding) {
        if(isIncognito)
            return
        if(recommendController!=null){
            return
        }
            recommendController =   activity?.let { RecommendController(it,browserTabViewBinding,this) }
            // 显示推荐
            LogUtils.eTag("RecommendController","showRecommend--->")
            recommendController?.showRecommend()
    }
    fun reload() {
        // Does nothing when the current tab or its URL is missing.
        tabsManager.getCurrentTab()?.label?.url?.let { url ->
            tabsManager.getCurrentTab()?.loadUrl(url)
        }
    }
    /** 刷新搜索引擎图标 */
    fun refreshSearchEngineIcon() {
        applySearchEngineIcon()
    }
    fun isFindPageShowing(): Boolean {
        // False while the find controller has not been created.
        return findPageUI?.isShow == true
    }

    /**
     * Each tab created afterwards gets a `SniffingTabTask` keyed by its label position. The task
     * joins `pageStatusListeners` and is stored under "javaClass", the key
     * `switchSniffingListener` reads. Tab destruction does nothing here.
     */
    fun initSniffingListener() {
        tabsManager.addTabLifeListener("sniffing", object : TabsManager.TabLifeListener {
            override fun onTabNew(xdWebView: XDWebView) {
                val tabTask = SniffingTabTask(xdWebView.label.position)
                pageStatusListeners.add(tabTask)
                xdWebView.addListener("javaClass", tabTask)
                LogUtils.eTag(
                    "tabShow",
                    "registerSniffingUIController: ${xdWebView.label.title}"
                )
            }

            override fun onTabDestroy(xdWebView: XDWebView) {
            }
        })
    }

    fun subscribeUi() {
        // On each state change, listeners are told first whether the page is Browser. Then the
        // bottom bar is set and the sniff tip is dismissed outside Browser. Last, the matching
        // switch method runs.
        viewModel.state.observe(this) { state ->
            LogUtils.dTag("tabShow","subscribeUI: pageState: ${viewModel.state.value}")
            pageStatusListeners.forEach {
                it.onPageStatusChanged(viewModel.isPageBrowser())
            }
            // Browser with the top bar hidden in full screen falls through to the last branch,
            // which hides the bottom bar.
            if (viewModel.isPageBrowser() && (!UserPreferences.browserFullScreen || actionBarShowing)) {
                (activity as? MainActivity)?.let {
                    it.mainBottomUI?.showBrowserBottom()
                }
            } else if (viewModel.isPageStart()) {
                actionBarShowing = false
                (activity as? MainActivity)?.let {
                it.mainBottomUI?.showNavigationBottom()
            }
            } else {
                (activity as? MainActivity)?.let {
                    it.mainBottomUI?.hideAllBottomView()
                }
            }
            if (!viewModel.isPageBrowser()) {
                snifferUIController?.dismissSniffTipPop()
            }

            when (state) {
                // A null state is handled as Start; any other state changes only the bottom bar
                // above.
                null, PageStatus.Start -> {
                    switchToStart()
                }

                PageStatus.Search -> {
                    switchToSearch()
                }

                PageStatus.Browser -> {
                    switchToBrowser()
                }

                else -> {}
            }
        }
    }
    /**
     * Reads "recommendJson" as a `RecommendBean` and posts it to EventBus as an add event; when
     * the extra is missing or parsing yields null, nothing is posted.
     */
    inner class AddHomeSpeedDialBroadcast : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val json = intent?.getStringExtra("recommendJson")
            val recommend = json?.let { GsonUtils.fromJson(json, RecommendBean::class.java) }
            if (recommend != null) {
                EventBus.getDefault().post(RecommendADDEvent(recommend))
            }
        }
    }

    /**
     * 切换桌面/移动端 UA
     */
    fun changeUserAgent(showDesktop: Boolean) {
        tabsManager.changeUserAgent(showDesktop)
    }
    fun enterSearch() {
        viewModel.setState(PageStatus.Search)
    }

    fun initializePreferences() {
        tabsManager.initializePreferences()
    }

    override fun isBrowsing(): Boolean {
        return viewModel.isPageBrowser()
    }

    /**
     * 动画相关方法
     */
    private fun animateToSearch(fragment: TabHomeFragment) {
        fragment.binding.flTabContent.animate().alpha(0f).setDuration(50)
        .withEndAction {
            fragment.hideTabContent(fragment)
        }.start()
        fragment.binding.llParentSearch.animate()
            .translationY(-fragment.binding.llParentSearch.y)
            .setDuration(300)
            .setInterpolator(DecelerateInterpolator(1.3f))
            .withEndAction {
                fragment.showSearchResults(fragment)
            }
            .start()
    }
    private fun hideTabContent(fragment: TabHomeFragment) {
        fragment.binding.flTabContent.gone()
    }
    private fun showSearchResults(fragment: TabHomeFragment) {
        fragment.binding.searchRes.visible()
        KeyboardUtils.showSoftInput(fragment.binding.searchEditText)
        // 切换背景并调整搜索栏样式
        fragment.setSearchMode(true)
    }
    private fun resetSearchTranslation(fragment: TabHomeFragment) {
        // Sets the same final offset as the animation, for entries into Search that do not come
        // from Start.
        fragment.binding.llParentSearch.translationY = -fragment.binding.llParentSearch.y
    }
    private fun showHomeViewsAfterAnimation(fragment: TabHomeFragment) {
        fragment.showHomeViews()
    }

}
