/*
 * Builds the About settings screen from preference_about and ties each preference key to an
 * action. The actions are showing the version name and starting an update check, opening a rating
 * popup that is created once, sharing a text that contains the package name, opening the privacy
 * page, and opening feedback. The update check finishes elsewhere: subscribeUI observes the view
 * model's checkUpDate result. It compares the reported newversion with the installed version code,
 * then either opens the download link or shows an "already latest" toast.
 */
package com.fs.xdm.settings.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.fs.base_lib.utils.AppUtils
import com.fs.base_lib.utils.LogUtils
import com.fs.base_lib.utils.ShareUtils
import com.fs.base_lib.utils.ToastUtils
import com.fs.base_lib.utils.toJson
import com.fs.browser.settings.activity.PrivacyActivity
import com.fs.browser.settings.fragment.AbstractSettingsFragment
import com.fs.browser.settings.pop.RatePop
import com.fs.browser.settings.viewmodel.SettingViewModel
import com.fs.controler.router.FeedbackRouter
import com.fs.net.core.ResultState
import com.fs.xdm.R
import com.fs.xdm.settings.activity.SettingsActivity

/**
 * About page: update check, rating, sharing, privacy policy and feedback.
 */
open class AboutSettingsFragment:AbstractSettingsFragment() {

    /**
     * Scoped to this fragment. It is first created by subscribeUI during onCreate, because the
     * click lambdas only run later.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(SettingViewModel::class.java) }

    /**
     * Created on the first rate click and reused after that. It stays null if the fragment has no
     * activity at that moment, so a later click tries again.
     */
    private var ratePop: RatePop? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The click only starts the request. The outcome arrives through the observer registered
        // in subscribeUI.
        clickablePreference("update", summary = AppUtils.getAppVersionName()) {
            viewModel.checkUpdate()
        }

        clickablePreference("rate") {
            if (ratePop == null) {
                ratePop = activity?.let { it1 -> RatePop(it1) }
            }
            ratePop?.showRatePop()
        }
        clickablePreference("share") {
            context?.let { context ->
                ShareUtils.shareTxt(context, getString(R.string.shareapptitle),
                    String.format(getString(R.string.shareappcontent),AppUtils.getAppPackageName()))
            }
        }
        clickablePreference("privacy_policy") {
            context?.let { PrivacyActivity.redirectTo(it,"https://privacy.example/policy") }
        }
        clickablePreference("feedback") {
            FeedbackRouter.toFeedback(activity)
        }
        // Registered in onCreate so the observer exists before any update click can deliver a
        // result. With the fragment as owner, delivery follows the fragment's lifecycle.
        subscribeUI();
    }

    override fun onResume() {
        super.onResume()

        (activity as? SettingsActivity)?.setTitle(getString(R.string.about))
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_about)
    }

    private fun subscribeUI() {
        viewModel.checkUpDate.observe(this) { uiState ->
            when (uiState) {
                is ResultState.Error -> {
                    // Errors show their message. Loading is deliberately given no UI.
                    ToastUtils.showShort(uiState.error.message)
                }

                is ResultState.Loading -> {
                }

                is ResultState.Success -> {
                    val bean = uiState.data
                    // A missing bean, info or newversion counts as 0, which falls to the "latest"
                    // toast. For example, newversion 12 against installed 11 opens the link, while
                    // 11 against 11 shows the toast.
                    if((bean?.info?.newversion?:0) > AppUtils.getAppVersionCode()){
                        LogUtils.eTag("XDSettings", bean?.toJson());
                        bean?.info?.downloadurl.let {
                            val uri = Uri.parse(it)
                            val i = Intent(Intent.ACTION_VIEW, uri)
                            // Checks whether any app handles the VIEW intent for the link. With no
                            // match, or no attached activity and so no package manager, the
                            // chooser branch is used.
                            val resolveActivity = activity?.packageManager?.let { packageManager ->
                                i.resolveActivity(
                                    packageManager
                                )
                            }
                            if (resolveActivity != null) {
                                this@AboutSettingsFragment.startActivity(i);
                            } else {
                                this@AboutSettingsFragment.startActivity(Intent.createChooser(i, getString(R.string.update_choose)));
                            }
                        }
                    }else{
                        ToastUtils.showShort(getString(R.string.already_latest_version))
                    }
                }

            }
        }
    }

    companion object
}
