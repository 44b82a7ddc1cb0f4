package com.quatelin.transfer

import android.os.Looper
import android.widget.TextView
import com.fs.room.bean.CustomDownLoadTask
import com.quatelin.download.core.manager.BookmarkDao
import com.quatelin.download.core.manager.DownloadDataManager
import com.quatelin.download.core.manager.DownloadManager
import kotlinx.coroutines.runBlocking
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.transfer.download.DownloadFragment
import com.quatelin.transfer.widget.TransferStatusView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 11: the transfer screen opens on its download page, which lists the stored download tasks;
 * choosing a state filter narrows the list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class TransferActivityTest {

    @After
    fun clear() {
        BookmarkDao.removeTasks(BookmarkDao.getTasks().toList())
    }

    private fun task(name: String, status: Int) = CustomDownLoadTask.CustomDownLoadTaskBuilder()
        .url("http://127.0.0.1:9/files/$name").fileName(name).totalLength(1000L).build()
        .let(DownloadDataManager::initDownloadTask).apply { downloadStatus = status }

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
            DownloadDataManager.updateTasks(listOf(task("transfer-done.mp4", 1), task("transfer-paused.mp4", 2), task("transfer-broken.mp4", 7)))
            DownloadManager.initDownloads()
        }

        val activity = Robolectric.buildActivity(TransferActivity::class.java).setup().get()
        idle()

        val page = activity.supportFragmentManager.fragments.filterIsInstance<TransferFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<DownloadFragment>().single()
        // the task database outlives a test, so only this test's tasks are looked at
        fun shownNames() = page.adapter.items.map { it.fileName }.filter { it.startsWith("transfer-") }.toSet()
        assertEquals(setOf("transfer-done.mp4", "transfer-paused.mp4", "transfer-broken.mp4"), shownNames())

        val status = page.requireView().findViewById<TransferStatusView>(com.quatelin.transfer.R.id.statusView)!!
        // the "completed" filter keeps only the finished download
        status.findViewById<TextView>(com.quatelin.transfer.R.id.rbCompleted)!!.performClick()
        idle()
        assertEquals(setOf("transfer-done.mp4"), shownNames())
    }
}
