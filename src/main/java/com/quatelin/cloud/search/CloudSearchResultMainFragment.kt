/*
 * Shows cloud search results as a seven-page ViewPager2 of CloudSearchResultFragment pages linked
 * to a TabLayout whose custom tab labels are recolored by selection, by whether each page reported
 * data, and by an enabled flag. Each page calls back through SearchCallback to read the search key
 * and sort order, report its data state, lock or unlock tab switching, and mark the pager ready. A
 * new search key or sort choice is stored here, with the sort code kept in OkPreferences, and then
 * announced over EventBus rather than passed to pages directly. A page requested through
 * scrollToPage before markPagerReady is also kept in pendingTabIndex, which setupTabs applies once
 * and then resets.
 */
package com.quatelin.cloud.search

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.ColorUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.databinding.SearchCloudResultBinding as FragmentSearchCloudResultBinding
import app.databinding.SearchTabBinding
import com.quatelin.libbase.base.BaseFragment
import com.quatelin.libresource.R
import app.common.ext.getStringSafe
import event.SearchKeyChangedEvent
import event.SortChangedEvent
import org.greenrobot.eventbus.EventBus
import Evverix.SortPop
import app.preference.OkPreferences
import utils.CloudUtils

class CloudSearchResultMainFragment :
    BaseFragment<FragmentSearchCloudResultBinding>(FragmentSearchCloudResultBinding::inflate),
    CloudSearchResultFragment.SearchCallback {

    private var searchKey: String = ""
    private var pendingTabIndex = 0
    private var pagerReady = false
    private var filterPopup: SortPop? = null
    /**
     * Keyed by tab position: true when that page last reported data through updateTabState, which
     * picks main_text_color over sub_text_color for unselected tabs; setupTabs starts all seven at
     * false.
     */
    private val tabSelectedStates = HashMap<Int, Boolean>()

    // Tab fragment adapter
    private inner class TabPagerAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {
        // Must match the seven tabNames entries, the loop bound in setupTabs and
        // offscreenPageLimit.
        override fun getItemCount() = 7
        override fun createFragment(position: Int): Fragment {
            // Each page gets this fragment as its SearchCallback.
            return CloudSearchResultFragment.newInstance(position, this@CloudSearchResultMainFragment)
        }
    }

    override fun onFragmentViewCreated(savedInstanceState: Bundle?) {
        setupTabs()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTabs() {
        val tabNames = arrayOf(
            getStringSafe(R.string.all),
            getStringSafe(R.string.str_folders),
            getStringSafe(R.string.str_images),
            getStringSafe(R.string.cloud_file_videos),
            getStringSafe(R.string.cloud_file_audios),
            getStringSafe(R.string.str_document),
            getStringSafe(R.string.str_other)
        )
        val pagerAdapter = TabPagerAdapter(childFragmentManager, lifecycle)
        binding?.apply {
            viewPager.adapter = pagerAdapter
            viewPager.isUserInputEnabled = true
            // keep every tab page in memory
            viewPager.offscreenPageLimit = 7
            TabLayoutMediator(tabLayout, viewPager) { tab, pos ->
                tab.text = tabNames[pos]
            }.attach()
            // The custom view replaces the mediator's default tab content, so each tab's label
            // comes from createTabView.
            for (i in 0 until 7) {
                val tab = tabLayout.getTabAt(i)
                tab?.customView = createTabView(i, tabNames[i])
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Clears the tab view's tooltip text on API 26 and above.
                    tab?.view?.tooltipText = ""
                }
                tabSelectedStates[i] = false
            }

            tabLayout.addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    setTabTextColor(tab, R.color.main_color)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    // A tab losing selection falls back to its data-based color, so a tab at
                    // position 2 with data turns main_text_color and one without turns
                    // sub_text_color.
                    if (tab != null && tabSelectedStates[tab.position] == true) {
                        setTabTextColor(tab, R.color.main_text_color)
                    } else {
                        setTabTextColor(tab, R.color.sub_text_color)
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
            // Jumps without animation to any page saved by scrollToPage before setup, then resets
            // the saved index.
            viewPager.setCurrentItem(pendingTabIndex, false)
            pendingTabIndex = 0
        }
    }

    private fun setTabTextColor(tab: TabLayout.Tab?, colorRes: Int) {
        tab?.customView?.findViewById<TextView>(com.quatelin.cloud.R.id.tvTab)?.setTextColor(
            ColorUtils.getColor(colorRes)
        )
    }

    fun selectFirstPage() {
        binding?.viewPager?.setCurrentItem(0)
    }

    fun getFragmentAt(pos: Int): CloudSearchResultFragment? {
        // FragmentStateAdapter tags each page "f" plus its item id, which by default is the
        // position, so page 3 is "f3"; gives null if that page has not been created yet.
        return childFragmentManager.findFragmentByTag("f$pos") as? CloudSearchResultFragment
    }

    fun refreshCurrentFragment() {
        binding?.viewPager?.let { vp ->
            (getFragmentAt(vp.currentItem))?.refresh()
        }
    }

    /**
     * Unlike refreshCurrentFragment, tabs are unlocked first and the page's refreshPage is called
     * instead of refresh.
     */
    fun refreshCurrentPage() {
        setTabsEnabled(true)
        binding?.viewPager?.let { vp ->
            (getFragmentAt(vp.currentItem))?.refreshPage()
        }
    }

    private fun createTabView(position: Int, title: String): View {
        // The local binding shadows the fragment's own; the root is passed for layout params only
        // and the view is not attached, and the force-unwrap throws if the fragment view is gone.
        val binding = SearchTabBinding.inflate(
            LayoutInflater.from(context),
            binding!!.root,
            false
        )
        // Only position 0 starts highlighted, since the pager opens on page 0 unless a pending
        // index moves it.
        if (position == 0) {
            binding.tabText.setText(title)
            binding.tabText.setTextColor(ColorUtils.getColor(R.color.main_color))
        } else {
            binding.tabText.setText(title)
            binding.tabText.setTextColor(ColorUtils.getColor(R.color.sub_text_color))
        }
        return binding.root
    }

    fun selectTab(index: Int) {
        scrollToPage(index)
    }


    fun setSearchKey(key: String) {
        searchKey = key
        // The event carries no key; receivers read it through getSearchKey.
        EventBus.getDefault().post(SearchKeyChangedEvent())
    }

    override fun getSearchKey(): String = searchKey

    override fun showFilterDialog() {
        activity?.let {
            // The popup is built once and reused, so the sort type handed to it is read only on
            // first show.
            if (filterPopup == null) {
                filterPopup = SortPop(
                    it,
                    OkPreferences.searchSortType
                ) { sortBy, isAscending ->
                    applySortType(sortBy, isAscending)
                }
            }
            filterPopup?.showPopupWindow()
        }
    }

    private fun applySortType(sortBy: String, isAscending: Boolean) {
        // The chosen field and direction become one code, which is saved and announced with
        // SortChangedEvent(true); pages read it back through getSortOrder.
        val sortCode = CloudUtils.getSortTypeCode(sortBy, isAscending)
        OkPreferences.searchSortType = sortCode
        EventBus.getDefault().post(SortChangedEvent(true))
    }

    override fun getSortOrder(): Int {
        return OkPreferences.searchSortType
    }

    override fun updateTabState(position: Int, hasData: Boolean) {
        tabSelectedStates[position] = hasData
        // The selected tab keeps the highlight color; other tabs reflect whether they have data
        val tab = binding?.tabLayout?.getTabAt(position)
        // A null tab falls through here, where setTabTextColor does nothing through its safe
        // calls.
        if (tab == null || tab.isSelected) {
            setTabTextColor(tab, R.color.main_color)
        } else {
            if (hasData) setTabTextColor(tab, R.color.main_text_color)
            else setTabTextColor(tab, R.color.sub_text_color)
        }
    }

    override fun setTabsEnabled(enabled: Boolean) {
        // Returns early when the view is destroyed; this local shadows the fragment's binding.
        val binding = binding ?: return

        if (enabled) {
            binding.viewPager.isUserInputEnabled = true
            this.binding?.tabLayout?.setSelectedTabIndicatorColor(
                ColorUtils.getColor(R.color.main_color)
            )
        } else {
            // While disabled, swiping is blocked and the indicator is grayed to the line color.
            binding.viewPager.isUserInputEnabled = false
            this.binding?.tabLayout?.setSelectedTabIndicatorColor(
                ColorUtils.getColor(R.color.color_line)
            )
        }

        for (i in 0 until binding.tabLayout.tabCount) {
            val tab = binding.tabLayout.getTabAt(i)
            // Disabling the tab view blocks taps, complementing the swipe lock above.
            tab?.view?.isEnabled = enabled

            if (enabled) {
                // Only restore to corresponding color when enabled is true
                // Setting selected tab to main_color
                if (tab?.isSelected == true) {
                    setTabTextColor(tab, R.color.main_color)
                } else {
                    // Unselected tabs get the same data-based color rule as onTabUnselected.
                    if (tabSelectedStates[i] == true) {
                        setTabTextColor(tab, R.color.main_text_color)
                    } else {
                        setTabTextColor(tab, R.color.sub_text_color)
                    }
                }
            } else {
                // When disabled, all tabs use the line color
                setTabTextColor(tab, R.color.color_line)
            }

        }
    }

    fun scrollToPage(page: Int) {
        // Does nothing while the view is destroyed, but the index is still remembered below when
        // the pager is not ready.
        binding?.viewPager?.setCurrentItem(page, false)
        // Until a page calls markPagerReady, the index is also kept so setupTabs can apply it
        // after it attaches the adapter.
        if (!pagerReady) pendingTabIndex = page
    }

    override fun markPagerReady() {
        pagerReady = true
    }
}
