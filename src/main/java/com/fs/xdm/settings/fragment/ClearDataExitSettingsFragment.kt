/*
 * Shows the settings screen for data cleared on quit and binds each of eight switches to a
 * matching UserPreferences property. onCreatePreferences inflates the preference layout. onCreate
 * then hooks up each switch by key, giving it its current stored value and a lambda that writes
 * the toggled value back. onResume renames the hosting activity.
 */
package com.fs.xdm.settings.fragment

import android.os.Bundle

import com.fs.browser.preference.UserPreferences
import com.fs.browser.settings.fragment.AbstractSettingsFragment
import com.fs.xdm.R
import com.fs.xdm.settings.activity.SettingsActivity

class ClearDataExitSettingsFragment : AbstractSettingsFragment() {

    companion object

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_clear_data_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each call passes the key, the value now stored in UserPreferences as the starting state,
        // and a lambda that stores the Boolean it receives, so a toggle is written straight
        // through with no separate save step.
        UserPreferences.let { userPreferences ->
            switchPreference("show_confirmation_dialog_on_exit",
                userPreferences.showConfirmationDialogOnExit) {
                userPreferences.showConfirmationDialogOnExit = it
            }
            switchPreference("open_tabs",
                userPreferences.openTabs) {
                userPreferences.openTabs = it
            }
            switchPreference("browsing_history_and_site_data",
                userPreferences.browsingHistoryAndSiteData) {
                userPreferences.browsingHistoryAndSiteData = it
            }
            // This key is capitalised, unlike the others. It is kept as written, and the clear-now
            // screen uses the same string for its cookies row.
            switchPreference("Cookies",
                userPreferences.cookies) {
                userPreferences.cookies = it
            }
            switchPreference("cached_images_and_files",
                userPreferences.cachedImagesAndFiles) {
                userPreferences.cachedImagesAndFiles = it
            }
            switchPreference("site_permissions",
                userPreferences.sitePermissions) {
                userPreferences.sitePermissions = it
            }
            switchPreference("recent_searches",
                userPreferences.recentSearches) {
                userPreferences.recentSearches = it
            }
            switchPreference("recently_played",
                userPreferences.recentlyPlayed) {
                userPreferences.recentlyPlayed = it
            }
        }

    }

    /**
     * The title is set on every resume rather than once, so it comes back when the user returns to
     * this screen. The as? cast skips it when the host is not a SettingsActivity.
     */
    override fun onResume() {
        super.onResume()
        (activity as? SettingsActivity)?.let {
            it.setTitle(getString(R.string.clear_browsing_data_on_quit))
        }
    }

}
