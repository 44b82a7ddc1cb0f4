/*
 * Shows recently played items in a three-page pager (web, cloud, downloads), where each page is a
 * NewRecentlyPlayedFragment created with type 1, 2 or 3. A search title bar controls the visible
 * page. Its callbacks find the current fragment by its "f" plus position tag and call restoreList,
 * enterEditMode, selectAll or unselectAll on it. Search input is posted as SearchEvent codes on
 * the default EventBus, and the typed text is kept in searchKeyword for readers. Back press is
 * resolved from the bar's current status before falling back to the default behaviour.
 */
package com.fennevik.browser.history.activity

import androidx.viewpager2.adapter.FragmentStateAdapter
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.blankj.utilcode.util.ColorUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.quatelin.libbase.base.BaseActivity
import com.quatelin.libbase.widget.TitleBarEditAndSearch
import com.quatelin.libresource.R
import com.fennevik.browser.history.fragment.NewRecentlyPlayedFragment
import app.ui.binding.RecentPlayedBinding
import event.SearchEvent
import app.common.ext.getStringSafe
import org.greenrobot.eventbus.EventBus

/**最近播放*/
class RecentPlayedActivity : BaseActivity<RecentPlayedBinding>(RecentPlayedBinding::inflate) {
    /**
     * Used for the indicator and for both text states when tabs are disabled, so selected and
     * unselected tabs look identical.
     */
    private val tabDisabledColor = Color.parseColor("#FFDEDEE0")
    /**
     * Holds the last text reported by onSearchTextChanged and stays empty until the bar reports
     * any text. Only this class writes it.
     */
    var searchKeyword: String = ""
        private set

    /**
     * Blocks page changes both ways: swiping through isUserInputEnabled and tapping by disabling
     * each tab view. Enabling restores the colors from theme resources.
     */
    private fun setPagerTabsEnabled(enabled: Boolean) {
        binding.viewPager.isUserInputEnabled = enabled
        if (enabled) {
            binding.tabLayout.setTabTextColors(
                ColorUtils.getColor(R.color.sub_text_color),
                ColorUtils.getColor(R.color.main_text_color)
            )
            binding.tabLayout.setSelectedTabIndicatorColor(
                ColorUtils.getColor(R.color.main_color)
            )
        } else {
            binding.tabLayout.setSelectedTabIndicatorColor(tabDisabledColor)
            binding.tabLayout.setTabTextColors(tabDisabledColor, tabDisabledColor)
        }
        for (i in 0 until binding.tabLayout.tabCount) {
            binding.tabLayout.getTabAt(i)?.view?.isEnabled = enabled
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val pageTitles = arrayOf(
            getStringSafe(R.string.str_video_type_web),
            getStringSafe(R.string.str_video_type_cloud),
            getStringSafe(R.string.downloads)
        )
        // FragmentStateAdapter adds its fragments to this manager, which is what lets
        // getRecentFragment find them by tag.
        val adapter = RecentPagerAdapter(supportFragmentManager, lifecycle)
        binding.viewPager.adapter = adapter
        // 绑定TabLayout和ViewPager
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = pageTitles[position]
        }.attach()
        binding.searchBar.setTitle(getString(R.string.recently_played))
        binding.searchBar.setHint(getStringSafe(R.string.search_recently_played))
        binding.searchBar.mEditChangeListener = object :
            TitleBarEditAndSearch.EditChangeListener {
            override fun onStatusChanged(status: Int) {
                // Tabs are disabled only while the bar reports status 1. Every other status
                // re-enables them.
                setPagerTabsEnabled(status != 1)
            }

            override fun onLeftClick() {}
            // Acts on the page currently shown. If that fragment has not been created yet, the
            // lookup yields null and nothing happens.
            override fun onRightClick() {
                val fragment =
                    getRecentFragment(binding.viewPager.currentItem)
                fragment?.restoreList(false)
            }

            override fun onMoreClick() {
                finish()
            }

            override fun onSelectMode() {
                val fragment =
                    getRecentFragment(binding.viewPager.currentItem)
                fragment?.enterEditMode()
            }

            override fun onAllSelected() {
                val fragment =
                    getRecentFragment(binding.viewPager.currentItem)
                fragment?.selectAll()
            }

            override fun onAllDeselected() {
                val fragment =
                    getRecentFragment(binding.viewPager.currentItem)
                fragment?.unselectAll()
            }

            override fun onClearClick() {
                // SearchEvent codes: 0 search icon tapped, 1 text changed, 2 search cancelled.
                EventBus.getDefault().post(SearchEvent(0))
            }

            override fun onSearchTextChanged(text: String) {
                // The keyword is stored before posting, so subscribers that read searchKeyword
                // when handling the event see the new text.
                searchKeyword = text
                EventBus.getDefault().post(SearchEvent(1))
            }

            override fun onCancelSearch() {
                EventBus.getDefault().post(SearchEvent(2))
            }

            override fun onTextClick() {
                val fragment =
                    getRecentFragment(binding.viewPager.currentItem)
                fragment?.restoreList(false)
            }
        }
        // closeButton may be null. When it is present, it is registered with
        // addNotCloseKeyBoardView.
        binding.searchBar.closeButton?.let {
            addNotCloseKeyBoardView(it)
        }

    }

