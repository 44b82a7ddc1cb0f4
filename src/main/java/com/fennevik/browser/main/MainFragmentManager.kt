/*
 * Holds a browsing fragment and a tab-list fragment in one container and switches between them,
 * swapping the browser bar and the tab-list bar to match. The flag homeShown records which one is
 * visible and is shared by the view-model observers, switchFragment, switchHome and handleBack.
 * restoreFragments creates and adds both fragments, so it must run before switchFragment, which
 * force-unwraps them. Observers on the view model drive navigation: picking a tab returns to
 * browsing, and an empty label list forces browsing. Most public methods forward to the home
 * fragment and do nothing while it is null.
 */
package com.fennevik.browser.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import app.ui.binding.MainActivityBinding
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.LogUtils
import com.fs.room.entry.Label
import com.fennevik.biubiubiu.R
import com.fennevik.browser.browser.tab.TabHomeFragment
import com.fennevik.browser.browser.tab.TabIncognitoFragment
import com.fennevik.browser.browser.tab.TabListFragment
import event.TabEvent
import app.common.ext.setGone
import app.common.ext.setVisible

/**
 * Manages child Fragment lifecycle, switching, and label listeners
 * for the MainFragment host container.
 */
class MainFragmentManager(
    private val activity: AppCompatActivity,
    private val isIncognito: Boolean,
    private val fm: FragmentManager,
    private val binding: MainActivityBinding,
    private val viewModel: MainViewModel
) {
    /**
     * Both stay null until restoreFragments runs.
     */
    private var homeFragment: TabHomeFragment? = null
    private var tabListFragment: TabListFragment? = null

    /**
     * true = currently showing the browsing page (TabHomeFragment), false = showing the tab list
     */
    private var homeShown: Boolean = true

    /**
     * Listeners and observers are registered at construction, before restoreFragments sets the
     * fragments, so their callbacks reach the fragments through safe calls.
     */
    init {
        setupClickListeners()
        setupLabelObservers()
    }

    private fun setupLabelObservers() {
        // The delete-all icon and delete-tab layout are enabled only while tabPickerVisible holds
        // true.
        viewModel.tabPickerVisible.observe(activity) { enabled ->
            binding.deleteAllIcon.isEnabled = enabled
            binding.deleteTabLayout.isEnabled = enabled
        }
        viewModel.newTabLabel.observe(activity) { label ->
            homeShown = true
            switchFragment()
            // A tab picked in the list is shown.
            homeFragment?.showTabLabel(label)
            // The rect is assigned before browserTransIn so the animation can start from the tab
            // list's source; it becomes null when there is no tab list.
            homeFragment?.pendingAnimationRect = tabListFragment?.getTransitionSource()
            homeFragment?.browserTransIn()
        }
        viewModel.closeTabLabel.observe(activity) { label ->
            // The list's close button deletes the tab.
            homeFragment?.deleteTabLabel(label)
        }
        // Only an empty list acts. switchHome(true) does nothing when browsing is already shown.
        viewModel.allLabels.observe(activity) { list ->
            if (list.isEmpty()) {
                switchHome(true)
            }
        }
    }

    private fun setupClickListeners() {
        binding.browserHomeButton.setOnClickListener { v ->
            homeFragment?.resetToBlankPage()
        }
        // Each button is wired only if the binding has it. Taps within 500 ms of the last one are
        // ignored.
        binding.goBackButton?.let { btn ->
            ClickUtils.applySingleDebouncing(btn, 500) {
                homeFragment?.goBackMainTabView()
            }
        }
        binding.forwardButton?.let { btn ->
            ClickUtils.applySingleDebouncing(btn, 500) {
                homeFragment?.enterBrowserMode()
            }
        }
    }

    /**
     * Reads homeShown but never changes it, so callers set the flag first.
     */
    fun switchFragment() {
        if (homeShown) {
            binding.browserBar.setVisible()
            binding.tabListBar.setGone()
            FragmentUtils.showHide(homeFragment!!, tabListFragment!!)
            homeFragment?.updateToolbarVisibility()
        } else {
            binding.browserBar.setGone()
            binding.tabListBar.setVisible()
            FragmentUtils.showHide(tabListFragment!!, homeFragment!!)
            homeFragment?.hideTransferViewsPbReportEvent()
        }
    }

    /**
     * Acts only when both fragments exist and show differs from the current state. For example,
     * show=false while browsing sets the flag to false, shows the list, then captures the preview.
     */
    fun switchHome(show: Boolean) {
        if (tabListFragment != null) {
            if (homeFragment != null) {
                if (homeShown != show) {
                    homeShown = show
                    switchFragment()
                    if (!show) {
                        // transitioning to tab view: capture and save bitmap
                        val thumb = homeFragment?.captureTabPreview()
                        // The preview's two parts go to the list's snapshot, and the first part is
                        // saved for the current tab. Nothing happens if there is no preview or no
                        // current label.
                        if (thumb != null) {
                            val label = homeFragment?.getCurrentLabel()
                            if (label != null) {
                                tabListFragment?.showSnapshot(thumb.first, thumb.second)
                                homeFragment?.saveTabPreview(thumb.first, label)
                            }
                        }
                    } else {
                        // transitioning to browsing view
                        homeFragment?.pendingAnimationRect = tabListFragment?.getTransitionSource()
                        homeFragment?.browserTransIn()
                    }
                }
            }
        }
    }

    /**
     * From the tab list, back returns to browsing and reports the press as handled. Otherwise the
     * home fragment decides.
     */
    fun handleBack(): Boolean {
        if (!homeShown) {
            switchHome(true)
            return true
        }
        return tryGoBack()
    }

    fun isHomeShown() = homeShown

    /**
     * Asks the home fragment to go back; false if there is no home fragment
     */
    fun tryGoBack(): Boolean {
        return homeFragment?.goBackMainTabView() ?: false
    }

    // region delegation

    fun loadUrl(url: String?) {
        url?.let { homeFragment?.loadUrl(it) }
    }

    fun updateLabels(labels: List<Label>?) {
        // A null list is passed on as an empty one.
        homeFragment?.onChanged(labels ?: ArrayList())
    }

    fun deleteTab(label: Label) {
        homeFragment?.deleteTabLabel(label)
    }

    fun showTab(label: Label) {
        homeFragment?.showTabLabel(label)
    }

    fun closeAllTabs() {
        homeFragment?.confirmCloseAllTabs()
    }

    fun closeFindInPage() {
        homeFragment?.onHideCustomView()
    }

    fun savePageAsPdf() {
        homeFragment?.savePageAsPdf()
    }

    fun switchToSearch() {
        homeFragment?.switchToSearch()
    }

    fun addWebTab(tabEvent: TabEvent) {
        LogUtils.dTag("主页", "addWebTab: $tabEvent")
        homeFragment?.onAddTabEvent(tabEvent)
    }

    fun shareUrl(toPreferredApp: Boolean) {
        homeFragment?.shareCurrentUrl(toPreferredApp)
    }

    /**
     * Reports false when there is no home fragment.
     */
    fun isBackgroundPlay() = homeFragment?.isBackgroundPlay() ?: false

    fun newTab() {
        val tabEvent = TabEvent()
        // The event is sent through addWebTab so it is logged like other tab events.
        tabEvent.action = 2
        addWebTab(tabEvent)
    }

    /**
     * Counts the view model's current labels, or 0 before any are loaded.
     */
    fun getTabCount() = viewModel.allLabels.value?.size ?: 0

    fun getCurrentTab() = homeFragment?.getCurrentLabel()

    fun onScreenChanged(orientation: Int) {
        homeFragment?.onScreenChanged(orientation)
    }

    /**
     * Returns null rather than false when there is no home fragment.
     */
    fun isMainPageMode(): Boolean? = homeFragment?.isMainPageMode()

    fun isSearchMode(): Boolean? = homeFragment?.isSearchMode()

    /**
     * Does the same as closeAllTabs.
     */
    fun clearHome() {
        homeFragment?.confirmCloseAllTabs()
    }

    fun refreshHome() {
        homeFragment?.reloadCurrentUrl()
    }

    fun translatePage() {
        homeFragment?.onTranslateChanged()
    }

    fun setDesktopMode(desktopMode: Boolean) {
        homeFragment?.setDesktopMode(desktopMode)
    }

    fun setBackgroundPlay(enabled: Boolean) {
        homeFragment?.setBackgroundPlay(enabled)
    }

    fun setHomeVisible(visible: Boolean) {
        homeFragment?.tabhomeOnTabVisibilityChanged(visible)
    }
    // endregion

    fun checkBookmarked(callback: (Boolean) -> Unit) {
        homeFragment?.checkBookmarked { callback(it) }
    }

    // region lifecycle helpers

    fun onResume() {}

    fun onTabPause() {
        homeFragment?.tabManager?.pauseCurrentTab()
    }

    fun removeBookmark() {
        homeFragment?.removeBookmark()
    }

    fun addBookmark() {
        homeFragment?.addBookmark()
    }

    fun onDestroyView() {
        homeFragment?.tabhomeReloadTabManager()
    }

    fun startFindInPage() {
        homeFragment?.startFindInPage()
    }

    /**
     * The fragment is saved only while it is added to the manager, so getFragment can restore it
     * later.
     */
    fun onSaveInstanceState(outState: Bundle) {
        LogUtils.eTag("MainFragment", "onSaveInstanceState")
        // save current childFragment here
        homeFragment?.takeIf { it.isAdded }?.let {
            // Stored under "TabHomeFragment", the key restoreFragments reads back, also for a
            // TabIncognitoFragment instance.
            fm.putFragment(outState, "TabHomeFragment", it)
        }
    }

    /**
     * A saved fragment is reused only if it is still a TabHomeFragment. Otherwise a new one is
     * built according to isIncognito. An existing tab list is kept, and after adding both
     * fragments the home fragment is shown. homeShown is not touched here.
     */
    fun restoreFragments(savedInstanceState: Bundle?) {
        homeFragment = savedInstanceState?.let {
            fm.getFragment(it, "TabHomeFragment") as? TabHomeFragment
        }
        LogUtils.eTag("MainFragment", "initFragment savedInstanceState: ${homeFragment}")
        if (homeFragment == null) {
            homeFragment = if (!isIncognito) TabHomeFragment() else TabIncognitoFragment()
        }
        tabListFragment = tabListFragment ?: TabListFragment()
        FragmentUtils.add(fm, homeFragment!!, R.id.flContainer)
        FragmentUtils.add(fm, tabListFragment!!, R.id.flContainer)
        FragmentUtils.showHide(homeFragment!!, tabListFragment!!)
    }

    /**
     * Only changes the flag. switchFragment must run afterwards for the views to follow.
     */
    fun setHomeShown(show: Boolean) {
        this.homeShown = show
    }

    // endregion
}
