/*
 * Builds a clear-browsing-data screen from a list of selectable categories and a clear button.
 * Each category's click listener copies its view's selected state into one private flag and
 * recomputes the button state. The clear button then runs the action tied to every set flag, one
 * after another. After the work finishes, resetPreferences unchecks every row and zeroes every
 * flag. Cache clearing runs asynchronously and reports back through a callback, while the other
 * actions are followed at once by the toast and reset.
 */
package com.fs.settings.fragment

import app.common.ToastHelper
import app.site.settings.SiteSettings
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import com.fs.settings.activity.SettingsActivity
import com.fs.settings.preference.ChoosePreference
import com.fs.settings.preference.ClearDataBtnPreference
import com.fs.settings.utils.ClearDataUtil
import com.quatelin.libresource.R
import com.fs.browser.event.MsgToIncognitoEvent
import event.FlagEvent
import org.greenrobot.eventbus.EventBus

class ClearDataNowSettingsFragment : AbstractSettingsFragment() {
    private var allSelectedFlag: Boolean = false
    private var clearHistoryFlag: Boolean = false
    private var clearSiteDataFlag: Boolean = false
    private var clearCookiesFlag: Boolean = false
    private var clearCachedFilesFlag: Boolean = false
    private var clearBrowsingFlag: Boolean = false
    private var clearOpenTabsFlag: Boolean = false

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(com.fs.settings.R.xml.preference_clear_data_now)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The preferences are looked up after super.onCreate, so they must already have been added
        // from the XML by then.
        openTabsPreference = findPreference(KEY_OPEN_TABS)
        cookiesPreference = findPreference(KEY_COOKIES)
        cachedFilesPreference = findPreference(KEY_CACHED_IMAGES_AND_FILES)
        sitePermissionsPreference = findPreference(KEY_SITE_PERMISSIONS)
        recentSearchesPreference = findPreference(KEY_RECENT_SEARCHES)
        browsingHistoryPreference = findPreference(KEY_BROWSING_HISTORY)
        recentlyPlayedPreference = findPreference(KEY_RECENTLY_PLAYED)
        clearDataButton = findPreference(KEY_CLEAR_DATA)
        val clearData = clearDataButton
        val selectOpenTabs = openTabsPreference
        val selectCookies = cookiesPreference
        val cacheImagesAndFiles = cachedFilesPreference
        val permissions = sitePermissionsPreference
        val recentSearch = recentSearchesPreference

        // If any of these six is missing, no listeners are attached, allSelectedFlag stays false
        // and the button state is never set. The browsing-history and recently-played rows are
        // left out of this check and are handled through safe calls instead.
        if (selectOpenTabs == null || selectCookies == null
            || cacheImagesAndFiles == null || permissions == null
            || recentSearch == null || clearData == null
        ) {
            return
        }
        // Cached images and files are selected by default
        allSelectedFlag = true

        // With allSelectedFlag already true, this first update gives the button state 0 before the
        // user touches anything.
        updateClearButton()

