/*
 * Hosts three history pages (bookmarks, website history and recently played) in a ViewPager2 with
 * swiping turned off, so the three menu items are the only way to change page. onCreate builds or
 * reuses the fragments and gives each one a HistoryInter callback, which lets it show or hide
 * clMenu and close the activity. It then opens the page named by the "type" extra. Each back press
 * goes to the current fragment first, to leave search, choose mode or a nested folder, before the
 * activity finishes. Two helpers post a TabEvent on EventBus to open a URL in a new foreground or
 * background tab, with the incognito flag from IncognitoUtils.
 */
package com.fs.xdm.history.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.fs.base_lib.base.BaseActivity
import com.fs.base_lib.utils.ext.setClick
import com.fs.base_lib.utils.ext.showViewFix
import com.fs.controler.event.TabEvent
import com.fs.room.entry.Label
import com.fs.room.utils.IncognitoUtils
import com.fs.xdm.R
import com.fs.xdm.databinding.ActivityHistoryNewBinding
import com.fs.xdm.history.fragment.BookmarksFragment
import com.fs.xdm.history.fragment.RecentlyPlayedFragment
import com.fs.xdm.history.fragment.WebsiteHistoryFragment
import com.fs.xdm.history.interface_.HistoryInter
import org.greenrobot.eventbus.EventBus

class HistoryActivity : BaseActivity() {
    /**
     * The binding is inflated on first access, so initViewBinding and initFragments share one
     * instance, whichever of them touches it first.
     */
    private val viewBindLazy = lazy { ActivityHistoryNewBinding.inflate(layoutInflater) }
    val viewBind: ActivityHistoryNewBinding by viewBindLazy

    /**
     * Keys are the page constants. With small Integer keys, a HashMap iterates in ascending key
     * order, so the values list handed to the adapter lines up positions 0, 1 and 2 with the
     * constants.
     */
    private val fragmentMap = HashMap<Int, Fragment>()
    val mFragmentList: HashMap<Int, Fragment>
        get() = fragmentMap
    lateinit var bookmarkFragment: BookmarksFragment
    lateinit var websiteHistoryFragment: WebsiteHistoryFragment
    lateinit var recentlyPlayedFragment: RecentlyPlayedFragment

    /**
     * Mirrors the pager's selected position and is updated by the page-change callback registered
     * in initFragments.
     */
    var currentPage = 0

    companion object {
        /**
         * These values are both pager positions and fragmentMap keys, so they must stay 0 to 2.
         */
        val PAGE_BOOKMARK = 0
        val PAGE_WEBSITE_HISTORY = 1
        val PAGE_RECENTLY_PLAYED = 2

        /**
         * Values a fragment passes to HistoryInter.changeMenuShow; any other value leaves clMenu
         * as it is.
         */
        val MENU_SHOW = 0
        val MENU_HIDE = 1
    }

    /**
     * Runs on each ACTION_DOWN before normal dispatch and hands the focused view to the
     * website-history and recently-played fragments. It relies on the lateinit fragments, which
     * onCreate sets before any touch can arrive.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            websiteHistoryFragment.checkTouchView(currentFocus, event)
            recentlyPlayedFragment.checkTouchView(currentFocus, event)
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * First resets all three icons to unselected, then marks one. A page outside 0 to 2 leaves no
     * icon selected.
     */
    private fun switchPage(page: Int) {
        viewBind.ivBookmark.setImageResource(R.drawable.ic_history_menu_bookmark_unselect)
        viewBind.ivWebsiteHistory.setImageResource(R.drawable.ic_history_menu_website_unselect)
        viewBind.ivRecentlyPlay.setImageResource(R.drawable.ic_history_menu_recently_play_unselect)

        when (page) {
            PAGE_BOOKMARK -> viewBind.ivBookmark.setImageResource(R.drawable.ic_history_menu_bookmark_selected)
            PAGE_WEBSITE_HISTORY -> viewBind.ivWebsiteHistory.setImageResource(R.drawable.ic_history_menu_website_selected)
            PAGE_RECENTLY_PLAYED -> viewBind.ivRecentlyPlay.setImageResource(R.drawable.ic_history_menu_recently_play_selected)
        }

        viewBind.viewPager.setCurrentItem(page, false)
    }

    /**
     * Returns the instances built in initFragments rather than creating new ones.
     * FragmentStateAdapter tags each added page "f" plus its item id, which by default is its
     * position, and those are the tags initFragments looks up.
     */
    class FragmentAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        private val fragments: List<Fragment>
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

