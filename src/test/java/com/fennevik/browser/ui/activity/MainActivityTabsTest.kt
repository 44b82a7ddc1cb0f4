/*
 * Robolectric tests that drive the main screen through its tab home fragment, with the label table
 * as the record of which tabs exist. Before each test the label table is emptied, so a test's
 * first activity start has no stored tabs. The open helper builds the activity, waits for the
 * first tab and runs the test body, then tears the activity down. Tests then act on views, dialogs
 * and the fragment's tab manager and poll with waitFor until the stored labels or the current tab
 * match. The find-in-page test swaps in the FindingWebView shadow, which searches the text a local
 * HTTP server returns for the tab's address.
 */
package com.fennevik.browser.ui.activity

import com.fennevik.browser.MainScreen.waitFor
import com.fennevik.browser.enableClicks
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.fennevik.biubiubiu.R
import com.fennevik.browser.ProvidersFirstApplication
import com.fennevik.browser.browser.tab.TabHomeFragment
import com.fennevik.browser.browser.tab.TabListFragment
import com.fs.room.XDMDataBase
import app.settings.BrowserSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URL
import java.time.Duration

/**
 * The main screen's tabs: a page opens in a tab; tabs are added, switched, closed one by one and
 * all at once; the menu finds words in the page; the address bar completes a visited site.
 */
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

    /**
     * Runs test against a started MainActivity and its only TabHomeFragment; single() fails the
     * test if there is none or more than one. setup() takes the activity through create, start and
     * resume. The finally block pauses, stops and destroys it even when an assertion throws, so no
     * activity is left for the next test.
     */
    private fun open(intent: Intent, test: (MainActivity, TabHomeFragment) -> Unit) {
        val controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        try {
            val home = controller.get().supportFragmentManager.fragments.filterIsInstance<TabHomeFragment>().single()
            // The bodies use tabManager.currentView!!, so they may only run once the first tab
            // exists.
            waitFor("the first tab") { home.tabManager.currentView != null }
            test(controller.get(), home)
        } finally {
            controller.pause().stop().destroy()
        }
    }

    /**
     * Reads the stored labels synchronously; waitFor predicates call it on each poll, so every
     * check reads the table again.
     */
    private fun labels() = kotlinx.coroutines.runBlocking { XDMDataBase.labelDao().getAll() }

    @Test
    fun aPageOpensInTheCurrentTab() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val url = "http://127.0.0.1:8866/page.html"
        // A VIEW intent aimed at MainActivity hands it the address, which the test expects in the
        // first tab's label and its web view.
        open(Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClass(app, MainActivity::class.java)) { _, home ->
            val tab = home.tabManager.currentView!!
            assertEquals(url, tab.label.url)
            // The shadow web view records the last address passed to it without fetching it, so
            // this checks only what was asked for.
            assertEquals(url, shadowOf(tab.webView).lastLoadedUrl)
            // The page's title reaches the tab's label.
            shadowOf(tab.webView).webChromeClient.onReceivedTitle(tab.webView, "A page")
            // Calling the chrome client by hand stands in for a loaded page reporting its title,
            // which must reach the current label.
            assertEquals("A page", home.getCurrentLabel()?.title)
            // Storing the label happens after the title arrives, so the test polls the table
            // rather than reading it once.
            waitFor("the tab stored") { labels().any { it.url == url } }
        }
    }

    @Test
    fun tabsAreAddedSwitchedAndClosed() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        open(Intent(app, MainActivity::class.java)) { activity, home ->
            val first = home.tabManager.currentView!!.label
            // a new tab, as the tab menu's "open in new tab" asks for it
            activity.mainFragmentManager!!.newTab()
            // The second tab counts only once its label is stored.
            waitFor("two tabs") { labels().size == 2 }
            val second = home.tabManager.currentView!!.label
            // Tabs are told apart by their label positions for the rest of the test.
            assert(second.position != first.position)

            // the tab list: tapping the first tab shows it, its close button closes the other one
            activity.findViewById<android.view.View>(R.id.flBrowserTab).performClick()
            // The tap on the tab button has added the tab list fragment; it must be the only one.
            val list = activity.supportFragmentManager.fragments.filterIsInstance<TabListFragment>().single()
            val recycler = list.requireView().findViewById<RecyclerView>(R.id.tabListView)
            // Both items must be in the adapter and row 1 laid out, or
            // findViewHolderForAdapterPosition returns null below.
            waitFor("the tab list") { list.adapter.items.size == 2 && recycler.findViewHolderForAdapterPosition(1) != null }
            // The list's order is not assumed: the row index is looked up by the first tab's
            // position.
            val firstPos = list.adapter.items.indexOfFirst { it.position == first.position }
            recycler.findViewHolderForAdapterPosition(firstPos)!!.itemView.performClick()
            waitFor("the first tab shown") { home.tabManager.currentView?.label?.position == first.position }

            // The tab button opens the list again; the same list fragment and recycler found above
            // are used.
            activity.findViewById<android.view.View>(R.id.flBrowserTab).performClick()
            waitFor("the tab list again") { recycler.findViewHolderForAdapterPosition(1) != null }
            val secondPos = list.adapter.items.indexOfFirst { it.position == second.position }
            enableClicks()
            // The close button inside the second tab's row is tapped, not the row, so this closes
            // that tab without showing it.
            recycler.findViewHolderForAdapterPosition(secondPos)!!.itemView.findViewById<android.view.View>(R.id.ivTabsClose).performClick()
            // The closed tab's label is removed from the table, leaving only the first tab's
            // position.
            waitFor("one tab left") { labels().map { it.position } == listOf(first.position) }
            assertEquals(first.position, home.tabManager.currentView?.label?.position)
        }
    }

    @Test
    fun theDeleteAllControlAsksThenLeavesOneNewTab() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        open(Intent(app, MainActivity::class.java)) { activity, home ->
            activity.mainFragmentManager!!.newTab()
            waitFor("two tabs") { labels().size == 2 }
            // Positions held before the delete, used below to tell a new tab from a kept one.
            val before = labels().map { it.position }

            activity.findViewById<View>(R.id.flBrowserTab).performClick()
            // The same control is tapped twice: the first tap only shows "delete all", the second
            // asks for confirmation.
            val deleteAll = activity.findViewById<View>(R.id.ltDelTab)
            deleteAll.performClick() // shows "delete all"
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // past the tap debounce
            deleteAll.performClick() // asks
            // Asking deletes nothing: both labels are still stored until the dialog is confirmed.
            assertEquals(2, labels().size)
            // tvNext on the confirmation dialog confirms the delete.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvNext).performClick()
            // One label must remain and its position must be in neither earlier tab, so a fresh
            // tab replaced both.
            waitFor("one new tab") { labels().size == 1 && labels().single().position !in before }
            waitFor("the new tab shown") { home.tabManager.currentView?.label?.position == labels().single().position }
        }
    }

    /** Robolectric's web view shows no page: this one finds in the text its address serves. */
    @Implements(WebView::class)
    class FindingWebView : ShadowWebView() {
        /**
         * Kept so the find results can be reported back to the screen that set it.
         */
        private var listener: WebView.FindListener? = null
        /**
         * Number of matches of the last search.
         */
        private var matches = 0
        /**
         * Zero-based index of the current match; it is reported as is, and the screen shows it as
         * the first number of the count.
         */
        private var active = 0

        @Implementation
        protected fun setFindListener(listener: WebView.FindListener?) { this.listener = listener }

        @Implementation
        protected fun findAllAsync(find: String) {
            // An empty query gives 0 matches. Otherwise the last loaded address is fetched
            // synchronously, tags are replaced by spaces, and the query is matched literally
            // (escaped) and case-insensitively. For "plum" on the served page, "A plum, then
            // another plum." gives 2.
            matches = if (find.isEmpty()) 0 else Regex(Regex.escape(find), RegexOption.IGNORE_CASE)
                .findAll(URL(lastLoadedUrl).readText().replace(Regex("<[^>]*>"), " ")).count()
            active = 0
            // Reports match 0 of matches as a finished search, which the screen shows as "1/2" for
            // two matches.
            listener?.onFindResultReceived(0, matches, true)
        }

        @Implementation
        protected fun findNext(forward: Boolean) {
            // With no matches there is nothing to step to, and the modulo below would divide by
            // zero.
            if (matches == 0) return
            // Steps with wrap-around: forward adds 1, backward adds matches − 1, which is one step
            // back modulo matches. With 2 matches, forward from 0 gives 1 and forward from 1 gives
            // 0.
            active = (active + if (forward) 1 else matches - 1) % matches
            listener?.onFindResultReceived(active, matches, true)
        }
    }

    @Test
    @Config(shadows = [FindingWebView::class])
    fun theMenuFindsWordsInThePage() {
        // Port 0 lets the system choose a free loopback port; a backlog of 0 asks for the system
        // default.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Every path gets the same page, so the address's file name does not matter.
        server.createContext("/") { exchange ->
            val page = "<html><body><p>A plum, then another plum.</p></body></html>".toByteArray()
            // The exact body length is sent before the bytes are written.
            exchange.sendResponseHeaders(200, page.size.toLong())
            exchange.responseBody.write(page)
            exchange.close()
        }
        server.start()
        try {
            val app = ApplicationProvider.getApplicationContext<android.app.Application>()
            // The address uses the port actually bound.
            val url = "http://127.0.0.1:${server.address.port}/plums.html"
            open(Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClass(app, MainActivity::class.java)) { activity, home ->
                enableClicks()
                activity.findViewById<View>(R.id.ivBrowserSettings).performClick()
                // The find-in-page entry sits in the dialog the settings button opens.
                ShadowDialog.getLatestDialog().findViewById<View>(R.id.ltFindInPage).performClick()
                val page = home.requireView()
                assertEquals(View.VISIBLE, page.findViewById<View>(R.id.llFindPage).visibility)
                val count = page.findViewById<TextView>(R.id.tvCount)
                page.findViewById<EditText>(R.id.etFindPage).setText("plum")
                // Setting the text starts the search; two matches of "plum" show as the first of
                // two.
                assertEquals("1/2", count.text.toString())
                page.findViewById<View>(R.id.ivFindpageNext).performClick()
                // One step forward moves to the second match.
                assertEquals("2/2", count.text.toString())
                page.findViewById<EditText>(R.id.etFindPage).setText("kiwi")
                // A word that is not on the page shows zero of zero.
                assertEquals("0/0", count.text.toString())
            }
        } finally {
            // In a finally block, so the server stops even when an assertion fails; 0 means no
            // wait for open exchanges.
            server.stop(0)
        }
    }

    @Test
    fun theAddressBarCompletesAVisitedSite() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Robolectric's web view fetches nothing: the visit is the title the web view reports.
        val url = "http://fruit.example/pears.html"
        // History is emptied first so the recorded addresses can be compared to exactly this one.
        kotlinx.coroutines.runBlocking { XDMDataBase.webHistoryRecordDao().deleteAll() }
        open(Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClass(app, MainActivity::class.java)) { _, home ->
            val tab = home.tabManager.currentView!!
            // The reported title is what records the visit in history.
            shadowOf(tab.webView).webChromeClient.onReceivedTitle(tab.webView, "Pears")
            waitFor("the visit recorded") { kotlinx.coroutines.runBlocking { XDMDataBase.webHistoryRecordDao().getAllUrls() } == listOf(url) }

            val page = home.requireView()
            // Tapping the address text opens the search field used below.
            page.findViewById<View>(R.id.tvBrowserUrl).performClick()
            val address = page.findViewById<EditText>(R.id.searchEditText)
            // typed again until the words (loaded in the background on entering search) are there
            waitFor("the completion") {
                // Clearing first makes each poll type "fru" anew, so a completion can be tried
                // again once the words are loaded.
                address.setText("")
                address.setText("fru")
                // Lets delayed work on the main looper run before the field is checked.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
                address.text.toString() == "fruit.example"
            }
            // Only the added letters are selected: after the typed "fru", "it.example" completes
            // "fruit.example".
            assertEquals("it.example", address.text.substring(address.selectionStart, address.selectionEnd))
            // the completed letters show through the selection's tint
            assertTrue(android.graphics.Color.alpha(address.highlightColor) < 255)
            // a site of the bundled list
            address.setText("")
            address.setText("wik")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
            // The completion comes from the bundled list, with no visit recorded for it.
            assertEquals("wikipedia.org", address.text.toString())
        }
    }

    /** With images blocked, leaving the screen and coming back keeps the open tab as it was. */
    @Test
    fun withImagesBlockedComingBackKeepsTheOpenTab() {
        // A global setting set before the activity is built; the finally block resets it so later
        // tests start without it.
        BrowserSettings.blockImagesEnabled = true
        val controller = Robolectric.buildActivity(MainActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)).setup()
        try {
            val home = controller.get().supportFragmentManager.fragments.filterIsInstance<TabHomeFragment>().single()
            waitFor("the first tab") { home.tabManager.currentView != null }
            val tab = home.tabManager.currentView
            // Pausing and resuming must not replace the tab: the current view has to be the same
            // instance.
            controller.pause().resume()
            assertSame(tab, home.tabManager.currentView)
        } finally {
            controller.pause().stop().destroy()
            BrowserSettings.blockImagesEnabled = false
        }
    }
}
