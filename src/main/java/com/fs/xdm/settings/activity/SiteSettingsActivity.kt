/*
 * Shows and edits the settings of the site passed in the "currentUrl" extra: three switches
 * (popups and redirects, JavaScript, cookies) and five rows whose value is picked from a dropdown.
 * initView reads each stored status, writes it into the views, and then attaches listeners that
 * save every change straight back through SiteSettingsUtils. A row click opens the shared ListPop
 * with either the three-item or the two-item list and records the row in selectedRow. A popup
 * item's action calls onOptionSelected with its own index, and selectedRow decides which label and
 * setting that index updates.
 */
package com.fs.xdm.settings.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.CompoundButton
import com.fs.base_lib.base.BaseViewBindingActivity
import com.fs.base_lib.utils.ext.setClick
import com.fs.base_lib.utils.ext.textFix
import com.fs.browser.preference.UserPreferences
import com.fs.browser.utils.SiteSettingsUtils
import com.fs.widget.pop.ListPop
import com.fs.widget.pop.ListPop.Companion.PopItem
import com.fs.xdm.R
import com.fs.xdm.databinding.ActivitySitesettingsBinding

class SiteSettingsActivity :
    BaseViewBindingActivity<ActivitySitesettingsBinding>(ActivitySitesettingsBinding::inflate) {

    /**
     * Created once in initView. Item actions reach it through a null-safe call to close it after a
     * pick.
     */
    var popup: ListPop? = null

    // Row whose popup is open: 0 external app, 1 location, 2 camera, 3 microphone, 4 notification
    var selectedRow = 0
    /**
     * An item's index is the stored block-intent value: 0 allowed, 1 ask first, 2 blocked. This is
     * the same mapping the label code in initView uses when it reads the status.
     */
    var intentItems = arrayListOf<PopItem>()
    /**
     * Index 0 (ask first) is saved as true and index 1 (blocked) as false. permissionText shows
     * the same two labels for true and false.
     */
    var permissionItems = arrayListOf<PopItem>()
    var currentUrl = ""

    companion object {
        fun redirectTo(context: Activity, currentUrl: String = "") {
            val intent = Intent(context, SiteSettingsActivity::class.java)
            intent.putExtra("currentUrl", currentUrl)
            context.startActivity(intent)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        textFix(binding.title.tvTitle, R.string.site_settings)
        binding.title.ivBack.setClick { onBackPressed() }

        // A missing extra becomes "", which is also what redirectTo passes by default. All reads
        // and saves below are keyed by this value.
        currentUrl = intent.getStringExtra("currentUrl").orEmpty()

        intentItems.add(PopItem().apply {
            title = getString(R.string.allowed)
            ic = 0
            action = {
                onOptionSelected(0)
                popup?.dismiss()
            }
        })
        intentItems.add(PopItem().apply {
            title = getString(R.string.askfirst)
            ic = 0
            action = {
                onOptionSelected(1)
                popup?.dismiss()
            }
        })

        intentItems.add(PopItem().apply {
            title = getString(R.string.blocked)
            ic = 0
            action = {
                onOptionSelected(2)
                popup?.dismiss()
            }
        })

        permissionItems.add(PopItem().apply {
            title = getString(R.string.askfirst)
            ic = 0
            action = {
                onOptionSelected(0)
                popup?.dismiss()
            }
        })
        permissionItems.add(PopItem().apply {
            title = getString(R.string.blocked)
            ic = 0
            action = {
                onOptionSelected(1)
                popup?.dismiss()
            }
        })

        // The item lambdas read the popup property only when they run, so they can be built before
        // it is assigned.
        popup = ListPop(this)

        val popupsAndRedirectsStatus =
            SiteSettingsUtils.getPopupsAndRedirectsStatus(currentUrl, true)
        val javaScriptEnabledStatus =
            SiteSettingsUtils.getJavaScriptEnabledStatus(currentUrl, true)
        val cookiesStatus = SiteSettingsUtils.getCookiesStatus(currentUrl, true)

        val locationPermissionStatus =
            SiteSettingsUtils.getLocationPermissionStatus(currentUrl, true)
        val cameraPermissionStatus = SiteSettingsUtils.getCameraPermissionStatus(currentUrl, true)
        val microphonePermissionStatus =
            SiteSettingsUtils.getMicrophonePermissionStatus(currentUrl, true)
        // Notification is the only status not keyed by currentUrl. It comes from a single
        // preference, so changing it on one site changes it for all sites.
        val notificationPermissionStatus = UserPreferences.notificationPermission

        val blockIntentStatus = SiteSettingsUtils.getBlockIntentStatus(currentUrl, true)

        // A stored value outside 0..2 falls into else and shows the ask-first label. For example,
        // 5 displays R.string.askfirst.
        textFix(
            binding.tvOpenInExternalApp, when (blockIntentStatus) {
                0 -> {
                    getString(R.string.allowed)
                }

                1 -> {
                    getString(R.string.askfirst)
                }

                2 -> {
                    getString(R.string.blocked)
                }

                else -> {
                    getString(R.string.askfirst)
                }
            }
        )


        textFix(binding.tvLocation, permissionText(locationPermissionStatus))
        textFix(binding.tvCamera, permissionText(cameraPermissionStatus))
        textFix(binding.tvMicrophone, permissionText(microphonePermissionStatus))
        textFix(binding.tvNotification, permissionText(notificationPermissionStatus))

        // The switch states are set before the listeners below are attached, so loading them does
        // not trigger a save.
        binding.swPopupsAndRedirects.isChecked = popupsAndRedirectsStatus
        binding.swSitejs.isChecked = javaScriptEnabledStatus
        binding.swSiteCookie.isChecked = cookiesStatus

        // Each toggle saves at once under currentUrl. There is no separate confirm step.
        binding.swPopupsAndRedirects.setOnCheckedChangeListener { swPopupsAndRedirects, isChecked ->
            onPopupsChanged(
                swPopupsAndRedirects,
                isChecked
            )
        }
        binding.swSitejs.setOnCheckedChangeListener { swSitejs, isChecked ->
            onJavaScriptChanged(
                swSitejs,
                isChecked
            )
        }
        binding.swSiteCookie.setOnCheckedChangeListener { swSiteCookie, isChecked ->
            onCookiesChanged(
                swSiteCookie,
                isChecked
            )
        }

        binding.clOpenInExternalApp.setClick {
            it?.also { v ->
                popup?.showAsDropDown(v, intentItems, 30, -30)
                // selectedRow is set while the popup is open and before any item can be tapped, so
                // onOptionSelected sees the row that was just clicked.
                selectedRow = 0
            }
        }
        binding.clLocation.setClick {
            it?.also { v ->
                popup?.showAsDropDown(v, permissionItems, 30, -30)
                // Rows 1 to 4 share permissionItems, so only selectedRow tells their picks apart.
                selectedRow = 1
            }
        }
        binding.clCamera.setClick {
            it?.also { v ->
                popup?.showAsDropDown(v, permissionItems, 30, -30)
                selectedRow = 2
            }
        }
        binding.clMicrophone.setClick {
            it?.also { v ->
                popup?.showAsDropDown(v, permissionItems, 30, -30)
                selectedRow = 3
            }
        }
        binding.clNotification.setClick {
            it?.also { v ->
                popup?.showAsDropDown(v, permissionItems, 30, -30)
                selectedRow = 4
            }
        }
    }

    private fun onPopupsChanged(swPopupsAndRedirects: CompoundButton?, isChecked: Boolean) {
        SiteSettingsUtils.savePopupsAndRedirectsStatus(currentUrl, isChecked)
    }

    private fun onJavaScriptChanged(swSitejs: CompoundButton?, isChecked: Boolean) {
        SiteSettingsUtils.saveJavaScriptEnabledStatus(currentUrl, isChecked)
    }

    private fun onCookiesChanged(swSiteCookie: CompoundButton?, isChecked: Boolean) {
        SiteSettingsUtils.saveCookiesStatus(currentUrl, isChecked)
    }

    /**
     * postion is an index into intentItems when selectedRow is 0, and into permissionItems
     * otherwise. For example, with selectedRow 2 and postion 1, the camera label becomes
     * R.string.blocked and false is saved. A selectedRow outside 0..4 changes nothing.
     */
    fun onOptionSelected(postion: Int) {
        when (selectedRow) {
            0 -> {
                textFix(binding.tvOpenInExternalApp, intentItems[postion].title)
                // The index itself is stored as the block-intent value, so the order of
                // intentItems must match the 0/1/2 mapping used when loading.
                SiteSettingsUtils.saveBlockIntentStatus(currentUrl, postion)
            }

            1 -> {
                textFix(binding.tvLocation, permissionItems[postion].title)
                SiteSettingsUtils.saveLocationPermissionStatus(
                    currentUrl, when (postion) {
                        0 -> true
                        1 -> false
                        else -> false
                    }
                )
            }

            2 -> {
                textFix(binding.tvCamera, permissionItems[postion].title)
                SiteSettingsUtils.saveCameraPermissionStatus(
                    currentUrl, when (postion) {
                        0 -> true
                        1 -> false
                        else -> false
                    }
                )
            }

            3 -> {
                textFix(binding.tvMicrophone, permissionItems[postion].title)
                SiteSettingsUtils.saveMicrophonePermissionStatus(
                    currentUrl, when (postion) {
                        0 -> true
                        1 -> false
                        else -> false
                    }
                )
            }

            4 -> {
                textFix(binding.tvNotification, permissionItems[postion].title)
                // Writes the global preference rather than a per-URL setting, matching how it is
                // read in initView.
                UserPreferences.notificationPermission = when (postion) {
                    0 -> true
                    1 -> false
                    else -> false
                }
            }
        }
    }

    /**
     * Turns a stored boolean into a row label: true shows ask first and false shows blocked,
     * mirroring the indices of permissionItems.
     */
    fun permissionText(permissionStatus: Boolean): String = when (permissionStatus) {
        (true) -> {
            getString(R.string.askfirst)
        }

        (false) -> {
            getString(R.string.blocked)
        }

    }
}
