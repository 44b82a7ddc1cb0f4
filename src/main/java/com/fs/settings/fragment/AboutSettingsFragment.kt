/*
 * Builds the About screen of the settings. onCreatePreferences loads the preference_about
 * hierarchy, and onCreate then binds each preference key to a click action through the base-class
 * helpers. The click actions are companion functions that receive the fragment explicitly, and
 * they keep per-instance state on it: the last share time and the cached rate popup. In debug
 * builds, a hidden multi-tap on the host activity's title opens an extra activity.
 */
package com.fs.settings.fragment

import app.preference.OkPreferences
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ClickUtils
import com.fs.settings.activity.OperationUseActivity
import com.fs.settings.activity.SettingsActivity
import com.fs.settings.pop.RatePop
import com.fs.settings.viewmodel.SettingViewModel
import com.quatelin.libresource.R
import com.quatelin.libparse.AppVersionInfo
import router.CommonRouter
import app.common.ShareUtils

open class AboutSettingsFragment : AbstractSettingsFragment() {

    /**
     * Created on first access through createViewModel, so it needs an attached fragment; the
     * provider returns the instance already held in this fragment's ViewModel store if one exists.
     */
    val viewModel by lazy { createViewModel(this) }

    /**
     * Milliseconds of the last accepted share tap; 0 lets the first tap through.
     */
    private var lastShareTime = 0L
    /**
     * Created on the first rate tap and reused for every later tap.
     */
    private var ratePop: RatePop? = null

    companion object {
        const val KEY_UPDATE = "update"
        const val KEY_RATE = "rate"
        const val KEY_SHARE = "share"
        const val KEY_PRIVACY_POLICY = "privacy_policy"
        const val KEY_USER_AGREEMENT = "user_agreement"
        const val KEY_FEEDBACK = "feedback"

        fun createViewModel(fragment: AboutSettingsFragment): SettingViewModel {
            return ViewModelProvider(fragment)[SettingViewModel::class.java]
        }

        private fun showRatePop(fragment: AboutSettingsFragment) {
            // If the fragment has no activity, the popup stays null, nothing is shown, and the
            // next tap tries again.
            if (fragment.ratePop == null) {
                fragment.ratePop = fragment.activity?.let { RatePop(it) }
            }
            fragment.ratePop?.showPopupWindow()
        }

        private fun shareApp(fragment: AboutSettingsFragment) {
            // Ignore repeated taps within 600 ms
            if (System.currentTimeMillis() - fragment.lastShareTime < 600L) {
                return
            }
            // The time is recorded before the context check, so a tap made without a context still
            // starts the window. Taps at 1000 and 1400 ms: 400 < 600, so the second is dropped; a
            // third tap at 1700 ms passes, since it is compared with 1000.
            fragment.lastShareTime = System.currentTimeMillis()
            val context = fragment.context ?: return
            // The app's package name fills the placeholder in the share-content string.
            ShareUtils.shareText(
                context,
                fragment.getString(R.string.shareapptitle),
                String.format(fragment.getString(R.string.shareappcontent), AppUtils.getAppPackageName())
            )
        }

        private fun openPrivacyPolicy(fragment: AboutSettingsFragment) {
            // The context may be null and is handed to the router unchecked.
            val context = fragment.context
            val title = fragment.getString(R.string.str_login_policy)
            CommonRouter.openPrivacy(context, "https://legal.example/privacy-policy", title)
        }

        private fun openUserAgreement(fragment: AboutSettingsFragment) {
            val context = fragment.context
            val title = fragment.getString(R.string.user_agreement)
            CommonRouter.openPrivacy(context, "https://legal.example/user-agreement", title)
        }

        private fun sendFeedback(fragment: AboutSettingsFragment) {
            CommonRouter.openFeedbackWithUrl(fragment.context)
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(com.fs.settings.R.xml.preference_about)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate is where the preference framework calls onCreatePreferences, so the keys
        // below exist before they are looked up. With AppVersionInfo.DEBUG set, the update summary
        // reads like "2.1.0-45"; otherwise it is just "2.1.0".
        super.onCreate(savedInstanceState)

        // The version code is only shown when logging is enabled
        clickablePreference(
            KEY_UPDATE,
            summary = (AppUtils.getAppVersionName() + "-" + AppUtils.getAppVersionCode())
                .takeIf { AppVersionInfo.DEBUG } ?: AppUtils.getAppVersionName()
        ) {
            checkUpdate()
        }
        // Companion functions have no instance, so each handler passes this fragment in.
        clickablePreference(KEY_RATE) { showRatePop(this@AboutSettingsFragment) }
        clickablePreference(KEY_SHARE) { shareApp(this@AboutSettingsFragment) }
        clickablePreference(KEY_PRIVACY_POLICY) { openPrivacyPolicy(this@AboutSettingsFragment) }
        clickablePreference(KEY_USER_AGREEMENT) { openUserAgreement(this@AboutSettingsFragment) }
        clickablePreference(KEY_FEEDBACK) { sendFeedback(this@AboutSettingsFragment) }
        setupHiddenEntry()
    }

    /**
     * The listener is attached only when the host is a SettingsActivity. The check runs once from
     * onCreate, so logging in later does not remove a listener that is already attached.
     */
    fun setupHiddenEntry() {
        // 隐藏的操作使用入口：快速点击 5 次进入
        if (AppVersionInfo.DEBUG && !OkPreferences.isLogin()) {
            (activity as? SettingsActivity)?.getTitleView()?.setOnClickListener(
                OperationUseClickListener()
            )
        }
    }

    override fun onResume() {
        // This runs on every resume, so the title is applied again whenever the fragment returns
        // to the foreground.
        super.onResume()
        // 设置标题
        (activity as? SettingsActivity)?.setTitleText(
            getString(R.string.about)
        )
    }

    private fun checkUpdate() {
    }

    /**
     * The constructor arguments set the required click count (5) and the allowed gap between
     * clicks in milliseconds (300).
     */
    class OperationUseClickListener : ClickUtils.OnMultiClickListener(5, 300) {
        /**
         * Intermediate counts give no feedback.
         */
        override fun onBeforeTriggerClick(v: View?, triggerCount: Int) {}

        override fun onTriggerClick(v: View?) {
            // ActivityUtils starts the activity from the current top activity, not from the
            // clicked view's context.
            ActivityUtils.startActivity(OperationUseActivity::class.java)
        }
    }
}
