/*
 * Shows the security settings screen from XML and binds three switches (safe browsing, showing SSL
 * and forcing HTTPS) to the matching BrowserSettings flags. Each switch writes its new value
 * straight back. On resume it sets the title of a hosting SettingsActivity and does nothing under
 * any other host.
 */
package com.fs.settings.fragment

import android.os.Bundle
import app.settings.BrowserSettings
import com.fs.settings.activity.SettingsActivity
import com.quatelin.libresource.R

/****
 * @描述：安全性设置
 *
 */
class SecuritySettingsFragment : AbstractSettingsFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

         switchPreference(SAFE_BROWSING_KEY, BrowserSettings.safeBrowsing) {
             BrowserSettings.safeBrowsing = it
         }

         switchPreference(SHOW_SSL_KEY, BrowserSettings.ssl) {
             BrowserSettings.ssl = it
         }

        switchPreference(FORCE_HTTPS_KEY, BrowserSettings.forceHTTPS) {
            BrowserSettings.forceHTTPS = it
        }
    }


    /**
     * These keys must match the preference keys in the preference_security XML.
     */
    companion object{
       const val SAFE_BROWSING_KEY = "safe_browsing"
       const val SHOW_SSL_KEY = "show_ssl"
       const val FORCE_HTTPS_KEY = "force_https"
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(com.fs.settings.R.xml.preference_security)
    }

    override fun onResume() {
        super.onResume()
        val settingsActivity = activity as? SettingsActivity
        settingsActivity?.let{
            val title=getString(R.string.security)
            it.setTitleText(title)
        }
    }

}
