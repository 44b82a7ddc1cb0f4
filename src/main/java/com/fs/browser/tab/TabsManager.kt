/*
 * Keeps the open browser tabs as XDWebView instances in a cache keyed by each label's position,
 * builds them from labels and switches the current view among them. Each new view gets a
 * PageRequestListener: either one the caller supplies, a saved web state from savedStates, or a
 * URL initializer. Labels are stored through TabViewModel with the persistent flag. When
 * persistent is false, saved web states are loaded from BundleStore at construction and written
 * back by saveTabs. TabLifeListeners are told of views made in createTab and of views released by
 * the removal paths other than clearAll. initializeTabs must run before getLabel, restoreTabs or
 * saveTabs find any labels.
 */
package com.fs.browser.tab

import android.content.Context
import app.common.UrlUtils
import app.common.ext.getStringSafe
import app.settings.BrowserSettings
import com.blankj.utilcode.util.LogUtils
import com.fs.browser.bundle.BundleStore
import com.fs.browser.tab.ui.TabViewModel
import com.fs.browser.tab.ui.labelSize
import com.fs.room.entry.Label
import com.quatelin.libresource.R

class TabsManager(
    private val context: Context,
    private val uiController: WebEventListener,
    private val tabViewModel: TabViewModel,
    private val persistent: Boolean,
) {
    /**
     * 所有tab缓存
     */
    private var tabCache: TabCache<XDWebView> =
        TabCache { _, tab ->
            LogUtils.dTag("tabShow", "removeCache: ${tab.label}")
            // Stores the tab's web state under its label position, so that getTabInitializer can
            // rebuild the tab from it if that label is shown again; listeners hear onTabRemoved
            // before the view is released.
            savedStates[tab.label.position] = BundleStoreInitializer(tab.saveWebState())
            tabLifeListeners.values.forEach { it.onTabRemoved(tab) }
            tab.release()
        }

    /**
     * 监听tab创建和删除
     */
    private val tabLifeListeners: MutableMap<String, TabLifeListener> = LinkedHashMap()

    /**
     *  存储webView的状态
     */
    private val savedStates: HashMap<Long, BundleStoreInitializer> = HashMap()

    /**
     * Last list given to initializeTabs, in display order; while it is null, getLabel returns
     * null, indexOfLabel returns -1, and restoreTabs and saveTabs do nothing.
     */
    private var tabLabels: List<Label>? = null

    /**
     * Set only when initializeTabs finds a current label; after that, later calls just replace
     * tabLabels.
     */
    private var initialized = false

    init {
        if (!persistent) {
            // Whenever the store's callback runs, it writes each pair into savedStates and
            // replaces any entry with the same position.
            BundleStore.instance.store.retrieve { bundleStores ->
                bundleStores.forEach {
                    savedStates[it.first] = it.second
                }
                LogUtils.eTag("BundleStore", "BundleStore retrieve finished. size:${bundleStores.size}")
            }
        }
    }

    var currentView: XDWebView? = null

    fun pauseCurrentTab() {
        currentView?.resumeTimers()
    }

    /**
     * Throws for an index outside tabLabels; returns null only before initializeTabs.
     */
    fun getLabel(index: Int): Label? {
        return tabLabels?.get(index)
    }

    fun pauseAllTabs() {
        tabCache.values().forEach { it.pauseTab() }
    }

    /**
     * A cached view is reselected without a UI update, while a label that is not cached gets a new
     * view, selected with the UI update.
     */
    fun showTab(label: Label) {
        if (tabCache.containsKey(label.position)) {
            selectTab(tabCache.get(label.position), false)
        } else {
            selectTab(createTab(label))
        }
    }

    /**
     * Runs after tabViewModel deletes all labels: it notifies listeners of each cached view,
     * releases it and empties both cache and saved states. With a non-persistent manager and
     * isClearAll, it also opens a new start page.
     */
    fun checkIfNeedModify(isClearAll: Boolean = true) {
        tabViewModel.deleteAll(persistent) {
            tabCache.values().forEach { tabLifeListeners.values.forEach { l -> l.onTabRemoved(it) };it.release() }
            tabCache.clear()
            savedStates.clear()
            if (!persistent && isClearAll) {
                createStartPage()
            }
        }
    }

    /**
     * Releases the cached views without notifying listeners, then drops every registered listener.
     */
    fun clearAll() {
        tabCache.values().forEach { it.release() }
        tabCache.clear()
        tabLifeListeners.clear()
    }

    fun stopCurrentTab() {
        currentView?.stopPageLoad()
    }

    /**
     * Neither selects the view nor stores the label; callers do both. The view is cached under the
     * label's position before listeners hear onTabCreated.
     */
    fun createTab(
        label: Label,
        tabInitializer: PageRequestListener? = null,
    ): XDWebView {
        val webView = XDWebView(
            context,
            uiController,
            tabInitializer ?: getTabInitializer(label),
            persistent,
            label
        )
        tabCache.put(label.position, webView)
        tabLifeListeners.values.forEach { it.onTabCreated(webView) }
        return webView
    }

    fun restoreTabs() {
        tabLabels?.let {
            initializeTabs(it)
        }
    }

    /**
     * Changes the label itself: an empty url becomes about:blank, and that is the string
     * UrlTabInitializer receives. A saved state for the position takes precedence over the URL.
     */
    private fun getTabInitializer(label: Label): PageRequestListener {
        if (label.url.isEmpty()) {
            label.url = "about:blank";
        }
        return savedStates[label.position] ?: UrlTabInitializer(label.url)
    }

    fun deleteTab(label: Label) {
        LogUtils.dTag(
            "tabShow",
            "Delete tab: ${label.title}, isResultMessage: ${label.isResultMessage}"
        )
        // All the work happens in this callback, with tabCount as reported by labelSize before
        // deleteLabel is requested below.
        tabViewModel.labelSize(persistent) { tabCount ->
            val currentIndex = indexOfLabel(label)
            tabViewModel.deleteLabel(label, persistent) {
                // Deleting the only tab of a non-persistent manager leaves a start page in its
                // place.
                if (tabCount == 1 && !persistent) {
                    createStartPage()
                }
            }
            if (tabCount > 1) {
                if (label.isResultMessage && label.fromPosition != 0L) { //是单独新建 dialog窗口，browser结束后，直接返回dialog源头
                    // Nothing is shown if no label matches fromPosition.
                    tabViewModel.getLabel(persistent, label.fromPosition) { parentLabel ->
                        parentLabel?.let { showTab(it) }
                    }
                } else {
                    currentView?.let { webView ->
                        webView.label?.let { curLabel ->
                            if (label.position == curLabel.position) {
                                if (currentIndex != -1) {
                                    // The deleted tab was the current one, so a neighbour is
                                    // shown: the next tab, or the previous one if it was last.
                                    // With tabCount 3, index 2 goes to 1 and index 0 goes to 1.
                                    getLabel(if (currentIndex < tabCount - 1) currentIndex + 1 else currentIndex - 1)?.let {
                                        showTab(it)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Runs after any neighbour has been selected above. If the label had no cached view,
            // only its saved state is dropped.
            val deleteWebView = tabCache.get(label.position)
            tabCache.remove(label.position)
            savedStates.remove(label.position)
            deleteWebView?.let {
                tabLifeListeners.values.forEach { l ->
                    l.onTabRemoved(it)
                }
            }
            deleteWebView?.release()
        }
    }

    /**
     * The position is the current time in milliseconds and also serves as the cache key; the page
     * is added and selected at once.
     */
    fun createStartPage() {
        addTabByLabel(Label().apply {
            title = getStringSafe(R.string.start_page)
            url = "about:blank"
            position = System.currentTimeMillis()
            curPosition = true
            iconRes = -1
        }, false)
    }

    fun resumeCurrentTabIfIdle() {
        // When any cached tab reports background play, the current view's timers are left as they
        // are.
        if (tabCache.values().any { it.isBackgroundPlay() }) return
        currentView?.pauseTimers()
    }

    /**
     * Always stores the labels. Only before the first success does it normalize the curPosition
     * flags and open the current label. An empty list leaves initialized false, so a later call
     * can still open a tab.
     */
    fun initializeTabs(labels: List<Label>) {
        LogUtils.dTag("tabShow", "initializeTabs: $initialized")
        tabLabels = labels
        if (!initialized) {
            markCurrentLabel(labels)
            labels.firstOrNull { it.curPosition }?.let {
                initialized = true
                // If this position is already cached, addTabByLabel only logs, and nothing is
                // selected.
                addTabByLabel(it)
            }
        }
    }

    fun removeTabLifeListener(key: String) {
        LogUtils.eTag("tabShow", "removeTabLifeListener：$key")
        tabLifeListeners.remove(key)
    }

    fun saveTabs() {
        if (!persistent) {
            LogUtils.eTag(
                "BundleStore",
                "tabList: size=${tabLabels?.size}, tabCache: size=${tabCache.values().size}, bundleTabInitMap: size=${savedStates.size}"
            )
            tabLabels?.let {
                // The store receives the label list, the set of live views, and the states kept
                // for views that have left the cache or were loaded at startup.
                BundleStore.instance.store.save(it, tabCache.values().toSet(), savedStates)
            }
        }
    }

    fun addTabLifeListener(key: String, tabLifeListener: TabLifeListener) {
        LogUtils.eTag("tabShow", "addTabLifeListener：$key --> ${tabLifeListener.hashCode()}")
        // LinkedHashMap keeps registration order for notifications, and registering again under an
        // existing key replaces that listener.
        tabLifeListeners[key] = tabLifeListener
    }

    private fun selectTab(webView: XDWebView?, needUpdateUI: Boolean = true) {
        // The old view is handed to the UI controller but is not paused here. The new label is
        // marked current before selectLabel stores it.
        webView ?: return;
        val oldWebView = currentView
        currentView = webView
        currentView?.resumeTimers()
        currentView?.resumeTab()
        uiController.onCreateNewWindow(oldWebView, currentView!!, needUpdateUI)
        if (currentView!!.needsIconFetch()) {
            currentView!!.reload()
        }
        currentView!!.attachListeners()
        currentView!!.label.curPosition = true
        tabViewModel.selectLabel(currentView!!.label, persistent)
    }

    private fun indexOfLabel(label: Label): Int {
        // Matches by Label equality; returns -1 when the label is absent.
        return tabLabels?.indexOf(label) ?: -1
    }

    fun resumeAll() {
        LogUtils.eTag("tabShow", "tabsManager resumeAll")
        currentView?.resumeTimers()
        // Tabs are simply resumed only while the current view's user agent matches desktop
        // mode. Otherwise the tabs are rebuilt through changeUserAgent.
        if (currentView != null && BrowserSettings.desktopMode == (currentView!!.webView?.settings?.userAgentString == BrowserSettings.UserAgents.DESKTOP)) {
            // Every cached tab re-applies settings, then any pending Do Not Track or Save Data
            // change may reload or rebuild tabs.
            tabCache.values().forEach {
                it.resumeTab()
                it.applySettings()
            }
            applyPendingState()
        } else {
            // Also taken when there is no current view; changeUserAgent then only clears saved
            // state and, in mobile mode, calls checkIfNeedModify.
            changeUserAgent(BrowserSettings.desktopMode)
        }
    }

    /**
     * Same as the matching branch of resumeAll, but without resuming tabs or checking the user
     * agent.
     */
    fun reattachAllTabs() {
        tabCache.values().forEach {
            it.applySettings()
        }
        applyPendingState()
    }

    fun changeUserAgent(nowDesktop: Boolean) {
        LogUtils.eTag("tabShow", "tabsManager changeUserAgent $nowDesktop")
        // With savedStates and the store both empty, views rebuilt below load from their label
        // URLs and not from a saved state.
        savedStates.clear();
        BundleStore.instance.store.clear()
        if (!nowDesktop) { //切换到移动端
            currentView?.let {
                it.label?.let { label ->
                    if (label.url.contains("www.youtube.com")) {
                        // The host is replaced without regard to case, then UrlUtils removes the
                        // app query parameter.
                        label.url = label.url.replace("www.youtube.com", "m.youtube.com", true)
                        label.url = UrlUtils.removeQueryParam(label.url, "app")
                    }
                }
            }
            tabViewModel.checkIfNeedModify(persistent)
        }
        currentView?.let {
            // On an error page, the current view stays as the only cached tab and the others are
            // released. Otherwise every view is released and showTab builds a fresh view for the
            // current label.
            if (UrlUtils.isWebErrorPage(it.label.url)) {
                val dropped = tabCache.values().filter { tab -> tab !== it }
                tabCache.clear()
                tabCache.put(it.label.position, it)
                releaseTabs(dropped)
            } else {
                // Adding the current view covers the case where it is not cached, and distinct
                // keeps it from being released twice when it is cached.
                val dropped = (tabCache.values().toList() + it).distinct()
                tabCache.clear()
                showTab(it.label)
                releaseTabs(dropped)
            }
        }
    }


    /**
     * The first label with curPosition set keeps the flag and every label not equal to it loses
     * it; if none is set, the first label becomes current. For example, flags false, true, true
     * become false, true, false.
     */
    private fun markCurrentLabel(list: List<Label>) {
        if (list.isEmpty()) {
            return
        }
        val label = list.firstOrNull { it.curPosition }
        label?.let { cl ->
            list.forEach { it.curPosition = it == cl }
        } ?: list.first().let { it.curPosition = true }
    }

    fun createTabWithInitializer(
        tabInitializer: PageRequestListener,
        fromPosition: Long = 0,
    ) {
        // The label is keyed by the current time. It is a result-message tab only when the
        // initializer is a WebViewResultHandler, and only then keeps fromPosition, which deleteTab
        // uses to return to the parent tab.
        val label = Label()
        label.position = System.currentTimeMillis()
        label.curPosition = true
        label.iconRes = -1
        label.isResultMessage = tabInitializer is WebViewResultHandler
        label.fromPosition = if (!label.isResultMessage) 0
        else fromPosition
        // The supplied initializer skips both the saved-state lookup and the URL lookup; the label
        // is stored before the view is selected.
        val webView = createTab(label, tabInitializer)
        tabViewModel.insertLabel(label, persistent)
        selectTab(webView)
    }

    /**
     * With askForOpen true, the tab opens in the background: the label is stored with curPosition
     * false and the view is not selected.
     */
    fun addTabByLabel(newLabel: Label, askForOpen: Boolean = false) {
        if (!tabCache.containsKey(newLabel.position)) {
            newLabel.curPosition = !askForOpen;
            val webView = createTab(newLabel)
            tabViewModel.insertLabel(newLabel, persistent)
            if (!askForOpen) {
                selectTab(webView)
            }
        } else {
            LogUtils.eTag("tabShow", "newTabByLabel label:${newLabel.position},${newLabel.title} 已经存在")
        }
    }

    private fun applyPendingState() {
        // Save Data rebuilds the current view, releases all views and clears its own flag. Do Not
        // Track alone reloads the current view and releases the others. The Do Not Track flag is
        // cleared in both cases, even with no current view.
        if (BrowserSettings.cachedDoNotTrack || BrowserSettings.cachedSaveData) {
            currentView?.let {
                if (BrowserSettings.cachedSaveData) {
                    val dropped = (tabCache.values().toList() + it).distinct()
                    tabCache.clear()
                    showTab(it.label)
                    releaseTabs(dropped)
                    BrowserSettings.cachedSaveData = false
                } else {
                    it.reload()
                    val dropped = tabCache.values().filter { tab -> tab !== it }
                    tabCache.clear()
                    tabCache.put(it.label.position, it)
                    releaseTabs(dropped)
                }
            }
            BrowserSettings.cachedDoNotTrack = false
        }
    }

    /**
     * Notifies listeners as the cache callback does but saves no web state, so these views cannot
     * be restored from savedStates.
     */
    private fun releaseTabs(tabs: List<XDWebView>) {
        tabs.forEach { tab ->
            tabLifeListeners.values.forEach { l -> l.onTabRemoved(tab) }
            tab.release()
        }
    }

    /**
     * Each callback receives the view itself; onTabRemoved always comes before the view is
     * released.
     */
    interface TabLifeListener {
        fun onTabRemoved(webView: XDWebView)
        fun onTabCreated(webView: XDWebView)
    }
}
