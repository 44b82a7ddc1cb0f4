/*
 * Drives the transfer screen under Robolectric. Tasks are written to the download or upload store,
 * the activity is built, and the test clicks filters, rows, tabs and dialogs. It then reads the
 * adapters, views and files. Each test reaches the download page through TransferFragment's child
 * fragments and calls idle() after each action, so that work posted back to the main looper has
 * run. Tasks are stored and DownloadManager.initDownloads() runs before the activity is built,
 * because the page lists what was loaded. Every task BookmarkDao returns is removed after each
 * test.
 */
package com.quatelin.transfer

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fennevik.browser.MainScreen
import com.fennevik.browser.OKApp
import com.fennevik.browser.ProvidersFirstApplication
import com.fennevik.browser.browser.tab.TabHomeFragment
import com.fennevik.browser.enableClicks
import com.fennevik.browser.ui.activity.MainActivity
import app.preference.OkPreferences
import com.fs.room.XDMDataBase
import com.fs.room.bean.CustomDownLoadTask
import com.fs.room.bean.UploadTask
import com.quatelin.download.core.manager.BookmarkDao
import com.quatelin.download.core.manager.DownloadDataManager
import com.quatelin.download.core.manager.DownloadListenerManager
import com.quatelin.download.core.manager.DownloadManager
import kotlinx.coroutines.runBlocking
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libupload.OKUploadDataManager
import com.quatelin.transfer.download.DownloadFragment
import com.quatelin.transfer.offline.OfflineFragment
import com.quatelin.transfer.upload.UploadFragment
import com.quatelin.transfer.widget.TransferStatusView
import download2.DownloadStorage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.io.File

