/*
 * Builds the screen of switches that choose which kinds of browsing data are cleared on quit, plus
 * whether a confirmation dialog appears on exit. Each switch starts from the matching
 * BrowserSettings property, and its callback writes the new state straight back to that shared
 * instance. No other state is kept here.
 */
package com.fs.settings.fragment

import android.os.Bundle
import app.settings.BrowserSettings
import com.fs.settings.activity.SettingsActivity
import com.quatelin.libresource.R

class ClearDataExitSettingsFragment : AbstractSettingsFragment() {

    /**
     * Keys are matched case-sensitively, so COOKIES_KEY must stay "Cookies" with its capital
     * letter to find its preference in preference_clear_data_exit.
     */
    companion object {
        const val SHOW_CONFIRMATION_ON_EXIT_KEY: String = "show_confirmation_dialog_on_exit"
        const val OPEN_TABS_KEY: String = "open_tabs"
        const val COOKIES_KEY: String = "Cookies"
        const val CACHED_FILES_KEY: String = "cached_images_and_files"
        const val BROWSING_HISTORY_KEY: String = "browsing_history_and_site_data"
        const val SITE_PERMISSIONS_KEY: String = "site_permissions"
        const val RECENT_SEARCHES_KEY: String = "recent_searches"
        const val RECENTLY_PLAYED_KEY: String = "recently_played"

        /**
         * Three helpers are public and the other five are private. The private ones are reachable
         * only through the onCreate callbacks below.
         */
        fun applySitePermissions(enabled: Boolean) {
            BrowserSettings.instance.sitePermissions = enabled
        }

        fun applyRecentlyPlayed(enabled: Boolean) {
            BrowserSettings.instance.recentlyPlayed = enabled
        }

        fun applyRecentSearches(enabled: Boolean) {
            BrowserSettings.instance.recentSearches = enabled
        }

        private fun applyOpenTabs(enabled: Boolean) {
            BrowserSettings.instance.openTabs = enabled
        }

        private fun applyCookies(enabled: Boolean) {
            BrowserSettings.instance.cookies = enabled
        }

        private fun applyBrowsingHistory(enabled: Boolean) {
            BrowserSettings.instance.browsingHistoryAndSiteData = enabled
        }

        private fun applyCachedFiles(enabled: Boolean) {
            BrowserSettings.instance.cachedImagesAndFiles = enabled
        }

        private fun applyConfirmOnExit(enabled: Boolean) {
            BrowserSettings.instance.showConfirmationDialogOnExit = enabled
        }

    }

    /**
     * The order of registration here does not set screen order; each call only binds a key to its
     * initial value and its write-back helper.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val browserSettings: BrowserSettings = BrowserSettings.instance
        switchPreference(SHOW_CONFIRMATION_ON_EXIT_KEY, browserSettings.showConfirmationDialogOnExit
        ) { enabled: Boolean -> applyConfirmOnExit(enabled) }
        switchPreference(OPEN_TABS_KEY, browserSettings.openTabs
        ) { enabled: Boolean -> applyOpenTabs(enabled) }
        switchPreference(BROWSING_HISTORY_KEY, browserSettings.browsingHistoryAndSiteData
        ) { enabled: Boolean -> applyBrowsingHistory(enabled) }
        switchPreference(COOKIES_KEY, browserSettings.cookies
        ) { enabled: Boolean -> applyCookies(enabled) }
        switchPreference(CACHED_FILES_KEY, browserSettings.cachedImagesAndFiles
        ) { enabled: Boolean -> applyCachedFiles(enabled) }
        switchPreference(SITE_PERMISSIONS_KEY, browserSettings.sitePermissions
        ) { enabled: Boolean -> applySitePermissions(enabled) }
        switchPreference(RECENT_SEARCHES_KEY, browserSettings.recentSearches
        ) { enabled: Boolean -> applyRecentSearches(enabled) }
        switchPreference(RECENTLY_PLAYED_KEY, browserSettings.recentlyPlayed
        ) { enabled: Boolean -> applyRecentlyPlayed(enabled) }
    }

    override fun onResume() {
        super.onResume()
        val activity = activity
        if (activity is SettingsActivity) {
            // This string comes from the imported libresource R, while the preference XML below
            // comes from the module's own R.
            activity.setTitleText(getString(R.string.clear_browsing_data_on_quit))
        }
    }

    /**
     * The fully qualified com.fs.settings.R is needed because the import at the top binds plain R
     * to the libresource package.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(com.fs.settings.R.xml.preference_clear_data_exit)
    }
}
