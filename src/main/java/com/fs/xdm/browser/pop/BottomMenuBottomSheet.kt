/*
 * Builds the browser's bottom menu as a bottom-sheet dialog and sends each tap either to another
 * screen or to the host through IBottomMenuCallback. The dialog is created once in init, and
 * show() re-reads the stored settings into the switches before each display. Navigation rows go
 * through onMenuItemClick, which dismisses the sheet and branches on which view was tapped. The
 * fullscreen, desktop-mode and text-only rows flip their switch, save the new value in
 * UserPreferences and then notify the callback, so the preference and the host stay in step.
 */
package com.fs.xdm.browser.pop

import android.app.Activity
import android.view.View
import com.fs.base_lib.preference.SystemPreference
import com.fs.base_lib.utils.ext.gone
import com.fs.base_lib.utils.ext.visible
import com.fs.base_lib.widget.bottomdialog.CusBottomSheetDialog
import com.fs.base_lib.widget.dialog.showBottomDialog
import com.fs.browser.preference.UserPreferences
import com.fs.controler.router.HistoryRouter
import com.fs.file.manager.ui.FileManagerHomeActivity
import com.fs.xdm.R
import com.fs.xdm.browser.adblock.settings.AdBlockerActivity
import com.fs.xdm.databinding.BottomMenuBinding
import com.fs.xdm.download.ui.DownLoadActivity
import com.fs.xdm.settings.activity.SettingsActivity
import com.fs.xdm.ui.activity.IncognitoActivity
import com.fs.xdm.ui.activity.MainActivity
import com.fs.xdm.utils.ClearDataUtil
import jp.syvozo.yuzubrowser.adblock.AdBlocker

