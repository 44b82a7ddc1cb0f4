/*
 * Shows the browser's "more" menu as a bottom sheet whose layout comes from
 * BrowserBottomMenuBinding and whose height is set to 70% of the screen. Every row's click goes to
 * onMenuItemClick, which tells rows apart by view reference. showMenu calls bindState first, so
 * each on/off row, the bookmark row, the default-browser row and the last-share icon reflect
 * AdBlocker, BrowserSettings and mainFragmentManager before the sheet appears. A click closes the
 * sheet, then either flips a stored setting and reports it through MorePopupCallback, or hands the
 * action to mainFragmentManager or a router.
 */
package com.fennevik.browser.browser.pop

import router.CommonRouter
import com.fs.browser.share.ShareChosenReceiver
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.view.View
import app.mode.showBottomSheet
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.fs.settings.activity.SettingsActivity
import com.fs.settings.utils.DefaultBrowserHelper
import com.quatelin.libbase.dialog.CusBottomSheetDialog
import com.quatelin.libresource.R
import com.fennevik.browser.main.MainFragmentManager
import app.ui.binding.BrowserBottomMenuBinding
import app.common.ext.getStringSafe
import app.common.ext.setGone
import app.common.ext.setTextColorRes
import app.common.ext.setVisible
import jp.syvozo.yuzubrowser.adblock.AdBlocker
import app.settings.BrowserSettings

/**
 * One instance owns one binding and one dialog, and showMenu can be called on it repeatedly, since
 * bindState refreshes every dynamic row each time.
 */
