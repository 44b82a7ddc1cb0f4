/*
 * Hosts two pages, bookmarks and website history, in a ViewPager2 with swiping disabled. Pages
 * change only through the two debounced menu buttons, and each goes through updateTabSelection to
 * swap its icon and move the pager. Public helpers show or hide the bottom menu, post TabEvent
 * messages on the default EventBus to add or remove a tab, and forward a visited URL to
 * CommonRouter. Back presses go first to the visible fragment. The snackbar margin is set on
 * resume and cleared on pause.
 */
package com.fennevik.browser.history.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ClickUtils
import com.fs.room.entry.Label
import com.fs.room.utils.IncognitoUtils
import com.quatelin.libbase.base.BaseActivity
import com.fennevik.browser.history.fragment.BookmarksFragment
import com.fennevik.browser.history.fragment.WebsiteHistoryFragment
import app.ui.binding.ActivityHistoryNewBinding
import event.TabEvent
import app.common.ext.dipToPxInt
import app.common.ext.setGone
import app.common.ext.setVisible
import org.greenrobot.eventbus.EventBus
import router.CommonRouter
import app.common.SnackBarUtil

class HistoryActivity : BaseActivity<ActivityHistoryNewBinding>(ActivityHistoryNewBinding::inflate) {

    /**
     * Keyed by TAB_BOOKMARKS and TAB_WEBSITE. Its values become the pager's page list, and it is
     * the fallback when onBackPressed finds no tagged fragment.
     */
    private val fragments = HashMap<Int, Fragment>()
    private lateinit var mWebsiteHistoryFragment: WebsiteHistoryFragment
    private lateinit var mBookmarkFragment: BookmarksFragment
    /**
     * Mirrors the pager's selected page and is updated by the page-change callback.
     */
    private var currentPage = 0

