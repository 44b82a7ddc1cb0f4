/*
 * Checks that page visits reported to TabViewModel become web history rows, and that address bar
 * suggestions draw on those rows and on the clipboard. Each test drives the view model, then polls
 * the Room DAO or a LiveData value through waitUntil, which keeps pumping the paused main looper
 * so posted results arrive. start runs before every test and stop after it, so each test has its
 * own backend address in the system property.
 */
package com.fs.browser.history

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.blankj.utilcode.util.ClipboardUtils
import com.fs.browser.tab.ui.TabViewModel
import com.fs.room.XDMDataBase
import com.fs.room.entry.Label
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libhttp.http.ServerConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A page's title written by the tab (BaseTabFragment.onLabelUpdated) lands in the history
 * list once per page and day. Typing in the address bar lists matching history, and an
 * empty field offers the clipboard link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class HistoryAndSuggestionsTest {

    private lateinit var server: BackendServer

    @Before
    fun start() {
        // Search suggestions are fetched through the backend setting, never from the internet.
        server = BackendServer().start()
        // ServerConfig.PROPERTY carries the local server's URL, and stop clears it so the value
        // does not outlive the test.
        System.setProperty(ServerConfig.PROPERTY, server.url)
    }

    @After
    fun stop() {
        server.close()
        System.clearProperty(ServerConfig.PROPERTY)
    }

    private fun waitUntil(done: () -> Boolean) {
        // Polls about every 10 ms for at most 10 s, and the final assertion turns a timeout into a
        // failure.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    /**
     * Runs the DAO call on the IO dispatcher and blocks until it returns, so the query stays off
     * the main thread.
     */
    private fun historyCount() = runBlocking(Dispatchers.IO) { XDMDataBase.webHistoryRecordDao().getCount() }

    private fun visit(tabs: TabViewModel, url: String, title: String) =
        tabs.addHisAboutWeb(Label().apply { this.url = url; this.title = title })

    @Test
    fun visitedPagesAreListedOncePerDayWithTheirLatestTitle() {
        val tabs = TabViewModel(ApplicationProvider.getApplicationContext())
        visit(tabs, "https://news.example/today", "Loading")
        // Waiting for the first row means the second visit meets an existing record instead of
        // racing the insert.
        waitUntil { historyCount() == 1 }
        visit(tabs, "https://news.example/today", "Today's news")
        visit(tabs, "about:blank", "Start")
        // single() requires exactly one row: the retitled visit updated the earlier record, and
        // the about:blank visit added none.
        waitUntil { runBlocking(Dispatchers.IO) { XDMDataBase.webHistoryRecordDao().getPage(10, 0) }.single().title == "Today's news" }

        val history = WebHistoryRecordViewModel()
        history.loadHistory(0)
        waitUntil { history.historyResult.value != null }
        // The second member of historyResult holds the records that loadHistory(0) fetched.
        assertEquals(listOf("https://news.example/today"), history.historyResult.value!!.second.map { it.url })
    }

    @Test
    fun typedTextListsMatchingHistoryAndAnEmptyFieldOffersTheClipboard() {
        val tabs = TabViewModel(ApplicationProvider.getApplicationContext())
        visit(tabs, "https://news.example/today", "Today's news")
        visit(tabs, "https://shop.example/", "Shop")
        waitUntil { historyCount() == 2 }

        tabs.getAssociativeWords(ApplicationProvider.getApplicationContext(), "news", null)
        waitUntil { tabs.searchResults.value != null }
        // mapNotNull keeps only suggestions backed by a history record, so entries from other
        // sources do not affect the check; "news" matches one of the two stored URLs.
        assertEquals(listOf("https://news.example/today"), tabs.searchResults.value!!.mapNotNull { it.historyRecordBean?.url })

        ClipboardUtils.copyText("https://copied.example/page")
        // Cleared so the next wait sees the new result rather than the one left by the "news"
        // query.
        tabs.searchResults.value = null
        tabs.getAssociativeWords(ApplicationProvider.getApplicationContext(), "", null)
        waitUntil { tabs.searchResults.value != null }
        // With empty input, the copied link is expected as the first suggestion.
        assertEquals("https://copied.example/page", tabs.searchResults.value!!.first().clipContent)
    }
}
