/*
 * Runs the top-level settings screen and manages the set-default-browser entry: the entry is
 * hidden while this app is the default browser and put back when it is not. Tapping it starts a
 * role request through roleRequestLauncher. onRoleRequestResult then uses the time since
 * lastClickTime to decide whether to fall back to the system's default apps screen.
 */
package com.fs.xdm.settings.fragment

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.annotation.RequiresApi
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceScreen
import com.fs.browser.settings.fragment.AbstractSettingsFragment
import com.fs.browser.settings.preference.SetDefaultBrowserPreference
import com.fs.browser.settings.viewmodel.SettingViewModel
import com.fs.browser.utils.BrowserUtils
import com.fs.browser.utils.RequestRoleContract
import com.fs.xdm.R
import com.fs.xdm.settings.activity.SettingsActivity

class SettingsFragment : AbstractSettingsFragment() {

    private val viewModel by lazy { ViewModelProvider(this)[SettingViewModel::class.java] }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preferences_headers)
    }

    /**
     * Kept even after it is removed from rootScreen, so onResume can add the same object back.
     */
    private var defaultBrowserPreference: SetDefaultBrowserPreference? = null
    private var rootScreen: PreferenceScreen? = null

    override fun onResume() {
        super.onResume()
        (activity as? SettingsActivity)?.setTitle(getString(R.string.settings))
        // Checked on every resume because the default browser may change in system settings while
        // the user is away. The findPreference checks stop the entry from being removed twice or
        // added twice.
        if (BrowserUtils.isDefaultBrowser(activity)) {
            if (rootScreen?.findPreference<SetDefaultBrowserPreference>("set_default_browser") != null) {
                defaultBrowserPreference?.let {
                    rootScreen?.removePreference(it)
                }
            }
        } else {
            if (rootScreen?.findPreference<SetDefaultBrowserPreference>("set_default_browser") == null) {
                defaultBrowserPreference?.let {
                    rootScreen?.addPreference(it)
                }
            }
        }
    }

    private fun onDefaultBrowserClick(view: View) {

        // Stamped before launching so the result callback can measure how quickly the result came
        // back.
        lastClickTime = System.currentTimeMillis()
        roleRequestLauncher.launch(Unit)
    }

    private fun onRoleRequestResult(integer: Int?) {
        // A result that comes back almost at once means no role dialog was shown,
        // so the system's default apps screen is opened instead
        if (integer == 0) {
            // Example: a click at 1000 ms and a result of 0 at 1040 ms gives 40 < 100, so the
            // settings screen opens. A result of 0 at 3000 ms is taken as an answered dialog, and
            // nothing happens.
            if (System.currentTimeMillis() - lastClickTime < 100) {
                startActivity(Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS))
            }
        }
    }
    private var lastClickTime: Long = 0

    /**
     * Registered as a property initializer so the launcher exists before the fragment is created,
     * as the Activity Result API requires.
     */
    private val roleRequestLauncher =
        registerForActivityResult<Unit, Int>(RequestRoleContract()) { integer ->
            onRoleRequestResult(integer)
        }

    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        defaultBrowserPreference = findPreference("set_default_browser")
        defaultBrowserPreference?.setClickListener {
            this@SettingsFragment.onDefaultBrowserClick(it)
        }
        rootScreen = findPreference("root")
        if (BrowserUtils.isDefaultBrowser(activity)) {
            defaultBrowserPreference?.let {
                rootScreen?.removePreference(it)
            }
        }
    }
}
