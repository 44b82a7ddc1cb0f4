/*
 * Exercises DownloadDataControl end to end against the local DownloadTestHost. A task is started
 * off the main thread, and the test polls the in-memory complete and not-complete lists, compares
 * the file on disk with the host's bytes, and reads the Room row through
 * XDMDataBase.downloadDao(). The second test assembles the downloading screen by hand
 * (DownloadModel from its factory, and a DownloadAdapter in a laid-out RecyclerView) to check one
 * bound row, then deletes through the model. Each test uses its own URL. The host is closed after
 * every test, which releases its held connection and lets the downloader's pool drain before the
 * next test.
 */
package com.fs.libdownload

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fs.xdm.R
import com.fs.xdm.download.DownloadModel
import com.fs.xdm.download.DownloadModelFactory
import com.fs.xdm.download.adapter.DownloadAdapter
import com.fs.controler.bean.DownloadRes
import com.fs.controler.bean.DownloadStatus
import com.fs.room.XDMDataBase
import com.fs.libdownload.DownloadTestHost.Companion.offMain
import com.fs.libdownload.DownloadTestHost.Companion.waitFor
import com.quatelin.libbase.base.BaseApplication
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs

/**
 * The older download service: a link served from this machine is fetched by Aria and listed as done.
 * (An image, because a video waits for the media scanner's callback, which Robolectric never makes.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DownloadDataControlTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own host, port and release
     * latch.
     */
    private val host = DownloadTestHost()

    /**
     * Closing releases the connection /slow.jpg holds and waits for the downloader's running tasks
     * to end; without it, the next test could find the execution pool still occupied.
     */
    @After
    fun stop() = host.close()

    @Test
    fun aLinkServedHereIsDownloadedToItsFileAndListedComplete() {
        // The same block count is given for total, free and available blocks on the root path, so
        // any free-space check sees the whole disk as free.
        ShadowStatFs.registerStats("/", 1_000_000, 1_000_000, 1_000_000) // the device has room
        Robolectric.buildActivity(Activity::class.java).setup() // the screen the user adds it from
        val url = host.url("photo.jpg")
        val res = DownloadRes().apply { this.url = url; title = "photo"; downLoadType = "image" }

        // startTask's Boolean result is asserted: true here for a new link, false further down for
        // a repeat of the same link.
        assertTrue(offMain { DownloadDataControl.instance.startTask(res) })
        waitFor("the task to complete") { DownloadDataControl.instance.getCompleteList().any { it.url == url } }

        val done = DownloadDataControl.instance.getCompleteList().single { it.url == url }
        assertEquals(url, done.url)
        // A finished task reports exactly 100 percent.
        assertEquals(100, done.percent)
        assertTrue(DownloadDataControl.instance.getNotCompleteList().none { it.url == url })
        // All 49152 bytes must arrive in order, so any gap, overlap or misplaced chunk would fail
        // this comparison.
        assertTrue(File(done.filePath).readBytes().contentEquals(host.body))
        // The stored row is polled on its own rather than read once, because the in-memory list
        // turning complete does not by itself prove the row has been written.
        waitFor("the stored row to be complete") {
            offMain { XDMDataBase.downloadDao().getByUrl(url) }?.downloadState == DownloadStatus.STATE_COMPLETE
        }

        // The same link again is refused while the finished one is stored.
        assertFalse(offMain { DownloadDataControl.instance.startTask(res) })
        // Refusing the duplicate leaves the stored row in place.
        assertNotNull(offMain { XDMDataBase.downloadDao().getByUrl(url) })
    }

    @Test
    fun aRunningTaskIsListedWithItsProgressAndDeletedWithItsFile() {
        ShadowStatFs.registerStats("/", 1_000_000, 1_000_000, 1_000_000)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // /slow.jpg sends 24576 of its 49152 bytes and then stalls, so the task stays between 1
        // and 99 percent until the host is closed.
        val url = host.url("slow.jpg")
        val res = DownloadRes().apply { this.url = url; title = "slow"; downLoadType = "image" }
        assertTrue(offMain { DownloadDataControl.instance.startTask(res) })
        // 0 percent would mean no bytes yet and 100 would mean a finished task; half of the body
        // reads as about 50.
        waitFor("progress on the running task") {
            DownloadDataControl.instance.getNotCompleteList().any { it.url == url && it.percent in 1..99 }
        }

        // The downloading list as its screen joins it: the model loads the tasks into the adapter.
        val model = ViewModelProvider(activity, DownloadModelFactory.instance).get(DownloadModel::class.java)
        val adapter = DownloadAdapter()
        // The layout manager and adapter are attached before any list arrives, so the rows can be
        // bound by the manual layout below.
        val recycler = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(FrameLayout(activity).apply { addView(recycler, 1080, 1920) })
        // Every list the model posts replaces the adapter's items. The test relies on refLoading
        // causing loadingLD to emit the running tasks.
        model.loadingLD.observe(activity) { adapter.submitList(it) }
        model.refLoading()
        waitFor("the list to show the task") { adapter.items.any { it.url == url } }
        // The RecyclerView is measured and laid out by hand at 1080x1920 so that it creates view
        // holders; without this, findViewHolderForAdapterPosition would return null.
        recycler.measure(1080, 1920); recycler.layout(0, 0, 1080, 1920)
        val bean = adapter.items.single { it.url == url }
        val row = recycler.findViewHolderForAdapterPosition(adapter.items.indexOf(bean))!!.itemView
        assertEquals(bean.name, row.findViewById<TextView>(R.id.downloadVideoName).text.toString())
        // Only the start of the progress text is checked: the percent followed by %, for example
        // "50%", with whatever the row appends after it.
        assertTrue(row.findViewById<TextView>(R.id.progressDes).text.startsWith("${bean.percent}%"))
        assertEquals(bean.percent, row.findViewById<ProgressBar>(R.id.videoProgressBar).progress)
        // The partial file already exists while the task is downloading, so the later check that
        // delete removed it has something to prove.
        assertTrue(File(bean.filePath).exists())

        // Deleting it takes it out of the list, off the disk and out of the stored tasks.
        var deleted = false
        // The callback only sets deleted. waitFor keeps turning the main looper, so a callback
        // posted there still gets to run.
        model.downloadDelete(listOf(bean)) { deleted = true }
        waitFor("the delete to finish") { deleted }
        assertTrue(DownloadDataControl.instance.getNotCompleteList().none { it.url == url })
        assertFalse(File(bean.filePath).exists())
        // The row's removal is polled, just as its completion was in the first test.
        waitFor("the stored row to go") { offMain { XDMDataBase.downloadDao().getByUrl(url) } == null }
    }

    @Test
    fun aFinishedTaskDeletedByItsIdLeavesNoFileBehind() {
        ShadowStatFs.registerStats("/", 1_000_000, 1_000_000, 1_000_000)
        Robolectric.buildActivity(Activity::class.java).setup()
        // The query makes this URL differ from the first test's /photo.jpg, while the host serves
        // the same bytes for it.
        val url = host.url("photo.jpg", "by-id")
        assertTrue(offMain { DownloadDataControl.instance.startTask(DownloadRes().apply { this.url = url; title = "by id"; downLoadType = "image" }) })
        waitFor("the task to complete") { DownloadDataControl.instance.getCompleteList().any { it.url == url } }
        val done = DownloadDataControl.instance.getCompleteList().single { it.url == url }
        assertTrue(File(done.filePath).exists())

        // The finished list's delete hands over the task ids only.
        offMain { runBlocking { DownloadDataControl.instance.deleteTaskByIds(listOf(done.taskId)) } }
        // deleteTaskByIds is a suspend call run inside runBlocking on offMain's thread. By the
        // time it returns, the task is off the complete list and its file is gone, with no
        // polling.
        assertTrue(DownloadDataControl.instance.getCompleteList().none { it.url == url })
        assertFalse(File(done.filePath).exists())
    }
}
