package com.fennevik.browser.browser.recommend

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.common.CacheUtils
import app.ui.binding.BrowserTabViewBinding
import com.fennevik.biubiubiu.R
import com.fennevik.browser.OKApp
import com.fennevik.browser.ProvidersFirstApplication
import com.fennevik.browser.browser.tab.TabHomeFragment
import com.fennevik.browser.enableClicks
import com.fennevik.browser.ui.activity.MainActivity
import com.fennevik.browser.browser.tab.RecommendItemListener
import com.fs.room.entry.RecommendBean
import com.quatelin.libbase.base.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import app.home.speeddial.HomeSpeedDialUtils
import java.time.Duration

/**
 * Speed dial: the built-in sites are set up at start; the "add" sheet adds a listed site
 * with one tap and takes it away with a second, adds a custom site typed into its form; a site is
 * renamed and removed through the view model, and each change is stored; on the start page a
 * site's menu renames it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SpeedDialTest {

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    @Before
    fun freshStart() {
        // The store and the values this process remembers outlive a test: start as a first run.
        CacheUtils.run { "HomeRecommendLOAD1".putBoolean(false) }
        RecommendUtils.setRecommendList(emptyList())
    }

    private fun RecyclerView.cell(position: Int): View {
        shadowOf(Looper.getMainLooper()).idle()
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun hrefs() = RecommendUtils.getRecommendList().map { it.href }

    /** What the next start reads back: the list kept under "HomeRecommend1". */
    private fun stored() = CacheUtils.run { "HomeRecommend1".getString("") }

    @Test
    fun sitesAreAddedRenamedAndRemoved() {
        RecommendUtils.initRecommend()
        assertEquals(7, hrefs().size)
        assertEquals(RecommendUtils.getBookmarkHref(), hrefs().first())

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[RecommendViewModel::class.java]
        val sheet = RecommendMoreBottomSheet(activity, viewModel)
        sheet.show()
        waitUntil { sheet.moreBinding?.recyclerView?.adapter?.itemCount ?: 0 > 0 }

        // A listed site that is not on the speed dial is added by a tap and removed by another.
        val grid = sheet.moreBinding!!.recyclerView
        val position = sheet.moreList.indexOfFirst { it.href == "https://www.dailymotion.com" }
        grid.scrollToPosition(position)
        waitUntil { grid.findViewHolderForAdapterPosition(position) != null }
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        assertTrue("https://www.dailymotion.com" in hrefs())
        waitUntil { "https://www.dailymotion.com" in stored() }
        assertTrue(CacheUtils.run { "HomeRecommendLOAD1".getBoolean(false) })
        assertTrue(sheet.moreList[position].included)
        Thread.sleep(600) // the grid's click debounce
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        assertFalse("https://www.dailymotion.com" in hrefs())

        // A custom site: the form wants a name and a valid address, and adds https:// to it.
        sheet.searchFocused = true
        sheet.refreshContentUI()
        shadowOf(Looper.getMainLooper()).idle()
        val form = sheet.binding!!.addWebsite
        assertTrue(form.root.isShown)
        form.nameInput.setText("Local")
        form.urlInput.setText("not a url")
        assertFalse(form.addButton.isEnabled)
        form.urlInput.setText("local.example")
        assertTrue(form.addButton.isEnabled)
        form.addButton.performClick()
        val custom = RecommendUtils.getRecommendList().single { it.href == "https://local.example" }
        assertTrue(custom.customAdd)
        assertEquals("", form.nameInput.text.toString())
        assertEquals(custom.href, viewModel.recommends.value!!.last().href)

        // Renamed in place, then removed.
        viewModel.updateRecommend(custom.apply { title = "Renamed" })
        waitUntil { "Renamed" in stored() }
        viewModel.removeRecommend(custom)
        assertFalse(custom.href in hrefs())
        waitUntil { custom.href !in stored() }
        assertEquals(7, hrefs().size)
    }

    @Test
    fun searchingPartOfASiteNameCompletesItWithTheRestOfThatName() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = RecommendMoreBottomSheet(activity, ViewModelProvider(activity)[RecommendViewModel::class.java])
        sheet.show()
        val box = sheet.binding!!.searchEditText
        // "tube" is in the middle of the listed site "youtube.com": the box completes it with the
        // rest of that name once the typing pauses (and the site list has loaded).
        waitUntil {
            box.setText("")
            box.setText("tube")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
            box.text.toString() != "tube"
        }
        assertEquals("tube.com", box.text.toString())
    }

    /** The home tab's speed-dial grid on a screen of its own, with the default sites. */
    private fun homeGrid(listener: RecommendItemListener?): Pair<RecommendController, RecyclerView> {
        RecommendUtils.initRecommend()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = BrowserTabViewBinding.inflate(activity.layoutInflater)
        activity.setContentView(tab.root)
        val controller = RecommendController(activity, tab, listener)
        controller.observeViewModel()
        return controller to tab.tabList
    }

    @Test
    fun homeGridOpensSitesAndFoldsTheRestBehindMore() {
        val opened = mutableListOf<RecommendBean?>()
        val (controller, grid) = homeGrid(object : RecommendItemListener {
            override fun onItemClick(recommendBean: RecommendBean?) { opened.add(recommendBean) }
        })
        // Seven sites, then the cell that adds one.
        waitUntil { grid.adapter?.itemCount == 8 }
        grid.cell(3).performClick()
        assertEquals("https://www.youtube.com", opened.single()!!.href)
        grid.cell(7).performClick()
        assertTrue(controller.getMoreSheet()!!.bottomSheetDialog!!.isShowing)
        controller.getMoreSheet()!!.bottomSheetDialog!!.dismiss()

        // An eighth site: the grid keeps seven and folds the rest behind "more".
        controller.getViewModel()!!.addRecommend(RecommendBean().apply { title = "Eighth"; href = "https://eighth.example" })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(8, grid.adapter!!.itemCount)
        grid.cell(7).performClick()
        val more = controller.getMorePopup()!!
        assertTrue(more.isShowing())
        assertEquals(listOf("https://eighth.example", ""), more.items.map { it.data.href })

        // A site's menu removes it from the speed dial.
        val youtube = RecommendUtils.getRecommendList()[3]
        assertTrue(controller.showItemMenu(3, youtube, grid.cell(3), true))
        val menu = controller.getTabPopup()!!
        assertEquals(2, menu.items.size) // edit and remove
        menu.popupBinding!!.recycler.cell(1).performClick()
        assertFalse(youtube.href in hrefs())
        assertEquals(7, hrefs().size)
    }

    /** A drag in the home grid, with "more" never opened, reorders the sites and keeps those behind "more". */
    @Test
    fun aDragInTheHomeGridKeepsTheSitesBehindMore() {
        val (controller, grid) = homeGrid(null)
        waitUntil { grid.adapter?.itemCount == 8 }
        controller.getViewModel()!!.addRecommend(RecommendBean().apply { title = "Eighth"; href = "https://eighth.example" })
        val before = hrefs()
        assertEquals(8, before.size)

        // A long press on the first site, the finger moves onto the second, and is lifted.
        val from = grid.cell(0)
        val to = grid.cell(1)
        val x = from.left + from.width / 2f
        val y = from.top + from.height / 2f
        val down = SystemClock.uptimeMillis()
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        // a little past the second site's place, so that the drag passes over it
        val step = (to.left - from.left + 20) / 4f
        for (i in 1..4) {
            grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + step * i, y, 0))
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + step * 4, y, 0))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(before[1], before[0]) + before.drop(2), hrefs())
    }

    /** A drag in the grid after "more" was opened and closed, and a site added since, keeps that site. */
    @Test
    fun aDragAfterMoreWasClosedKeepsSitesAddedSince() {
        val (controller, grid) = homeGrid(null)
        waitUntil { grid.adapter?.itemCount == 8 }
        val vm = controller.getViewModel()!!
        vm.addRecommend(RecommendBean().apply { title = "Eighth"; href = "https://eighth.example" })
        grid.cell(7).performClick()
        controller.getMorePopup()!!.dismiss()
        vm.addRecommend(RecommendBean().apply { title = "Ninth"; href = "https://ninth.example" })
        shadowOf(Looper.getMainLooper()).idle()
        val before = hrefs()
        controller.setDragging(true)
        controller.getDragCallback().onItemDragEnd(grid.findViewHolderForAdapterPosition(0)!!, 0)
        assertEquals(before, hrefs())
    }

    /** The home grid released while its screen stays: the speed dial's lists no longer reach it. */
    @Test
    fun aReleasedHomeGridNoLongerFollowsTheSpeedDial() {
        val (controller, grid) = homeGrid(null)
        waitUntil { grid.adapter?.itemCount == 8 }
        val vm = controller.getViewModel()!!
        controller.onDestroy()
        assertFalse(vm.recommends.hasObservers())
        assertFalse(vm.visitedRecords.hasObservers())
    }

    @Test
    fun aFullSpeedDialTakesNoMoreSites() {
        RecommendUtils.initRecommend()
        val viewModel = RecommendViewModel()
        val limit = RecommendUtils.getRecommendLimit()
        repeat(limit - hrefs().size) { i ->
            viewModel.addRecommend(RecommendBean().apply { title = "S$i"; href = "https://s$i.example" })
        }
        assertEquals(limit, hrefs().size)
        assertTrue(viewModel.isRecommendLimitReached())
        viewModel.addRecommend(RecommendBean().apply { title = "Over"; href = "https://over.example" })
        assertFalse("https://over.example" in hrefs())
        assertEquals(limit, hrefs().size)
    }

    /** Added at the limit by a caller that shows no limit toast: no toast says it was added. */
    @Test
    fun aFullSpeedDialClaimsNoAddWithoutItsToast() {
        RecommendUtils.initRecommend()
        repeat(RecommendUtils.getRecommendLimit() - hrefs().size) { i ->
            HomeSpeedDialUtils.addRecommend(RecommendBean().apply { title = "S$i"; href = "https://s$i.example" })
        }
        ShadowToast.reset()
        HomeSpeedDialUtils.addRecommend(RecommendBean().apply { title = "Over"; href = "https://over.example" }, true, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    @Config(application = OKApp::class, shadows = [ProvidersFirstApplication::class])
    fun aSiteIsRenamedFromItsMenuOnTheStartPage() {
        enableClicks()
        RecommendUtils.initRecommend()
        val controller = Robolectric.buildActivity(MainActivity::class.java,
            Intent(BaseApplication.instance, MainActivity::class.java)).setup()
        val home = controller.get().supportFragmentManager.fragments.filterIsInstance<TabHomeFragment>().single()
        val grid = home.requireView().findViewById<RecyclerView>(R.id.tabList)
        waitUntil { grid.adapter?.itemCount == 8 && grid.findViewHolderForAdapterPosition(3) != null }
        val youtube = RecommendUtils.getRecommendList()[3]

        // A long press on the cell opens its menu; the finger moves a little (the drag takes the
        // touch, so the cell is not tapped) and is lifted before the menu is used.
        val cell = grid.findViewHolderForAdapterPosition(3)!!.itemView
        val x = cell.left + cell.width / 2f
        val y = cell.top + cell.height / 2f
        val down = SystemClock.uptimeMillis()
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + 4, y, 0))
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + 4, y, 0))
        shadowOf(Looper.getMainLooper()).idle()

        val menu = shadowOf(controller.get().application).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.recycler)
        menu.cell(0).performClick() // edit

        val dialog = ShadowDialog.getLatestDialog()
        // the builder's floating dialog theme: the card wraps its form instead of filling the screen
        assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, dialog.window!!.attributes.height)
        dialog.findViewById<View>(R.id.editName).findViewById<EditText>(com.quatelin.libbase.R.id.labelEdit).setText("Videos")
        dialog.findViewById<View>(R.id.def_submit).performClick()
        assertEquals(youtube.href, hrefs()[3])
        assertEquals("Videos", RecommendUtils.getRecommendList()[3].title)
        waitUntil { "Videos" in stored() }
        assertEquals("Videos", grid.cell(3).findViewById<TextView>(R.id.tvTitle).text.toString())
        controller.pause().stop().destroy()
    }
}
