/*
 * Runs the browser tab screen and switches its layout between three page states (Start, Search and
 * Browser), driven by the tab view model's pageState LiveData. onFragmentViewCreated builds the
 * controllers for the action bar, search suggestions, find-in-page, sniffer button, play bar, site
 * block bar and soft input bar, then calls observePageStatusEvents. That observer calls
 * resetHomePage, showHomeLayout or showBrowserLayout and shows or hides the bottom bars. WebView
 * callbacks from the base class (new window, progress, errors, mime type, tab selection) update
 * the address bar, back button and load status, mostly through tabManager.currentView.
 * actionBarController is lateinit, so anything that touches it must run after
 * onFragmentViewCreated has assigned it.
 */
package com.fennevik.browser.browser.tab

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.fs.browser.search.SearchController
import com.fs.browser.search.SearchUrls
import com.fs.browser.search.UrlFilter
import com.fs.browser.tab.CurrentTabAdBean
import com.fs.browser.tab.PageStatus
import com.fs.browser.tab.TabsManager
import com.fs.browser.tab.XDWebView
import com.fs.browser.tab.ui.BaseTabFragment
import com.fs.room.entry.Label
import com.fs.room.entry.RecommendBean
import com.fs.settings.utils.BrowserRoleRequestContract
import com.hjq.language.MultiLanguages
import com.quatelin.libparse.SnifferConfig
import com.quatelin.libresource.R
import com.fennevik.browser.browser.actionbar.ActionBarController
import com.fennevik.browser.browser.adblock.SiteBlockController
import com.fennevik.browser.browser.game.GameActivity
import com.fennevik.browser.browser.pop.SearchEngineHomePop
import com.fennevik.browser.browser.qr.QrActivity
import com.fennevik.browser.browser.recommend.RecommendController
import com.fennevik.browser.browser.recommend.VisitedTask
import com.fennevik.browser.ui.activity.MainActivity
import com.fennevik.browser.utils.DiyAdUtils
import app.ui.binding.BrowserTabViewBinding
import app.ui.binding.FragmentBrowserBinding
import app.mode.showCameraPermissionDialog
import app.common.ext.dipToPx
import app.common.ext.removeFromParent
import app.common.ext.setGone
import app.common.ext.setTextIfChanged
import app.common.ext.setVisible
import com.fs.browser.preference.BackgroundPreferences
import find.page.FindPageController
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.fs.browser.event.GoBackEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.settings.BrowserSettings
import app.sniffer.SniffButtonController
import app.sniffer.SniffTabTask
import app.sniffer.WebPlayBarController
import input.InputController
import event.RecommendADDEvent
import events.SnifferPositionEvent
import com.fs.browser.event.DeleteAllTabEvent
import app.common.UrlUtils
import app.common.SnackBarUtil
import statusbar.applyStatusBarPadding
import app.eventpoint.EventPointReporter
import app.mode.showTwoButtonDialog

/**
 * Acts as the listener for recommendation item clicks and as an Observer of the tab label list.
 * onChanged hands each new list to tabManager to rebuild the tabs.
 */
