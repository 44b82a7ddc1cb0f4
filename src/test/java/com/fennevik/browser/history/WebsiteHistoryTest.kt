/*
 * Checks the website history page from seeding to clearing, under Robolectric over the shared Room
 * database. Visits are recorded through TabViewModel.addHisAboutWeb, as a tab records them, and
 * the page is reached from the main menu. Results are checked in the fragment's LiveData, in its
 * layouts and in the record count. waitUntil idles the main looper between checks so background
 * writes and LiveData updates get through.
 */
package com.fennevik.browser.history

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.fennevik.biubiubiu.R
import com.fennevik.browser.MainScreen
import com.fennevik.browser.ProvidersFirstApplication
import com.fennevik.browser.history.activity.HistoryActivity
import com.fennevik.browser.history.fragment.WebsiteHistoryFragment
import com.fs.browser.tab.ui.TabViewModel
import com.fs.room.XDMDataBase
import com.fs.room.entry.Label
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * History view and clear: pages visited in a tab are listed on the website page the menu's History
 * button opens, and selecting all of them and confirming the delete empties the list and the database.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ProvidersFirstApplication::class])
class WebsiteHistoryTest {

    /**
     * Polls done for up to 10 seconds, idling the main looper and sleeping 10 ms each round; the
     * final assertTrue fails the test on a timeout.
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
     * Counts the stored records, blocking the test thread on the IO dispatcher.
     */
    private fun historyCount() = runBlocking(Dispatchers.IO) { XDMDataBase.webHistoryRecordDao().getCount() }

    @Test
    fun visitedPagesAreListedAndClearedTogether() {
        // The database outlives a test, so the count is reset to zero first.
        runBlocking(Dispatchers.IO) { XDMDataBase.webHistoryRecordDao().deleteAll() }
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val tabs = TabViewModel(app)
        tabs.addHisAboutWeb(Label().apply { url = "http://127.0.0.1:8866/a.html"; title = "Page A" })
        tabs.addHisAboutWeb(Label().apply { url = "http://127.0.0.1:8866/b.html"; title = "Page B" })
        // Both visits are written in the background, so the wait makes sure they are stored before
        // the screen opens.
        waitUntil { historyCount() == 2 }

        // The menu's History button opens the history screen on its website page.
        val main = MainScreen.start()
        MainScreen.tapMenu(main, R.id.ltHistory)
        val activity = MainScreen.next(main, HistoryActivity::class.java)
        assertEquals(HistoryActivity.TAB_WEBSITE, activity.binding.viewPager.currentItem)
        val page = activity.supportFragmentManager.fragments.filterIsInstance<WebsiteHistoryFragment>().single()
        // Waits on the view model's LiveData, which loads only after the page is shown.
        waitUntil { page.viewModel.historyRecords.value?.size == 2 }
        // Compared as sets, so the order of the list is not part of the check.
        assertEquals(setOf("Page A", "Page B"), page.viewModel.historyRecords.value!!.map { it.title }.toSet())
        val root = page.requireView()
        // hasDataLayout is the view shown while records exist.
        waitUntil { root.findViewById<View>(R.id.hasDataLayout).visibility == View.VISIBLE }

        page.enterEditMode()
        page.selectAllItems()
        // The delete button only asks; the dialog's tvDelete confirms the delete.
        root.findViewById<View>(R.id.ivDelete).performClick()
        // Idles so the dialog is shown before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<TextView>(com.quatelin.libbase.R.id.tvDelete).performClick()
        waitUntil { historyCount() == 0 }
        // Both the database and the page must end up empty.
        waitUntil { root.findViewById<View>(R.id.emptyDataLayout).visibility == View.VISIBLE }
    }
}
