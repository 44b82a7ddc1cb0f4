/*
 * Builds the file settings screen from R.xml.preference_file and fills two of its entries. One
 * shows the download folder's absolute path; the other is a switch that mirrors
 * UserPreferences.onlyWifiDownload. The preferences are inflated in onCreatePreferences, which
 * runs inside super.onCreate, so the bindings below can find them.
 */
package com.fs.xdm.settings.fragment

import android.os.Bundle
import com.fs.base_lib.config.AppConfig
import com.fs.browser.preference.UserPreferences
import com.fs.browser.settings.fragment.AbstractSettingsFragment
import com.fs.xdm.R
import com.fs.xdm.settings.activity.SettingsActivity

class FilesSettingsFragment : AbstractSettingsFragment() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_file)
    }

    /**
     * The title is set on every resume rather than once, so it comes back when this screen returns
     * to the front after another screen set its own.
     */
    override fun onResume() {
        super.onResume()
        (activity as? SettingsActivity)?.setTitle(getString(R.string.files))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        clickablePreference(
            preference = "download_location",
            value = AppConfig.browserVideDownloadFile.absolutePath,
            onClick = {
            },
        )
        switchPreference(
            preference = "download_wifi",
            isChecked = UserPreferences.onlyWifiDownload,
            summary = getString(R.string.download_wifi_des),
        ) {
            UserPreferences.onlyWifiDownload = it
        }
    }
}