class MorePopup(
    val activity: Activity,
    val mainFragmentManager: MainFragmentManager,
    private val callback: MorePopupCallback
) : HomeAndBrowserParent() {
    private val binding: BrowserBottomMenuBinding =
        BrowserBottomMenuBinding.inflate(activity.layoutInflater)

    /**
     * Property initializers run in declaration order, so binding must stay declared above this
     * line because showBottomSheet receives binding.root.
     */
    private var dialog: CusBottomSheetDialog? =
        showBottomSheet(activity, binding.root, true, R.style.mxx_tran_app_dialog)

    /**
     * Written only by updateBookmarkState and read when the bookmark row is clicked, to choose
     * between removing and adding.
     */
    private var isBookmarked = false
    /**
     * Holds the most recently created AddToPop from the "add to" row.
     */
    private var addToPopup: AddToPop? = null

    init {
        // For example, a 2400 px screen gives 1680 px. The params are read, changed and assigned
        // back so the new height is applied; this dereferences root's params without a null check.
        val underlyingHeight = (ScreenUtils.getScreenHeight() * 0.7).toInt()
        val layoutParams = binding.root.layoutParams
        layoutParams.height = underlyingHeight
        binding.root.layoutParams = layoutParams
        // Every scroll change re-evaluates whether the sheet may be dragged; see onScrollChanged.
        binding.nestedScrollView.setOnScrollChangeListener(View.OnScrollChangeListener(this@MorePopup::onScrollChanged))

        // All rows share one handler, so adding a row means registering it here and adding a
        // matching branch in onMenuItemClick.
        binding.apply {
            ltTopButton.apply {
                ltHistory.setOnClickListener(this@MorePopup::onMenuItemClick)
                ltBookmark.setOnClickListener(this@MorePopup::onMenuItemClick)
                ltRecentlyPlayed.setOnClickListener(this@MorePopup::onMenuItemClick)
                ltSettings.setOnClickListener(this@MorePopup::onMenuItemClick)
            }
            ltAdblocker.setOnClickListener(this@MorePopup::onMenuItemClick)
            ltFullScreen.setOnClickListener(this@MorePopup::onMenuItemClick)
            ltDesktop.setOnClickListener(this@MorePopup::onMenuItemClick)
            ltTextOnly.setOnClickListener(this@MorePopup::onMenuItemClick)
            ltAddBookmark.setOnClickListener(this@MorePopup::onMenuItemClick)
            ltAddTo.setOnClickListener(this@MorePopup::onMenuItemClick)
            ltShare.setOnClickListener(this@MorePopup::onMenuItemClick)
            ivLastShareIcon.setOnClickListener(this@MorePopup::onMenuItemClick)
            ltSetAsDefaultBrowser.setOnClickListener(this@MorePopup::onMenuItemClick)
            ltBackgroundPlay.setOnClickListener(this@MorePopup::onMenuItemClick)
            ltFindInPage.setOnClickListener(this@MorePopup::onMenuItemClick)
            ltSaveAsPDF.setOnClickListener(this@MorePopup::onMenuItemClick)
            ltTranslate.setOnClickListener(this@MorePopup::onMenuItemClick)
            ltQuitApp.setOnClickListener(this@MorePopup::onMenuItemClick)
            clJoinUs.setOnClickListener(this@MorePopup::onMenuItemClick)
        }
    }

    /**
     * bindState runs before show so the sheet never appears with the previous opening's toggle
     * values.
     */
    fun showMenu() {
        bindState()
        dialog?.show()
        loadBannerImage(binding.clJoinUs)
    }

    fun bindState() {
        // Returns the list to the top so each opening starts from the first row.
        binding.nestedScrollView.scrollTo(0, 0)
        setAdBlockState(AdBlocker.getInstance().isEnabledInSettings)
        BrowserSettings.apply {
            setFullScreenState(browserFullScreen)
            setDesktopModeState(desktopMode)
            setTextOnlyState(blockImagesEnabled)
        }
        // The bookmark row is refreshed via the callback handed to checkBookmarked rather than
        // from a return value.
        mainFragmentManager.checkBookmarked(this::updateBookmarkState)
        binding.swBackgroundPlay.isChecked = mainFragmentManager.isBackgroundPlay()
        // The "set as default" row is hidden once this app is already the default browser, and
        // shown again if it stops being the default.
        if (DefaultBrowserHelper.isDefaultBrowser(activity)) {
            binding.ltSetAsDefaultBrowser.setGone()
        } else binding.ltSetAsDefaultBrowser.setVisible()
        // The quick-share icon appears only when a preferred share target resolves to an installed
        // app icon.
        val appIcon = getAppIcon(activity)
        if (appIcon != null) {
            binding.ivLastShareIcon.setVisible()
            binding.ivLastShareIcon.setImageDrawable(appIcon)
        } else {
            binding.ivLastShareIcon.setGone()
        }
    }

    /**
     * Same pattern as the other three state setters: the enabled flag dims or undims icon and
     * label, the status text reads On or Off, and its color is blue when on and grey when off.
     */
    private fun setAdBlockState(enabledInSettings: Boolean) {
        binding.apply {
            ivAdblock.isEnabled = enabledInSettings
            tvAdblock.isEnabled = enabledInSettings
            tvAdblockOnOff.text =
                if (enabledInSettings) getStringSafe(R.string.str_on) else getStringSafe(R.string.str_off)
            tvAdblockOnOff.setTextColorRes(
                if (enabledInSettings) R.color.blue_0D46FD else R.color.ff999999
            )
        }
    }

    /**
     * Public so the host can push a desktop-mode change into the row without reopening the menu.
     */
    fun setDesktopModeState(desktopMode: Boolean) {
        binding.apply {
            ivDesktop.isEnabled = desktopMode
            tvDesktop.isEnabled = desktopMode
            tvDesktopOnOff.text =
                if (desktopMode) getStringSafe(R.string.str_on) else getStringSafe(R.string.str_off)
            tvDesktopOnOff.setTextColorRes(
                if (desktopMode) R.color.blue_0D46FD else R.color.ff999999
            )
        }
    }

    /**
     * Public for the same reason as setDesktopModeState, for full-screen changes.
     */
    fun setFullScreenState(fullScreen: Boolean) {
        binding.apply {
            ivFullScreen.isEnabled = fullScreen
            tvFullScreen.isEnabled = fullScreen
            tvFullScreenOnOff.text =
                if (fullScreen) getStringSafe(R.string.str_on) else getStringSafe(R.string.str_off)
            tvFullScreenOnOff.setTextColorRes(
                if (fullScreen) R.color.blue_0D46FD else R.color.ff999999
            )
        }
    }

    private fun setTextOnlyState(textOnly: Boolean) {
        binding.apply {
            ivTextOnly.isEnabled = textOnly
            tvTextOnly.isEnabled = textOnly
            tvTextOnlyOnOff.text =
                if (textOnly) getStringSafe(R.string.str_on) else getStringSafe(R.string.str_off)
            tvTextOnlyOnOff.setTextColorRes(
                if (textOnly) R.color.blue_0D46FD else R.color.ff999999
            )
        }
    }

    /**
     * Returns null when no preferred package is stored or when that package is no longer installed
     * (NameNotFoundException); any other exception propagates to bindState.
     */
    fun getAppIcon(context: Context): Drawable? {
        return try {
            val packageName = ShareChosenReceiver.getPreferredPackage()
            LogUtils.eTag("tabShow", "getAppIcon: $packageName")
            packageName?.let { context.packageManager.getApplicationIcon(it) }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Swaps both the icon and the label so the row offers "remove" for a bookmarked page and "add"
     * otherwise.
     */
    private fun updateBookmarkState(isBookmarked: Boolean) {
        this.isBookmarked = isBookmarked
        binding.ivAddBookmark.setImageResource(
            if (isBookmarked) R.drawable.icon_abovemenu_removebookmarks else R.drawable.icon_abovemenu_addbookmarks
        )
        binding.tvBookmark.text =
            if (this.isBookmarked) getStringSafe(R.string.more_remove_bookmarks) else getStringSafe(
                R.string.more_add_to_bookmarks
            )
    }

    /**
     * The sheet is dismissed before any branch runs, so every item closes the menu. Views with no
     * branch here simply do nothing after dismissal.
     */
    fun onMenuItemClick(view: View): Unit = binding.run {
        dialog?.dismiss()
        when (view) {
            ltTopButton.ltHistory -> CommonRouter.openHistory(activity)
            ltTopButton.ltBookmark -> CommonRouter.openHistoryBookmarks(activity)
            ltTopButton.ltRecentlyPlayed -> CommonRouter.openRecentPlayed(activity)
            ltTopButton.ltSettings -> SettingsActivity.start(activity)
            ltAdblocker -> {
                // Reads the current value and writes its negation. For example, enabled true
                // becomes false, and the row shows Off on the next opening. The host is notified
                // only after the setting is saved.
                val adblockEnabled = AdBlocker.getInstance().isEnabledInSettings
                AdBlocker.getInstance().setAdBlockEnabled(!adblockEnabled)
                setAdBlockState(!adblockEnabled)
                callback.onAdBlockToggled()
            }

            ltFullScreen -> {
                dialog?.dismiss()
                BrowserSettings.apply {
                    // The new value is written to BrowserSettings before the callback, so the host
                    // sees the saved setting and also receives it as the argument.
                    val oldFullScreen = this.browserFullScreen
                    browserFullScreen = !oldFullScreen
                    setFullScreenState(!oldFullScreen)
                    callback.onFullScreenChanged(!oldFullScreen)
                }
            }

            ltDesktop -> {
                dialog?.dismiss()
                BrowserSettings.apply {
                    val oldDesktopMode = this.desktopMode
                    desktopMode = !oldDesktopMode
                    setDesktopModeState(!oldDesktopMode)
                    callback.onDesktopModeChanged(!oldDesktopMode)
                }
            }

            ltTextOnly -> {
                dialog?.dismiss()
                BrowserSettings.apply {
                    // Text-only mode is stored as blockImagesEnabled. cachedDoNotTrack is set to
                    // true on every toggle, whichever direction it goes.
                    val oldBlockImages = blockImagesEnabled
                    blockImagesEnabled = !oldBlockImages
                    cachedDoNotTrack = true
                    setTextOnlyState(!oldBlockImages)
                    callback.onTextOnlyToggled()
                }
            }

            ltAddBookmark -> {
                // Relies on the cached value from the last checkBookmarked callback, so a stale
                // cache picks the wrong action.
                if (isBookmarked) {
                    mainFragmentManager.removeBookmark()
                } else mainFragmentManager.addBookmark()
            }

            ltAddTo -> {
                dialog?.dismiss()
                // If there is no current tab, nothing opens.
                mainFragmentManager.getCurrentTab()
                    ?.let { addToPopup = AddToPop(activity, it).apply { showPopupWindow() } }
            }

            ltShare -> {
                // The plain share row passes false, while the last-share icon below passes true.
                mainFragmentManager.shareUrl(false)
            }

            ivLastShareIcon -> {
                mainFragmentManager.shareUrl(true)
            }

            ltSetAsDefaultBrowser -> {
                // This row's action is to call switchToSearch on mainFragmentManager.
                mainFragmentManager.switchToSearch()
            }

            ltBackgroundPlay -> {
                // The switch is flipped first, and its new state is what gets saved, so the UI and
                // the stored value match.
                swBackgroundPlay.apply { isChecked = !isChecked }
                mainFragmentManager.setBackgroundPlay(swBackgroundPlay.isChecked)
            }

            ltFindInPage -> {
                mainFragmentManager.startFindInPage()
            }

            ltSaveAsPDF -> {
                mainFragmentManager.savePageAsPdf()
            }

            ltTranslate -> {
                mainFragmentManager.translatePage()
            }

            ltQuitApp -> {
                handleMainActivity(activity)
            }

            clJoinUs -> {
                onMenuClick(activity)
            }
        }
    }

    // The sheet can only be dragged while the menu is scrolled to the top
    private fun onScrollChanged(view: View, x: Int, y: Int, oldX: Int, oldY: Int) {
        // canScrollVertically(-1) asks about the upward direction. If the list is scrolled 200 px
        // down it returns true, so dragging is disabled and the gesture scrolls the list instead
        // of moving the sheet.
        val canScrollUp = binding.nestedScrollView.canScrollVertically(-1)
        dialog?.behavior?.setDraggable(!canScrollUp)
    }

    /**
     * Implemented by the host. The toggle callbacks fire only after the corresponding setting has
     * been written, and the full-screen and desktop callbacks carry the new value.
     */
    interface MorePopupCallback {
        fun onAdBlockToggled()
        fun onFullScreenChanged(checked: Boolean)
        fun onDesktopModeChanged(checked: Boolean)
        fun onTextOnlyToggled()
        fun onDismissed()
    }
}
