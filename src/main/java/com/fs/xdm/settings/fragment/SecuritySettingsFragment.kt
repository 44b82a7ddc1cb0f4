/*
 * Binds three switches on the security screen (safe browsing, SSL display and forced HTTPS) each
 * to its matching UserPreferences flag. Each switch starts from the stored value and writes its
 * new state back on every toggle.
 */
package com.fs.xdm.settings.fragment

import android.os.Bundle
import com.fs.browser.preference.UserPreferences
import com.fs.browser.settings.fragment.AbstractSettingsFragment
import com.fs.xdm.R
import com.fs.xdm.settings.activity.SettingsActivity

class SecuritySettingsFragment : AbstractSettingsFragment() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_security)
    }

    override fun onResume() {
        super.onResume()
        (activity as? SettingsActivity)?.setTitle(getString(R.string.security))
    }

    companion object

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These bindings run after super.onCreate, which has already loaded
        // R.xml.preference_security, so the keys resolve.
        switchPreference(
            preference = "safe_browsing",
            isChecked = UserPreferences.safeBrowsing,
        ) {
            UserPreferences.safeBrowsing = it
        }
        switchPreference(
            preference = "show_ssl",
            isChecked = UserPreferences.ssl,
        ) {
            UserPreferences.ssl = it
        }
        switchPreference(
            preference = "force_https",
            isChecked = UserPreferences.forceHTTPS,
        ) {
            UserPreferences.forceHTTPS = it
        }
    }
}
