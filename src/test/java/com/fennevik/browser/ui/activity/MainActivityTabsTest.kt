package com.fennevik.browser.ui.activity

import com.fennevik.browser.enableClicks
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.fennevik.biubiubiu.R
import com.fennevik.browser.ProvidersFirstApplication
import com.fennevik.browser.browser.tab.TabHomeFragment
import com.fennevik.browser.browser.tab.TabListFragment
import com.fs.room.XDMDataBase
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The main screen's tabs: a page opens in a tab; tabs are added, switched and closed. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ProvidersFirstApplication::class])
class MainActivityTabsTest {

    @Before
    fun letClicksThrough() = enableClicks()

    @Before
    fun noTabsYet() {
        // the database outlives an application in this JVM; a first start has no tabs
        kotlinx.coroutines.runBlocking { XDMDataBase.labelDao().deleteAll() }
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        error("timed out waiting for $what")
    }

    private fun open(intent: Intent, test: (MainActivity, TabHomeFragment) -> Unit) {
        val controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        try {
            val home = controller.get().supportFragmentManager.fragments.filterIsInstance<TabHomeFragment>().single()
            waitFor("the first tab") { home.tabManager.currentView != null }
            test(controller.get(), home)
        } finally {
            controller.pause().stop().destroy()
        }
    }

    private fun labels() = kotlinx.coroutines.runBlocking { XDMDataBase.labelDao().getAll() }

    @Test
    fun aPageOpensInTheCurrentTab() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val url = "http://127.0.0.1:8866/page.html"
        open(Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClass(app, MainActivity::class.java)) { _, home ->
            val tab = home.tabManager.currentView!!
            assertEquals(url, tab.label.url)
            assertEquals(url, shadowOf(tab.webView).lastLoadedUrl)
            // The page's title reaches the tab's label.
            shadowOf(tab.webView).webChromeClient.onReceivedTitle(tab.webView, "A page")
            assertEquals("A page", home.getCurrentLabel()?.title)
            waitFor("the tab stored") { labels().any { it.url == url } }
        }
    }

    @Test
    fun tabsAreAddedSwitchedAndClosed() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        open(Intent(app, MainActivity::class.java)) { activity, home ->
            val first = home.tabManager.currentView!!.label
            // a new tab, as the tab menu's "open in new tab" asks for it
            activity.mainBottomUi!!.newTab()
            waitFor("two tabs") { labels().size == 2 }
            val second = home.tabManager.currentView!!.label
            assert(second.position != first.position)

            // the tab list: tapping the first tab shows it, its close button closes the other one
            activity.findViewById<android.view.View>(R.id.flBrowserTab).performClick()
            val list = activity.supportFragmentManager.fragments.filterIsInstance<TabListFragment>().single()
            val recycler = list.requireView().findViewById<RecyclerView>(R.id.tabListView)
            waitFor("the tab list") { list.adapter.items.size == 2 && recycler.findViewHolderForAdapterPosition(1) != null }
            val firstPos = list.adapter.items.indexOfFirst { it.position == first.position }
            recycler.findViewHolderForAdapterPosition(firstPos)!!.itemView.performClick()
            waitFor("the first tab shown") { home.tabManager.currentView?.label?.position == first.position }

            activity.findViewById<android.view.View>(R.id.flBrowserTab).performClick()
            waitFor("the tab list again") { recycler.findViewHolderForAdapterPosition(1) != null }
            val secondPos = list.adapter.items.indexOfFirst { it.position == second.position }
            enableClicks()
            recycler.findViewHolderForAdapterPosition(secondPos)!!.itemView.findViewById<android.view.View>(R.id.ivTabsClose).performClick()
            waitFor("one tab left") { labels().map { it.position } == listOf(first.position) }
            assertEquals(first.position, home.tabManager.currentView?.label?.position)
        }
    }
}
