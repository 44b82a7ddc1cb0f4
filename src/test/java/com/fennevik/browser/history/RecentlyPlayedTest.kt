/*
 * Covers the recently played list under Robolectric. Plays are written by the player's recorder or
 * into the older table, then read back from the shared Room database. Each test seeds plays, opens
 * RecentPlayedActivity from the start page through MainScreen, and checks the fragment's
 * RecyclerView against the database. The @Before step waits for the application's one-time merge
 * before deleting, so a late merge cannot add rows once a test has started.
 */
package com.fennevik.browser.history

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.sniffer.SnifferResultStore
import app.preference.OkPreferences
import app.settings.BrowserSettings
import com.fennevik.biubiubiu.R
import com.fennevik.browser.MainScreen
import com.fennevik.browser.ProvidersFirstApplication
import com.fennevik.browser.browser.recommend.RecommendUtils
import com.fennevik.browser.history.fragment.NewRecentlyPlayedFragment
import com.fennevik.browser.history.activity.RecentPlayedActivity
import com.fennevik.browser.history.manager.RecentPlayManager
import com.fennevik.browser.service.createRecentPlayRecorder
import com.fs.room.XDMDataBase
import com.fs.room.bean.NewRecentPlayBean
import com.fs.room.entry.RecentlyPlayedBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Recently played: plays the player records are listed on the web page of the recently
 * played screen the start page's shortcut opens, a tap hands the plays to the player, and
 * select-all + delete clears them. Plays kept by the older version are carried over with their
 * titles. The search bar filters the page. Exit with "Recently played" ticked empties the list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ProvidersFirstApplication::class])
class RecentlyPlayedTest {

    /**
     * Polls done for up to 10 seconds, idling the main looper and sleeping 10 ms each round, then
     * asserts done one last time so a timeout fails the test.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    /**
     * Reads the stored plays with fixed query arguments, blocking the test thread on the IO
     * dispatcher until the rows are back.
     */
    private fun webPlays() = runBlocking(Dispatchers.IO) {
        XDMDataBase.newRecentPlayDao().getAllByUserIdPaginated(1, 100, 0, -1, "")
    }

    @Before
    fun noPlays() {
        // The application's start resets the plays once (RecentPlayManager.mergeOldRecentPlay);
        // the database outlives a test in this class; every row has a type other than -99.
        waitUntil { OkPreferences.recentPlayVersion == 1 }
        runBlocking(Dispatchers.IO) { XDMDataBase.newRecentPlayDao().deleteByType(-99) }
    }

    /** Two plays as the player records them, on pages of our own. */
    private fun recordTwoPlays() {
        // The same recorder the player uses, so rows are stored the way the app writes them.
        val recorder = createRecentPlayRecorder()
        listOf("First clip" to 100L, "Second clip" to 200L).forEach { (title, time) ->
            recorder.saveRecent(NewRecentPlayBean().apply {
                // The uuid and both urls are built from the visit time, so the two plays are
                // separate rows.
                uuid = "uuid-$time"
                type = 1
                contentType = 2
                pageTitle = title
                pageUrl = "http://127.0.0.1:8866/$time.html"
                resourceUrl = "http://127.0.0.1:8866/$time.mp4"
                duration = 60
                playProgress = 30
                // 200 is later than 100, which is why "Second clip" comes first in the list.
                visitTime = time
            })
        }
        // Waits because the recorder's saves finish in the background.
        waitUntil { webPlays().size == 2 }
    }

    /** The recently played screen, opened from the start page's shortcut, and its web page. */
    private fun openRecentlyPlayed(): Pair<RecentPlayedActivity, NewRecentlyPlayedFragment> {
        val main = MainScreen.start()
        MainScreen.tapShortcut(main, RecommendUtils.getRecentHref())
        val activity = MainScreen.next(main, RecentPlayedActivity::class.java)
        // The web page is fragment 0, and getRecentFragment returns null until the pager attaches
        // it.
        waitUntil { activity.getRecentFragment(0) != null }
        return activity to activity.getRecentFragment(0)!!
    }