open class TabHomeFragment : BaseTabFragment<FragmentBrowserBinding>(FragmentBrowserBinding::inflate),
    RecommendItemListener, Observer<List<Label>> {

    /**
     * Assigned in onFragmentViewCreated to the nativeAdTab view of the recommendation layout that
     * is added under flWebContent.
     */
    var nativeAdContainer: FrameLayout? = null
    private var sniffButtonController: SniffButtonController? = null
    /**
     * Set by onLoadProgress and cleared by resetFlags each time a new tab view is attached. It is
     * read lazily by the VisitedTask lambda and by updateSkipRefresh.
     */
    private var hasLoadError = false
    private var bottomBarController: SiteBlockController? = null
    /**
     * The coroutine started by pull-to-refresh. It is cancelled on every tab selection and before
     * each new refresh, so at most one is pending.
     */
    private var refreshJob: Job? = null
    private var addHomeSpeedDialReceiver: BroadcastReceiver? = null
    /**
     * first is the rectangle the tab preview was drawn in; second is a vertical offset that is
     * subtracted from it only in Browser state. It is cleared to null when the transition
     * animation ends.
     */
    var pendingAnimationRect: Pair<RectF, Int>? = null
    var visitedTask: VisitedTask? = null
    /**
     * Height of the soft input bar, measured after layout by the InputController callback. It is
     * reported by getKeyboardHeight only in Search state while the keyboard is visible.
     */
    private var inputHeight = 0
    private var suggestionController: WebPlayBarController? = null
    private var recommendController: RecommendController? = null
    /**
     * Set by onReceivedError for every error code except -16, and cleared together with
     * hasLoadError in resetFlags.
     */
    private var hasResourceError = false
    /**
     * Set right after a bookmark is added from the action bar, so that the next updateSkipRefresh
     * skips one bookmark icon update and clears the flag.
     */
    private var skipTabRefresh = false
    lateinit var actionBarController: ActionBarController
    /**
     * Timestamp written by requestDefaultAppPermission, just before the role request launches, so
     * the result callback can measure how quickly the answer came back.
     */
    private var lastPermissionRequestTime = 0L
    private var speedDialPopup: SearchEngineHomePop? = null
    var findPageBar: FindPageController? = null
    var searchController: SearchController? = null
    var softInputController: InputController? = null

    /**
     * The result is compared with 0, and the time since the request is checked against a 100 ms
     * window. A 0 arriving 40 ms after the launch opens the system default apps screen, while one
     * arriving 300 ms later is left alone.
     */
    private val defaultAppsLauncher: ActivityResultLauncher<Unit> =
        registerForActivityResult(BrowserRoleRequestContract()) { isGranted ->
            // 请求后立即返回拒绝时，跳转到系统默认应用设置页
            if (isGranted == 0 && System.currentTimeMillis() - lastPermissionRequestTime < 100L) {
                startActivity(Intent("android.settings.MANAGE_DEFAULT_APPS_SETTINGS"))
            }
        }

    /**
     * Only a RESULT_OK with a non-empty "qrResult" extra does anything. State switches to Browser
     * before the load, so the browser layout is visible for the page, and the raw text is passed
     * through SearchUrls.resolveInput first. Cancelled or empty scans leave the screen unchanged.
     */
    private val qrLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val qrResult = it.data?.getStringExtra("qrResult")
                if (!qrResult.isNullOrEmpty()) {
                    tabViewModel.setState(PageStatus.Browser)
                    tabManager.currentView?.loadUrl(SearchUrls.resolveInput(qrResult))
                }
            }
        }

    fun totalTabHome(): Boolean {
        return true
    }

    /**
     * 从记录的位置缩放回到全屏
     */
    fun browserTransIn() {
        // In Browser state only the web content container animates; in any other state the whole
        // root view scales in.
        val targetView = if (tabViewModel.isBrowserState()) {
            binding?.flWebContentParent
        } else {
            binding?.root
        }

        try {
            // Without a recorded rectangle there is nothing to animate from, so the method returns
            // and leaves the view as it is.
            val drawRect = pendingAnimationRect?.first ?: return
            if (targetView == null) return

            // Before layout the view's width and height can be zero, which would divide by zero
            // when computing the scale. The listener waits for the first layout change, removes
            // itself so it runs only once, and then animates.
            if (!targetView.isLaidOut || targetView.isLayoutRequested) {
                // 等待 layout 完成后再执行动画
                targetView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        doBrowserTransInAnimation(targetView, drawRect)
                    }
                })
                return
            }
            doBrowserTransInAnimation(targetView, drawRect)
        } catch (throwable: Throwable) {
            targetView?.translationX = 0f
            targetView?.translationY = 0f
            targetView?.scaleX = 1f
            targetView?.scaleY = 1f
            LogUtils.wTag("animatorSet", "browserTransIn: $throwable")
        }
    }

    /**
     * Mutates drawRect in place and animates the view from that rectangle to full size in 200 ms.
     * For example, take a 1080x1920 view, a rect of (100,300)-(640,900) and an offset of 0. scaleX
     * = 540/1080 = 0.5. bottom becomes max(900, 1920*0.5) = 960, so scaleY = 660/1920 ≈ 0.344. The
     * centre (370,630) gives oX = 370-540 = -170 and oY = 630-960 = -330.
     */
    private fun doBrowserTransInAnimation(targetView: View, drawRect: RectF) {
        val layoutRect = pendingAnimationRect?.second ?: 0
        // In Browser state the rect is moved up by the recorded offset, because the animated view
        // is the web content container rather than the root.
        if (tabViewModel.isBrowserState()) {
            drawRect.top -= layoutRect.toFloat()
            drawRect.bottom -= layoutRect.toFloat()
        }
        val targetWidth = targetView.width
        val targetHeight = targetView.height
        // Clamping top at 0 keeps the starting rectangle from reaching above the view's top edge.
        drawRect.top = drawRect.top.coerceAtLeast(0f)
        val scaleX = drawRect.width() / targetWidth.toFloat()
        // Extending the bottom makes the start height at least the view height times the
        // horizontal scale, so the vertical scale is never smaller than the horizontal one.
        drawRect.bottom = Math.max(drawRect.bottom, targetHeight.toFloat() * scaleX)
        val scaleY = drawRect.height() / targetHeight.toFloat()

        val oX = drawRect.centerX() - targetWidth / 2f
        val oY = drawRect.centerY() - targetHeight / 2f

        // The start transform is applied before the animators run, so the first drawn frame
        // already shows the small rectangle instead of a full-size flash.
        targetView.run {
            translationX = oX
            translationY = oY
            this.scaleX = scaleX
            this.scaleY = scaleY
        }

        val scaleXAnim = ObjectAnimator.ofFloat(targetView, "scaleX", scaleX, 1f)
        val scaleYAnim = ObjectAnimator.ofFloat(targetView, "scaleY", scaleY, 1f)
        val allTranslationX = ObjectAnimator.ofFloat(targetView, "translationX", oX, 0f)
        val translationY = ObjectAnimator.ofFloat(targetView, "translationY", oY, 0f)

        AnimatorSet().apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Clearing the rect means a later browserTransIn without a newly recorded rect
                    // returns early instead of replaying the old one.
                    pendingAnimationRect = null
                }
            })
            playTogether(scaleXAnim, scaleYAnim, allTranslationX, translationY)
            interpolator = TabListFragment.interpolator
            duration = 200
            start()
        }
    }

    fun onRefreshEngineIcons() {
        refreshIconsOnResume()
    }

    fun startFindInPage() {
        findPageBar?.startFind(tabManager.currentView?.getWebView())
        // Refreshes the browser buttons and site block icon after the find bar opens.
        refreshLoadStatus()
    }

    fun isTabHome(): Boolean {
        return true
    }

    fun isFindPageShowing(): Boolean {
        return findPageBar?.isFindActive() ?: false
    }

    /**
     * Loads about:blank first. If the current tab's label is a result message, that tab is deleted
     * and the state is left as it is. Otherwise the screen returns to Start, the sniffer is
     * disabled, the find bar is closed, and the back and navigation buttons are recomputed for the
     * blank page.
     */
    fun tabhomebackHome() {
        LogUtils.dTag("tabShow", "backHome")
        tabManager.currentView?.loadUrl("about:blank")  //先加载空白页
        if (tabManager.currentView?.getLabel()?.isResultMessage == true) {
            tabManager.currentView?.getLabel()?.let {
                tabManager.deleteTab(it)
            }
            return
        }
        tabViewModel.setState(PageStatus.Start)
        sniffButtonController?.disableSniffer()
        findPageBar?.close()
        updateBackButtonState()  //更新底部返回按钮state
        updateActionBarState()
    }

    /**
     * Records a failed page load: it sets hasLoadError, which VisitedTask and updateSkipRefresh
     * read, and reports the URL together with the numeric error code.
     */
    override fun onLoadProgress(url: String, errorCode: Int) {
        hasLoadError = true
        EventPointReporter.reportWebpageVisitFail(url, "错误码: $errorCode")
    }

    override fun onCloseWindow() {
        super.onCloseWindow()
        updateToolbarVisibility()
    }

    fun tabhomeReloadTabManager() {
        tabManager.reattachAllTabs()
    }

    /**
     * Maps the searchEngine setting values 1 to 4 to icons. Any other value, including 0, falls
     * back to the same icon as value 2.
     */
    fun getEngineIconRes(): Int {
        return when (BrowserSettings.searchEngine) {
            1 -> R.drawable.icon_engine_yahoo
            2 -> R.drawable.icon_engine_google
            3 -> R.drawable.icon_engine_bing
            4 -> R.drawable.icon_engine_duckduckgo
            else -> R.drawable.icon_engine_google
        }
    }

    fun setDesktopMode(desktopMode: Boolean) {
        tabManager.changeUserAgent(desktopMode)
    }

    fun requestDefaultAppPermission() {
        lastPermissionRequestTime = System.currentTimeMillis()
        defaultAppsLauncher.launch(Unit)
    }

    /**
     * The background play preference is keyed by the host of the current label's URL together with
     * the incognito flag, which is the same key isBackgroundPlay reads.
     */
    fun setBackgroundPlay(enabled: Boolean) {
        if (enabled) {
            BackgroundPreferences.setBackGroundPlay(UrlUtils.getHost(tabManager.currentView?.getLabel()?.url), isIncognito)
        } else {
            BackgroundPreferences.removeBackGroundPlay(UrlUtils.getHost(tabManager.currentView?.getLabel()?.url), isIncognito)
        }
    }

    /**
     * Consumes the back press in priority order: leave Search state, then close the find bar, then
     * step back in WebView history. It returns false when none of these apply, including when
     * canGoBack is true but the history index is 0.
     */
    fun goBackMainTabView(): Boolean {
        LogUtils.eTag("tabShow", "TabHomeFragment goBack")
        if (tabViewModel.isSearchState()) {
            tabViewModel.refreshState()
            return true
        }
        if (isFindPageShowing()) {
            findPageBar?.close()
            return true
        }
        tabManager.currentView?.let {
            if (it.canGoBack()) {
                val backFoward = it.getWebView()?.copyBackForwardList()
                // Example: with history [home, A, B] at index 2, toPage is A. If the home screen
                // is showing and A is not blank, the state switches to Browser before goBack runs.
                if (backFoward != null && backFoward.currentIndex > 0) {
                    val pre = backFoward.getItemAtIndex(backFoward.currentIndex)?.url
                    val toPage = backFoward.getItemAtIndex(backFoward.currentIndex - 1)?.url
                    LogUtils.dTag("tabShow", "tab.goBack()")
                    if (!UrlFilter.isBlankUrl(toPage) && tabViewModel.isStartState()) {
                        tabViewModel.setState(PageStatus.Browser)
                    }
                    it.goBack()
                    return true
                }
            } else {
                LogUtils.eTag("tabShow", "canGoBack is false ")
            }
        }
        return false
    }

    /** 更新底部返回按钮状态 */
    fun updateBackButtonState() {
        (activity as? MainActivity)?.getMainController()?.setGoBackEnabled(tabManager.currentView?.canGoBack() == true)
    }

    /** 更新地址栏文字 */
    fun updateAddressBarText() {
        // For web error pages the WebView's own URL is shown instead of the label. Otherwise the
        // title is shown, falling back to the URL when the title is empty. With no current tab the
        // search hint string appears.
        val ac = actionBarController
        ac.setUrlText(tabManager.currentView?.getLabel()?.let {
            if (UrlUtils.isWebErrorPage(it.url)) tabManager.currentView?.getUrl()
            else it.title.ifEmpty { it.url }
        } ?: getString(R.string.search_or_type_url))
    }

    /**
     * Returns early when the tab is already current. Otherwise it clears the per-page flags,
     * detaches the incoming WebView from any old parent, pauses and detaches the outgoing one, and
     * attaches the new one full size before choosing the page state.
     */
    override fun onCreateNewWindow(webView: XDWebView?, tab: XDWebView, isBackground: Boolean) {
        super.onCreateNewWindow(webView, tab, isBackground)
        if (currentTab == tab) return
        LogUtils.dTag("tabShow", "Setting the tab view")
        resetFlags()
        val tabWebView = tab.getWebView()
        if (tabWebView != null) {
            tabWebView.removeFromParent()
            // The outgoing tab is paused and detached from the layout.
            currentTab?.getWebView()?.onPause()
            currentTab?.getWebView().removeFromParent()
            currentTab = tab
            // indexOfChild returns -1 when the WebView is not a child yet, and only then is it
            // added with MATCH_PARAMS. If binding is null the comparison is null != -1, so only
            // setVisible runs.
            if (binding?.webViewParent?.indexOfChild(tabWebView) != -1) {
                tabWebView.setVisible()
            } else {
                binding?.webViewParent?.addView(tabWebView, MATCH_PARAMS)
                tabWebView.setVisible()
            }
            registerSnifferButtonController(webView, tab, isBackground)
            // A blank tab shows the Start layout; any other tab switches to Browser and has its
            // address bar and load status refreshed.
            if (tab.isBlankPage()) {
                tabViewModel.setState(PageStatus.Start)
                tabWebView.invalidate()
                // Invalidating and scrolling one pixel make the reattached WebView draw again.
                tabWebView.scrollBy(0, 1)
                (activity as? MainActivity)?.placeholder()
            } else {
                tabViewModel.setState(PageStatus.Browser)
                updateAddressBarText()
                refreshLoadStatus()
                tabWebView.requestFocus()
                tabWebView.invalidate()
                tabWebView.scrollBy(0, 1)
                if (tabWebView.url.isNullOrEmpty() || tabWebView.url == "about:blank") {
                    (activity as? MainActivity)?.placeholder()
                } else {
                    (activity as? MainActivity)?.placeholder()
                    // When the tab blocks images and its stored extra info is marked as a banner,
                    // the image share is shown again with its target and image URLs, using empty
                    // strings when they are null.
                    if (currentTab?.isImagesBlocked() == true) {
                        val sniffDate = currentTab?.getExtraInfo()
                        if (sniffDate != null && sniffDate.isShBanner) {
                            (activity as? MainActivity)?.handleImageShare(sniffDate.targetUrl ?: "", sniffDate.imgUrl ?: "")
                        }
                    }
                }
            }

            // A DIY ad is requested only when one exists for the URL, the tab has no extra info
            // recorded yet, and images are blocked on the tab.
            if (DiyAdUtils.getInstance().hasAdForUrl(tabWebView.url ?: "") && currentTab?.getExtraInfo() == null) {
                if (currentTab?.isImagesBlocked() == true) {
                    loadDiyAd(tabWebView.url)
                }
            }
            suggestionController?.refreshBarForCurrentPosition()
        }
        // These refreshes run even when the new tab has no WebView, so the bars always reflect the
        // newly selected tab.
        bottomBarController?.refreshIfAllowed()
        findPageBar?.close()
        updateBackButtonState()
        updateActionBarState()
    }

    fun observeChanged(observer: Observer<PageStatus>) {
        // observeForever has no lifecycle owner, so the observer stays registered until the caller
        // removes it.
        tabViewModel.pageState.observeForever(observer)
    }

    fun isBackgroundPlay(): Boolean {
        return BackgroundPreferences.isBackGroundPlay(UrlUtils.getHost(tabManager.currentView?.getLabel()?.url), isIncognito)
    }

    fun isSearchMode(): Boolean = tabViewModel.isSearchState()

    /**
     * The Boolean is true when the snapshot comes from the web content (the current WebView's
     * parent) and false when it comes from the home root view.
     */
    fun captureTabPreview(): Pair<Bitmap?, Boolean> {
        return if (tabViewModel.isBrowserState()) {
            Pair(createViewBitmap(currentTab?.getWebView()?.parent as? View), true)
        } else {
            Pair(createViewBitmap(binding?.root), false)
        }
    }

    /**
     * The dialog's confirm action opens this app's details page in system settings, where the
     * camera permission can be granted by hand.
     */
    fun checkPermission() {
        activity?.let { act ->
            showCameraPermissionDialog(act) {
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.data = Uri.fromParts("package", act.packageName, null)
                act.startActivity(intent)
            }
        }
    }

    fun hideTransferViewsPbReportEvent() {
        binding?.ltActionBar?.topTransferView.setGone()
        binding?.transferView.setGone()
    }

    /** 刷新加载状态 */
    fun refreshLoadStatus(stopVisible: Boolean = false) {
        // Buttons stay in loading mode when there is no tab or progress is not 100, and the site
        // block icon refreshes only at 100. At progress 60, for example, loading is true and the
        // icon is untouched.
        actionBarController.updateBrowserButtons(tabManager.currentView == null || tabManager.currentView?.getProgress() != 100)
        if (tabManager.currentView?.getProgress() == 100) bottomBarController?.refreshIcon(stopVisible)
    }

    fun showRecommend(recommendBinding: BrowserTabViewBinding) {
        // Skipped in incognito mode, and skipped when a controller already exists, so at most one
        // RecommendController is created per fragment.
        if (isIncognito) return
        if (recommendController != null) return
        recommendController = activity?.let { RecommendController(it, recommendBinding, this) }
        LogUtils.eTag("RecommendController", "showRecommend--->")
        recommendController?.observeViewModel()
    }

    fun registerSniffingListener() {
        // Only removal is registered: the listener kept under the "sniffing" key is dropped from
        // each tab as that tab is removed.
        tabManager.addTabLifeListener("sniffing", object : TabsManager.TabLifeListener {
            override fun onTabCreated(webView: XDWebView) {
            }

            override fun onTabRemoved(webView: XDWebView) {
                webView.removeListener("sniffing")
            }
        })
    }

    override fun onHideCustomView() {
        findPageBar?.close()
    }

    /**
     * Outside Start state, a blank URL clears the address text and returns to Start if the tab
     * itself is blank; any other URL refreshes the address text. For any non-empty URL, the bottom
     * bar title is cleared for blank URLs or updated with an icon and title otherwise.
     */
    override fun onMimeTypeDetected(url: String?, title: String, isAd: Boolean) {
        updateActionBarState()
        updateBackButtonState()
        if (tabViewModel.isStartState().not()) {
            if (UrlFilter.isBlankUrl(url)) {
                actionBarController.setUrlText("")
                if (tabManager.currentView?.isBlankPage() == true) {
                    tabViewModel.setState(PageStatus.Start)
                }
            } else {
                updateAddressBarText()
            }
        }
        if (!url.isNullOrEmpty()) {
            updateAddressBarText()
            if (UrlFilter.isBlankUrl(url)) bottomBarController?.updateTitle("")
            else {
                bottomBarController?.updateIcon()
                bottomBarController?.updateTitle(title)
            }
        }
        sniffButtonController?.updatePageUrl(url)
    }

    fun onRecommendClicked(bean: RecommendBean?) {}

    fun getCurrentLabel(): Label? {
        return tabManager.currentView?.getLabel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteAllTabEvent(tabEvent: DeleteAllTabEvent) {
        tabManager.checkIfNeedModify(tabEvent.isNeedNewOne)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun goBackEvent(tabEvent: GoBackEvent) {
        // Routes a posted GoBackEvent through the same back handling as the back button; the
        // Boolean result is ignored.
        goBackMainTabView()
    }

    fun isSearchVisible(): Boolean {
        return tabViewModel.isBrowserState()
    }

    fun refreshEngineIcons() {
        // The home logo and the search-state engine icon always show the same engine.
        binding?.ivLogo?.setImageResource(getEngineIconRes())
        binding?.ivCloudSave?.setImageResource(getEngineIconRes())
    }

    fun setupCustomViewController() {
        // The helper is created before the listener is registered, so each tab created afterwards
        // gets a helper under the "CustomViewController" key.
        ensureCustomViewHelper()
        tabManager.addTabLifeListener("CustomViewController", object : TabsManager.TabLifeListener {
            override fun onTabCreated(webView: XDWebView) {
                webView.addListener("CustomViewController", customViewHelper)
            }

            override fun onTabRemoved(webView: XDWebView) {
                webView.removeListener("CustomViewController")
            }
        })
    }

    override fun onPageReload() {
        // Hides the zoom tip that onRefresh shows.
        binding?.ltPopScaleTip?.root?.setGone()
    }

    fun tabhomeOnTabVisibilityChanged(isVisible: Boolean) {
        // When shown in Browser state, the bottom views are also hidden; when hidden, the sniffer
        // float is refreshed.
        if (isVisible) {
            actionBarController.onTabShown(tabViewModel.isBrowserState())
            if (tabViewModel.isBrowserState()) (activity as? MainActivity)?.getMainController()?.hideAllBottomView(true)
        } else {
            actionBarController.onTabHidden(tabViewModel.isBrowserState())
            sniffButtonController?.refreshFloat()
        }
    }

    override fun onTabAttached(webView: XDWebView) {
        super.onTabAttached(webView)
        updateActionBarState()
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        // Errors with code -16 are ignored; every other error marks hasResourceError and reports
        // the failing URL with its description.
        if (errorCode != -16) {
            hasResourceError = true
            EventPointReporter.reportWebpageVisitFail(failingUrl, description)
        }
    }

    fun onScreenChanged(orientation: Int) {
        sniffButtonController?.onScreenChanged(orientation)
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        // Progress from WebViews other than the current tab's, such as background tabs, is
        // ignored.
        if (currentTab?.getWebView() != view) return
        refreshLoadStatus(true)
        actionBarController.setProgress(newProgress)
    }

    /**
     * Only items with more == 0 are handled. The href is split on "ad:", so "ad:42" gives ["",
     * "42"] and opens GameActivity with id "42". If the activity is gone, the href is loaded as a
     * URL instead. One portal address gets "?lang=" plus the app language tag, such as en-US,
     * appended.
     */
    override fun onItemClick(recommendBean: RecommendBean?) {
        if (recommendBean == null) return
        if (recommendBean.more == 0) {
            var url = recommendBean.href
            val gameId = url.split("ad:")
            if (gameId.size > 1) {
                activity?.let {
                    GameActivity.launch(it, gameId[1], 1)
                    return
                }
            }
            if (recommendBean.href == "https://portal.example/index") {
                url = recommendBean.href + "?lang=" + MultiLanguages.getAppLanguage(requireContext()).toLanguageTag()
            }
            tabViewModel.setState(PageStatus.Browser)
            tabManager.currentView?.loadUrl(url)
        }
    }

    fun isMainPageMode(): Boolean = tabViewModel.isStartState()

    override fun onScaleChanged(newScale: Float) {
        LogUtils.eTag("tabShow", "onScaleChanged: scale: $newScale")
        // toInt truncates, so a scale of 1.256 displays as "125%".
        val zoomPercentage = "${(newScale * 100).toInt()}%"
        binding?.ltPopScaleTip?.tvScale?.text = zoomPercentage
    }

    /**
     * Does the same reset as tabhomebackHome but without deleting result-message tabs or
     * refreshing the bottom buttons.
     */
    fun resetToBlankPage() {
        tabManager.currentView?.loadUrl("about:blank")
        tabViewModel.setState(PageStatus.Start)
        sniffButtonController?.disableSniffer()
        findPageBar?.close()
    }

    /**
     * Open so subclasses can change the Start layout. It is called last in resetHomePage, so its
     * visibilities are the ones that take effect.
     */
    open fun updateHomeLayout() {
        binding?.llSearch?.setVisible()
        binding?.layoutTopSearch?.setGone()
        binding?.statusBarView?.setBackgroundColor(Color.TRANSPARENT)
        binding?.flWebContent?.setVisible()
        binding?.ivScan?.setVisible()
        binding?.transferView?.setVisible()
    }

    /**
     * Detaches the old tab's SniffTabTask from the button first. A background tab always gets a
     * new task. A foreground tab reuses an existing SniffTabTask and creates one only when the key
     * is empty. A task is added to the tab only while sniffButtonController exists.
     */
    fun registerSnifferButtonController(oldTab: XDWebView?, newTab: XDWebView, isBackground: Boolean) {
        val oldTask = oldTab?.getListeners()?.get("SniffTabTask")
        if (oldTask is SniffTabTask) {
            LogUtils.eTag("tabShow", "sniffingForTab: clearRegisterSniffingUIController: ${oldTab?.getLabel()?.title}")
            oldTask.detachButtonController()
        }
        // 为新标签页创建嗅探任务并绑定嗅探按钮
        val registerTask = {
            val task = SniffTabTask(newTab)
            LogUtils.eTag("tabShow", "sniffingForTab: registerSnifferButtonController: ${newTab.getLabel().title}")
            sniffButtonController?.let {
                task.attachButtonController(it)
                newTab.addListener("SniffTabTask", task)
            }
        }
        if (isBackground) {
            registerTask()
        } else {
            val task = newTab.getListeners()["SniffTabTask"]
            if (task is SniffTabTask) {
                LogUtils.eTag("tabShow", "sniffingForTab: registerSnifferButtonController: ${newTab.getLabel().title}")
                sniffButtonController?.let { task.attachButtonController(it) }
            }
            if (task == null) {
                LogUtils.eTag("tabShow", "sniffingForTab: registerSnifferButtonController:tabListener == null")
                registerTask()
            }
        }
    }

    /**
     * takeIf turns a false loading-error flag into null, so the fallback applies. For example,
     * with no loading error, Start state and a display URL that is not the home page, the value is
     * true. In any other state without an error it is false.
     */
    fun updateActionBarState() {
        (activity as? MainActivity)?.getMainController()?.updateNavButtons(
            tabManager.currentView?.isLoadingError()?.takeIf { it }
                ?: if (isMainPageMode()) !UrlFilter.isHomePage(tabManager.currentView?.getDisplayUrl()) else false
        )
    }

    fun refreshIconsOnResume() {
        refreshEngineIcons()
    }

    fun getKeyboardHeight(): Int {
        // Returns 0 whenever the screen is not in Search state or the keyboard is hidden, even if
        // a stale height is stored.
        return if (tabViewModel.isSearchState() && KeyboardUtils.isSoftInputVisible(ActivityUtils.getTopActivity())) inputHeight else 0
    }

    /**
     * Stops the refresh spinner and cancels any pending refresh job. A tab with a DIY ad for its
     * URL is marked redirecting only when its label position differs from the current tab's. The
     * DIY ad is loaded when the current tab needs no title reset and the selected tab is the
     * current one.
     */
    override fun onTabSelected(webView: XDWebView?) {
        updateBackButtonState()
        super.onTabSelected(webView)
        binding?.webViewRefresh?.isRefreshing = false
        refreshJob?.cancel()
        updateSkipRefresh(webView)
        LogUtils.eTag("tabhomewebfinish", webView?.getDisplayUrl())
        if (webView != null) {
            if (DiyAdUtils.getInstance().hasAdForUrl(webView.getDisplayUrl() ?: "")) {
                if (webView.getLabel()?.position == tabManager.currentView?.getLabel()?.position) {
                    webView.setRedirecting(false)
                } else {
                    webView.setRedirecting(true)
                }
            } else {
                webView.setRedirecting(false)
            }
        }
        if (currentTab?.isNeedsTitleReset() == false && webView?.getLabel()?.position == tabManager.currentView?.getLabel()?.position) {
            loadDiyAd(webView?.getDisplayUrl())
        }
    }

    override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback, flag: Int) {
        super.onShowCustomView(view, callback, flag)
        hideTransferViewsPbReportEvent()
    }

    override fun onRefresh() {
        LogUtils.eTag("tabShow", "startScale")
        // Returns when there is no tab. Otherwise it shows the zoom tip with the current zoom
        // percentage, which onPageReload hides again.
        val webView = tabManager.currentView ?: return
        binding?.ltPopScaleTip?.root?.setVisible()
        val zoomPercentage = "${(webView.getZoomScale() * 100).toInt()}%"
        binding?.ltPopScaleTip?.tvScale?.text = zoomPercentage
    }

    override fun onChanged(tabs: List<Label>) {
        LogUtils.dTag("tabChange", "subscribeUI: tabList: ${tabs.size}, isIncognito:${isIncognito}")
        // Every emitted list goes straight to initializeTabs; the size and incognito flag are only
        // logged.
        tabManager.initializeTabs(tabs)
    }

    /**
     * Scales the view down to a thumbnail at most 148 dp wide, never upscaling. For a 1080x1920
     * view with 148 dp = 444 px, scale = 0.411 and height = 789. It returns null for unmeasured
     * views or when drawing throws.
     */
    fun createViewBitmap(view: View?): Bitmap? {
        if (view == null || view.width <= 0 || view.height <= 0) return null
        return try {
            val targetWidth = dipToPx(148f).coerceAtMost(view.width)
            val scale = targetWidth.toFloat() / view.width
            val targetHeight = (view.height * scale).toInt().coerceAtMost(view.height)
            val bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
            Canvas(bitmap).let {
                it.scale(scale, scale)
                view.draw(it)
            }
            bitmap
        } catch (e: Exception) {
            LogUtils.wTag("viewshot", "view2Bitmap: ${e.message}")
            null
        }
    }

    /**
     * Only ever makes views visible. Hiding them is done by the layout methods and
     * hideTransferViewsPbReportEvent.
     */
    fun updateToolbarVisibility() {
        if (tabViewModel.isBrowserState() && actionBarController.isVisible) {
            binding?.ltActionBar?.topTransferView.setVisible()
        }
        if (tabViewModel.isStartState()) {
            binding?.transferView.setVisible()
        }
    }

    fun isDarkBackground(backgroundColor: Int?): Boolean {
        // Returns false when color mode is off or no color is given, so the light scheme is used
        // in those cases.
        if (!BrowserSettings.colorModeEnabled) {
            return false
        }
        if (backgroundColor == null) return false
        return !ColorUtils.isLightColor(backgroundColor)
    }

    /** 请求相机权限 */
    fun requestCameraPermission() {
        // Granting the camera permission opens the QR scanner through qrLauncher; denying it shows
        // the dialog that leads to app settings.
        activity?.let {
            PermissionUtils.permission(Manifest.permission.CAMERA)
                .callback(object : PermissionUtils.FullCallback {
                    override fun onGranted(permissionsGranted: List<String>) {
                        qrLauncher.launch(QrActivity.newIntent(it))
                    }

                    override fun onDenied(permissionsDeniedForever: List<String>, permissionsDenied: List<String>) {
                        checkPermission()
                    }
                }).request()
        }
    }

    fun observePageStatusEvents() {
        // The observer is tied to the view lifecycle. First it notifies listeners, then sets the
        // bottom UI. Browser with bars showing shows the sniffer and bottom bar. Start hides the
        // sniffer and marks the action bar hidden. Anything else floats the sniffer and hides the
        // bottom views. Then it applies the layout for the status, treating null as Start.
        tabViewModel.pageState.observe(viewLifecycleOwner, Observer { status ->
            LogUtils.dTag("tabShow", "subscribeUI: pageState: ${tabViewModel.pageState.value}")
            listeners.forEach { it.onPageStatusChanged(status!!) }
            if (tabViewModel.isBrowserState() && (!BrowserSettings.browserFullScreen || actionBarController.isVisible)) {
                sniffButtonController?.show(false)
                (activity as? MainActivity)?.getMainController()?.showBrowserBottom()
            } else if (tabViewModel.isStartState()) {
                sniffButtonController?.hide()
                actionBarController.isVisible = false
                (activity as? MainActivity)?.getMainController()?.showBrowserBottom()
            } else {
                sniffButtonController?.attachToFloat()
                (activity as? MainActivity)?.getMainController()?.hideAllBottomView()
            }
            when (status) {
                PageStatus.Start, null -> resetHomePage()
                PageStatus.Search -> showHomeLayout()
                PageStatus.Browser -> showBrowserLayout()
            }
            if (tabViewModel.isStartState()) {
                (activity as? MainActivity)?.placeholder()
            }
            // The search controller is active only in Search state and is released whenever
            // another state is emitted.
            if (tabViewModel.isSearchState()) {
                searchController?.onSearchVisible()
            } else {
                searchController?.release()
            }
        })
    }

    override fun refreshTabView() {
        updateToolbarVisibility()
    }

    fun observePageStatusChanges(observer: Observer<PageStatus>) {
        // Tied to the fragment's own lifecycle rather than the view lifecycle used by
        // observePageStatusEvents.
        tabViewModel.pageState.observe(this, observer)
    }

    /**
     * Applied for Search state. onTabIndexChanged(null) resets the colors to white, the web
     * content is hidden, the search results are shown, and the keyboard opens on an emptied search
     * field.
     */
    open fun showHomeLayout() {
        binding?.let {
            onTabIndexChanged(null)
            binding?.llSearch?.setGone()
            binding?.layoutTopSearch?.setVisible()
            binding?.statusBarView?.setBackgroundColor(Color.WHITE)
            it.ivScan.setGone()
            it.transferView.setGone()
            actionBarController.hideBarViews()
            it.flWebContentParent.setGone()
            it.searchEditText.setTextIfChanged("")
            it.flWebContent.setGone()
            it.searchRes.setVisible()
            KeyboardUtils.showSoftInput(it.searchEditText)
        }
    }

    /**
     * Switches to Browser only when needed and shows the sniffer when the URL is sniffable and the
     * page is not blank. goForward on the current tab runs in every case.
     */
    fun enterBrowserMode() {
        if (!tabViewModel.isBrowserState()) {
            tabViewModel.setState(PageStatus.Browser)
            updateActionBarState()
            updateBackButtonState()
            tabManager.currentView?.let { webView ->
                if (SnifferConfig.shouldSniff(webView.getDisplayUrl()) && !webView.isBlankPage()) {
                    sniffButtonController?.show(false)
                }
            }
        }
        tabManager.currentView?.goForward()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlueDotAnimalDone(event: SnifferPositionEvent) {
        // The parabola ends 26 dp from the root's right edge at 27 dp down. A given start point is
        // moved down 44 dp; without one, only the end point is passed.
        val endX = (binding?.root?.width?.toFloat() ?: 0f) - dipToPx(26f)
        val endY = dipToPx(54f) / 2f
        event.startPoint?.let { point ->
            val startX = point.x.toFloat()
            val startY = point.y.toFloat() + dipToPx(44f)
            binding?.parabolaView?.animateFromTo(startX, startY, endX, endY)
        } ?: binding?.parabolaView?.animateTo(endX, endY)
    }

    fun checkBookmarked(callback: (Boolean) -> Unit) {
        // Answers false at once when the current tab has no label URL; otherwise the view model
        // answers asynchronously.
        val url = tabManager.currentView?.getLabel()?.url ?: return callback(false)
        tabViewModel.isInBookMarks(url) { callback(it) }
    }

    fun updateSkipRefresh(tab: XDWebView?) {
        // Acts only for a tab that needs no title reset on a page without a load error. A pending
        // skipTabRefresh is consumed once; otherwise the current bookmark gets the current label's
        // icon URL.
        if (tab != null && !tab.isNeedsTitleReset() && !hasLoadError) {
            if (skipTabRefresh) {
                skipTabRefresh = false
            } else {
                tabViewModel.currentBookmark?.let { bookmark ->
                    getCurrentLabel()?.let { tabViewModel.updateBookMarkIcon(bookmark.id, it.iconUrl) }
                }
            }
        }
    }

    fun getUrlType(): Int {
        val url = tabManager.currentView?.getLabel()?.url
        return if (url != null && !URLUtil.isHttpsUrl(url) && (URLUtil.isHttpUrl(url) || UrlUtils.isWebErrorPage(url))) 2 else 1
    }

    /**
     * Called for each newly attached tab view, so error flags and the skip flag never carry over
     * from the previous page.
     */
    fun resetFlags() {
        hasLoadError = false
        hasResourceError = false
        skipTabRefresh = false
        sniffButtonController?.reset()
    }

    fun switchToSearch() {
        tabViewModel.setState(PageStatus.Search)
    }

    /**
     * With banner data, a real URL and a MainActivity host, the ad is applied only when the URL
     * differs from the tab's last title, so the same ad is not handled twice. Without them, the
     * title and redirecting flag are cleared. A URL-less bean is stored when the call is a start
     * call with ads disabled, or when showBottomView is set.
     */
    fun loadDiyAd(url: String?, isStart: Boolean = false) {
        val act = activity
        if (act != null && url != null) {
            DiyAdUtils.getInstance().showAds(act, url) { showRealUrl, bannerData, isAd, showBottomView ->
                if (!bannerData.isNullOrEmpty() && !showRealUrl.isNullOrEmpty() && getActivity() is MainActivity) {
                    if (showRealUrl != currentTab?.getLastTitle()) {
                        (getActivity() as? MainActivity)?.handleImageShare(showRealUrl, bannerData)
                        currentTab?.setExtraInfo(CurrentTabAdBean(isAd, showRealUrl, bannerData, showBottomView))
                        currentTab?.setLastTitle(showRealUrl)
                        currentTab?.setRedirecting(true)
                    }
                } else {
                    currentTab?.setLastTitle("")
                    currentTab?.setRedirecting(false)
                    if ((isStart && (getActivity() as? MainActivity)?.isAdEnabled() == false) || showBottomView) {
                        currentTab?.setExtraInfo(CurrentTabAdBean(isAd, null, null, showBottomView))
                    }
                }
            }
        }
    }

    /** 加载URL */
    fun loadUrl(url: String) {
        tabViewModel.setState(PageStatus.Browser)
        tabManager.currentView?.loadUrl(url)
    }

    /** 刷新当前URL */
    fun reloadCurrentUrl() {
        // Returns when there is no label URL; unlike refreshCurrentTab it does not dereference the
        // label directly.
        val url = tabManager.currentView?.getLabel()?.url ?: return
        tabManager.currentView?.loadUrl(url)
    }

    fun refreshCurrentTab() {
        tabManager.currentView?.let {
            it.loadUrl(it.getLabel().url)
        }
    }

    /**
     * A null bitmap, for example an unmeasured view from createViewBitmap, is skipped rather than
     * saved.
     */
    fun saveTabPreview(bitmap: Bitmap?, label: Label) {
        if (bitmap != null) {
            tabViewModel.saveSnapshot(bitmap, label)
        }
    }

    fun clearDiyAdState() {
        // Clears the same title and redirecting state that loadDiyAd sets, so the next loadDiyAd
        // call for the same URL applies the ad again.
        currentTab?.setLastTitle("")
        currentTab?.setRedirecting(false)
    }

    fun initVisitedTask() {
        // The lambda reads both error flags each time it runs, so it reflects the current page.
        // The same VisitedTask instance is added to every tab created afterwards.
        visitedTask = VisitedTask { hasLoadError || hasResourceError }
        tabManager.addTabLifeListener("VisitedTask", object : TabsManager.TabLifeListener {
            override fun onTabCreated(webView: XDWebView) {
                webView.addListener("VisitedTask", visitedTask)
            }

            override fun onTabRemoved(webView: XDWebView) {
                webView.removeListener("VisitedTask")
            }
        })
    }

    fun onGoForward() {
        LogUtils.eTag("tabShow", "hideActionBar")
        // Only in full-screen mode does scrolling forward hide the action bar and the bottom
        // views.
        if (actionBarController.isVisible && BrowserSettings.browserFullScreen) {
            actionBarController.hideActionBar()
            (activity as? MainActivity)?.getMainController()?.hideAllBottomView(true)
        }
    }

    fun onNavigationReset() {
        LogUtils.eTag("tabShow", "showActionBar")
        // The reverse of onGoForward: in full-screen mode it brings the bars back and refreshes
        // the sniffer float.
        if (!actionBarController.isVisible && BrowserSettings.browserFullScreen) {
            actionBarController.showActionBar()
            sniffButtonController?.refreshFloat()
            (activity as? MainActivity)?.getMainController()?.showBrowserBottom(true)
        }
    }

    /**
     * The popup is created once and reused, and it refreshes the engine icons when a choice is
     * made. It is placed at x = 0, 36 dp below whichever engine icon is visible: the search-state
     * icon in Search mode, the logo otherwise.
     */
    fun showSearchEnginePop() {
        activity?.let { act ->
            KeyboardUtils.hideSoftInput(act)
            if (speedDialPopup == null) {
                speedDialPopup = SearchEngineHomePop(act) { refreshEngineIcons() }
            }
            val location = IntArray(2)
            if (isSearchMode()) {
                binding?.ivCloudSave?.getLocationOnScreen(location)
            } else {
                binding?.ivLogo?.getLocationOnScreen(location)
            }
            val y = location[1] + dipToPx(36f)
            speedDialPopup?.showPopupWindow(0, y)
        }
    }

    @SuppressLint("WrongConstant")
    override fun onFragmentViewCreated(savedInstanceState: Bundle?) {
        // The tab listeners are registered before any controller is built. Each click target is
        // debounced to one trigger per 500 ms.
        refreshIconsOnResume()
        initVisitedTask()
        registerSniffingListener()
        setupCustomViewController()
        binding?.statusBarView?.let { applyStatusBarPadding(it) }
        binding?.ltActionBar?.actionStatusBarView?.let { applyStatusBarPadding(it) }
        binding?.let { b ->
            binding?.llSearch?.let { ClickUtils.applySingleDebouncing(it, 500L) { switchToSearch() } }
            binding?.tvSearchCancel?.let { ClickUtils.applySingleDebouncing(it, 500L) { tabViewModel.refreshState() } }
            b.ivCloudSave?.let { ClickUtils.applySingleDebouncing(it, 500L) { showSearchEnginePop() } }
            b.frSearchIcon.setOnClickListener { showSearchEnginePop() }
            lifecycle.addObserver(b.transferView)
            lifecycle.addObserver(b.ltActionBar.topTransferView)
            /** 初始化ActionBarController */
            actionBarController = ActionBarController(
                activity,
                tabViewModel,
                tabManager,
                b.ltActionBar,
                { isFindPageShowing() },
                { reloadCurrentUrl() },
                {
                    // The skip flag is set so the next updateSkipRefresh does not overwrite the
                    // freshly added bookmark's icon.
                    addBookmark()
                    skipTabRefresh = true
                })
            val recommendBinding = BrowserTabViewBinding.inflate(layoutInflater)
            showRecommend(recommendBinding)
            nativeAdContainer = recommendBinding.nativeAdTab
            b.flWebContent.addView(recommendBinding.root)
            /** 搜索建议控制器 */
            searchController = context?.let { ctx ->
                SearchController(ctx, this, tabViewModel, tabManager, b.rvAssociative, b.searchEditText, b.ivClean, b.ivSearchMore, b.searchRes, isIncognito)
            }
            // On closing, the top bar is shown again only in Browser state when the bars would
            // otherwise be visible.
            findPageBar = FindPageController(activity, b.ivFindPageClose, b.ivFindPageLast, b.ivFindpageNext, b.etFindPage, b.llFindPage, b.tvCount) {
                if (tabViewModel.isBrowserState() && (!BrowserSettings.browserFullScreen || actionBarController.isVisible)) {
                    LogUtils.eTag("tabShow", "llBrowserTop visible by closePageFind")
                    actionBarController.showTopBar()
                }
            }

            b.ivScan.setOnClickListener { requestCameraPermission() }
            sniffButtonController = binding?.floatContainer?.let { SniffButtonController(it) }
            suggestionController = binding?.llWebPlayBar?.let {
                WebPlayBarController(it, { tabManager.currentView?.getLabel()?.position ?: 0L }, { findPageBar?.isFindActive() ?: false })
            }
            findPageBar?.setFindPageListener(object : FindPageController.FindPageListener {
                override fun onStateChanged(visible: Boolean) {
                    suggestionController?.updateDivider(actionBarController.isOnScreen(), visible)
                    suggestionController?.updateBarOffset(visible)
                }
            })
            // 注册 ActionBarController 可见性变化监听
            actionBarController.setActionBarListener(object : ActionBarController.ActionBarListener {
                override fun onVisibilityChanged(visible: Boolean) {
                    suggestionController?.updateDivider(visible, findPageBar?.isFindActive() ?: false)
                }
            })
            // Takes getUrlType for its URL type and, outside incognito, whether the tab's
            // pendingResultType color is dark.
            bottomBarController = SiteBlockController(
                requireContext(),
                actionBarController.getAdNumberView(),
                actionBarController.getBrowseStatusView(),
                tabManager,
                tabViewModel,
                { getUrlType() },
                { !isIncognito && isDarkBackground(tabManager.currentView?.pendingResultType) })
            /** 初始化软键盘栏 */
            softInputController = activity?.let { act ->
                InputController(act, b.rvSoftInput, b.searchEditText, b.llInput) { view ->
                    if (view != null) {
                        // A non-null view is kept open for the keyboard while the fragment is
                        // visible. The height is read in post because it is still 0 before layout;
                        // the same height becomes the snackbar's bottom margin.
                        if (!isHidden) {
                            (activity as? MainActivity)?.addNotCloseKeyBoardView(view)
                        }
                        b.llInput.post {
                            inputHeight = binding?.llInput?.height ?: 0
                            SnackBarUtil.instance.extraBottomMargin = inputHeight
                        }
                    } else {
                        inputHeight = 0
                        SnackBarUtil.instance.extraBottomMargin = inputHeight
                    }
                }
            }
            // Returning false lets pull-to-refresh start. That happens only when the setting is
            // on, the page is at the top (a missing WebView counts as -1), the action bar is
            // visible and the tab can go back.
            b.webViewRefresh.setOnChildScrollUpCallback { _, _ ->
                !(BrowserSettings.webRefreshStatus
                        && (currentTab?.getWebView()?.scrollY ?: -1) <= 0
                        && actionBarController.isVisible
                        && (tabManager.currentView?.canGoBack() ?: false))
            }
            b.webViewRefresh.setColorSchemeResources(R.color.main_color)
            b.webViewRefresh.setOnRefreshListener {
                LogUtils.eTag("tabShow", "webViewRefresh_______${tabManager.currentView?.getDisplayUrl()}")
                refreshCurrentTab()
                refreshJob?.cancel()
                // lifecycleScope runs on the main dispatcher, so the spinner is cleared right
                // after the reload starts rather than when the page finishes.
                refreshJob = lifecycleScope.launch {
                    b.webViewRefresh.isRefreshing = false
                }
            }
            isIncognito
            searchController?.observeLifecycle()
        }
        // Registered last, so the first emitted state finds every controller already built.
        observePageStatusEvents()
    }

    /**
     * A null color means white for the root, window and bar scheme, while the status bar uses 0 in
     * that case. Incognito returns before any color changes. Light backgrounds get dark status bar
     * icons through isAppearanceLightStatusBars = !isDark.
     */
    override fun onTabIndexChanged(bottomBackgroundCol: Int?) {
        val backgroundColor = bottomBackgroundCol ?: Color.WHITE
        if (isIncognito) return
        val isDark = isDarkBackground(backgroundColor)
        actionBarController.applyColorScheme(backgroundColor, isDark)
        binding?.root?.setBackgroundColor(backgroundColor)
        activity?.let {
            binding?.statusBarView?.setBackgroundColor(bottomBackgroundCol ?: 0)
            it.window?.setBackgroundDrawable(ColorDrawable(backgroundColor))
            WindowCompat.getInsetsController(it.window, it.window.decorView).isAppearanceLightStatusBars = !isDark
        }
        bottomBarController?.updateIcon()
        binding?.ltActionBar?.let { actionBarUI ->
            if (isDark) {
                actionBarUI.tvBrowserUrl.setTextColor(Color.WHITE)
                actionBarUI.progressBar.setProgressColor(Color.WHITE)
                actionBarUI.progressBar.setBackgroundColor(Color.TRANSPARENT)
            } else {
                activity?.let { ctx ->
                    actionBarUI.tvBrowserUrl.setTextColor(ctx.getColor(R.color.text_main))
                    actionBarUI.progressBar.setProgressColor(ctx.getColor(R.color.main_color))
                    actionBarUI.progressBar.setBackgroundColor(ctx.getColor(R.color.e5e5e5))
                }
            }
        }
    }

    /**
     * Colors come from the tab's pendingResultType. The search UI is hidden, the keyboard is
     * closed and the WebView gets focus, so typing goes to the page.
     */
    open fun showBrowserLayout() {
        binding?.let {
            onTabIndexChanged(tabManager.currentView?.pendingResultType)
            actionBarController.showBarViews()
            it.flWebContentParent.setVisible()
            it.ivScan.setGone()
            it.transferView.setGone()
            it.llSearch.setGone()
            it.layoutTopSearch.setGone()
            it.statusBarView.setBackgroundColor(Color.TRANSPARENT)
            it.searchRes.setGone()
            it.flWebContent.setGone()
            updateAddressBarText()
            refreshLoadStatus()
            activity?.let { act -> KeyboardUtils.hideSoftInput(act) }
            tabManager.currentView?.getWebView()?.requestFocus()
            it.searchEditText.setTextIfChanged("")
            searchController?.release()
        }
    }


    /**
     * Start state: the default colors are restored, the action bar is reset, and the search field
     * is emptied and made non-focusable. updateHomeLayout applies the final visibilities.
     */
    open fun resetHomePage() {
        binding?.let {
            onTabIndexChanged(null)
            actionBarController.reset()
            it.flWebContentParent.setGone()
            it.searchRes.setGone()
            it.searchEditText.isFocusable = false
            it.searchEditText.setTextIfChanged("")
            updateHomeLayout()
        }
    }

    /**
     * Releases the sniffer, play bar event subscription, custom view helper, recommendation
     * controller and popup, and nulls them so later calls through ?. do nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        sniffButtonController?.destroy()
        suggestionController?.unregisterEventBus()
        customViewHelper?.clearReferences()
        customViewHelper = null
        sniffButtonController = null
        recommendController?.onDestroy()
        bottomBarController = null
        speedDialPopup?.dismiss()
        speedDialPopup = null
        addHomeSpeedDialReceiver?.let { activity?.unregisterReceiver(it) }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
        // Tabs are saved on every pause, and the sniffer button moves to its floating form.
        tabManager.saveTabs()
        sniffButtonController?.attachToFloat()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the site block bar, engine icons and sniffer float, which may have changed
        // while paused.
        bottomBarController?.refreshIfAllowed()
        refreshIconsOnResume()
        sniffButtonController?.refreshFloat()
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
    }

    override fun onViewStateRestored(bundle: Bundle?) {
        super.onViewStateRestored(bundle)
    }

    /**
     * Reads the "recommendJson" extra, parses it into a RecommendBean with Gson and posts a
     * RecommendADDEvent. A missing extra or a null result posts nothing.
     */
    inner class AddHomeSpeedDialBroadcast : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val recommendJson = intent?.getStringExtra("recommendJson")
            val bean = if (recommendJson != null) GsonUtils.fromJson(recommendJson, RecommendBean::class.java) else null
            if (bean != null) {
                EventBus.getDefault().post(RecommendADDEvent(bean))
            }
        }
    }

    companion object {
        /**
         * -1 is MATCH_PARENT in both dimensions. This single instance is shared by every tab
         * WebView added to webViewParent.
         */
        private val MATCH_PARAMS = ViewGroup.LayoutParams(-1, -1)
    }
}
