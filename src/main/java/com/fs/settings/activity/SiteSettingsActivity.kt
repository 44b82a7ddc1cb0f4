/*
 * Shows and edits per-site rules (popups, redirects, opening external apps, JavaScript, location,
 * camera, microphone) for the URL passed to start, or explains each category when no URL is given.
 * initView reads the URL extra, loads each site value through SiteSettingsUtils and fills the row
 * labels with formatSettingLabel. With a URL, tapping a row rebuilds the shared options list with
 * a global-default entry at index 0 and opens showChooseDialog. The chosen label is turned back
 * into a number by SiteSettings.parsePermissionState and stored through saveSiteSetting. Without a
 * URL, a tap opens SitSetInfoActivity with the row's key instead.
 */
package com.fs.settings.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.binding3.ActivitySiteSettingsBinding
import app.common.ext.setTextFromRes
import app.common.ext.setTextIfChanged
import app.mode.showChooseDialog
import app.site.settings.SiteSettings
import app.site.settings.SiteSettingsUtils
import com.quatelin.libbase.base.BaseActivity
import com.quatelin.libbase.common.setClick
import com.quatelin.libbase.dialog.CusDialog
import com.quatelin.libresource.R

class SiteSettingsActivity : BaseActivity<ActivitySiteSettingsBinding>(ActivitySiteSettingsBinding::inflate) {


    companion object {
        /**
         * An empty currentUrl, the default, puts the screen into explanation mode, where rows show
         * category tips and open SitSetInfoActivity instead of a choose dialog.
         */
        fun start(context: Activity, currentUrl: String = "") {
            val intent = Intent(context, SiteSettingsActivity::class.java)
            intent.putExtra("currentUrl", currentUrl)
            context.startActivity(intent)
        }
    }



    /**
     * Per-site values for currentUrl, where -1 means the site has no rule and 0 allow, 1 ask
     * first, 2 block, as read by formatSettingLabel. initView ties each field to a row and save
     * key: popups 0, redirects 1, javascriptSetting to the open-in-app row and key 2,
     * locationSetting to the JavaScript row and key 3, cameraSetting to the location row and key
     * 4, openExternalAppSetting to the camera row and key 5, microphone 6.
     */
    private var popupsSetting = 0
    private var redirectsSetting = 0
    private var javascriptSetting = 0
    private var openExternalAppSetting = 0
    private var locationSetting = 0
    private var cameraSetting = 0
    private var microphoneSetting = 0


    /**
     * Item labels for the row dialog being shown. Each row click assigns a fresh list, and the
     * dialog callback reads it by the selected index, so in those dialogs index 0 is the
     * global-default sentence.
     */
    private var options = mutableListOf<String>()

    /**
     * Built on first access and never rebuilt; only the notification row's dialog uses it.
     */
    private val optionLabels: List<String> by lazy { loadOptionLabels() }

    private fun loadOptionLabels(): List<String> = listOf(
        getString(R.string.allow),
        getString(R.string.deny),
        getString(R.string.askfirst)
    )


    /**
     * Global defaults, each read from SiteSettings once on first access, so later changes to
     * SiteSettings during this activity do not reach the labels. The SiteSettings property read
     * here decides the pairing with the site fields, e.g. globalJavascript reads blockIntent and
     * is shown next to javascriptSetting.
     */
    private val globalPopups: Int by lazy { SiteSettings.popups }
    private val globalRedirects: Int by lazy { SiteSettings.redirects }
    private val globalJavascript: Int by lazy { SiteSettings.blockIntent }
    private val globalLocation: Int by lazy { SiteSettings.javaScriptEnabled }
    private val globalCamera: Int by lazy { SiteSettings.locationPermission }
    private val globalOpenExternalApp: Int by lazy { SiteSettings.cameraPermission }
    private val globalMicrophone: Int by lazy { SiteSettings.microphonePermission }

    private var dialog: CusDialog? = null

    var currentUrl: String = ""
    /**
     * Set once in initView; every row click branches on it.
     */
    var urlEmpty: Boolean = true