class BottomMenuBottomSheet(
    private val activity: Activity,
    val incognitoMode: Boolean,
    val callback: IBottomMenuCallback
) {

    /**
     * Host-side hooks for menu actions that change the current page or browser state rather than
     * opening a new screen.
     */
    interface IBottomMenuCallback {
        fun exitIncognito()
        fun changeUserAgent(isDesktopMode: Boolean)
        fun fullScreen(isFullScreen: Boolean)
        fun reload()
        fun initializePreferences()
    }

    private val binding = BottomMenuBinding.inflate(activity.layoutInflater)
    private var dialog: CusBottomSheetDialog? = null

    init {
        // The dialog is built once here around the inflated layout and kept for reuse; show()
        // redisplays this same instance.
        dialog = activity.showBottomDialog(
            view = binding.root,
            isTransparent = true,
            style = onebrowser.downloader.player.R.style.mxx_tran_app_dialog
        )
        binding.bookmarks.setOnClickListener { onMenuItemClick(it) }
        binding.history.setOnClickListener { onMenuItemClick(it) }
        binding.llDownloads.setOnClickListener { onMenuItemClick(it) }
        binding.files.setOnClickListener { onMenuItemClick(it) }
        binding.ltRecentlyPlayed.setOnClickListener { onMenuItemClick(it) }
        binding.ltAdblocker.setOnClickListener { onMenuItemClick(it) }
        binding.ltVpn.setOnClickListener { onMenuItemClick(it) }
        binding.ltNightMode.setOnClickListener { onMenuItemClick(it) }
        binding.ltOfflinePages.setOnClickListener { onMenuItemClick(it) }
        binding.ltTransfer.setOnClickListener { onMenuItemClick(it) }
        binding.ivSettings.setOnClickListener { onMenuItemClick(it) }
        binding.ivIncognito.setOnClickListener { onMenuItemClick(it) }
        binding.ivQuitApp.setOnClickListener { onMenuItemClick(it) }

        // The incognito icon shows the mode this menu was built for; it also decides what a tap on
        // it does in onMenuItemClick.
        binding.ivIncognito.setImageResource(
            if (incognitoMode) {
                R.drawable.icon_belowmenu_incognitomode_inco
            } else {
                R.drawable.icon_belowmenu_incognitomode_normal
            }
        )
        // Runs before the switch listeners below are attached, so loading the stored ad-block
        // state does not itself trigger a reload.
        refreshSwitches()

        // Writes the new ad-block flag straight to the AdBlocker singleton, then reloads so the
        // current page is fetched under the new setting.
        binding.swAdblocker.setOnCheckedChangeListener { _, isChecked ->
            AdBlocker.getInstance().adBlockEnable = isChecked
            callback.reload()
        }
        binding.swVPN.setOnCheckedChangeListener { _, _ -> }
        // The row, not the switch, drives the change: it flips the switch, and the switch's new
        // state is what gets saved and passed on.
        binding.ltFullscreen.setOnClickListener {
            dialog?.dismiss()
            binding.swFullscreen.isChecked = !binding.swFullscreen.isChecked
            UserPreferences.setBrowserFullScreen(binding.swFullscreen.isChecked)
            callback.fullScreen(binding.swFullscreen.isChecked)
        }

        // Same toggle order as fullscreen: the flipped switch state is saved as the desktop-mode
        // preference and passed to changeUserAgent.
        binding.ltDesktopMode.setOnClickListener {
            dialog?.dismiss()
            binding.swDesktopMode.isChecked = !binding.swDesktopMode.isChecked
            UserPreferences.setDesktopMode(binding.swDesktopMode.isChecked)
            callback.changeUserAgent(binding.swDesktopMode.isChecked)
        }

        binding.swNightMode.setOnCheckedChangeListener { _, _ -> }
        // Marks needReload before asking the host to re-apply preferences, so the image-blocking
        // change is picked up on the next load.
        binding.ltTextOnly.setOnClickListener {
            dialog?.dismiss()
            binding.swTextOnly.isChecked = !binding.swTextOnly.isChecked
            UserPreferences.setBlockImagesEnabled(binding.swTextOnly.isChecked)
            UserPreferences.needReload = true
            callback.initializePreferences()
        }
    }

    /**
     * Dismisses the sheet first, then matches the tapped view by identity against the bound views;
     * a view with no matching branch only closes the menu.
     */
    fun onMenuItemClick(v: View) {
        dialog?.dismiss()
        if (v == binding.bookmarks) {
            HistoryRouter.toBookmark(activity)
        } else if (v == binding.history) {
            HistoryRouter.toWebsiteHistory(activity)
        } else if (v == binding.llDownloads) {
            DownLoadActivity.redirectTo(activity)
        } else if (v == binding.files) {
            FileManagerHomeActivity.redirectTo(activity)
        } else if (v == binding.ltRecentlyPlayed) {
            HistoryRouter.toRecentlyPlayed(activity)
        } else if (v == binding.ltAdblocker) {
            AdBlockerActivity.start(activity)
        } else if (v == binding.ltVpn) {

        } else if (v == binding.ivSettings) {
            SettingsActivity.redirectTo(activity)
        } else if (v == binding.ltFullscreen) {

        } else if (v == binding.ltNightMode) {

        } else if (v == binding.ltOfflinePages) {

        } else if (v == binding.ltTextOnly) {

        } else if (v == binding.ltTransfer) {

        } else if (v == binding.ivIncognito) {
            // Outside incognito this opens the incognito screen; inside it, the host is asked to
            // leave incognito.
            if (!incognitoMode) {
                IncognitoActivity.start(activity)
            } else {
                callback.exitIncognito()
            }
        } else if (v == binding.ivQuitApp) {
            // When the exit-confirmation preference is on, MainActivity shows its dialog;
            // otherwise data clearing is checked before exiting. If the host is not a
            // MainActivity, the safe cast gives null and nothing happens.
            val showComfirmPop = UserPreferences.getShowConfirmationDialogOnExit()
            if (showComfirmPop) {
                val mainActivity = activity as? MainActivity
                mainActivity?.showExitConfirmDialog()
            } else {
                ClearDataUtil.checkClearData {
                    val mainActivity = activity as? MainActivity
                    mainActivity?.exitAPP()
                }
            }
        }
    }

    /**
     * Copies the current stored values into the switches and shows the new-download dot only while
     * a new download task is flagged.
     */
    private fun refreshSwitches() {
        binding.swAdblocker.isChecked = AdBlocker.getInstance().adBlockEnable
        binding.swFullscreen.isChecked = UserPreferences.getBrowserFullScreen()
        binding.swTextOnly.isChecked = UserPreferences.getBlockImagesEnabled()
        binding.swDesktopMode.isChecked = UserPreferences.getDesktopMode()

        if (SystemPreference.getHaveNewDownloadTask()) {
            binding.ivDot.visible()
        } else {
            binding.ivDot.gone()
        }
    }

    /**
     * Refreshing before show() keeps the switches and dot current if the values changed while the
     * sheet was hidden.
     */
    fun show() {
        refreshSwitches()
        dialog?.show()
    }
}
