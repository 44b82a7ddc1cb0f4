/*
 * Drives the main settings screen: it loads the header preferences, offers to make the app the
 * default browser and sends the account entry to account details or to login. The set-default
 * entry is hidden while the app holds the default browser role. This is checked in onCreate and
 * again on every resume, so the entry follows changes made in system settings. Tapping the entry
 * stamps lastClickTime and launches the role request, and the result callback reads that stamp.
 */
package com.fs.settings.fragment

import app.preference.OkPreferences
import android.app.Activity
import android.app.role.RoleManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.provider.Settings
import androidx.annotation.RequiresApi
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import androidx.preference.PreferenceScreen
import com.fs.settings.activity.AccountInfoActivity
import com.fs.settings.activity.SettingsActivity
import com.fs.settings.preference.SetDefaultBrowserPreference
import com.fs.settings.utils.BrowserRoleRequestContract
import com.fs.settings.utils.DefaultBrowserHelper
import com.fs.settings.viewmodel.SettingViewModel
import com.quatelin.libbase.dialog.CusDialog
import com.quatelin.libresource.R
import router.CommonRouter

/****
 * @描述：设置首页
 *
 */
class SettingsFragment : AbstractSettingsFragment() {
    /**
     * Kept after it is removed from the screen, so onResume can add the same instance back.
     */
    private var defaultBrowserPreference: SetDefaultBrowserPreference?=null
    private var cusDialog: CusDialog?=null
    private var preferenceScreen: PreferenceScreen?=null

    // 初始化ViewModel（Fragment级别）
    private val viewModel by lazy {
        ViewModelProvider(this)[SettingViewModel::class.java]
    }

    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment reaches STARTED.
     */
    private val defaultAppsLauncher = registerForActivityResult(
        BrowserRoleRequestContract()
    ) { resultCode: Int? ->
        if (resultCode != null) {
            if (resultCode == Activity.RESULT_CANCELED) {
                // A cancel that arrives within 100 ms of the click opens the system default apps
                // settings, and a later cancel is left alone. For example, a click at 1000 ms and
                // a cancel at 1060 ms give 60 < 100, so the settings screen opens.
                if ((System.currentTimeMillis() - lastClickTime) < 100) {
                    startActivity(Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS));
                }
            }
        }
    }
    private var lastClickTime: Long = 0



    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        defaultBrowserPreference = findPreference<SetDefaultBrowserPreference>("set_default_browser")
        defaultBrowserPreference?.clickListener = View.OnClickListener {
            lastClickTime = System.currentTimeMillis()
            try {
               defaultAppsLauncher.launch(Unit)
            } catch (e: Throwable) {
                // a failed launch is ignored
            }
        }
        preferenceScreen=findPreference<PreferenceScreen>("root")
        if (DefaultBrowserHelper.isDefaultBrowser(activity)) {
            defaultBrowserPreference?.let { preferenceScreen?.removePreference(it) }
        }

        this.findPreference<Preference>("key_account_info")?.setOnPreferenceClickListener {
            context?.let {
                if (OkPreferences.isLogin()) {
                     AccountInfoActivity.start(it)
                } else {
                    CommonRouter.openLogin(it, fromType = "settings")
                }
            }
            // Returning true marks the click as handled.
            true
        }


    }


    override fun onResume() {
        super.onResume()

        val settingsActivity = activity as? SettingsActivity
        settingsActivity?.let{
            val title=getString(R.string.settings)
            it.setTitleText(title)
        }
        // Both branches check the screen first, so the entry is never removed or added twice.
        if (DefaultBrowserHelper.isDefaultBrowser(activity)){
            if (preferenceScreen?.findPreference<SetDefaultBrowserPreference>(
                    "set_default_browser"
                ) != null) {
                defaultBrowserPreference?.let {  preferenceScreen?.removePreference(it) }
            }
        }else{
            if (preferenceScreen?.findPreference<SetDefaultBrowserPreference>(
                    "set_default_browser"
                ) == null) {
                defaultBrowserPreference?.let {  preferenceScreen?.addPreference(it) }
            }
        }

    }



    /**
     * True only on Android R and later when RoleManager reports the browser role as held; false on
     * older versions or with no attached activity.
     */
    fun isDefaultBrowser(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val roleManager =
                activity?.getSystemService<RoleManager?>(RoleManager::class.java)
            return roleManager != null && roleManager.isRoleHeld(RoleManager.ROLE_BROWSER)
        }
        return false
    }



    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(com.fs.settings.R.xml.preferences_headers)
    }
}