    override fun initView(savedInstanceState: Bundle?) {

        super.initView(savedInstanceState)
        binding.tvTitle.setTextFromRes(R.string.site_settings)
        binding.ivBack?.setClick(500) {
            onBackPressed()
        }

        // A missing extra becomes an empty string, which selects explanation mode.
        currentUrl = intent.getStringExtra("currentUrl") ?: ""
        urlEmpty = currentUrl.isEmpty()

        // These entries are never shown: every row click replaces options with a new list before
        // opening its dialog.
        options.add(getString(R.string.allow))
        options.add(getString(R.string.block))
        options.add(getString(R.string.askfirst))
        // Loads the stored value for each category; the field pairing follows these calls, e.g.
        // locationSetting comes from getJavaScriptEnabled and cameraSetting from
        // getLocationPermission.
        popupsSetting = SiteSettingsUtils.getPopups(currentUrl, true)
        redirectsSetting = SiteSettingsUtils.getRedirects(currentUrl, true)
        javascriptSetting = SiteSettingsUtils.getBlockIntent(currentUrl, true)
        locationSetting = SiteSettingsUtils.getJavaScriptEnabled(currentUrl, true)
        cameraSetting = SiteSettingsUtils.getLocationPermission(currentUrl, true)
        openExternalAppSetting = SiteSettingsUtils.getCameraPermission(currentUrl, true)
        microphoneSetting = SiteSettingsUtils.getMicrophonePermission(currentUrl, true)

        // Without a URL each row shows its tip text. Otherwise each row shows the site's rule
        // word, or for -1 the global sentence built by formatSettingLabel.
        if (urlEmpty) {
            binding.tvPopupGlobal.setTextFromRes(R.string.popupstips)
            binding.tvRedirectsGlobal.setTextFromRes(R.string.redirectstips)
            binding.tvOpenAppGlobal.setTextFromRes(R.string.openexternalapptpis)
            binding.tvJSGlobal.setTextFromRes(R.string.javascripttips)
            binding.tvLocationGlobal.setTextFromRes(R.string.locations)
            binding.tvCameraGlobal.setTextFromRes(R.string.cameratips)
            binding.tvMicroPhoneGlobal.setTextFromRes(R.string.microphonetips)
        } else {
            binding.tvPopupGlobal.setTextIfChanged(formatSettingLabel(globalPopups, popupsSetting, false))
            binding.tvRedirectsGlobal.setTextIfChanged(
                formatSettingLabel(
                    globalRedirects,
                    redirectsSetting,
                    false
                )
            )
            binding.tvOpenAppGlobal.setTextIfChanged(
                formatSettingLabel(
                    globalJavascript,
                    javascriptSetting,
                    false
                )
            )
            binding.tvJSGlobal.setTextIfChanged(
                formatSettingLabel(
                    globalLocation,
                    locationSetting,
                    false
                )
            )
            // The last three rows pass hasPerm true, so a blocked value reads with perblockeded
            // instead of blocked.
            binding.tvLocationGlobal.setTextIfChanged(
                formatSettingLabel(
                    globalCamera,
                    cameraSetting,
                    true
                )
            )
            binding.tvCameraGlobal.setTextIfChanged(formatSettingLabel(globalOpenExternalApp, openExternalAppSetting, true))
            binding.tvMicroPhoneGlobal.setTextIfChanged(
                formatSettingLabel(
                    globalMicrophone,
                    microphoneSetting,
                    true
                )
            )
        }
        binding.clPopups.setClick(500) {
            if (urlEmpty) {
                SitSetInfoActivity.start(this, 0)
            } else {
                // A new list each click, with the global sentence first. For example, globalPopups
                // 2 with -1 gives sitesettingglobal filled with the blocked text.
                options = mutableListOf()
                options.add(0, formatSettingLabel(globalPopups, -1, false))
                options.add(getString(R.string.allow))
                options.add(getString(R.string.block))
                options.add(getString(R.string.askfirst))

                // Maps the stored value to its list position: 0 (allow) to 1, 2 (block) to 2, 1
                // (ask first) to 3. -1 or any other value selects 0, the global entry.
                val checkIndex = when (popupsSetting) {
                    0 -> 1
                    2 -> 2
                    1 -> 3
                    else -> 0
                }


                // The callback turns the selected label back into a value with
                // parsePermissionState, relabels the row and saves under key 0. If the parsed
                // value is -1, saveSiteSetting removes the rule instead of writing one.
                showChooseDialog(
                    this,
                    title = getString(R.string.popups),
                    content = getString(R.string.popupstips),
                    items = options,
                    selectedIndex = checkIndex,
                    customCallBack = { selIndex ->
                        popupsSetting = SiteSettings.parsePermissionState(
                            this, options[selIndex]
                        )
                        binding.tvPopupGlobal.setTextIfChanged(
                            formatSettingLabel(globalPopups, popupsSetting, false)
                        )
                        saveSiteSetting(0, popupsSetting)
                    }
                )
            }
        }

        binding.clRedirects.setClick(500) {
            if (urlEmpty) {
                SitSetInfoActivity.start(this, 1)
            } else {
                options = mutableListOf()
                options.add(0, formatSettingLabel(globalRedirects, -1, false))

                options.add(getString(R.string.allow))
                options.add(getString(R.string.block))
                options.add(getString(R.string.askfirst))
                val checkIndex = when (redirectsSetting) {
                    0 -> 1
                    2 -> 2
                    1 -> 3
                    else -> 0
                }

                showChooseDialog(
                    this,
                    title = getString(R.string.redirects),
                    content = getString(R.string.redirectstips),
                    items = options,
                    selectedIndex = checkIndex,
                    customCallBack = { it ->
                        redirectsSetting = SiteSettings.parsePermissionState(
                            this, options.get(it)
                        )
                        binding.tvRedirectsGlobal.setTextIfChanged(formatSettingLabel(globalRedirects, redirectsSetting, false))
                        saveSiteSetting(1, redirectsSetting)
                    },
                    dialogCancel = {
                        options.removeAt(0)
                    }
                )
            }
        }

        // Same flow as popups, but backed by javascriptSetting and globalJavascript and saved
        // under key 2.
        binding.clOpenInExternalApp.setClick(500) {
            if (urlEmpty) {
                SitSetInfoActivity.start(this, 2)
            } else {

                options = mutableListOf()
                options.add(0, formatSettingLabel(globalJavascript, -1, false))

                options.add(getString(R.string.allow))
                options.add(getString(R.string.block))
                options.add(getString(R.string.askfirst))
                val checkIndex = when (javascriptSetting) {
                    0 -> 1
                    2 -> 2
                    1 -> 3
                    else -> 0
                }

                showChooseDialog(
                    this,
                    title = getString(R.string.openexternalapp),
                    content = getString(R.string.openexternalapptpis),
                    items = options,
                    selectedIndex = checkIndex,
                    customCallBack = { it ->
                        javascriptSetting = SiteSettings.parsePermissionState(
                            this, options.get(it)
                        )
                        binding.tvOpenAppGlobal.setTextIfChanged(formatSettingLabel(globalJavascript, javascriptSetting, false))
                        saveSiteSetting(2, javascriptSetting)
                    },
                    dialogCancel = {
                        options.removeAt(0)
                    }
                )
            }
        }

        // Backed by locationSetting and globalLocation and saved under key 3. After the global
        // entry it offers only allow and block.
        binding.clJS.setClick(500) {

            if (urlEmpty) {
                SitSetInfoActivity.start(this, 3)
            } else {

                options = mutableListOf()
                options.add(0, formatSettingLabel(globalLocation, -1, false))

                options.add(getString(R.string.allow))
                options.add(getString(R.string.block))
                // There is no ask-first entry here, so a stored 1 selects index 0, the global
                // entry.
                val checkIndex = when (locationSetting) {
                    0 -> 1
                    2 -> 2
                    else -> 0
                }

                showChooseDialog(
                    this,
                    title = "Javascript",
                    content = getString(R.string.javascripttips),
                    items = options,
                    selectedIndex = checkIndex,
                    customCallBack = { it ->
                        locationSetting = SiteSettings.parsePermissionState(
                            this, options.get(it)
                        )
                        binding.tvJSGlobal.setTextIfChanged(formatSettingLabel(globalLocation, locationSetting, false))
                        saveSiteSetting(3, locationSetting)
                    },
                    dialogCancel = {
                        options.removeAt(0)
                    }
                )
            }
        }

        // Backed by cameraSetting and globalCamera under key 4, with deny wording and hasPerm
        // true.
        binding.clLocation.setClick(500) {
            if (urlEmpty) {
                SitSetInfoActivity.start(this, 4)
            } else {


                options = mutableListOf()
                options.add(0, formatSettingLabel(globalCamera, -1, true))

                options.add(getString(R.string.allow))
                options.add(getString(R.string.deny))
                options.add(getString(R.string.askfirst))
                val checkIndex = when (cameraSetting) {
                    0 -> 1
                    2 -> 2
                    1 -> 3
                    else -> 0
                }

                showChooseDialog(
                    this,
                    title = getString(R.string.location),
                    content = getString(R.string.locations),
                    items = options,
                    selectedIndex = checkIndex,
                    customCallBack = { it ->
                        cameraSetting = SiteSettings.parsePermissionState(
                            this, options.get(it)
                        )
                        if (cameraSetting == -1) {
                            // For -1 the row shows the selected label itself, e.g. the global
                            // sentence at index 0, instead of formatting it again.
                            binding.tvLocationGlobal.setTextIfChanged(options.get(it))
                        } else {
                            binding.tvLocationGlobal.setTextIfChanged(formatSettingLabel(globalCamera, cameraSetting, true))
                        }
                        saveSiteSetting(4, cameraSetting)
                    },
                    dialogCancel = {
                        options.removeAt(0)
                    }
                )
            }
        }

        // Backed by openExternalAppSetting and globalOpenExternalApp under key 5. After the global
        // entry it lists only deny and ask first.
        binding.clCamera.setClick(500) {
            if (urlEmpty) {
                SitSetInfoActivity.start(this, 5)
            } else {

                options = mutableListOf()
                options.add(0, formatSettingLabel(globalOpenExternalApp, -1, true))

                options.add(getString(R.string.deny))
                options.add(getString(R.string.askfirst))
                // 2 (block) goes to 1 and 1 (ask first) to 2; a stored 0 has no entry here, so
                // like -1 it selects the global entry.
                val checkIndex = when (openExternalAppSetting) {
                    2 -> 1
                    1 -> 2
                    else -> 0
                }

                showChooseDialog(
                    this,
                    title = getString(R.string.camera),
                    content = getString(R.string.cameratips),
                    items = options,
                    selectedIndex = checkIndex,
                    customCallBack = { it ->
                        openExternalAppSetting = SiteSettings.parsePermissionState(
                            this, options.get(it)
                        )
                        if (openExternalAppSetting == -1) {
                            binding.tvCameraGlobal.setTextIfChanged(options[it])
                        } else {
                            binding.tvCameraGlobal.setTextIfChanged(formatSettingLabel(globalOpenExternalApp, openExternalAppSetting, true))
                        }

                        saveSiteSetting(5, openExternalAppSetting)
                    },
                    dialogCancel = {
                        options.removeAt(0)
                    }
                )
            }
        }

        // Same shape as the camera row, backed by microphoneSetting and globalMicrophone under key
        // 6.
        binding.clMicrophone.setClick(500) {
            if (urlEmpty) {
                SitSetInfoActivity.start(this, 6)
            } else {
                options = mutableListOf()
                options.add(0, formatSettingLabel(globalMicrophone, -1, true))

                options.add(getString(R.string.deny))
                options.add(getString(R.string.askfirst))
                val checkIndex = when (microphoneSetting) {
                    2 -> 1
                    1 -> 2
                    else -> 0
                }

                showChooseDialog(
                    this,
                    title = getString(R.string.microphone),
                    content = getString(R.string.microphonetips),
                    items = options,
                    selectedIndex = checkIndex,
                    customCallBack = { it ->
                        microphoneSetting = SiteSettings.parsePermissionState(
                            this, options.get(it)
                        )
                        if (microphoneSetting == -1) {
                            binding.tvMicroPhoneGlobal.setTextIfChanged(options[it])
                        } else {
                            binding.tvMicroPhoneGlobal.setTextIfChanged(formatSettingLabel(globalMicrophone, microphoneSetting, true))
                        }

                        saveSiteSetting(6, microphoneSetting)
                    }
                )
            }
        }

        // Opens a dialog over optionLabels with index 1 (deny) preselected and the location title
        // and tip text. The callback is empty, so a choice changes no field and saves nothing. The
        // returned dialog is kept in dialog.
        binding.clNotification.setClick(500) {

            dialog = showChooseDialog(
                    this,
                title = getString(R.string.location),
                content = getString(R.string.locations),
                items = optionLabels,
                selectedIndex = 1,
                customCallBack = { }
            )
        }

    }


