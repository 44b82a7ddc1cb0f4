/*
 * Shows the files settings screen and binds its download preferences. The location entry gets a
 * click handler that does nothing. The Wi-Fi switch starts from BrowserSettings.onlyWifiDownload
 * and writes changes back through setDownloadWifi. On resume, the title is set when the host is a
 * SettingsActivity.
 */
package com.fs.settings.fragment

import app.settings.BrowserSettings
import android.os.Bundle
import com.fs.settings.activity.SettingsActivity
import com.quatelin.libresource.R

class FilesSettingsFragment : AbstractSettingsFragment() {

    private fun setDownloadWifi(select: Boolean) {
        // This writes straight to the shared BrowserSettings value, so other readers see the
        // change at once.
        BrowserSettings.onlyWifiDownload = select
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(com.fs.settings.R.xml.preference_file)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        clickablePreference(DOWNLOAD_LOCATION, false, ""){}
        // The starting value is read only once, at creation, so a change made elsewhere while this
        // fragment exists is not shown here.
        switchPreference(DOWNLOAD_WIFI, BrowserSettings.onlyWifiDownload, false, getString(R.string.download_wifi_des), ::setDownloadWifi)
    }

    override fun onResume() {
        super.onResume()
        var activity = activity
        // Any other host makes this null, which skips the title update.
        activity = if (activity is SettingsActivity) activity else null
        if (activity != null) {
            val title = getString(R.string.files)
            activity.setTitleText(title)
        }
    }

    companion object {
        private const val DOWNLOAD_LOCATION: String = "download_location"
        private const val DOWNLOAD_WIFI: String = "download_wifi"
    }
}
