/*
 * Connects the main screen's bottom bars to tab and page handling. Clicks open the game page, the
 * bottom menu sheet or the tab list, and menu callbacks are forwarded to MainFragmentManager. As
 * an Observer of the Label list, each emission goes to MainFragmentManager, the tab-count badges
 * and the tab sheet. Setup work happens in the constructor, so the binding's views must already
 * exist when this class is created.
 */
package com.fs.xdm.browser.main

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.example.firebase.eventPoint.EventPointUtil
import com.fs.base_lib.base.BaseApplication
import com.fs.base_lib.utils.LogUtils
import com.fs.base_lib.utils.ext.gone
import com.fs.base_lib.utils.ext.setClick
import com.fs.base_lib.utils.ext.textFix
import com.fs.base_lib.utils.ext.visible
import com.fs.browser.service.BrowserServiceManager
import com.fs.browser.tab.ui.pop.DialogManager
import com.fs.browser.tab.ui.pop.TabListBottomSheet
import com.fs.controler.event.TabEvent
import com.fs.room.XDMDataBase
import com.fs.room.entry.Label
import com.fs.xdm.browser.game.GameActivity
import com.fs.xdm.browser.incognito.IncognitoController
import com.fs.xdm.browser.pop.BottomMenuBottomSheet
import com.fs.xdm.databinding.ActivityMainBinding
import com.fs.xdm.ui.activity.IncognitoActivity
import kotlinx.coroutines.launch

