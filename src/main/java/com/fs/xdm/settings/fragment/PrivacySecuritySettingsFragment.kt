/*
 * Runs the privacy and security screen: a cookies row whose status view opens a popup with three
 * choices, a link to site settings, and a do-not-track switch. The popup is built on the first tap
 * and kept in cookiesPopup for reuse. Each choice stores a number in
 * UserPreferences.cookiesStatus, passes that stored value to cookiesPreference so the row redraws,
 * and closes the popup.
 */
package com.fs.xdm.settings.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.fs.base_lib.utils.SizeUtils
import com.fs.base_lib.utils.ext.setClick
import com.fs.browser.preference.UserPreferences
import com.fs.browser.settings.fragment.AbstractSettingsFragment
import com.fs.browser.settings.preference.CookiesPreference
import com.fs.xdm.R
import com.fs.xdm.settings.activity.SettingsActivity
import com.fs.xdm.settings.activity.SiteSettingsActivity

class PrivacySecuritySettingsFragment : AbstractSettingsFragment() {
    /**
     * Kept so the popup choices can refresh the row. If the XML has no "Cookies" entry this stays
     * null, no click listener is set, and the popup is never reached.
     */
    private var cookiesPreference: CookiesPreference? = null
    private var cookiesPopup: PopupWindow? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_privacy_security)
    }

    override fun onResume() {
        super.onResume()
        (activity as? SettingsActivity)?.setTitle(getString(R.string.privacy_and_security))
    }

    private fun onCookiesPreferenceClick(view: View) {
        cookiesPreference?.statusView?.let {
            showCookiesPopup(it)
        }
    }

    private fun showCookiesPopup(targetView: View?) {
        targetView ?: return
        if (cookiesPopup == null) {
            val contentView =
                LayoutInflater.from(context).inflate(R.layout.pop_cookies_enable, null)
            // Being focusable lets the popup take outside taps and the back key, so it can close
            // without any choice being made.
            cookiesPopup = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                isFocusable = true
            }

            cookiesPopup?.isOutsideTouchable = true // 设置外部可点击关闭
            cookiesPopup?.isTouchable = true

            val tvDisabled = contentView.findViewById<TextView>(R.id.tvDisabled)
            val tvEnabled = contentView.findViewById<TextView>(R.id.tvEnabled)
            val clEnabledExcludingThirdParty = contentView.findViewById<ConstraintLayout>(R.id.clEnabledExcludingThirdParty)

            // The three options store 2, 0 and 1. The row is then updated from
            // UserPreferences.cookiesStatus instead of the literal, so it shows the value read
            // back from storage.
            tvDisabled.setClick {

                UserPreferences.cookiesStatus = 2
                cookiesPreference?.updateCookieStatus(UserPreferences.cookiesStatus)
                cookiesPopup?.dismiss()
            }

            tvEnabled.setClick {
                UserPreferences.cookiesStatus = 0
                cookiesPreference?.updateCookieStatus(UserPreferences.cookiesStatus)
                cookiesPopup?.dismiss()
            }

            clEnabledExcludingThirdParty.setClick {
                UserPreferences.cookiesStatus = 1
                cookiesPreference?.updateCookieStatus(UserPreferences.cookiesStatus)
                cookiesPopup?.dismiss()
            }
        }
        // A second tap on the status view while the popup is open closes it instead of showing it
        // again. The !! holds because the block above always assigns cookiesPopup.
        if (cookiesPopup!!.isShowing) {
            cookiesPopup?.dismiss()
        } else {
            // The negative y offset lifts the popup 7 dp, so it overlaps the bottom of the status
            // view instead of sitting fully below it.
            cookiesPopup?.showAsDropDown(targetView, 0, -SizeUtils.dp2px(7f))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This lookup works here because super.onCreate has already inflated the XML through
        // onCreatePreferences.
        cookiesPreference = findPreference("Cookies")
        cookiesPreference?.setClickListener {
            this@PrivacySecuritySettingsFragment.onCookiesPreferenceClick(it)
        }
        // This needs a host activity; a tap while the fragment is detached is ignored.
        clickablePreference(
            preference = "site_settings",
            onClick = {
                activity?.let { SiteSettingsActivity.redirectTo(it) }
            },
        )
        switchPreference(
            "track_request",
            UserPreferences.doNotTrackEnabled,
            true,
            null,
        ) {
            UserPreferences.doNotTrackEnabled = it
        }
    }
}
