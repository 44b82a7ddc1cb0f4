/*
 * Robolectric tests of the history screen over the real history table and the default EventBus.
 * visit writes records through TabViewModel and waits until they are counted; open starts the
 * screen and waits for its list to have items. Taps on rows are seen through a Tabs subscriber
 * registered on EventBus, and deletes through the table's count and the layouts shown. waitUntil
 * drives the main looper while background work finishes, so each check sees its result.
 */
package com.fs.browser.history

import android.os.Looper
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.fs.browser.tab.ui.TabViewModel
import com.fs.room.XDMDataBase
import com.fs.room.bean.WebHistoryRecordBean
import com.fs.room.entry.Label
import com.quatelin.libbase.base.BaseApplication
import event.TabEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The history screen lists the visited pages, opens one in a tab when tapped, and deletes
 * the records chosen in select mode (select all empties the list and the table).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class WebHistoryRecordActivityTest {

    /**
     * Polls for up to 10 s, idling the main looper 100 ms per round and sleeping 10 ms so
     * background work can progress; the final assertTrue fails the test if the condition never
     * held.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    /**
     * Reads the record count on the IO dispatcher and blocks until it returns.
     */
    private fun historyCount() = runBlocking(Dispatchers.IO) { XDMDataBase.webHistoryRecordDao().getCount() }

    /**
     * Each page is recorded with its address as title too. The wait expects the table to hold
     * exactly these pages.
     */
    private fun visit(vararg pages: String) {
        val tabs = TabViewModel(ApplicationProvider.getApplicationContext())
        pages.forEach { url -> tabs.addHisAboutWeb(Label().apply { this.url = url; title = url }) }
        waitUntil { historyCount() == pages.size }
    }

    private fun open(): WebHistoryRecordActivity {
        val activity = Robolectric.buildActivity(WebHistoryRecordActivity::class.java).setup().get()
        // A missing adapter counts as 0 items, so this waits for both the adapter and its first
        // rows.
        waitUntil { activity.binding.recyclerView.adapter?.itemCount ?: 0 > 0 }
        return activity
    }

    /**
     * Measures and lays out the list at 1080 × 1920 so RecyclerView creates view holders; without
     * a layout findViewHolderForAdapterPosition returns null.
     */
    private fun rows(activity: WebHistoryRecordActivity): RecyclerView {
        val list = activity.binding.recyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return list
    }

    /**
     * EventBus subscriber collecting the addresses of tab events; tests register it only around
     * the taps they check.
     */
    class Tabs {
        val opened = mutableListOf<String?>()

        @Subscribe
        fun onTab(event: TabEvent) {
            // Only events with action 2 are recorded; a null label adds a null entry.
            if (event.action == 2) opened += event.actionLabel?.url
        }
    }

    @Test
    fun tappingARecordOpensItsPageInANewTab() {
        visit("https://news.example/today")
        val activity = open()
        // Registered on the process-wide default bus after the screen is open, and unregistered in
        // finally so later tests don't feed it.
        val tabs = Tabs().also { EventBus.getDefault().register(it) }
        try {
            val row = rows(activity).findViewHolderForAdapterPosition(0)!!.itemView
            row.performClick()
            waitUntil { tabs.opened.isNotEmpty() }
            // The tapped record's address is sent exactly once.
            assertEquals(listOf("https://news.example/today"), tabs.opened)
        } finally {
            EventBus.getDefault().unregister(tabs)
        }
    }

    @Test
    fun selectAllAndDeleteClearsTheList() {
        visit("https://news.example/today", "https://shop.example/", "https://mail.example/")
        val activity = open()
        val binding = activity.binding
        // With records listed, the menu button that enters select mode is enabled.
        assertTrue(binding.menuImage.isEnabled)

        // Enter select mode, select every record, then delete.
        binding.menuImage.performClick()
        binding.selectAllText.performClick()
        assertTrue(binding.deleteImage.isEnabled)
        binding.deleteImage.performClick()

        // Both the table and the screen must be empty: the count reaches 0 and the empty layout is
        // shown.
        waitUntil { historyCount() == 0 && binding.emptyDataLayout.isShown }
        assertFalse(binding.hasDataLayout.isShown)
    }

    /** After a delete in select mode the list leaves select mode: a tap on a row left opens its page. */
    @Test
    fun afterADeleteATapOpensThePageLeft() {
        visit("https://news.example/today", "https://shop.example/")
        val activity = open()
        // Enters select mode, where a tap on row 0 selects it instead of opening it.
        activity.binding.menuImage.performClick()
        rows(activity).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Gives the screen 600 ms of main-looper time before the delete tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        activity.binding.deleteImage.performClick()
        // One record is left and the select bar is hidden, so the screen is out of select mode.
        waitUntil { historyCount() == 1 && !activity.binding.selectLayout.isShown }
        val tabs = Tabs().also { EventBus.getDefault().register(it) }
        try {
            // Out of select mode, a tap on the remaining row opens its page again.
            rows(activity).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            waitUntil { tabs.opened.isNotEmpty() }
        } finally {
            EventBus.getDefault().unregister(tabs)
        }
    }

    /** A list submitted to the records' adapter is reported to the screen once, with its new count. */
    @Test
    fun aSubmittedListIsReportedWithItsNewCount() {
        visit("https://news.example/today")
        val activity = open()
        // The list's adapter is a ConcatAdapter; the records' adapter is the single
        // WebHistoryRecordAdapter among its parts.
        val adapter = (activity.binding.recyclerView.adapter as ConcatAdapter).adapters.filterIsInstance<WebHistoryRecordAdapter>().single()
        // The screen's callback is kept and called from the wrapper, so the screen still updates
        // while counts are recorded.
        val screen = adapter.updateCallback
        val counts = mutableListOf<Int>()
        adapter.updateCallback = { counts += adapter.items.size; screen?.invoke() }
        // The submitted list is the current one plus one record, so the new count is 2.
        adapter.submitList(adapter.items + WebHistoryRecordBean().apply { id = "shop"; url = "https://shop.example/" })
        waitUntil { adapter.items.size == 2 }
        // Exactly one report, made after the list changed: a second call, or a call with the old
        // count, fails the check.
        assertEquals(listOf(2), counts)
    }
}
