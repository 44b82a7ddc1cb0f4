/*
 * Shows a three-page pager with tabs for the download, upload and cloud-save pages, and keeps the
 * two pages after the first behind a login. While logged out, swiping is off and tapping those
 * tabs opens login and remembers the page, so that a later LoginInEvent can jump to it. Edit mode
 * is driven by LiveData on the activity-scoped TransferViewModel: uploadFlagLive switches between
 * the toolbar and the selection bar and locks the tabs, while downloadFlagLive records a checked
 * state for each page that enables the menu button. onFragmentViewCreated must build the pager
 * before it observes the model and selects the first page, and it reports the pager's screen top
 * to the host.
 */
package com.quatelin.transfer

import app.preference.OkPreferences
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2
import app.common.ext.dipToPx
import app.common.ext.getStringSafe
import app.common.ext.setGone
import app.common.ext.setTextIfChanged
import app.common.ext.setVisible
import event.TabSelectEvent
import app.transfer.binding.FragmentTransferBinding
import app.vip.listener.ScreenListener
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ColorUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.quatelin.libbase.base.BaseFragment
import com.quatelin.libbase.dialog.LoadingDialogs
import com.quatelin.libbase.login.LogOutEvent
import com.quatelin.libbase.login.LoginInEvent
import com.quatelin.libresource.R
import com.quatelin.transfer.download.DownloadFragment
import com.quatelin.transfer.offline.OfflineFragment
import com.quatelin.transfer.upload.UploadFragment
import router.CommonRouter
import app.sniffer.SnifferResultStore
import androidx.viewpager2.adapter.FragmentStateAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TransferFragment : BaseFragment<FragmentTransferBinding>(FragmentTransferBinding::inflate) {

    /**
     * Scoped to the activity, so any other fragment in the same activity that asks for
     * TransferViewModel gets this same instance.
     */
    private val transferViewModel by activityViewModels<TransferViewModel>()

    /**
     * A single color for both tab text states and the indicator while the tabs are disabled.
     */
    private val disabledTabColor = Color.parseColor("#339599A4")

    /**
     * One flag per page index 0..2, so its size must match getItemCount(); an index outside that
     * range throws.
     */
    private val itemChecked = arrayOf(false, false, false)
    private var pageChangeListener: ((Int) -> Unit)? = null
    /**
     * Mirrors the last selectAllLive value; the select-all click sends its negation, so repeated
     * clicks toggle it.
     */
    private var allSelected = false

    /**
     * Page the user tried to open while logged out; -1 means none.
     */
    private var pendingPage: Int = -1

    private val showBackButtonLazy by lazy {
        arguments?.getBoolean(ARG_SHOW_BACK_BUTTON, false) ?: false
    }

    /**
     * Initial tab from the arguments, defaulting to TAB_DOWNLOAD when there are no arguments.
     */
    private val tabTypeLazy by lazy {
        arguments?.getInt(ARG_TAB_TYPE, TAB_DOWNLOAD) ?: TAB_DOWNLOAD
    }

    private var hostCallback: ScreenListener? = null

    /**
     * Swiping comes back only when enabled is true and the user is logged in. For example, leaving
     * edit mode while logged out still keeps swiping locked.
     */
    private fun setTabsEnabled(enabled: Boolean) {
        binding?.viewPager?.isUserInputEnabled = enabled && OkPreferences.isLogin()

        if (enabled) {
            binding?.tabLayout?.setTabTextColors(
                ColorUtils.getColor(R.color.sub_text_color),
                ColorUtils.getColor(R.color.main_text_color)
            )
            binding?.tabLayout?.setSelectedTabIndicatorColor(ColorUtils.getColor(R.color.main_color))
        } else {
            binding?.tabLayout?.setSelectedTabIndicatorColor(disabledTabColor)
            binding?.tabLayout?.setTabTextColors(disabledTabColor, disabledTabColor)
        }

        // 遍历所有Tabs，统一设置启用/禁用状态
        binding?.run {
            (0 until tabLayout.tabCount).forEach { index ->
                tabLayout.getTabAt(index)?.view?.isEnabled = enabled
            }
        }
    }

    /**
     * Edit mode: locking the tabs keeps the current page fixed while items are selected.
     */
    private fun showEditBar() {
        binding?.llToolbar?.setGone()
        binding?.llSelectView?.setVisible()
        setTabsEnabled(false)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initPager() {
        // Order must match the adapter positions 0..2.
        val tabTitles = arrayOf(getStringSafe(R.string.download), getStringSafe(R.string.upload), getStringSafe(R.string.cloud_save))
        val pagerAdapter = TransferPagerAdapter(childFragmentManager, lifecycle)
        binding?.run {
            viewPager.adapter = pagerAdapter
            viewPager.isUserInputEnabled = OkPreferences.isLogin()
            // attach() fills the tabs from the adapter, so the touch-listener loop below must run
            // after it to reach those tabs.
            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                tab.text = tabTitles[position]
            }.attach()
            // The same callback object is registered on every new view, which is why onDestroyView
            // removes it.
            viewPager.registerOnPageChangeCallback(viewPagerListener)
            (1 until tabLayout.tabCount).forEach { index ->
                tabLayout.getTabAt(index)?.view?.setOnTouchListener { _, _ ->
                    if (!OkPreferences.isLogin()) {
                        // Tab 0 is skipped by the loop, so downloads are always reachable; tab 1
                        // maps to the upload source and tab 2 to cloud save.
                        val path = when(index) {
                            1 -> "transfer_upload"
                            else -> "transfer_cloud_save"
                        }
                        // Read by onLoginInEvent to finish the navigation once login succeeds.
                        pendingPage = index
                        CommonRouter.openLogin(context, fromType = path)
                    }
                    // Returning true consumes the touch, so the tab is not selected while logged
                    // out; once logged in, false lets the tab handle it normally.
                    !OkPreferences.isLogin()
                }
            }
        }
    }

    private val viewPagerListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // The menu button follows the stored state of the new page; switching to page 1 while
            // itemChecked[1] is false disables it.
            binding?.ivMenuView?.isEnabled = itemChecked[position]
            getPageChangeListener()?.invoke(position)
            SnifferResultStore.notifyPageSelected(position)
        }
    }

    /**
     * Observers are bound to viewLifecycleOwner, so a recreated view registers them again and
     * receives the latest values.
     */
    private fun observeViewModel() {
        transferViewModel.apply {
            loadingLive.observe(viewLifecycleOwner, ::onLoadingChanged)
            downloadFlagLive.observe(viewLifecycleOwner, ::onItemCheckChanged)
            countLive.observe(viewLifecycleOwner, ::updateCountText)
            selectAllLive.observe(viewLifecycleOwner, ::updateSelectAllText)
            uploadFlagLive.observe(viewLifecycleOwner, ::onItemCheckedChanged)
        }
    }

    /**
     * The pair's second value means edit mode is on. The flag is stored under the pager's current
     * item, and hasAnyChecked reads these flags.
     */
    private fun onItemCheckedChanged(pair: Pair<Int, Boolean>) {
        if (pair.second) {
            showEditBar()
        } else {
            showNormalBar()
        }
        binding?.let {
            transferViewModel.selectionFlags[it.viewPager.currentItem] = pair.second
        }
    }

    /**
     * Does nothing unless the host also implements LoadingDialogs.
     */
    private fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) {
            (hostCallback as? LoadingDialogs)?.showLoading()
        } else {
            (hostCallback as? LoadingDialogs)?.dismissLoading()
        }
    }

    /**
     * The label shows the next action: "deselect all" when everything is already selected.
     */
    private fun updateSelectAllText(isAllSelected: Boolean) {
        if (isAllSelected) {
            binding?.tvSelectAll?.text = getStringSafe(R.string.deselect_all)
        } else {
            binding?.tvSelectAll?.text = getStringSafe(R.string.select_all)
        }
        allSelected = isAllSelected
    }

    /**
     * pair.first is ignored. Counts above 1 use the plural string, so 3 picks items_select_count
     * while 0 and 1 use the singular one.
     */
    private fun updateCountText(pair: Pair<Int, Int>) {
        if (pair.second > 1) {
            binding?.tvSelectCount.setTextIfChanged(getStringSafe(R.string.items_select_count, pair.second))
        } else {
            binding?.tvSelectCount.setTextIfChanged(getStringSafe(R.string.item_select_count, pair.second))
        }
    }

    /**
     * pair.first is the page index and must be within 0..2.
     */
    private fun onItemCheckChanged(pair: Pair<Int, Boolean>) {
        binding?.ivMenuView?.isEnabled = pair.second
        itemChecked[pair.first] = pair.second
    }

    private fun showNormalBar() {
        binding?.llToolbar?.setVisible()
        binding?.llSelectView?.setGone()
        setTabsEnabled(true)
    }

    /**
     * TAB_UPLOAD goes to position 1, TAB_CLOUD_SAVE to 2, and any other value to 0.
     * isUserInputEnabled only blocks gestures, so this still moves the pager while logged out.
     */
    fun selectPage(tabType: Int) {
        when (tabType) {
            TAB_UPLOAD -> {
                binding?.viewPager?.setCurrentItem(1)
                transferViewModel.uploadCountLive.value = 1 to 0
            }
            TAB_CLOUD_SAVE -> {
                binding?.viewPager?.setCurrentItem(2)
                transferViewModel.uploadCountLive.value = 2 to 0
            }
            else -> {
                binding?.viewPager?.setCurrentItem(0)
                transferViewModel.uploadCountLive.value = 0 to 0
            }
        }
    }

    /**
     * True if any page's selection flag is set.
     */
    fun hasAnyChecked(): Boolean = transferViewModel.selectionFlags.any { it }
    /**
     * Returns the tab type from the arguments, not the pager's live position.
     */
    fun getCurrentPageIndex(): Int = tabTypeLazy
    /**
     * Also true when the binding is null, because null != 0.
     */
    fun isNotAtFirstPage(): Boolean = binding?.viewPager?.currentItem != 0
    fun getPageChangeListener() = pageChangeListener
    fun isShowBackButton(): Boolean = showBackButtonLazy
    override fun isEventBusEnabled(): Boolean = true
    /**
     * Event handlers check this before touching views.
     */
    private fun isViewDestroyed() = binding == null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement ScreenListener leaves this null, so onChange and the
        // loading calls are skipped.
        if (context is ScreenListener) {
            hostCallback = context as ScreenListener
        }
    }

    override fun onDetach() {
        super.onDetach()
        hostCallback = null
    }

    override fun onFragmentViewCreated(savedInstanceState: Bundle?) {
        initPager()
        binding?.run {
            if (isShowBackButton()) {
                ivBack.setVisible()
                ivBack.run {
                    // The 500 ms debounce drops repeated taps.
                    ClickUtils.applySingleDebouncing(this, 500L) { activity?.finish() }
                }
                tvTitle.setTypeface(null, Typeface.NORMAL)
            }

            // Stays disabled until a page reports a checked item through downloadFlagLive.
            ivMenuView.isEnabled = false
            ivMenuView.run {
                // Posting the current page with true makes onItemCheckedChanged enter edit mode.
                ClickUtils.applySingleDebouncing(this, 500L) { transferViewModel.uploadFlagLive.value = viewPager.currentItem to true }
            }

            tvCancel.run {
                ClickUtils.applySingleDebouncing(this, 500L) {
                    // Leaves edit mode, then resets the count text and the select-all state.
                    transferViewModel.uploadFlagLive.value = viewPager.currentItem to false
                    tvSelectCount.setTextIfChanged(getStringSafe(R.string.item_select_count, 0))
                    transferViewModel.selectAllLive.value = false
                }
            }
            tvSelectCount.setTextIfChanged(getStringSafe(R.string.item_select_count, 0))
            tvSelectAll.run {
                ClickUtils.applySingleDebouncing(this, 500L) {
                    // Sends the toggled state to the current page before the label state flips.
                    transferViewModel.folderFlagLive.value = viewPager.currentItem to !allSelected
                    transferViewModel.selectAllLive.value = !allSelected
                }
            }

            with(viewPager) {
                // If the pager is already laid out, its position is valid now; otherwise wait for
                // the next layout. The reported value is the top Y plus 46 dp, so a top of 200 px
                // at density 2 gives 292.
                if (isLaidOut && !isLayoutRequested) {
                    val location = IntArray(2)
                    this.getLocationOnScreen(location)
                    val pos = location[1]
                    hostCallback?.onChange(pos + dipToPx(46f))
                } else {
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View?,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // Removing the listener first means the position is reported only
                            // once.
                            v?.removeOnLayoutChangeListener(this)
                            val location = IntArray(2)
                            v?.getLocationOnScreen(location)
                            val pos = location[1]
                            hostCallback?.onChange(pos + dipToPx(46f))
                        }
                    })
                }
            }
        }
        // Must come after initPager. selectPage then opens the tab chosen by the arguments.
        observeViewModel()
        val currentPageIndex = getCurrentPageIndex()
        selectPage(currentPageIndex)
    }

    fun clearSelection() {
        binding?.let {
            // Posting false makes onItemCheckedChanged restore the normal toolbar.
            transferViewModel.uploadFlagLive.value = it.viewPager.currentItem to false
        }
    }

    fun setPageChangeListener(listener: ((Int) -> Unit)?) {
        pageChangeListener = listener
    }

    override fun onDestroyView() {
        binding?.viewPager?.unregisterOnPageChangeCallback(viewPagerListener)
        super.onDestroyView()
    }

    /**
     * Positions must match tabTitles and the TAB constants. Each call returns a new fragment, as
     * FragmentStateAdapter requires.
     */
    inner class TransferPagerAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

        override fun getItemCount(): Int = 3

        override fun createFragment(position: Int) = when (position) {
            0 -> DownloadFragment.createInstance(isInRootDir = true)
            1 -> UploadFragment()
            2 -> OfflineFragment()
            else -> Fragment()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginInEvent(event: LoginInEvent) {
        if (isViewDestroyed()) return
        // Swiping is re-enabled even while hidden; the jump below happens only when the fragment
        // is visible.
        binding?.viewPager?.isUserInputEnabled = true

        if (isHidden) return

        // Jumps to the tab that was tapped before login.
        if (pendingPage >= 0) {
            binding?.viewPager?.setCurrentItem(pendingPage)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginOut(event: LogOutEvent) {
        if (isViewDestroyed()) return
        // Logout locks swiping and returns to the download page, which stays reachable without
        // login.
        binding?.viewPager?.isUserInputEnabled = false
        binding?.viewPager?.setCurrentItem(0)
        transferViewModel.uploadCountLive.value = 0 to 0
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeViewEvent(event: TabSelectEvent) {
        // Only a visible instance with a live view reacts.
        if (isHidden || isViewDestroyed()) return
        selectPage(event.page)
    }

    companion object {
        private const val ARG_TAB_TYPE = "type"
        private const val ARG_SHOW_BACK_BUTTON = "isShowBack"
        /**
         * These values equal the pager positions used by selectPage.
         */
        const val TAB_DOWNLOAD = 0
        const val TAB_UPLOAD = 1
        const val TAB_CLOUD_SAVE = 2

        /**
         * Stores the arguments that the lazy properties read on first access.
         */
        fun newInstance(showBack: Boolean, currentTab: Int): TransferFragment {
            return TransferFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_SHOW_BACK_BUTTON, showBack)
                    putInt(ARG_TAB_TYPE, currentTab)
                }
            }
        }
    }
}
