/*
 * Lets the user pick categories of browsing data and wipe them in one go. onCreate looks up seven
 * choice rows and a clear button, turns on the cache category by default, and makes each row's
 * click copy its selected state into a private flag. After every flag change,
 * updateClearButtonState sets the button's status from whether any flag is on. The button runs the
 * action for each set flag, then shows a toast and resets all rows and flags. When cache is
 * chosen, it waits for the asynchronous cache clear to finish first.
 */
package com.fs.xdm.settings.fragment

import android.os.Bundle
import android.webkit.CookieManager

import com.fs.base_lib.utils.ToastUtils
import com.fs.browser.event.DeleteAllTabEvent
import com.fs.browser.event.MsgToIncognitoEvent
import com.fs.browser.settings.fragment.AbstractSettingsFragment
import com.fs.browser.settings.preference.ChoosePreference
import com.fs.browser.settings.preference.ClearDataBtnPreference
import com.fs.xdm.R
import com.fs.xdm.settings.activity.SettingsActivity
import com.fs.xdm.utils.ClearDataUtil

import org.greenrobot.eventbus.EventBus

class ClearDataNowSettingsFragment : AbstractSettingsFragment() {

    companion object

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_clear_data_now)
    }

    /**
     * The button that triggers clearing. updateClearButtonState keeps its status in step with the
     * seven flags.
     */
    private var clearDataButton: ClearDataBtnPreference? = null
    /**
     * Choice rows, one per clearable category. findPreference fills them in onCreate, and each
     * stays null if its key is absent.
     */
    var openTabs: ChoosePreference? = null
    var browsingHistoryAndSiteData: ChoosePreference? = null
    var cookies: ChoosePreference? = null
    var cacheImageAndFiles: ChoosePreference? = null
    var sitePermission: ChoosePreference? = null
    var recentlySearches: ChoosePreference? = null
    var recentlyPlayed: ChoosePreference? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openTabs = findPreference("open_tabs")
        browsingHistoryAndSiteData = findPreference("browsing_history_and_site_data")
        cookies = findPreference("Cookies")
        cacheImageAndFiles = findPreference("cached_images_and_files")
        sitePermission = findPreference("site_permissions")
        recentlySearches = findPreference("recent_searches")
        recentlyPlayed = findPreference("recently_played")
        clearDataButton = findPreference("clear_data")

        // If any of the eight lookups failed, onCreate returns without wiring anything. No
        // listeners are set and the cache default below is not applied, so the screen does nothing
        // when clicked.
        if (openTabs == null
            || browsingHistoryAndSiteData == null
            || cookies == null
            || cacheImageAndFiles == null
            || sitePermission == null
            || recentlySearches == null
            || recentlyPlayed == null
            || clearDataButton == null) {
            return
        }
        // Cached images and files are selected by default
        clearCacheImagesAndFiles = true
        // Applies the default to the button: with the cache flag on, the status becomes 0 before
        // any click.
        updateClearButtonState()
        // Each listener stores the row's isSelected value rather than flipping the flag, so the
        // flag mirrors whatever state the row reports after the click.
        openTabs?.setClickListener {
            clearOpenTabs = it.isSelected
            updateClearButtonState()
        }
        browsingHistoryAndSiteData?.setClickListener {
            clearHistoryAndSiteData = it.isSelected
            updateClearButtonState()
        }
        cookies?.setClickListener {
            clearCookies = it.isSelected
            updateClearButtonState()
        }
        cacheImageAndFiles?.setClickListener {
            clearCacheImagesAndFiles = it.isSelected
            updateClearButtonState()
        }
        sitePermission?.setClickListener {
            clearSitePermissions = it.isSelected
            updateClearButtonState()
        }
        recentlySearches?.setClickListener {
            clearRecentSearches = it.isSelected
            updateClearButtonState()
        }
        recentlyPlayed?.setClickListener {
            clearRecentlyPlayed = it.isSelected
            updateClearButtonState()
        }
        // Flags are read at click time, and only categories whose flag is on are cleared. Each
        // action runs independently, so any combination can be chosen.
        clearDataButton?.setClickListener {
            if (clearOpenTabs) {
                // Clearing open tabs posts two EventBus events for other components to handle.
                // This fragment does not wait for them.
                EventBus.getDefault().post(DeleteAllTabEvent(true))
                EventBus.getDefault().post(MsgToIncognitoEvent(4))
            }
            if (clearHistoryAndSiteData) {
                ClearDataUtil.clearBrowsingHistoryAndSiteData()
            }
            if (clearCookies) {
                // The null callback means the result of removeAllCookies is ignored. An event is
                // then posted for other subscribers.
                CookieManager.getInstance().removeAllCookies(null)
                EventBus.getDefault().post(MsgToIncognitoEvent(1))
            }
            if (clearSitePermissions) {
                ClearDataUtil.clearSitePermission()
            }
            if (clearRecentSearches) {
                ClearDataUtil.clearRecentlySearches()
            }
            if (clearRecentlyPlayed) {
                ClearDataUtil.clearRecentlyPlayed()
            }
            // The cache category decides when the screen finishes: the toast and reset wait for
            // its completion callback instead of running right away.
            if (clearCacheImagesAndFiles) {
                ClearDataUtil.clearCacheImageAndFile {
                    // If the fragment is detached when the callback arrives, activity is null and
                    // neither the toast nor the reset happens. runOnUiThread moves both onto the
                    // main thread, since the callback's thread is not relied on.
                    activity?.let { act ->
                        act.runOnUiThread {
                            ToastUtils.showShort(act.getString(R.string.finished))
                            resetAllChoices()
                        }
                    }
                }
            } else {
                // Without a cache clear, every chosen action was started within this click, so the
                // finish message and reset follow at once.
                ToastUtils.showShort(requireActivity().getString(R.string.finished))
                resetAllChoices()

            }
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? SettingsActivity)?.let {
            it.setTitle(getString(R.string.clear_browsing_data))
        }
    }

    /**
     * Unticks every row and clears every flag, the cache one included, so the cache default is not
     * restored after a clear. The button then gets status 1.
     */
    private fun resetAllChoices() {
        openTabs?.setChoose(false)
        browsingHistoryAndSiteData?.setChoose(false)
        cookies?.setChoose(false)
        cacheImageAndFiles?.setChoose(false)
        sitePermission?.setChoose(false)
        recentlySearches?.setChoose(false)
        recentlyPlayed?.setChoose(false)
        clearOpenTabs = false
        clearHistoryAndSiteData = false
        clearCookies = false
        clearCacheImagesAndFiles = false
        clearSitePermissions = false
        clearRecentSearches = false
        clearRecentlyPlayed = false
        updateClearButtonState()
    }

    /**
     * Status is 0 when at least one flag is set and 1 when none are. Example: with only cookies
     * chosen the status is 0, and after resetAllChoices all seven flags are false, giving 1.
     */
    private fun updateClearButtonState() {
        if (clearOpenTabs || clearHistoryAndSiteData || clearCookies || clearCacheImagesAndFiles || clearSitePermissions || clearRecentSearches || clearRecentlyPlayed) {
            clearDataButton?.updateBtnStatus(0)
        } else {
            clearDataButton?.updateBtnStatus(1)
        }
    }

    /**
     * These per-category flags decide what the button clears; the rows feed them only through
     * click listeners. They start false at construction, which happens before onCreate, so
     * declaring them after their first use works.
     */
    private var clearOpenTabs: Boolean = false
    private var clearHistoryAndSiteData: Boolean = false
    private var clearCookies: Boolean = false
    private var clearCacheImagesAndFiles: Boolean = false
    private var clearSitePermissions: Boolean = false
    private var clearRecentSearches: Boolean = false
    private var clearRecentlyPlayed: Boolean = false
}
