/*
 * Runs the browser's bottom bar: it wires the settings, cloud file and tab buttons, and hands most
 * actions to MainFragmentManager. As an observer of the label list, it updates the tab counter and
 * closes an incognito activity once its list is empty. The tab panel follows
 * mainViewModel.tabBarVisible from construction until release removes that observer.
 * hideAllBottomView and showBrowserBottom move the bar and divider together, using their combined
 * height as the slide distance. The animating flag records which of the two ran last.
 */
package com.fennevik.browser.main

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.fs.room.entry.Label
import com.quatelin.libresource.R
import com.fennevik.browser.browser.actionbar.ActionBarAnimations
import com.fennevik.browser.browser.actionbar.AnimationManager
import com.fennevik.browser.browser.pop.HomeMenuBottomSheet
import com.fennevik.browser.browser.pop.MorePopup
import com.fennevik.browser.browser.pop.TabLongClickPop
import app.ui.binding.MainActivityBinding
import app.common.ext.setGone
import app.common.ext.setVisible
import app.common.ext.setTextIfChanged
import event.TabEvent
import router.CommonRouter

class MainBottomController(
    private val activity: AppCompatActivity,
    private val incognito: Boolean,
    private val mainFragmentManager: MainFragmentManager,
    private val binding: MainActivityBinding,
    private val mainViewModel: MainViewModel
) : Observer<List<Label>> {
    /**
     * These popups are built lazily, so none is created until its button is first used.
     */
    private val homeMenu by lazy { HomeMenuBottomSheet(activity) }
    private val tabBottomController by lazy { TabBottomController(binding, mainFragmentManager) }
    private val morePopup by lazy {
        MorePopup(activity, mainFragmentManager, object : MorePopup.MorePopupCallback {
            override fun onAdBlockToggled() {
                mainFragmentManager.refreshHome()
            }

            override fun onFullScreenChanged(checked: Boolean) {
                mainFragmentManager.setHomeVisible(checked)
            }

            override fun onDesktopModeChanged(checked: Boolean) {
                mainFragmentManager.setDesktopMode(checked)
            }

            override fun onTextOnlyToggled() {
                mainFragmentManager.onDestroyView()
            }

            override fun onDismissed() {
            }

        })
    }
    private val tabLongClickPop by lazy {
        TabLongClickPop(activity, incognito, object : TabLongClickPop.LinkActionCallback {
            override fun onOpenInNewTab() {
                mainFragmentManager.newTab()
            }

            override fun onNewPrivateTab() {
                if (incognito) {
                    mainFragmentManager.newTab()
                }
            }

            override fun onCloseAllTabs() {
                mainFragmentManager.closeAllTabs()
            }
        })
    }

    /**
     * hideAllBottomView sets this to true and showBrowserBottom sets it to false, so
     * isBottomHidden reports whether the last call was a hide. It does not report whether an
     * animation is still running.
     */
    var animating = false

    fun isBottomHidden(): Boolean = animating

    init {
        binding.browserSettingsButton?.let {
            // Single debouncing with a 500 ms window drops repeated taps that arrive within that
            // window.
            ClickUtils.applySingleDebouncing(
                it, 500, object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Comparing with true sends both false and null results to the more popup.
                        if (mainFragmentManager.isMainPageMode() == true) {
                            homeMenu.showDialog()
                        } else {
                            morePopup.showMenu()
                        }
                        // Find-in-page is closed after either menu is shown.
                        mainFragmentManager.closeFindInPage()
                    }

                })
        }
        binding.cloudFileButton?.let {
            ClickUtils.applySingleDebouncing(
                it, 500, object : View.OnClickListener {
                    override fun onClick(v: View) {
                        CommonRouter.openCloudTab(activity)
                    }
                }
            )
        }
        binding.browserTab.setOnClickListener {
            mainFragmentManager.closeFindInPage()
            tabBottomController.animatePanel(false)
            mainFragmentManager.switchHome(false)
        }
        binding.browserTab.setOnLongClickListener {

            tabLongClickPop.showPopupWindow(binding.browserTab)
            // Returning true consumes the long press, so the plain click handler does not also
            // fire.
            true
        }

        // Bound to the activity's lifecycle. release removes it early.
        mainViewModel.tabBarVisible.observe(activity) { visible ->
            tabBottomController.animatePanel(visible)
        }
    }

    /**
     * Before layout a view's height is 0, so each view falls back to measure(0, 0), which is an
     * unspecified measure. For example, a 56 px bar plus a 1 px divider gives an offset of 57.
     */
    private fun bottomHeight(): Int {
        var browserHeight = binding.browserBar.height
        if (browserHeight == 0)
            binding.browserBar.measure(0, 0).let {
                browserHeight = binding.browserBar.measuredHeight
            }
        var divideHeight = binding.divider.height
        if (divideHeight == 0)
            binding.divider.measure(0, 0).let {
                divideHeight = binding.divider.measuredHeight
            }
        return browserHeight + divideHeight
    }

    fun updateTabCount(count: Int) {
        // A count of 0 returns at once and leaves the previous icon and text in place.
        if (count == 0) return
        // Above 99, the text is cleared and a dot icon is shown instead. For example, 120 gives
        // empty text with the dot icon, while 5 gives "5" with resource 0, which clears the image.
        val text = if (count > 99) "" else count.toString()

        val iconRes =
            if (count > 99) if (incognito) R.drawable.icon_dot_dot_dot_inco else R.drawable.icon_dot_dot_dot else 0
        binding.tabButton.setImageResource(iconRes)
        binding.tabCountText.setTextIfChanged(text)
    }

    fun onTabEvent(tabEvent: TabEvent) = mainFragmentManager.addWebTab(tabEvent)

    fun onViewCreated() = mainFragmentManager.onResume()

    override fun onChanged(labels: List<Label>) {
        LogUtils.dTag(
            "tabShow",
            "tabList: ${labels.size}, isIncognito: $incognito}"
        )
        // An incognito window with no labels left finishes with a slide-out exit, and the labels
        // and count are still updated afterwards.
        if (incognito && labels.size == 0) {
            activity.finish()
            activity.overridePendingTransition(0,R.anim.slide_out_right)
        }
        mainFragmentManager.updateLabels(labels)
        updateTabCount(labels.size)
    }

    fun updateNavButtons(canGoForward: Boolean) {
        // The home and forward buttons share one slot, and exactly one of them is visible.
        binding.browserHomeButton.visibility = if (canGoForward) View.GONE else View.VISIBLE
        binding.forwardButton.visibility = if (canGoForward) View.VISIBLE else View.GONE
    }

    fun setGoBackEnabled(enabled: Boolean) {
        binding.goBackButton.isEnabled = enabled
    }

    fun handleBack(): Boolean {
        return mainFragmentManager.handleBack()
    }

    fun hideAllBottomView(needAnim: Boolean = false) {
        // The flag is set before any animation starts, so isBottomHidden turns true at once.
        animating = true
        LogUtils.eTag("bottomAnim", "hideAllBottomView: needAnim=$needAnim")
        val offset = bottomHeight()
        // The animated path slides the bar down by its height over 200 ms while the divider
        // animates from 52 dp to 0, then makes the divider transparent. Otherwise both views are
        // set to gone immediately.
        if (needAnim) {
            val mainAnimator = binding.browserBar.animate()
                .translationY(offset.toFloat())
                .setDuration(200L)
            val lineAnimator = ActionBarAnimations.buildAnimation(
                binding.divider, SizeUtils.dp2px(52f), 0, false
            )
            AnimationManager.instance.hideAnimated(mainAnimator, lineAnimator) {
                binding.divider.setAlpha(0f)
            }
        } else {
            binding.browserBar.setGone()
            binding.divider.setGone()
            ActionBarAnimations.slideLine(binding.divider, offset = 0)
        }
    }

    fun showBrowserBottom(needAnim: Boolean = false) {
        // When home is not shown, this returns early and leaves animating unchanged.
        if (!mainFragmentManager.isHomeShown()) return
        animating = false
        LogUtils.eTag("bottomAnim", "showBrowserBottom: needAnim=$needAnim")
        val offset = bottomHeight()

        // The divider's alpha is restored because an animated hide leaves it at 0.
        binding.divider.setAlpha(1f)
        if (needAnim) {
            binding.divider.setVisible()  // 确保可见后才参与动画
            // The bar is placed offset pixels down before it becomes visible, so it rises from
            // below rather than flashing at its final position.
            binding.browserBar.translationY = offset.toFloat()
            binding.browserBar.setVisible()
            val mainAnimator = binding.browserBar.animate()
                .translationY(0f)
                .setDuration(200L)
            val lineAnimator = ActionBarAnimations.buildAnimation(
                binding.divider, 0, SizeUtils.dp2px(52f), false
            )
            AnimationManager.instance.showAnimated(mainAnimator, lineAnimator) {
                binding.divider.setAlpha(1f)
            }
        } else {
            // Resetting translationY undoes the offset left by an earlier animated hide.
            binding.browserBar.translationY = 0f
            binding.browserBar.setVisible()
            binding.divider.setVisible()
            ActionBarAnimations.slideLine(binding.divider, offset = SizeUtils.dp2px(52f))
        }
    }

    fun loadUrl(url: String?) = mainFragmentManager.loadUrl(url)

    /** Stops following the tab bar state; the activity is going away. */
    fun release() {
        mainViewModel.tabBarVisible.removeObservers(activity)
    }

}