    // -1 removes the site rule so the global setting applies again
    fun saveSiteSetting(key: Int, setting: Int) {
        // key is the same row index passed to SitSetInfoActivity in initView: 0 popups through 6
        // microphone.
        if (setting == -1) {
            SiteSettingsUtils.removeRule(key, currentUrl)
        } else {
            SiteSettingsUtils.setRule(key, currentUrl, setting)
        }
    }

    /**
     * Builds the row label. For a site value it returns that value's word; for -1 it wraps the
     * global value's word in the sitesettingglobal format. For example, (0, -1) gives the format
     * filled with allowed, and (0, 2, true) gives perblockeded.
     */
    fun formatSettingLabel(
        globalSetting: Int,
        setting: Int,
        hasPerm: Boolean = false
    ): String {
        // -1: no site rule, describe the global setting instead
        if (setting == -1) {
            val globalFormat = getString(R.string.sitesettingglobal)
            return when (globalSetting) {
                0 -> {
                    String.format(globalFormat, getString(R.string.allowed))
                }

                2 -> {
                    String.format(
                        globalFormat,
                        getString(if (!hasPerm) R.string.blocked else R.string.perblockeded)
                    )
                }

                else -> {
                    // Global 1 and any unrecognised global value both read as ask first.
                    String.format(globalFormat, getString(R.string.askfirst))
                }
            }
        }
        // Values other than 0, 1 and 2 fall back to the ask-first text.
        return when (setting) {
            0 -> getString(R.string.allowed)
            1 -> getString(R.string.askfirst)
            2 -> getString(if (!hasPerm) R.string.blocked else R.string.perblockeded)
            else -> getString(R.string.askfirst)
        }
    }
}