    fun setTitleBarStatus(status: Int) {
        binding.searchBar.setStatus(status)
    }

    fun setActionEnabled(enabled: Boolean) {
        binding.searchBar.setActionEnable(enabled)
    }

    fun setTitleBarState(selectedCount: Int, allSelected: Boolean) {
        binding.searchBar.updateSelection(selectedCount, allSelected)
    }

    // Page types: 1 web, 2 cloud, 3 downloads
    fun getCurrentPageType(): Int {
        // Maps pager index to page type the same way createFragment does, e.g. index 2 gives type
        // 3. Any out-of-range index falls back to 1.
        return when (binding.viewPager.currentItem) {
            0 -> 1
            1 -> 2
            2 -> 3
            else -> 1
        }
    }

    /**
     * Returns exactly the same mapping as getCurrentPageType.
     */
    fun getPageType(): Int {
        return when (binding.viewPager.currentItem) {
            0 -> 1
            1 -> 2
            2 -> 3
            else -> 1
        }
    }

    /**
     * Status 1 calls restoreList(false) and status 2 calls restoreList(true). In either status, a
     * missing fragment means the press is consumed without effect. Only other statuses reach the
     * default back handling.
     */
    override fun onBackPressed() {
        when (binding.searchBar.currentStatus) {
            1 -> {
                val fragment =
                    getRecentFragment(binding.viewPager.currentItem)
                fragment?.restoreList(false)

            }

            2 -> {
                val fragment =
                    getRecentFragment(binding.viewPager.currentItem)
                fragment?.restoreList(true)
            }

            else -> {
                super.onBackPressed()
            }
        }
    }

    inner class RecentPagerAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {
        /**
         * The else branch is never reached while getItemCount returns 3.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> NewRecentlyPlayedFragment.newInstance(1)
                1 -> NewRecentlyPlayedFragment.newInstance(2)
                2 -> NewRecentlyPlayedFragment.newInstance(3)
                else -> Fragment()
            }
        }

        /**
         * Must not exceed the three entries of pageTitles, because the tab mediator indexes that
         * array by position.
         */
        override fun getItemCount(): Int {
            return 3
        }
    }

    fun getRecentFragment(position: Int): NewRecentlyPlayedFragment? {
        // Relies on FragmentStateAdapter tagging fragments "f" plus item id, which by default
        // equals the position, e.g. page 1 is found under "f1". Returns null if the page is not
        // created yet or holds another fragment type.
        val fragment = supportFragmentManager.findFragmentByTag("f$position")
        return if (fragment is NewRecentlyPlayedFragment) fragment else null
    }
}