        // Each listener below writes to exactly one flag, so the pairing of row and flag is set
        // here rather than by the flag names. For example, this open-tabs row drives
        // clearHistoryFlag.
        selectOpenTabs.clickListener = View.OnClickListener { v: View ->
            clearHistoryFlag = v.isSelected
            updateClearButton()
        }
        browsingHistoryPreference?.clickListener = View.OnClickListener { v: View ->
            clearSiteDataFlag = v.isSelected
            updateClearButton()
        }
        selectCookies.clickListener = View.OnClickListener { v: View ->
            clearCookiesFlag = v.isSelected
            updateClearButton()
        }
        // This row drives allSelectedFlag, which also decides whether the clear button takes the
        // asynchronous cache branch.
        cacheImagesAndFiles.clickListener = View.OnClickListener { v: View ->
            val result = v.isSelected
            allSelectedFlag = result
            updateClearButton()
        }
        permissions.clickListener = View.OnClickListener { v: View ->
            clearCachedFilesFlag = v.isSelected
            updateClearButton()
        }
        recentSearch.clickListener = View.OnClickListener { v: View ->
            clearBrowsingFlag = v.isSelected
            updateClearButton()
        }
        recentlyPlayedPreference?.clickListener = View.OnClickListener { v: View ->
            clearOpenTabsFlag = v.isSelected
            updateClearButton()
        }
        // Every flag is checked on its own, so any mix of actions runs in the order written.
        clearData.clickListener = View.OnClickListener { _: View ->
            if (clearHistoryFlag) {
                EventBus.getDefault().post(FlagEvent(true))
                EventBus.getDefault().post(MsgToIncognitoEvent(4))
            }
            if (clearSiteDataFlag) ClearDataUtil.clearBrowsingHistoryAndSiteData()
            if (clearCookiesFlag) {
                val instance = CookieManager.getInstance()
                // A null callback means no completion notice is received, so the event below is
                // posted without waiting for the cookie removal.
                instance.removeAllCookies(null)
                EventBus.getDefault().post(MsgToIncognitoEvent(1))
            }
            if (clearCachedFilesFlag) SiteSettings.resetPermissions()
            if (clearBrowsingFlag) ClearDataUtil.clearRecentlySearches()
            if (clearOpenTabsFlag) ClearDataUtil.clearRecentlyPlayed()
            // The completion callback is not assumed to run on the main thread, so it switches to
            // the UI thread. If the fragment has no activity by then, both the toast and the reset
            // are skipped.
            if (allSelectedFlag) {
                ClearDataUtil.clearCacheImageAndFile {
                    val host = activity
                    host?.runOnUiThread {
                        ToastHelper.showShort(host.getString(R.string.finished))
                        resetPreferences()
                    }
                }
            } else {
                // This path runs right away, because none of the other actions here is awaited.
                ToastHelper.showShort(requireActivity().getString(R.string.finished))
                resetPreferences()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val activity = activity
        // Hosts other than SettingsActivity get no title change.
        val settingsActivity = if (activity is SettingsActivity) activity else null
        if (settingsActivity != null) {
            val title = getString(R.string.clear_browsing_data)
            settingsActivity.setTitleText(title)
        }
    }

    private var clearDataButton: ClearDataBtnPreference? = null
    var openTabsPreference: ChoosePreference? = null
    var browsingHistoryPreference: ChoosePreference? = null
    var cookiesPreference: ChoosePreference? = null
    var cachedFilesPreference: ChoosePreference? = null
    var sitePermissionsPreference: ChoosePreference? = null
    var recentSearchesPreference: ChoosePreference? = null
    var recentlyPlayedPreference: ChoosePreference? = null

    // Button state 0 when anything is selected, 1 otherwise
    private fun updateClearButton() {
        // The state is recomputed from all seven flags every time, so the order of toggles does
        // not matter. For example, after resetPreferences every flag is false and the button gets
        // state 1.
        if (clearHistoryFlag || clearSiteDataFlag || clearCookiesFlag || allSelectedFlag
            || clearCachedFilesFlag || clearBrowsingFlag || clearOpenTabsFlag
        ) {
            val clearData = clearDataButton
            clearData?.setButtonState(0)
        } else {
            val clearData = clearDataButton
            clearData?.setButtonState(1)
        }
    }

    /**
     * This keeps the checked rows and the flags in step, so a later tap starts from an empty
     * selection.
     */
    private fun resetPreferences() {
        openTabsPreference?.setChecked(false)
        browsingHistoryPreference?.setChecked(false)
        cookiesPreference?.setChecked(false)
        cachedFilesPreference?.setChecked(false)
        sitePermissionsPreference?.setChecked(false)
        recentSearchesPreference?.setChecked(false)
        recentlyPlayedPreference?.setChecked(false)
        clearHistoryFlag = false
        clearSiteDataFlag = false
        clearCookiesFlag = false
        allSelectedFlag = false
        clearCachedFilesFlag = false
        clearBrowsingFlag = false
        clearOpenTabsFlag = false
        updateClearButton()
    }

    /**
     * These keys must match the preference keys in the XML exactly, including case, as with
     * "Cookies", or findPreference returns null.
     */
    companion object {
        const val KEY_CLEAR_DATA: String = "clear_data"
        const val KEY_OPEN_TABS: String = "open_tabs"
        const val KEY_BROWSING_HISTORY: String = "browsing_history_and_site_data"
        const val KEY_COOKIES: String = "Cookies"
        const val KEY_CACHED_IMAGES_AND_FILES: String = "cached_images_and_files"
        const val KEY_SITE_PERMISSIONS: String = "site_permissions"
        const val KEY_RECENT_SEARCHES: String = "recent_searches"
        const val KEY_RECENTLY_PLAYED: String = "recently_played"
    }

}
