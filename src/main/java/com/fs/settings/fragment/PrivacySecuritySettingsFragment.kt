/*
 * Builds the privacy and security settings screen from an XML resource and ties its entries to
 * BrowserSettings. The Cookies entry opens a popup anchored to its status view. Picking one of
 * three rows writes a number to BrowserSettings.cookiesStatus, echoes it to the entry through
 * setStatus and closes the popup. The entry and the popup are kept in fields so the handlers,
 * built once, can reach them on later clicks.
 */
package com.fs.settings.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.settings.BrowserSettings
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SizeUtils
import com.fs.settings.activity.SettingsActivity
import com.fs.settings.activity.SiteSettingsActivity
import com.fs.settings.preference.CookiesPreference
import com.quatelin.libresource.R

/****
 * @描述：安全隐私设置
 *
 */
class PrivacySecuritySettingsFragment : AbstractSettingsFragment() {
    /**
     * Looked up once in onCreate; if the XML has no "Cookies" entry it stays null, no click
     * listener is set and the popup never opens.
     */
    private var cookiesPreference: CookiesPreference? = null
    private var popupWindow: PopupWindow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        cookiesPreference= findPreference<CookiesPreference>("Cookies")
        cookiesPreference?.clickListener = View.OnClickListener { view: View? ->
            //点击显示弹框
            cookiesPreference?.let {
                val anchorView=it.getStatusView()
                showCookiesPopup(anchorView)
            }
        }
        clickablePreference("site_settings") { activity?.let { SiteSettingsActivity.start(it) } }

        switchPreference("track_request", BrowserSettings.doNotTrackEnabled,true,null){
            BrowserSettings.doNotTrackEnabled = it
        }


    }



    override fun onResume() {
        super.onResume()
        val settingsActivity = activity as? SettingsActivity
        settingsActivity?.let{
            val title=getString(R.string.privacy_and_security)
            it.setTitleText(title)
        }

    }

    // Enabled Cookies Settings
    fun showCookiesPopup(anchorView: View?) {
        // A null anchor, meaning no status view, shows nothing.
        if (anchorView == null) return
        // The popup is built on the first call and reused after that, so the row handlers are
        // attached only once.
        if (popupWindow == null) {
            val inflater = LayoutInflater.from(context)
            val popupView = inflater.inflate(com.fs.settings.R.layout.pop_cookies_enable, null)

            popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Being focusable and outside-touchable lets a tap outside the popup, or the back key,
            // dismiss it.
            popupWindow?.isFocusable = true
            popupWindow?.isOutsideTouchable = true
            popupWindow?.isTouchable = true

            // 初始化控件
            val tvDisabled = popupView.findViewById<TextView>(com.fs.settings.R.id.tvDisabled)
            val tvEnabled = popupView.findViewById<TextView>(com.fs.settings.R.id.tvEnabled)
            val clEnabledExcludingThirdParty = popupView.findViewById<ConstraintLayout>(com.fs.settings.R.id.clEnabledExcludingThirdParty)

            // Each row writes its own code (disabled 2, enabled 0, enabled excluding third party
            // 1), pushes it to the entry and dismisses. The 500 ms debounce drops a quick second
            // tap so the value is not written twice.
            tvDisabled?.let { ClickUtils.applySingleDebouncing(it, 500) { view: View? ->
                BrowserSettings.cookiesStatus = 2
                cookiesPreference?.setStatus(BrowserSettings.cookiesStatus)
                popupWindow?.dismiss()
            } }
            tvEnabled?.let { ClickUtils.applySingleDebouncing(it, 500) { view: View? ->
                BrowserSettings.cookiesStatus = 0
                cookiesPreference?.setStatus(BrowserSettings.cookiesStatus)
                popupWindow?.dismiss()
            }  }
            clEnabledExcludingThirdParty?.let { ClickUtils.applySingleDebouncing(it, 500) { view: View? ->
                BrowserSettings.cookiesStatus = 1
                cookiesPreference?.setStatus(BrowserSettings.cookiesStatus)
                popupWindow?.dismiss()
            }  }
        }
        // A call while the popup is showing closes it, so tapping the entry again works as a
        // toggle.
        if (popupWindow!!.isShowing) {
            popupWindow?.dismiss()
        } else {
            // The negative offset lifts the popup 7 dp, so it overlaps the bottom of the anchor
            // slightly.
            popupWindow?.showAsDropDown(anchorView, 0, -SizeUtils.dp2px(7f))
        }
    }


    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(com.fs.settings.R.xml.preference_privacy_security)
    }
}
