/*
 * Drives the browser's top bar. It wires the URL field and the close and refresh buttons to the
 * tab view model and the supplied callbacks. It slides the bar between its resting offset 0 and a
 * negative offset equal to its content height, and it toggles the visibility of the bar's views.
 * Two flags are kept apart: isVisible records where the bar was last placed by a show or hide,
 * while isOnScreen records whether the views are shown, and the listener is told each time
 * isOnScreen is set. The isAnimating flag makes show and hide calls that arrive during a slide
 * return without effect.
 */
package com.fennevik.browser.browser.actionbar

import android.app.Activity
import android.graphics.Color
import android.widget.ImageView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.fs.browser.tab.PageStatus
import com.fs.browser.tab.TabsManager
import com.fs.browser.tab.ui.TabViewModel
import com.fs.browser.widget.RunTextView
import com.quatelin.libresource.R
import app.common.SnackBarUtil
import app.ui.binding.BrowserActionBarBinding
import app.common.ext.setGone
import app.common.ext.setInvisible
import app.common.ext.setVisible
import app.settings.BrowserSettings

class ActionBarController(
    private val activity: Activity?,
    private val viewModel: TabViewModel,
    private val tabsManager: TabsManager,
    private var binding: BrowserActionBarBinding,
    private val isFindInPage: () -> Boolean,
    private var reload: () -> Unit,
    private var stopLoading: () -> Unit
) {
    /**
     * Set only after a slide or instant move completes; an animated show outside full-screen mode
     * leaves it unchanged.
     */
    var isVisible: Boolean = false
    
    private var isOnScreen: Boolean = false
    /**
     * True from the start of an animated slide until its end callback; it can be read from outside
     * but is set only here.
     */
    var isAnimating = false
        private set
    
    // Cache for performance
    private var topContentHeight: Int = 0
    
    private var actionBarListener: ActionBarListener? = null
    
    init {
        binding.apply {
            // URL bar click
            tvBrowserUrl.setOnClickListener {
                // Tapping the URL text switches the page state to search instead of editing the
                // text in place.
                viewModel.setState(PageStatus.Search)
            }
            
            // Close button
            ivClose.setOnClickListener {
                // Stops the current web view first, then runs the supplied stopLoading callback,
                // then puts the buttons into their idle layout without waiting for a progress
                // update.
                tabsManager.currentView?.stopPageLoad()
                stopLoading()
                updateBrowserButtons(false)
            }
            
            // Refresh button
            ivRefresh.setOnClickListener {
                reload()
            }
        }
    }
    
    fun setActionBarListener(actionBarListener: ActionBarListener) {
        this.actionBarListener = actionBarListener
    }
    
    /**
     * Show action bar with optional animation
     */
    fun showActionBar(needAnim: Boolean = true) {
        // A show requested mid-slide is dropped, not queued, so the caller cannot rely on it
        // taking effect.
        if (isAnimating) return

        LogUtils.eTag("actionBar", "showActionBar: needAnim=$needAnim")

        // Outside find-in-page and in browser state, the views are made visible before the slide
        // so the bar can be seen moving in.
        if (!isFindInPage() && viewModel.isBrowserState()) {
            showBarViews()
        }

        if (needAnim) {
            // Outside full-screen mode an animated show moves nothing and leaves isVisible as it
            // was; only the instant path always resets the offset to 0.
            if (BrowserSettings.browserFullScreen) {
                isAnimating = true
                // Slides from the hidden offset, for example -120 for a 120-pixel content height,
                // down to 0.
                ActionBarAnimations.animateMove(binding.root, getTopContentHeight(), 0, true) {
                    LogUtils.eTag("actionBar", "showActionBar Anim end")
                    isAnimating = false
                    isVisible = true
                    showBarViews()
                }
            }
        } else {
            ActionBarAnimations.moveInstant(binding.root, 0)
            isVisible = true
            showBarViews()
        }

        // Called on every show, animated or not, with false; hide passes true.
        SnackBarUtil.instance.onKeyboardChanged(false)
    }
    
    /**
     * Hide action bar with optional animation
     */
    fun hideActionBar(needAnim: Boolean = true) {
        if (isAnimating) return

        LogUtils.eTag("actionBar", "hideActionBar needAnim=$needAnim")

        // Outside full-screen mode, hide changes neither the position, the views nor isVisible,
        // but the snack bar is still told.
        if (BrowserSettings.browserFullScreen) {
            if (needAnim) {
                isAnimating = true
                ActionBarAnimations.animateMove(binding.root, 0, getTopContentHeight(), true) {
                    LogUtils.eTag("actionBar", "hideActionBar Anim end")
                    isAnimating = false
                    isVisible = false
                    hideBarViews()
                }
            } else {
                ActionBarAnimations.moveInstant(binding.root, getTopContentHeight())
                isVisible = false
                hideBarViews()
            }
        }

        SnackBarUtil.instance.onKeyboardChanged(true)
    }
    
    /**
     * Show or hide the top bar without animation, depending on full-screen mode and visibility
     */
    fun showTopBar() {
        // In full-screen mode, a bar last left hidden stays hidden because the hidden offset is
        // applied again instantly; otherwise the views are shown and the offset is reset to 0.
        if (BrowserSettings.browserFullScreen && !isVisible) {
            hideActionBar(false)
        } else {
            LogUtils.eTag("actionBar", "show llBrowserTop $isVisible")
            showBarViews()
            showActionBar(false)
        }
        // The status icon is made visible in both branches.
        binding.ivBrowseStatus.setVisible()
    }
    
    /**
     * Show bar views
     */
    fun showBarViews() {
        LogUtils.eTag("actionBar", "visible")
        // The flag is set and the listener notified on every call, even when the bar was already
        // shown.
        isOnScreen = true
        actionBarListener?.onVisibilityChanged(true)
        binding.topTransferView.setVisible()
        binding.root.setVisible()
        binding.llBrowserTopContent.setVisible()
    }
    
    /**
     * Hide bar views
     */
    fun hideBarViews() {
        LogUtils.eTag("actionBar", "gone")
        isOnScreen = false
        actionBarListener?.onVisibilityChanged(false)
        binding.topTransferView.setGone()
        // Unlike showBarViews, this leaves llBrowserTopContent's visibility as it is and toggles
        // only the outer views.
        binding.root.setGone()
    }
    
    /**
     * Update browser buttons based on loading state
     */
    fun updateBrowserButtons(loading: Boolean) {
        // While loading, progress and close are shown and refresh turns invisible but keeps its
        // space; when idle, progress is hidden with its space kept and close is removed from the
        // layout entirely.
        if (loading) {
            binding.progressBar.setVisible()
            binding.ivClose.setVisible()
            binding.ivRefresh.setInvisible()
        } else {
            binding.progressBar.setInvisible()
            binding.ivClose.setGone()
            binding.ivRefresh.setVisible()
        }
    }
    
    /**
     * Get negated top content height (cached)
     */
    fun getTopContentHeight(): Int {
        // Zero means the height is not yet known, so it is looked up again on each call until a
        // non-zero value is found.
        if (topContentHeight == 0) {
            var h = binding.llBrowserTopContent.height
            if (h == 0) {
                // Before layout the view's height is 0, so it is measured unconstrained to get a
                // usable height.
                binding.llBrowserTopContent.measure(0, 0)
                h = binding.llBrowserTopContent.measuredHeight
            }
            topContentHeight = h
        }
        LogUtils.eTag("jdoe", "getTopContentHeight: height=$topContentHeight")
        // Returned negated as the translation that moves the bar fully above its resting place: a
        // height of 120 gives -120.
        return -topContentHeight
    }
    
    /**
     * Set progress
     */
    fun setProgress(progress: Int) {
        binding.progressBar.progress = progress
        val currentWebView = tabsManager.currentView
        // The buttons show the loading layout unless a current view exists and reports 100; with
        // no current view they stay in the loading layout.
        updateBrowserButtons(!(currentWebView != null && currentWebView.progress == 100))
    }
    
    /**
     * Apply color scheme
     */
    fun applyColorScheme(color: Int, darkIcons: Boolean) {
        binding.root.setBackgroundColor(color)
        // A white bar gives the URL field a fixed color resource so the field stays distinct from
        // the background; any other color is used as it is.
        if (color == Color.WHITE) {
            binding.tvBrowserUrl.setBackgroundColor(ColorUtils.getColor(R.color.color_f5f5f5))
        } else {
            binding.tvBrowserUrl.setBackgroundColor(color)
        }

        if (darkIcons) {
            binding.ivRefresh.setColorFilter(Color.WHITE)
            binding.ivClose.setColorFilter(Color.WHITE)
            binding.topTransferView.setColorFilter(Color.WHITE)
        } else {
            binding.ivRefresh.clearColorFilter()
            binding.ivClose.clearColorFilter()
            binding.topTransferView.applyTint()
        }
    }
    
    /**
     * Apply title text color
     */
    fun applyTitleColor() {
        // Does nothing when no activity was given.
        activity?.let {
            binding.tvBrowserUrl.setTextColor(it.getColor(R.color.white))
        }
    }
    
    /**
     * Get URL text
     */
    fun getUrlText(): String = binding.tvBrowserUrl.text.toString()
    
    /**
     * Set URL text
     */
    fun setUrlText(url: String) {
        binding.tvBrowserUrl.text = url
    }
    
    /**
     * Check if bar is on screen
     */
    fun isOnScreen(): Boolean = isOnScreen
    
    /**
     * Reset view state
     */
    fun reset() {
        hideBarViews()
    }
    
    fun dismiss() {
        reset()
    }

    /** Full-screen browsing was switched on: the bar leaves the page in browser state. */
    fun onTabShown(isBrowser: Boolean) {
        // Acts only in browser state and is animated, so it is ignored if a slide is already
        // running.
        if (isBrowser) hideActionBar()
    }

    /** Full-screen browsing was switched off: the bar comes back in browser state. */
    fun onTabHidden(isBrowser: Boolean) {
        // Acts only in browser state and is instant, so isVisible becomes true right away.
        if (isBrowser) showActionBar(false)
    }
    
    /**
     * Get browser status icon view
     */
    fun getBrowseStatusView(): ImageView = binding.ivBrowseStatus
    
    /**
     * Get ad number view
     */
    fun getAdNumberView(): RunTextView = binding.tvAdNumber
    
    interface ActionBarListener {
        fun onVisibilityChanged(isOnScreen: Boolean)
    }
}