    private fun setupViewPager() {
        val type = getIntent().getIntExtra("type", 0)

        mBookmarkFragment = BookmarksFragment.newInstance()
        mWebsiteHistoryFragment = WebsiteHistoryFragment.newInstance()

        fragments.put(HistoryActivity.TAB_BOOKMARKS, mBookmarkFragment)
        fragments.put(HistoryActivity.TAB_WEBSITE, mWebsiteHistoryFragment)
        val fragmentList = fragments.values.toList()

        binding.viewPager.adapter = HistoryPagerAdapter(
            supportFragmentManager,
            lifecycle,
            fragmentList
        )
        // With two pages this is 1, which keeps the other page alive off screen so switching does
        // not rebuild it.
        binding.viewPager.offscreenPageLimit = fragments.size - 1

        binding.viewPager.isUserInputEnabled = false

        /**
         * 设置事件
         */
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                this@HistoryActivity.currentPage = position
            }
        })
        // A missing "type" extra gives 0, which opens on bookmarks. The same index decides which
        // menu icon starts selected.
        binding.viewPager.setCurrentItem(type, false)
        updateTabSelection(type)
        setupClickListeners()

    }

    /**
     * 设置点击事件
     */
    private fun setupClickListeners() {
        // Both menu containers are nullable in the binding, so a listener is attached only where
        // the view exists. Repeat taps within 500 ms are ignored.
        binding.clBookmark?.let { clBookmark ->
            ClickUtils.applySingleDebouncing(clBookmark, 500) {
                updateTabSelection(TAB_BOOKMARKS)

            }
        }
        binding.clWebsiteHistory?.let { clWebsiteHistory ->
            ClickUtils.applySingleDebouncing(clWebsiteHistory, 500) {
                updateTabSelection(TAB_WEBSITE)
            }
        }
    }

    /**
     * 设置网页切换按钮选中统一
     */
    private fun updateTabSelection(index: Int) {
        // Resets both icons to unselected first so only the chosen one ends up highlighted. An
        // index other than the two constants leaves both unselected but still moves the pager.
        binding.ivBookmark.setImageResource(com.quatelin.libresource.R.drawable.ic_history_menu_bookmark_unselect)
        binding.ivWebsiteHistory.setImageResource(com.quatelin.libresource.R.drawable.ic_history_menu_website_unselect)
        when (index) {
            TAB_BOOKMARKS -> {
                binding.ivBookmark.setImageResource(com.quatelin.libresource.R.drawable.ic_history_menu_bookmark_selected)
            }

            TAB_WEBSITE -> {
                binding.ivWebsiteHistory.setImageResource(com.quatelin.libresource.R.drawable.ic_history_menu_website_selected)
            }
        }
        binding.viewPager.setCurrentItem(index, false)
    }

    fun setBottomBarVisible(visible: Boolean) {
        if (visible) {
            binding.clMenu.setVisible()
        } else {
            binding.clMenu.setGone()
        }
    }

    /**
     * Inside the IncognitoUtils callback, posts a background TabEvent carrying a new Label. A null
     * url or title becomes an empty string, and the current time in milliseconds is stored as the
     * label's position.
     */
    fun checkIncognitoThenAdd(url: String?, title: String?) {
        IncognitoUtils.hasIncognito { incognito ->
            val bus = EventBus.getDefault()
            val event = TabEvent()
            event.isIncognito = incognito
            event.action = 2
            event.isBackground = true
            val label = Label()
            label.url = url ?: ""
            label.title = title ?: ""
            label.position = System.currentTimeMillis()
            event.actionLabel = label
            bus.post(event)
        }
    }

    /**
     * Uses the same incognito callback as checkIncognitoThenAdd, but the posted Label carries only
     * the url.
     */
    fun checkIncognitoThenRemove(url: String) {
        IncognitoUtils.hasIncognito { incognito ->
            val bus = EventBus.getDefault()
            val event = TabEvent()
            event.isIncognito = incognito
            event.action = 4
            val label = Label()
            label.url = url
            event.actionLabel = label
            bus.post(event)
        }
    }

    fun recordHistoryUrl(url: String?, title: String?, incognito: Long? = null) {
        // Only the url is forwarded, with null turned into an empty string.
        CommonRouter.postLabelEvent(url ?: "")
    }

    override fun onBackPressed() {
        // The pager adapter tags each attached fragment with "f" plus its page index, so the
        // current item finds the visible fragment, including one restored after recreation.
        val currentFragment = supportFragmentManager.findFragmentByTag("f${binding.viewPager.currentItem}")
            ?: fragments[binding.viewPager.currentItem]
        // If either fragment reports it consumed the press, returning early keeps the activity
        // open. The activity's default back handling runs only when neither fragment does.
        if (currentFragment is BookmarksFragment && currentFragment.handleBackPressed()) {
            return
        }
        if (currentFragment is WebsiteHistoryFragment) {
            if (currentFragment.onBackPressed()) {
                return
            }
        }
        super.onBackPressed()
    }

    /**
     * 激活时
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViewPager()
    }

    /**
     * 暂停时
     */
    override fun onPause() {
        super.onPause()
        // Clears the snackbar bottom offset while paused. onResume restores 52 dp, converted to px
        // because setPageState expects px.
        setPageState(0)
    }

    /**
     * 恢复
     */
    override fun onResume() {
        super.onResume()
        setPageState(52.dipToPxInt()) //单位 dp
    }

    /**
     * 设置消息通知
     * @param bottomMargin 底部距离，单位 px
     */
    fun setPageState(bottomMargin: Int) {
        SnackBarUtil.instance.updateLayoutMargin(bottomMargin)
    }

    companion object {
        /**
         * Used both to choose the highlighted menu icon and directly as pager positions in
         * setCurrentItem.
         */
        val TAB_BOOKMARKS = 0
        val TAB_WEBSITE = 1
    }

    /**
     * ViewPager2 页面适配器
     * @property fragments List<Fragment>
     */
    private class HistoryPagerAdapter(
        fragmentManager: FragmentManager,
        lifecycle: androidx.lifecycle.Lifecycle,
        private val fragments: List<Fragment>
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

        override fun getItemCount(): Int = fragments.size

        /**
         * Hands back the instance built in setupViewPager rather than constructing a new fragment.
         */
        override fun createFragment(position: Int): Fragment = fragments[position]
    }
}
