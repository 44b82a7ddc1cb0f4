/*
 * Drives the shared AdBlocker singleton and its Room database under Robolectric. Filter lists are
 * written as local files and added with insertFilter, and the tests then poll the rule matcher
 * until the rebuilt rules take effect. Requests are checked three ways: directly through the
 * matcher, through shouldInterceptRequest (a non-null response means blocked), and through a web
 * view client hooked to a sniff session. The blocked and marked ads screens are then built over
 * the same shared state. The blocker, its blockedItems list and its database outlive each test, so
 * tests compare against counts taken beforehand and use list names and hosts of their own.
 */
package jp.syvozo.yuzubrowser.adblock

import com.quatelin.libbase.base.BaseApplication
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import app.sniffer.SniffButtonController
import app.sniffer.SniffTabTask
import app.sniffer.request
import com.fennevik.browser.MainScreen.texts
import com.fennevik.browser.browser.adblock.AdBlockManageActivity
import com.fennevik.browser.browser.adblock.settings.MarkedAdsListActivity
import com.fennevik.browser.MainScreen.waitFor
import com.fs.browser.tab.EmptyTabInitializer
import com.fs.browser.tab.XDWebView
import com.fs.room.entry.Label
import app.adblock.AbpEntity
import app.adblock.preference.AdBlockPrefs
import app.adfilter.AdConfig
import app.settings.BrowserSettings
import jp.syvozo.yuzubrowser.adblock.core.ContentRequest
import jp.syvozo.yuzubrowser.adblock.repository.abp.AbpDatabase
import jp.syvozo.yuzubrowser.adblock.repository.abp.entity.MarkedAdsEntity
import com.yanzhenjie.recyclerview.SwipeMenuView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AdBlockerTest {

    private val page = "https://news.example/story"

    /**
     * A non-null match means some rule matched the address loaded from pageUrl. While no matcher
     * is built yet, every address counts as not blocked.
     */
    private fun blocked(url: String, pageUrl: String = page) =
        AdBlocker.instance.ruleMatcher?.match(ContentRequest.of(url, pageUrl)) != null

    /** The rules are rebuilt off the caller's thread once a load is under way: wait for them. */
    private fun awaitRules(check: () -> Boolean) {
        // Polls every 50 ms for up to 10 s and returns quietly on timeout, leaving the caller's
        // assertions to fail.
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) Thread.sleep(50)
    }

    @Test
    fun addedListBlocksItsRulesKeepsItsExceptionsAndHidesElements() {
        val list = File(RuntimeEnvironment.getApplication().cacheDir, "list.txt")
        list.writeText(
            """
            [Adblock Plus 2.0]
            ! Title: test list
            ||ads.example^
            @@||ads.example/allowed.js
            ##.banner
            example.org#@#.banner
            """.trimIndent()
        )
        // insertFilter reports its outcome through the callback. runBlocking returns once the
        // insert has finished, and the matcher is rebuilt later, hence the wait that follows.
        var ok = false
        val entity = AbpEntity(url = list.path, title = "test list", enabled = true, isUser = true)
        runBlocking { AdBlocker.instance.insertFilter(entity) { ok = it } }
        assertTrue(ok)
        awaitRules { blocked("https://ads.example/banner.png") }

        assertTrue(blocked("https://ads.example/banner.png"))
        // "||ads.example^" covers the host and its subdomains, so img.ads.example is blocked too.
        assertTrue(blocked("https://img.ads.example/a.gif"))
        // The "@@" exception rule lets this one script through although its host is blocked.
        assertEquals(false, blocked("https://ads.example/allowed.js"))
        assertEquals(false, blocked("https://cdn.news.example/app.js"))
        val script = AdBlocker.instance.scriptSource!!.getScript(Uri.parse(page))
        // The "##.banner" hiding rule becomes a CSS rule injected into pages.
        assertTrue(script!!.contains(".banner{display:none!important}"))
        // The "example.org#@#.banner" exception leaves example.org with no hiding rule, so no
        // script is returned for it.
        assertNull(AdBlocker.instance.scriptSource!!.getScript(Uri.parse("https://example.org/")))

        val stored = runBlocking { AbpDatabase.abpDao.getById(entity.entityId) }
        assertNotNull(stored)
        // The stored path is read rather than the original file, so the check covers the list
        // content the blocker kept for the entry.
        assertTrue(File(stored!!.path).readText().contains("||ads.example^"))
        assertTrue(stored.lastLocalUpdate > 0)
    }

    @Test
    fun aListIsFetchedAgainOnlyWhenItIsDue() {
        val list = File(RuntimeEnvironment.getApplication().cacheDir, "due.txt")
        list.writeText("||first.example^")
        val entity = AbpEntity(url = list.path, title = "due", enabled = true, isUser = true)
        runBlocking { AdBlocker.instance.insertFilter(entity) { } }
        awaitRules { blocked("https://first.example/x.js") }

        list.writeText("||second.example^")
        runBlocking { AdBlocker.instance.updateAll { } }
        // No rule change is expected here, so there is nothing to wait for. The 1.5 s pause gives
        // a background reload the time to show up if it wrongly happened.
        Thread.sleep(1500)
        assertTrue(blocked("https://first.example/x.js"))
        assertEquals(false, blocked("https://second.example/x.js"))

        // Setting the last update to 1 (ms since the epoch) makes the list overdue, so the next
        // updateAll fetches the rewritten file.
        runBlocking { AbpDatabase.abpDao.updateLastLocalUpdate(entity.entityId, 1L) }
        runBlocking { AdBlocker.instance.updateAll { } }
        awaitRules { blocked("https://second.example/x.js") }
        assertTrue(blocked("https://second.example/x.js"))
        // The rules are replaced, not merged: the old host is no longer blocked.
        assertEquals(false, blocked("https://first.example/x.js"))
    }

    /** Ad blocking on, with a user list "[name] list" that blocks the host of [probe]; waits until it does. */
    private fun blockWithList(name: String, probe: String) {
        val list = File(RuntimeEnvironment.getApplication().cacheDir, "$name-list.txt")
        list.writeText("[Adblock Plus 2.0]\n||${Uri.parse(probe).host}^\n")
        runBlocking { AdBlocker.instance.insertFilter(AbpEntity(url = list.path, title = "$name list", enabled = true, isUser = true)) { } }
        awaitRules { blocked(probe) }
        // Blocking is switched on only after the rules are in place. The per-site checks below
        // then depend on the setting rather than on timing.
        AdBlocker.instance.isEnabledInSettings = true
    }

    /** A site the user turns ad blocking off for loads its ads; the global setting applies again after a reset. */
    @Test
    fun aSiteTurnedOffLoadsItsAdsUntilItFollowsTheGlobalSettingAgain() {
        blockWithList("site", "https://tracker.example/t.js")

        AdBlockPrefs.insertAdblock("www.news.example", false)
        // The same request from another site is still blocked, so the switch covers only the one
        // site.
        assertNull(AdBlocker.instance.shouldInterceptRequest(page, request("https://tracker.example/t.js")).response)
        assertNotNull(AdBlocker.instance.shouldInterceptRequest("https://other.example/", request("https://tracker.example/t.js")).response)

        AdBlockPrefs.removeSiteAdblock("news.example")
        assertNotNull(AdBlocker.instance.shouldInterceptRequest(page, request("https://tracker.example/t.js")).response)
    }

    /**
     * A tab joined to its sniff session as TabHomeFragment joins them: each ad the page asks for is
     * blocked by the web view's client and skipped by the sniffer, and counted once.
     */
    @Test
    fun eachAdThePageRequestsIsCountedOnceAndListedOnTheBlockedAdsScreen() {
        blockWithList("page", "https://ads.example/a.js")

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val floatContainer = FrameLayout(activity).also { activity.setContentView(it) }
        // The Label position is an arbitrary value given to a fresh tab.
        val tab = XDWebView(activity, null, EmptyTabInitializer(), false, Label().apply { position = 62L })
        val task = SniffTabTask(tab)
        task.attachButtonController(SniffButtonController(floatContainer))
        // Registering the task as a listener of the tab is what joins the sniff session to the
        // tab's page events.
        tab.addListener("SniffTabTask", task)
        val client = shadowOf(tab.webView).webViewClient
        // The page is started first so that the requests below are made on behalf of a loaded
        // page.
        client.onPageStarted(tab.webView, "https://daily.example/story", null)
        // the blocker's list is the app's, and other tests of this class add to it
        val before = AdBlocker.instance.blockedItems.size
        listOf("https://ads.example/a.js", "https://ads.example/b.png").forEach {
            assertNotNull(client.shouldInterceptRequest(tab.webView, request(it)))
        }
        // Two requests add exactly two items. An ad counted by both the client and the sniffer
        // would show up here as a larger count.
        assertEquals(before + 2, AdBlocker.instance.blockedItems.size)

        val screen = Robolectric.buildActivity(AdBlockManageActivity::class.java).setup().get()
        // idle() lets the screen's list load and bind on the main looper before the count is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(before + 2, screen.binding.recyclerView.adapter!!.itemCount)
        // Ends the sniff session so it does not keep listening to the tab after the test.
        task.onDestroy()
    }

    /** The lists the app starts the blocker with are those of the chosen mode, and only those. */
    @Test
    fun onlyTheListsOfTheChosenModeAreTurnedOn() {
        val app = RuntimeEnvironment.getApplication()
        // Mode 2 is set before the filter list is built, because enableFilters reads the mode to
        // decide which lists are on.
        BrowserSettings.adblockMode = 2
        val on = AdConfig.enableFilters(app).filter { it.enabled }.map { it.url }
        // Comparing sets checks both ways: every list of mode 2 is on, and no other list is.
        assertEquals(AdConfig.getFiltersByType(app, 2).map { it.url }.toSet(), on.toSet())
    }

    /** The blocked ads screen shows each blocked address above the rule that blocked it. */
    @Test
    fun theBlockedAdsScreenShowsEachAddressAboveItsRule() {
        blockWithList("rows", "https://banner.example/ad.js")
        // The blocked request appends an entry to the shared list, so it is the last item, and its
        // rule is read back from it.
        assertNotNull(AdBlocker.instance.shouldInterceptRequest(page, request("https://banner.example/ad.js")).response)
        val item = AdBlocker.instance.blockedItems.last()

        val screen = Robolectric.buildActivity(AdBlockManageActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = screen.binding.recyclerView
        // The list is given a fixed size and laid out, because a RecyclerView creates no view
        // holders until it is laid out. findViewHolderForAdapterPosition would otherwise return
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(AdBlocker.instance.blockedItems.size - 1)!!.itemView
        // texts gives the row's texts in view order, so the address must come before the rule.
        assertEquals(listOf("https://banner.example/ad.js", item.rule), texts(row))
    }

    /** A marked ad is deleted through the delete button of its row's swipe menu. */
    @Test
    fun aMarkedAdIsDeletedFromItsSwipeMenu() {
        runBlocking { AbpDatabase.adsMarkDao.insert(MarkedAdsEntity(href = "https://ads.example/x", markURL = "news.example")) }
        val screen = Robolectric.buildActivity(MarkedAdsListActivity::class.java).setup().get()
        val list = screen.binding.recyclerView
        // The screen loads the marks asynchronously, so the test waits for the single inserted row
        // rather than reading the adapter at once.
        waitFor("the marked ad") { list.adapter!!.itemCount == 1 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView as ViewGroup
        // Only one of the row's swipe menus has buttons, and its first child is the one clicked.
        row.children.filterIsInstance<SwipeMenuView>().first { it.childCount > 0 }.getChildAt(0).performClick()
        // The test passes only once the database holds no marks, so the click must have deleted
        // the row's mark from storage.
        waitFor("the mark to be deleted") { runBlocking { AbpDatabase.adsMarkDao.getAll() }.isNullOrEmpty() }
    }
}