/**
 * The transfer screen opens on its download page, which lists the stored download tasks;
 * choosing a state filter narrows the list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class TransferActivityTest {

    /**
     * Runs after every test, failed ones included. It removes every task BookmarkDao returns, so
     * one test's downloads are not found by the next.
     */
    @After
    fun clear() {
        BookmarkDao.removeTasks(BookmarkDao.getTasks().toList())
    }

    /**
     * Builds a task with the given file name and a total length of 1000 bytes and passes it
     * through DownloadDataManager.initDownloadTask. Only after that does it set downloadStatus, so
     * the status given here is the one the task carries into updateTasks.
     */
    private fun task(name: String, status: Int) = CustomDownLoadTask.CustomDownLoadTaskBuilder()
        .url("http://127.0.0.1:9/files/$name").fileName(name).totalLength(1000L).build()
        .let(DownloadDataManager::initDownloadTask).apply { downloadStatus = status }

    /**
     * Runs the main looper's pending work five times, sleeping 50 ms between rounds (about a
     * quarter second in all). Results that background threads post after one round still get run
     * by a later round.
     */
    private fun idle() {
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun downloadPageListsStoredTasksAndFiltersThem() {
        // one finished, one paused and one failed download are stored, and loaded as the app's
        // start loads them
        runBlocking {
            // Status 1, 2 and 7 are the finished, paused and failed states named above. The later
            // tests use the same numbers.
            DownloadDataManager.updateTasks(listOf(task("transfer-done.mp4", 1), task("transfer-paused.mp4", 2), task("transfer-broken.mp4", 7)))
            DownloadManager.initDownloads()
        }

        // setup() takes the activity through create, start, resume and visible, so the transfer
        // fragment and its pages exist after this line.
        val activity = Robolectric.buildActivity(TransferActivity::class.java).setup().get()
        idle()

        // single() throws unless there is exactly one TransferFragment and one DownloadFragment
        // under it. This line alone fails the test if the download page is missing.
        val page = activity.supportFragmentManager.fragments.filterIsInstance<TransferFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<DownloadFragment>().single()
        // the task database outlives a test, so only this test's tasks are looked at
        fun shownNames() = page.adapter.items.map { it.fileName }.filter { it.startsWith("transfer-") }.toSet()
        assertEquals(setOf("transfer-done.mp4", "transfer-paused.mp4", "transfer-broken.mp4"), shownNames())

        // The filter buttons live inside the status view. The list is read again only after idle()
        // has let the page update.
        val status = page.requireView().findViewById<TransferStatusView>(com.quatelin.transfer.R.id.statusView)!!
        // the "completed" filter keeps only the finished download
        status.findViewById<TextView>(com.quatelin.transfer.R.id.rbCompleted)!!.performClick()
        idle()
        assertEquals(setOf("transfer-done.mp4"), shownNames())
    }

    /**
     * Same lookup as in the first test: the TransferFragment on the activity, then its one
     * DownloadFragment child. Both single() calls throw if the page is absent or doubled.
     */
    private fun downloadPage(activity: TransferActivity) = activity.supportFragmentManager.fragments
        .filterIsInstance<TransferFragment>().single()
        .childFragmentManager.fragments.filterIsInstance<DownloadFragment>().single()

    /** The laid-out row of the download named [name]. */
    private fun row(page: DownloadFragment, name: String): View {
        val list = page.requireView().findViewById<RecyclerView>(com.quatelin.transfer.R.id.recyclerView)
        // indexOfFirst gives -1 when no item has the name, and the !! below then fails the test on
        // the null holder.
        val position = page.adapter.items.indexOfFirst { it.fileName == name }
        list.scrollToPosition(position)
        // The list is measured exactly at 1080×1920 and laid out at that size, so it binds the row
        // at the scrolled-to position. findViewHolderForAdapterPosition can then return its
        // holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun twoTasksDeletedWithTheirFilesLeaveTheDownloadPage() {
        // Each file gets 1000 bytes in the download directory, so the deletion below has real
        // files to remove and exists() shows whether it did.
        val files = listOf("transfer-one.mp4", "transfer-two.mp4").map { name ->
            File(DownloadStorage.getDownloadDir(), name).apply { parentFile?.mkdirs(); writeBytes(ByteArray(1000)) }
        }
        runBlocking {
            // The tasks are stored finished (status 1), with localPath naming the file just
            // written, which ties each row to its file.
            DownloadDataManager.updateTasks(files.map { file -> task(file.name, 1).apply { localPath = file.path } })
            DownloadManager.initDownloads()
        }
        enableClicks()
        val activity = Robolectric.buildActivity(TransferActivity::class.java).setup().get()
        idle()
        val page = downloadPage(activity)
        // the task database outlives a test, so only this test's tasks are looked at
        fun shownNames() = page.adapter.items.map { it.fileName }.filter { name -> files.any { it.name == name } }.toSet()
        assertEquals(setOf("transfer-one.mp4", "transfer-two.mp4"), shownNames())

        // a long press on one row starts choosing, a tap chooses the other; delete asks first
        row(page, "transfer-one.mp4").performLongClick()
        idle()
        row(page, "transfer-two.mp4").performClick()
        idle()
        // The page's tvDelete opens a confirmation dialog rather than deleting at once.
        // ShadowDialog.getLatestDialog() then returns that dialog.
        page.requireView().findViewById<View>(com.quatelin.transfer.R.id.tvDelete).performClick()
        idle()
        val confirm = ShadowDialog.getLatestDialog()
        // The checkbox is ticked before confirming. The assertions at the end expect the files on
        // disk to be gone as well as the rows.
        confirm.findViewById<View>(com.quatelin.libbase.R.id.checkbox).performClick()
        confirm.findViewById<View>(com.quatelin.libbase.R.id.tvDelete).performClick()
        // Polls for up to 10 seconds, pumping the looper each round, until no row of this test
        // remains and both files are gone. On timeout the assertions below report which part was
        // left.
        val end = System.currentTimeMillis() + 10_000
        while ((shownNames().isNotEmpty() || files.any { it.exists() }) && System.currentTimeMillis() < end) idle()

        assertEquals(emptySet<String>(), shownNames())
        files.forEach { assertFalse(it.path, it.exists()) }
        // The stored tasks are checked as well as the page and the disk: no task BookmarkDao
        // returns may still carry either file name.
        assertTrue(BookmarkDao.getTasks().none { task -> files.any { it.name == task.fileName } })
    }

    /** A finished 45-second video (its length stored in seconds) reads 00:45 in its row. */
    @Test
    fun aFinishedVideosRowShowsItsLengthInMinutesAndSeconds() {
        // The file is written so the task's localPath names a real file, which is deleted again at
        // the end.
        val file = File(DownloadStorage.getDownloadDir(), "video-45s.mp4").apply { parentFile?.mkdirs(); writeBytes(ByteArray(1000)) }
        runBlocking {
            // videoDuration is 45 seconds, and the row is expected to show it as minutes and
            // seconds: 45 gives 00:45.
            DownloadDataManager.updateTasks(listOf(task(file.name, 1).apply { localPath = file.path; videoDuration = 45L }))
            DownloadManager.initDownloads()
        }
        // idle() runs after the page is looked up but before row(), so the list holds its items
        // when the row is measured.
        val page = downloadPage(Robolectric.buildActivity(TransferActivity::class.java).setup().get())
        idle()
        val row = row(page, file.name)
        val duration = row.findViewById<TextView>(com.quatelin.transfer.R.id.tvDuration)
        assertEquals(View.VISIBLE, duration.visibility)
        assertEquals("00:45", duration.text.toString())
        // Its details (long press, then Details) give the same length.
        assertTrue(detailsOf(row, page).containsAll(listOf("Duration", "00:45")))
        file.delete()
    }

    /** The texts of the details popup that [row] opens on [page]: a long press on it, then a tap on Details. */
    private fun detailsOf(row: View, page: Fragment): List<String> {
        // The long press puts the page into choosing mode, where the tvDetail action is shown.
        // Tapping that action opens the details popup.
        row.performLongClick()
        idle()
        page.requireView().findViewById<View>(com.quatelin.transfer.R.id.tvDetail).performClick()
        idle()
        // The popup is a window of its own, so its views are read through Robolectric's shadow of
        // the window manager. Texts are gathered from every view it holds except the activity's
        // decor view.
        return (Shadow.extract(page.requireActivity().windowManager) as ShadowWindowManagerImpl).views
            .filter { it !== page.requireActivity().window.decorView }.flatMap { MainScreen.texts(it) }
    }

    /** Finished uploads of a 45 s and a 10 min 5 s video (lengths stored in seconds) read 00:45 and 10:05 on the Upload tab. */
    @Test
    fun finishedUploadsOnTheUploadTabShowTheirLengthsInMinutesAndSeconds() {
        // Saves a login for user 41. Both tasks below carry userId 41, the same id as this login.
        OkPreferences.saveLoginInfo("token", 41)
        // createTime is now plus the index, so the two tasks get different times, which the
        // cleanup at the end uses to remove exactly these two. 605 seconds is 10 min 5 s and is
        // expected to read 10:05.
        val tasks = listOf("trip.mp4" to 45L, "walk.mp4" to 605L).mapIndexed { i, (name, seconds) ->
            UploadTask().apply { createTime = System.currentTimeMillis() + i; userId = 41; uploadId = 410 + i; uploadStatus = 5; fileName = name; fileSize = 1000L; duration = seconds }
        }
        runBlocking {
            // The tasks go into the database before OKUploadDataManager.init() runs, so the
            // manager's load includes them.
            tasks.forEach { XDMDataBase.uploadTaskDao().insert(it) }
            OKUploadDataManager.instance.init()
        }
        enableClicks()
        val transfer = Robolectric.buildActivity(TransferActivity::class.java).setup().get()
            .supportFragmentManager.fragments.filterIsInstance<TransferFragment>().single()
        // Tab 1 leads to the UploadFragment looked up below. Its tab view is clicked rather than
        // selected through the API.
        transfer.requireView().findViewById<com.google.android.material.tabs.TabLayout>(com.quatelin.transfer.R.id.tabLayout).getTabAt(1)!!.view.performClick()
        idle()
        val page = transfer.childFragmentManager.fragments.filterIsInstance<UploadFragment>().single()
        val list = page.requireView().findViewById<RecyclerView>(com.quatelin.transfer.R.id.recyclerView)
        // Measured and laid out by hand so the list creates its child views. Rows are then picked
        // from those children by the texts they show.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // single() fails when no child, or more than one, shows the name.
        fun row(name: String) = (0 until list.childCount).map(list::getChildAt).single { name in MainScreen.texts(it) }
        fun duration(name: String) = row(name).findViewById<TextView>(com.quatelin.transfer.R.id.tvDuration).text.toString()
        assertEquals(listOf("00:45", "10:05"), listOf(duration("trip.mp4"), duration("walk.mp4")))
        // Its details (long press, then the Details label) give the same length.
        assertTrue(detailsOf(row("trip.mp4"), page).containsAll(listOf("Duration", "00:45")))
        // Removes the two tasks by their createTime values and logs out again, so the stored login
        // does not reach later tests.
        OKUploadDataManager.instance.removeTasksByCreateTimes(tasks.map { it.createTime })
        OkPreferences.clearUserInfo()
    }

    @Test
    fun theCloudSaveTabShowsNoActionBarWithNothingChosen() {
        val activity = Robolectric.buildActivity(TransferActivity::class.java).setup().get()
        val transfer = activity.supportFragmentManager.fragments.filterIsInstance<TransferFragment>().single()
        // Tab 2 leads to the OfflineFragment looked up below, and select() switches to it
        // directly.
        transfer.requireView().findViewById<com.google.android.material.tabs.TabLayout>(com.quatelin.transfer.R.id.tabLayout).getTabAt(2)!!.select()
        idle()
        val cloudSave = transfer.childFragmentManager.fragments.filterIsInstance<OfflineFragment>().single()
        // Nothing has been chosen in this test, so the action view must stay GONE.
        assertEquals(View.GONE, cloudSave.requireView().findViewById<View>(com.quatelin.transfer.R.id.menuActionView).visibility)
    }

    /** Logged out, choosing on the download page and cancelling leaves swiping to the login-only pages off. */
    @Test
    fun cancellingAChoiceLoggedOutKeepsSwipingOff() {
        // The login is cleared first, because the test covers the logged-out case.
        OkPreferences.clearUserInfo()
        runBlocking {
            // One finished download is stored and loaded before the activity is built.
            DownloadDataManager.updateTasks(listOf(task("swipe-check.mp4", 1)))
            DownloadManager.initDownloads()
        }
        enableClicks()
        val transfer = Robolectric.buildActivity(TransferActivity::class.java).setup().get()
            .supportFragmentManager.fragments.filterIsInstance<TransferFragment>().single()
        idle()
        val view = transfer.requireView()
        // ivMenuView enters choosing mode and tvCancel leaves it. The test then checks that
        // leaving did not turn swiping on in the ViewPager2.
        view.findViewById<View>(com.quatelin.transfer.R.id.ivMenuView).performClick()
        idle()
        view.findViewById<View>(com.quatelin.transfer.R.id.tvCancel).performClick()
        idle()
        assertFalse(view.findViewById<androidx.viewpager2.widget.ViewPager2>(com.quatelin.transfer.R.id.viewPager).isUserInputEnabled)
    }

    /** With "In progress" chosen, a download in a folder that has no row there fails without closing the page. */
    @Test
    fun aFolderDownloadFailingWithoutItsFolderRowKeepsTheInProgressPage() {
        // No tasks are stored in this test. The failed download reaches the page only through the
        // listener call below.
        val page = downloadPage(Robolectric.buildActivity(TransferActivity::class.java).setup().get())
        idle()
        page.requireView().findViewById<TransferStatusView>(com.quatelin.transfer.R.id.statusView)!!
            .findViewById<TextView>(com.quatelin.transfer.R.id.rbProgress)!!.performClick()
        idle()
        // Status 7 marks the task failed. putFolderPath places it in the folder transfer-trip,
        // which has no row on the page.
        val failed = task("transfer-in-folder.mp4", 7).apply { putFolderPath("transfer-trip") }
        DownloadListenerManager.notifyTaskRemoved(failed)
        idle()
        // The removal must not add a row named after the folder.
        assertTrue(page.adapter.items.none { it.fileName == "transfer-trip" })
    }

    /** Both unfinished downloads chosen, one finishes and leaves the list: only the other stays chosen. */
    @Test
    fun aChosenDownloadThatFinishesLeavesOnlyTheOtherChosen() {
        runBlocking {
            // Both tasks are stored paused (status 2).
            DownloadDataManager.updateTasks(listOf(task("chosen-a.mp4", 2), task("chosen-b.mp4", 2)))
            DownloadManager.initDownloads()
        }
        enableClicks()
        val page = downloadPage(Robolectric.buildActivity(TransferActivity::class.java).setup().get())
        idle()
        // filter 3 (the "Failed" button) lists the unfinished downloads, both paused ones among them
        page.requireView().findViewById<TransferStatusView>(com.quatelin.transfer.R.id.statusView)!!
            .findViewById<TextView>(com.quatelin.transfer.R.id.rbFailed)!!.performClick()
        idle()
        // The long press on one row starts choosing, and the tap on the other adds it, so both are
        // chosen before the listener call.
        row(page, "chosen-a.mp4").performLongClick()
        idle()
        row(page, "chosen-b.mp4").performClick()
        idle()
        // The stored task for chosen-a is set to finished (status 1) and then reported through
        // notifyTaskRemoved while it is still chosen.
        DownloadListenerManager.notifyTaskRemoved(BookmarkDao.getTasks().first { it.fileName == "chosen-a.mp4" }.apply { downloadStatus = 1 })
        idle()
        // selectedItems is a map, and only the file names of its values are compared.
        assertEquals(listOf("chosen-b.mp4"), page.adapter.selectedItems.values.map { it.fileName })
    }

    /** The browser's start page has a transfer button; tapping it opens this screen. */
    @Test
    @Config(application = OKApp::class, shadows = [ProvidersFirstApplication::class])
    fun theBrowsersTransferButtonOpensTheTransferScreen() {
        // This test runs under OKApp with the ProvidersFirstApplication shadow, set by its own
        // annotation instead of the class's BaseApplication.
        enableClicks()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            idle()
            // The browser's start page must be a single TabHomeFragment.
            val home = main.get().supportFragmentManager.fragments.filterIsInstance<TabHomeFragment>().single()
            val button = home.requireView().findViewById<View>(com.fennevik.biubiubiu.R.id.transferView)
            assertEquals(View.VISIBLE, button.visibility)
            button.performClick()
            // Robolectric does not start the next activity on the click; it records the intent,
            // which nextStartedActivity returns and whose component names the screen to open.
            val next = shadowOf(main.get()).nextStartedActivity
            assertEquals(TransferActivity::class.java.name, next?.component?.className)
            // The transfer screen is built from the recorded intent, so it starts with whatever
            // the button put in it.
            val transfer = Robolectric.buildActivity(TransferActivity::class.java, next).setup().get()
            idle()
            // downloadPage throws unless exactly one download page is shown, so this call is the
            // final check.
            downloadPage(transfer)
        } finally {
            // Placed in finally so the main activity is paused, stopped and destroyed even when an
            // assertion fails.
            main.pause().stop().destroy()
        }
    }
}