    @Test
    fun recordedPlaysAreListedPlayedAndDeleted() {
        recordTwoPlays()
        val (activity, page) = openRecentlyPlayed()
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for both rows and for the first row's view holder, because the title is read from
        // that view.
        waitUntil { list.adapter?.itemCount == 2 && list.findViewHolderForAdapterPosition(0) != null }
        // Newest first.
        assertEquals("Second clip", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvTitle).text.toString())

        // Tapping a play stores every listed play in SnifferResultStore.videoList, in list order,
        // and starts the player's activity.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(listOf("Second clip", "First clip"), SnifferResultStore.videoList!!.map { it.videoName })
        assertTrue(shadowOf(activity).nextStartedActivity != null)

        // The search bar narrows the page to the plays whose title has the words; cancel shows all.
        val bar = activity.binding.searchBar.mEditChangeListener!!
        // onClearClick comes before the typed words, in the order the bar is used.
        bar.onClearClick()
        bar.onSearchTextChanged("First")
        waitUntil { list.adapter?.itemCount == 1 }
        bar.onCancelSearch()
        waitUntil { list.adapter?.itemCount == 2 }

        // Edit mode, select all, then tvDelete: the rows leave both the database and the adapter.
        page.enterEditMode()
        page.selectAll()
        page.requireView().findViewById<TextView>(R.id.tvDelete).performClick()
        waitUntil { webPlays().isEmpty() && list.adapter?.itemCount == 0 }
    }

    @Test
    fun olderPlaysKeepTheirTitleWhenCarriedOver() {
        runBlocking(Dispatchers.IO) {
            // A row in the older table, the way a previous version of the app stored plays.
            XDMDataBase.recentlyPlayedDao().insert(RecentlyPlayedBean().apply {
                url = "https://media.example/old.mp4"
                href = "https://media.example/watch"
                title = "Old clip"
                duration = 90_000
            })
        }
        // Runs the merge by hand; the application's own merge is already over, because the @Before
        // step waited for it.
        RecentPlayManager.mergeOldRecentPlay()
        waitUntil { webPlays().isNotEmpty() }
        val carried = webPlays().single()
        assertEquals("Old clip", carried.pageTitle)
        assertEquals("https://media.example/watch", carried.pageUrl)
        assertEquals("https://media.example/old.mp4", carried.resourceUrl)
        // The old duration of 90_000 arrives as 90, a factor of 1000 smaller in the new row.
        assertEquals(90L, carried.duration)
    }

    @Test
    fun exitWithRecentlyPlayedTickedClearsTheList() {
        recordTwoPlays()
        // With both settings on, Quit asks for confirmation and lists recently played among what
        // is cleared.
        BrowserSettings.showConfirmationDialogOnExit = true
        BrowserSettings.recentlyPlayed = true
        // The menu's Quit shows what is cleared on exit; Exit clears it.
        val main = MainScreen.start()
        MainScreen.tapMenu(main, R.id.ltQuitApp)
        val pop = shadowOf(main.application).latestPopupWindow.contentView
        // The recently played entry must be visible in the popup when this setting is on.
        assertEquals(View.VISIBLE, pop.findViewById<View>(R.id.clRecentlyPlayed).visibility)
        pop.findViewById<View>(R.id.tvExit).performClick()
        // Exit clears the stored plays, so the test waits for the table to empty.
        waitUntil { webPlays().isEmpty() }

        // Started again, the recently played screen lists nothing.
        val (_, page) = openRecentlyPlayed()
        // The page shows its empty layout, and its adapter holds no rows.
        waitUntil { page.requireView().findViewById<View>(R.id.emptyDataLayout).visibility == View.VISIBLE }
        assertEquals(0, page.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount)
    }
}
