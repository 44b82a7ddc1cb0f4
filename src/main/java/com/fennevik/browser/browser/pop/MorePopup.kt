package com.fennevik.browser.browser.pop

import router.CommonRouter
import adfilter.AppPackage
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.view.View
import bottomsheet.showBottomSheet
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
 * Bottom-sheet "more" menu. It is built once with its dialog and listeners, and refreshed by
 * showMenu each time it is shown.
 */
class MorePopup(
    val activity: Activity,
    val mainFragmentManager: MainFragmentManager,
    private val callback: MorePopupCallback
) : HomeAndBrowserParent() {
    private val binding: BrowserBottomMenuBinding =
        BrowserBottomMenuBinding.inflate(activity.layoutInflater)

    private var dialog: CusBottomSheetDialog? =
        activity.showBottomSheet(binding.root, true, R.style.mxx_tran_app_dialog)

    private var isBookmarked = false
    private var addToPopup: AddToPop? = null

    init {
        // Sheet height is fixed at 70% of the screen height, truncated toward zero; a 2340 px
        // screen gives 1638 px.
        val underlyingHeight = (ScreenUtils.getScreenHeight() * 0.7).toInt()
        val layoutParams = binding.root.layoutParams
        layoutParams.height = underlyingHeight
        binding.root.layoutParams = layoutParams
        // Each scroll updates whether the sheet may be dragged. Without this, dragging down inside
        // the list would pull the whole sheet instead of scrolling.
        binding.scrollView.setOnScrollChangeListener(View.OnScrollChangeListener(this@MorePopup::onScrollChanged))

        binding.apply {
            topButton.apply {
                historyButton.setOnClickListener(this@MorePopup::onMenuItemClick)
                playHistoryButton.setOnClickListener(this@MorePopup::onMenuItemClick)
                recentPlayedButton.setOnClickListener(this@MorePopup::onMenuItemClick)
                settingsButton.setOnClickListener(this@MorePopup::onMenuItemClick)
            }
            adblockerLayout.setOnClickListener(this@MorePopup::onMenuItemClick)
            fullScreenLayout.setOnClickListener(this@MorePopup::onMenuItemClick)
            desktopLayout.setOnClickListener(this@MorePopup::onMenuItemClick)
            textOnlyLayout.setOnClickListener(this@MorePopup::onMenuItemClick)
            addBookmarkLayout.setOnClickListener(this@MorePopup::onMenuItemClick)
            addToLayout.setOnClickListener(this@MorePopup::onMenuItemClick)
            shareLayout.setOnClickListener(this@MorePopup::onMenuItemClick)
            lastShareIcon.setOnClickListener(this@MorePopup::onMenuItemClick)
            setDefaultBrowserLayout.setOnClickListener(this@MorePopup::onMenuItemClick)
            backgroundPlayLayout.setOnClickListener(this@MorePopup::onMenuItemClick)
            findInPageLayout.setOnClickListener(this@MorePopup::onMenuItemClick)
            saveAsPdfLayout.setOnClickListener(this@MorePopup::onMenuItemClick)
            translateLayout.setOnClickListener(this@MorePopup::onMenuItemClick)
            quitAppLayout.setOnClickListener(this@MorePopup::onMenuItemClick)
            clJoinUs.setOnClickListener(this@MorePopup::onMenuItemClick)
        }
    }

    /**
     * State is bound before showing, so the sheet never appears with stale values. The banner
     * loads after the dialog is shown.
     */
    fun showMenu() {
        bindState()
        dialog?.show()
        binding.clJoinUs.loadBannerImage()
    }

    fun bindState() {
        // Reopening always starts at the top of the list. If this moves the list, the scroll
        // listener runs again and re-enables dragging.
        binding.scrollView.scrollTo(0, 0)
        setAdBlockState(AdBlocker.getInstance().isEnabledInSettings)
        BrowserSettings.apply {
            setImageLoadState(browserFullScreen2)
            setJavaScriptState(javaScriptEnabled)
            setCookieState(blockImagesEnabled)
        }
        // The bookmark icon and label are set only through this callback, and isBookmarked, which
        // the bookmark click reads, is stored there too.
        mainFragmentManager.checkCanGoBack(this::updateBookmarkState)
        binding.backgroundPlaySwitch.isChecked = mainFragmentManager.isPageLoaded()
        if (DefaultBrowserHelper.isDefaultBrowser(activity)) {
            setGone(binding.setDefaultBrowserLayout)
        } else setVisible(binding.setDefaultBrowserLayout)
        // The share shortcut shows only when an icon could be resolved. A null package name or an
        // uninstalled package hides it.
        val appIcon = getAppIcon(activity)
        if (appIcon != null) {
            setVisible(binding.lastShareIcon)
            binding.lastShareIcon.setImageDrawable(appIcon)
        } else {
            setGone(binding.lastShareIcon)
        }
    }

    /**
     * Each row follows the same pattern. Icon and label are enabled to match the flag, the status
     * reads on or off, and the status is blue when on and grey when off.
     */
    private fun setAdBlockState(enabledInSettings: Boolean) {
        binding.apply {
            adblockIcon.isEnabled = enabledInSettings
            adblockLabel.isEnabled = enabledInSettings
            adblockStatus.text =
                if (enabledInSettings) getStringSafe(R.string.str_on) else getStringSafe(R.string.str_off)
            setTextColorRes(
                adblockStatus,
                if (enabledInSettings) R.color.blue_0D46FD else R.color.ff999999
            )
        }
    }

    fun setJavaScriptState(javaScriptEnabled: Boolean) {
        binding.apply {
            desktopIcon.isEnabled = javaScriptEnabled
            desktopLabel.isEnabled = javaScriptEnabled
            desktopStatus.text =
                if (javaScriptEnabled) getStringSafe(R.string.str_on) else getStringSafe(R.string.str_off)
            setTextColorRes(
                desktopStatus,
                if (javaScriptEnabled) R.color.blue_0D46FD else R.color.ff999999
            )
        }
    }

    fun setImageLoadState(imageLoadEnabled: Boolean) {
        binding.apply {
            fullScreenIcon.isEnabled = imageLoadEnabled
            fullScreenLabel.isEnabled = imageLoadEnabled
            fullScreenStatus.text =
                if (imageLoadEnabled) getStringSafe(R.string.str_on) else getStringSafe(R.string.str_off)
            setTextColorRes(
                fullScreenStatus,
                if (imageLoadEnabled) R.color.blue_0D46FD else R.color.ff999999
            )
        }
    }

    private fun setCookieState(cookieEnabled: Boolean) {
        binding.apply {
            textOnlyIcon.isEnabled = cookieEnabled
            textOnlyLabel.isEnabled = cookieEnabled
            textOnlyStatus.text =
                if (cookieEnabled) getStringSafe(R.string.str_on) else getStringSafe(R.string.str_off)
            setTextColorRes(
                textOnlyStatus,
                if (cookieEnabled) R.color.blue_0D46FD else R.color.ff999999
            )
        }
    }

    /**
     * Returns null instead of throwing when the package cannot be resolved.
     */
    fun getAppIcon(context: Context): Drawable? {
        return try {
            val packageName = AppPackage.packageName()
            LogUtils.eTag("tabShow", "getAppIcon: $packageName")
            // With a null package name this returns null without a lookup. An unknown package
            // throws NameNotFoundException, which is caught below and also yields null.
            packageName?.let { context.packageManager.getApplicationIcon(it) }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * The stored flag decides, on the next click, which of the two bookmark branches runs.
     */
    private fun updateBookmarkState(isBookmarked: Boolean) {
        this.isBookmarked = isBookmarked
        binding.addBookmarkIcon.setImageResource(
            if (isBookmarked) R.drawable.icon_abovemenu_removebookmarks else R.drawable.icon_abovemenu_addbookmarks
        )
        binding.bookmarkLabel.text =
            if (this.isBookmarked) getStringSafe(R.string.more_remove_bookmarks) else getStringSafe(
                R.string.more_add_to_bookmarks
            )
    }

    fun onMenuItemClick(view: View): Unit = binding.run {
        // Every item closes the sheet before its action runs, so actions that open other screens
        // or popups never stack on top of it.
        dialog?.dismiss()
        // Views are matched by equality against the binding's own children. A view not listed here
        // only dismisses the sheet.
        when (view) {
            topButton.historyButton -> CommonRouter.openHistory(activity)
            topButton.playHistoryButton -> CommonRouter.openRecentPlayed(activity)
            topButton.recentPlayedButton -> CommonRouter.openRecentPlayed(activity)
            topButton.settingsButton -> SettingsActivity.start(activity)
            adblockerLayout -> {
                // The current value is read once so that the setting, the row state and the
                // callback all receive the same negated value.
                val adblockEnabled = AdBlocker.getInstance().isEnabledInSettings
                AdBlocker.getInstance().setAdBlockEnabled(!adblockEnabled)
                // The row is updated locally rather than by re-reading AdBlocker, so it shows the
                // value that was just written.
                setAdBlockState(!adblockEnabled)
                callback.onAdBlockToggled()
            }

            fullScreenLayout -> {
                dialog?.dismiss()
                BrowserSettings.apply {
                    // The old value is captured before the setter runs. The setter, the row and
                    // the callback then all receive its negation.
                    val browserFullScreen2 = this.browserFullScreen2
                    setBrowserFullScreen(!browserFullScreen2)
                    setImageLoadState(!browserFullScreen2)
                    callback.onFullScreenChanged(!browserFullScreen2)
                }
            }

            desktopLayout -> {
                dialog?.dismiss()
                BrowserSettings.apply {
                    val javaScriptEnabled = this.javaScriptEnabled
                    setDesktopMode(!javaScriptEnabled)
                    setJavaScriptState(!javaScriptEnabled)
                    callback.onDesktopModeChanged(!javaScriptEnabled)
                }
            }

            textOnlyLayout -> {
                dialog?.dismiss()
                BrowserSettings.apply {
                    val cookieEnabled = blockImagesEnabled
                    setBlockImagesEnabled(!cookieEnabled)
                    setCachedDoNotTrack(true)
                    setCookieState(!cookieEnabled)
                    callback.onSyncToggled()
                }
            }

            addBookmarkLayout -> {
                if (isBookmarked) {
                    mainFragmentManager.onStop()
                } else mainFragmentManager.onDestroy()
            }

            addToLayout -> {
                dialog?.dismiss()
                mainFragmentManager.getCurrentLabel()
                    ?.let { addToPopup = AddToPop(activity, it).apply { show() } }
            }

            shareLayout -> {
                mainFragmentManager.setTabEnabled(false)
            }

            lastShareIcon -> {
                mainFragmentManager.setTabEnabled(true)
            }

            setDefaultBrowserLayout -> {
                mainFragmentManager.onResumeTab()
            }

            backgroundPlayLayout -> {
                // The switch is flipped first, and its new checked state is what gets passed on.
                backgroundPlaySwitch.apply { isChecked = !isChecked }
                mainFragmentManager.setHomeEnabled(backgroundPlaySwitch.isChecked)
            }

            findInPageLayout -> {
                mainFragmentManager.onBack()
            }

            saveAsPdfLayout -> {
                mainFragmentManager.pauseTab()
            }

            translateLayout -> {
                mainFragmentManager.hideSearch()
            }

            quitAppLayout -> {
                handleMainActivity(activity)
            }

            clJoinUs -> {
                onMenuClick(activity)
            }
        }
    }

    // The sheet can only be dragged while the menu is scrolled to the top
    private fun onScrollChanged(view: View, x: Int, y: Int, oldX: Int, oldY: Int) {
        // A direction of -1 asks about scrolling upward, so this is true whenever the list is not
        // at its top.
        val canScrollUp = binding.scrollView.canScrollVertically(-1)
        dialog?.behavior?.setDraggable(!canScrollUp)
    }

    /**
     * Lets the host react to toggles made in this menu. The Boolean arguments carry the new value.
     */
    interface MorePopupCallback {
        fun onAdBlockToggled()
        fun onFullScreenChanged(bool: Boolean)
        fun onDesktopModeChanged(bool: Boolean)
        fun onSyncToggled()
        fun onDismissed()
    }
}