class MainBottomController(
    private val activity: AppCompatActivity,
    private val isIncognito: Boolean,
    private val supportFragmentManager: FragmentManager,
    private val binding: ActivityMainBinding
) : Observer<List<Label>> {
    /**
     * Lazy in form, but the init block touches it at the end of construction, so it always exists
     * once the constructor returns.
     */
    val mainFragmentManager: MainFragmentManager by lazy {
        MainFragmentManager(isIncognito, supportFragmentManager, binding)
    }

    /**
     * Each callback hands the menu action to mainFragmentManager, except exitIncognito, which
     * works on the incognito label table directly.
     */
    private val bottomMenuBottomSheet by lazy {
        BottomMenuBottomSheet(
            activity,
            isIncognito,
            object : BottomMenuBottomSheet.IBottomMenuCallback {
                override fun reload() {
                    mainFragmentManager.reload()
                }

                override fun changeUserAgent(isDesktopMode: Boolean) {
                    mainFragmentManager.changeUserAgent(isDesktopMode)
                }

                override fun fullScreen(isFullScreen: Boolean) {
                    mainFragmentManager.fullScreen(isFullScreen)
                }

                override fun initializePreferences() {
                    mainFragmentManager.initializePreferences()
                }

                override fun exitIncognito() {
                    BaseApplication.applicationScope.launch {
                        // The count is read before deleteALL so the tab-close event reports how
                        // many tabs were removed; both calls run on the application-wide scope,
                        // not tied to this activity.
                        val count = XDMDataBase.incognitoLabelDao().count()
                        XDMDataBase.incognitoLabelDao().deleteALL()
                        EventPointUtil.tabClose(count)
                    }
                }
            })
    }
    private val tabListBottomSheet by lazy { TabListBottomSheet(activity, isIncognito) }
    private val incognitoController by lazy { IncognitoController(activity, binding) }

    init {
        binding.apply {
            ivGame.setClick {
                GameActivity.intentFor(activity, "https://www.h5games.example")
                EventPointUtil.playNavigationH5game()
            }
            ivSettings.setClick {
                bottomMenuBottomSheet.show()
            }
            ivBrowserSettings.setClick {
                bottomMenuBottomSheet.show()
            }
            flTab.setClick {
                showTabDialog2()
            }
            flBrowserTab.setOnClickListener {
                showTabDialog2()
            }
        }

        // Incognito state is applied once at construction; the flag is fixed for the controller's
        // lifetime.
        if (isIncognito) {
            incognitoController.enterIncognito()
        } else {
            incognitoController.exitIncognito(false)
        }

        tabListBottomSheet.setEventListener(mainFragmentManager)
    }

    fun addWebTab(tabEvent: TabEvent) {
        mainFragmentManager.addWebTab(tabEvent)
    }

    fun updateTabCount(size: Int) {
        // Counts above 99 show no number and a dot icon instead: size 120 gives "" and the dot
        // drawable, size 5 gives "5" and resource 0.
        val countStr = if (size > 99) "" else size.toString()
        val drawableResId = if (isIncognito) {
            com.fs.browser.R.drawable.icon_dot_dot_dot_inco
        } else {
            com.fs.browser.R.drawable.icon_dot_dot_dot
        }

        // Passing 0 clears any image, so the dot icon disappears again once the count drops to 99
        // or below.
        binding.tabIv.setImageResource(if (size > 99) drawableResId else 0)
        binding.cusPageTv.textFix(countStr)
        binding.ivTab.setImageResource(if (size > 99) drawableResId else 0)

        binding.tvBrowserTabCount.textFix(countStr)
    }

    /**
     * The three show/hide methods toggle the same views; line is visible whenever either bar is
     * shown.
     */
    fun hideAllBottomView() {
        binding.llNavigationBottom.gone()
        binding.llBrowserBottom.gone()
        binding.line.gone()
    }

    fun showBrowserBottom() {
        binding.llNavigationBottom.gone()
        binding.llBrowserBottom.visible()
        binding.line.visible()
    }

    fun showNavigationBottom() {
        binding.llNavigationBottom.visible()
        binding.llBrowserBottom.gone()
        binding.line.visible()
    }

    fun updateLabel(label: Label) {
        tabListBottomSheet.update(label)
    }

    /**
     * Runs for every emitted label list; a null list is treated as zero tabs for the badge and
     * skips the sheet update.
     */
    override fun onChanged(value: List<Label>?) {
        LogUtils.dTag("tabShow", "tabList: ${value?.size}, isIncognito: $isIncognito}")
        if (isIncognito) {
            // 无痕模式下标签已全部关闭时, 直接关闭页面
            if (value != null && value.size == 0) {
                // The exit toast flag is set before finish so the activity can use it while
                // closing.
                if (activity is IncognitoActivity) {
                    (activity as IncognitoActivity).setShowExitToast(true)
                }
                activity.finish()
                // Enter animation 0 means none; only the slide-out-right exit animation plays.
                activity.overridePendingTransition(0, com.fs.xdm.R.anim.slide_out_right)
                BrowserServiceManager.getInstance().exitIncognito()
            }
        }
        // This still runs after finish in the empty-incognito case, so the fragment manager also
        // sees the empty list.
        mainFragmentManager.onChanged(value)
        updateTabCount(value?.size ?: 0)

        value?.let {
            // Highest position first, e.g. positions 0, 2, 1 are shown as 2, 1, 0.
            tabListBottomSheet.setData(it.sortedByDescending { label ->
                label.position
            })
        }
    }

    fun showTabDialog2() {
        // The dialog is shown through DialogManager rather than by calling show on the sheet
        // directly.
        DialogManager.getInstance().showTabDialog(activity, tabListBottomSheet, isIncognito)
    }

    fun closeTabList() {
        tabListBottomSheet.dismiss()
    }

    fun dismissTabList() {
        tabListBottomSheet.dismiss()
    }

    /**
     * Returns the fragment manager's answer, so the caller learns whether the back press was
     * consumed.
     */
    fun onBackPressed(): Boolean {
        return mainFragmentManager.onBackPressed()
    }

    fun onDestroy() {
        mainFragmentManager.onDestroy()
    }

    /**
     * Only the enabled state changes; the button stays visible when navigation is impossible.
     */
    fun setBackEnabled(canGoBack: Boolean) {
        binding.ivGoBack.isEnabled = canGoBack
    }

    fun setForwardEnabled(canGoForward: Boolean) {
        binding.ivForward.isEnabled = canGoForward
    }
}
