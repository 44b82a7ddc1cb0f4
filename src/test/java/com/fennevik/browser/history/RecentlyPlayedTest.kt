package com.fennevik.browser.history

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.sniffer.SnifferResultStore
import com.fennevik.biubiubiu.R
import com.fennevik.browser.history.activity.RecentPlayedActivity
import com.fennevik.browser.history.manager.RecentPlayManager
import com.fennevik.browser.service.createRecentPlayRecorder
import com.fs.room.XDMDataBase
import com.fs.room.bean.NewRecentPlayBean
import com.fs.room.entry.RecentlyPlayedBean
import com.quatelin.libbase.base.BaseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 7, recently played: plays the player records are listed on the recently played screen's web
 * page, a tap hands the plays to the player, and select-all + delete clears them. Plays kept by
 * the older version are carried over with their titles. The search bar filters the page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class RecentlyPlayedTest {

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    private fun webPlays() = runBlocking(Dispatchers.IO) {
        XDMDataBase.newRecentPlayDao().getAllByUserIdPaginated(1, 100, 0, -1, "")
    }

    @Before
    fun noPlays() {
        // The database outlives a test in this class; every row has a type other than -99.
        runBlocking(Dispatchers.IO) { XDMDataBase.newRecentPlayDao().deleteByType(-99) }
    }

    @Test
    fun recordedPlaysAreListedPlayedAndDeleted() {
        val recorder = createRecentPlayRecorder()
        listOf("First clip" to 100L, "Second clip" to 200L).forEach { (title, time) ->
            recorder.saveRecent(NewRecentPlayBean().apply {
                uuid = "uuid-$time"
                type = 1
                contentType = 2
                pageTitle = title
                pageUrl = "https://videos.example/$time"
                resourceUrl = "https://videos.example/$time.mp4"
                duration = 60
                playProgress = 30
                visitTime = time
            })
        }
        waitUntil { webPlays().size == 2 }

        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val controller = Robolectric.buildActivity(
            RecentPlayedActivity::class.java, Intent(app, RecentPlayedActivity::class.java)
        ).setup()
        val activity = controller.get()
        waitUntil { activity.getRecentFragment(0) != null }
        val page = activity.getRecentFragment(0)!!
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { list.adapter?.itemCount == 2 && list.findViewHolderForAdapterPosition(0) != null }
        // Newest first.
        assertEquals("Second clip", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvTitle).text.toString())

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(listOf("Second clip", "First clip"), SnifferResultStore.videoList!!.map { it.videoName })
        assertTrue(shadowOf(activity).nextStartedActivity != null)

        // The search bar narrows the page to the plays whose title has the words; cancel shows all.
        val bar = activity.binding.searchBar.mEditChangeListener!!
        bar.onClearClick()
        bar.onSearchTextChanged("First")
        waitUntil { list.adapter?.itemCount == 1 }
        bar.onCancelSearch()
        waitUntil { list.adapter?.itemCount == 2 }

        page.enterEditMode()
        page.selectAll()
        page.requireView().findViewById<TextView>(R.id.tvDelete).performClick()
        waitUntil { webPlays().isEmpty() && list.adapter?.itemCount == 0 }
    }

    @Test
    fun olderPlaysKeepTheirTitleWhenCarriedOver() {
        runBlocking(Dispatchers.IO) {
            XDMDataBase.recentlyPlayedDao().insert(RecentlyPlayedBean().apply {
                url = "https://media.example/old.mp4"
                href = "https://media.example/watch"
                title = "Old clip"
                duration = 90_000
            })
        }
        RecentPlayManager.mergeOldRecentPlay()
        waitUntil { webPlays().isNotEmpty() }
        val carried = webPlays().single()
        assertEquals("Old clip", carried.pageTitle)
        assertEquals("https://media.example/watch", carried.pageUrl)
        assertEquals("https://media.example/old.mp4", carried.resourceUrl)
        assertEquals(90L, carried.duration)
    }
}