        override fun getItemCount(): Int = fragments.size

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

    }


    /**
     * Each tap switches the page without animation through switchPage.
     */
    private fun initListeners() {
        viewBind.clBookmark.setClick({ switchPage(PAGE_BOOKMARK) }, 300L)
        viewBind.clWebsiteHistory.setClick({ switchPage(PAGE_WEBSITE_HISTORY) }, 300L)
        viewBind.clRecentlyPlayed.setClick({ switchPage(PAGE_RECENTLY_PLAYED) }, 300L)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyUp(keyCode, event)
    }
    private fun initFragments() {
        // A missing extra opens bookmarks. For example, a type of 5 makes setCurrentItem clamp to
        // page 2, while switchPage finds no match and leaves every icon unselected.
        val pageType = intent.getIntExtra("type", PAGE_BOOKMARK)
        // After a recreate the pager's saved fragments come back under the tag "f" + position,
        // so they are reused here instead of new instances that would never be shown.
        bookmarkFragment = supportFragmentManager.findFragmentByTag("f$PAGE_BOOKMARK") as? BookmarksFragment
            ?: BookmarksFragment.getIntent()
        websiteHistoryFragment = supportFragmentManager.findFragmentByTag("f$PAGE_WEBSITE_HISTORY") as? WebsiteHistoryFragment
            ?: WebsiteHistoryFragment.getIntent()
        recentlyPlayedFragment = supportFragmentManager.findFragmentByTag("f$PAGE_RECENTLY_PLAYED") as? RecentlyPlayedFragment
            ?: RecentlyPlayedFragment.getIntent()
        // The three callbacks behave the same way: the fragment can toggle clMenu's visibility and
        // close the activity through backEvent.
        bookmarkFragment.historyInter = object : HistoryInter {
            override fun changeMenuShow(menuStatus: Int) {

                if (menuStatus == MENU_SHOW) {
                    viewBind.clMenu.showViewFix(View.VISIBLE)
                } else if (menuStatus == MENU_HIDE) {
                    viewBind.clMenu.showViewFix(View.GONE)

                }
            }

            override fun backEvent() {
                finish()
            }
        }

        websiteHistoryFragment.historyInter = object : HistoryInter {
            override fun changeMenuShow(menuStatus: Int) {

                if (menuStatus == MENU_SHOW) {
                    viewBind.clMenu.showViewFix(View.VISIBLE)
                } else if (menuStatus == MENU_HIDE) {
                    viewBind.clMenu.showViewFix(View.GONE)
                }
            }

            override fun backEvent() {
                finish()
            }
        }
        recentlyPlayedFragment.historyInter = object : HistoryInter {
            override fun changeMenuShow(menuStatus: Int) {

                if (menuStatus == MENU_SHOW) {
                    viewBind.clMenu.showViewFix(View.VISIBLE)
                } else if (menuStatus == MENU_HIDE) {
                    viewBind.clMenu.showViewFix(View.GONE)
                }
            }

            override fun backEvent() {
                finish()
            }
        }

        fragmentMap[PAGE_BOOKMARK] = bookmarkFragment
        fragmentMap[PAGE_WEBSITE_HISTORY] = websiteHistoryFragment
        fragmentMap[PAGE_RECENTLY_PLAYED] = recentlyPlayedFragment

        // With three pages the offscreen limit is 2, so every page stays created. The touch and
        // back handlers can then reach any fragment, not only the visible one.
        viewBind.viewPager.adapter = FragmentAdapter(supportFragmentManager, lifecycle, fragmentMap.values.toList())
        viewBind.viewPager.offscreenPageLimit = fragmentMap.size - 1
        viewBind.viewPager.isUserInputEnabled = false
        // Keeps currentPage in step with the pager.
        viewBind.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPage = position
            }
        })

        // 设置默认显示的页面
        viewBind.viewPager.setCurrentItem(pageType, false)
        // Called after the direct setCurrentItem so the menu icons match the opening page.
        switchPage(pageType)

        initListeners()
    }

    override fun onBackPressed() {
        // Order matters: leaving search on the current page comes first. On the bookmarks page,
        // leaving choose mode comes next, then stepping up one folder. Only when none of these
        // apply does the default back handling run.
        val currentFragment = fragmentMap[viewBind.viewPager.currentItem]

        if (currentFragment is BookmarksFragment && currentFragment.searching) {
            currentFragment.setNormalStatus()
            return
        }

        if (currentFragment is RecentlyPlayedFragment && currentFragment.searching) {
            currentFragment.setNormalStatus()
            return
        }

        if (currentFragment is WebsiteHistoryFragment && currentFragment.searching) {
            currentFragment.setNormalStatus()
            return
        }

        if (fragmentMap[viewBind.viewPager.currentItem] is BookmarksFragment) {
            if (bookmarkFragment.mode == bookmarkFragment.chooseMode) {
                bookmarkFragment.backNormal()
                return
            }

            // mPreFolders holds the folders above the current one, so each back press climbs one
            // level until the list is empty.
            if (bookmarkFragment.mPreFolders.size > 0) {
                bookmarkFragment.backPreFolder()
                return
            }
        }

        // 其他情况按默认返回处理
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initFragments()
    }

    /**
     * Hands BaseActivity the root of the shared binding.
     */
    override fun initViewBinding(): View {
        return viewBind.root
    }

    /**
     *  打开到一个新的 Tab ，并切换到新的 Tab
     */
    fun openInNewTab(url: String?, title: String?, bookMarkId: Long?= null ) {
        // Inside also, it is the new Label; the incognito flag from hasIncognito has already been
        // copied into the event. Null url or title becomes an empty string, position is the
        // current time in milliseconds, and a missing bookMarkId becomes -1.
        IncognitoUtils.hasIncognito{
            EventBus.getDefault().post(TabEvent().run {
                this.incognito = it
                this.action = 2
                this.actionLabel = Label().also {
                    it.url = url ?: ""
                    it.title = title ?: ""
                    it.position = System.currentTimeMillis()
                    it.bookMarkId = bookMarkId?: -1
                }
                return@run this
            })
        }
    }

    /**
     *  在后台打开到一个新的 Tab
     */
    fun openInBackgroundTab (url: String?, title: String?) {
        // Builds the same event as openInNewTab but with background set to true. No bookMarkId is
        // set, so the Label keeps its own default for it.
        IncognitoUtils.hasIncognito {
            EventBus.getDefault().post(TabEvent().run {
                this.incognito = it
                this.action = 2
                this.background = true
                this.actionLabel = Label().also {
                    it.url = url ?: ""
                    it.title = title ?: ""
                    it.position = System.currentTimeMillis()
                }
                return@run this
            })
        }
    }
}
