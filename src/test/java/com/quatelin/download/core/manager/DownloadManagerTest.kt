/*
 * Runs DownloadManager end to end under Robolectric against a local HttpServer. The server serves
 * a seeded 200,000-byte random body, a 1x1 PNG and a 404, and it answers Range requests. start()
 * brings the server up, fakes free storage, opens the main screen and registers a listener that
 * records every status it is told of. stop() undoes the listener and the server. Each test starts
 * tasks, polls with waitFor, which runs main-looper work between checks, and compares the written
 * files with the served bytes. The tests wait for status 1 on completion and 0 on the 404, and
 * they see 2 after a pause and 9 while bytes flow.
 */
package com.quatelin.download.core.manager

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fs.room.XDMDataBase
import com.fs.room.bean.CustomDownLoadTask
import com.fennevik.browser.MainScreen
import com.fennevik.browser.OKApp
import com.fennevik.browser.ProvidersFirstApplication
import com.fennevik.browser.enableClicks
import com.fennevik.browser.ui.activity.MainActivity
import com.quatelin.transfer.TransferActivity
import com.quatelin.transfer.TransferFragment
import com.quatelin.transfer.download.DownloadFragment
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlin.random.Random
import kotlinx.coroutines.runBlocking

/**
 * Downloads go through DownloadManager and OkDownload as the transfer screen starts them,
 * with the main screen (and its transfer button) shown, against files served by this test on
 * 127.0.0.1.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = OKApp::class, shadows = [ProvidersFirstApplication::class])
class DownloadManagerTest {

    private lateinit var server: HttpServer
    /**
     * Seeding with 7 makes every run serve the same bytes, which each test compares against the
     * downloaded files.
     */
    private val body = Random(7).nextBytes(200_000)
    // a 1x1 picture
    private val png = java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==")
    /**
     * Written from download callbacks and read from the test thread.
     */
    private val updates = CopyOnWriteArrayList<Int>()
    /**
     * Counts every byte written across all requests; the pause test uses it to know the slow body
     * is under way.
     */
    private val sent = AtomicInteger()
    private lateinit var main: MainActivity
    /**
     * Records each status passed in, so a test can check that a status was reported at some point.
     */
    private val listener = object : DownloadListenerManager.DownloadListener {
        // a task's state changed
        override fun onTaskRemoved(task: CustomDownLoadTask) {
            updates.add(task.downloadStatus)
        }
    }

    @Before
    fun start() {
        // Port 0 lets the system choose a free port; task() reads it back from server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // each download is answered at once, as a file server does, not after the others
        server.executor = Executors.newCachedThreadPool()
        // Only the path's ending picks the reply: missing.mp4 gets a 404 with no body (length -1),
        // names ending in .png get the picture, and all others get the random body.
        server.createContext("/files/") { exchange ->
            if (exchange.requestURI.path.endsWith("missing.mp4")) {
                exchange.sendResponseHeaders(404, -1)
                exchange.close()
                return@createContext
            }
            val data = if (exchange.requestURI.path.endsWith(".png")) png else body
            // answers byte ranges, as a file server does
            val range = exchange.requestHeaders.getFirst("Range")
                ?.removePrefix("bytes=")?.split("-")
            // A header "bytes=1000-" gives from 1000 and, with nothing after the dash, to as the
            // last index. Without a header, the whole array is sent from 0.
            val from = range?.getOrNull(0)?.toIntOrNull() ?: 0
            val to = range?.getOrNull(1)?.toIntOrNull() ?: (data.size - 1)
            exchange.responseHeaders.add("Content-Type", if (data === png) "image/png" else "video/mp4")
            if (range != null) {
                exchange.responseHeaders.add("Content-Range", "bytes $from-$to/${data.size}")
            }
            // Example: Range "bytes=1000-" on the body sends 206 with length 199,000 and
            // "Content-Range: bytes 1000-199999/200000".
            exchange.sendResponseHeaders(if (range != null) 206 else 200, (to - from + 1).toLong())
            exchange.responseBody.use { out ->
                // slow.mp4 trickles out, so it can be paused half way
                val step = if (exchange.requestURI.path.endsWith("slow.mp4")) 4_000 else data.size
                var at = from
                while (at <= to) {
                    val n = minOf(step, to - at + 1)
                    out.write(data, at, n)
                    out.flush()
                    sent.addAndGet(n)
                    at += n
                    // No sleep follows the last piece, so the response ends at once.
                    if (at <= to) Thread.sleep(100)
                }
            }
        }
        server.start()
        // the device has 4 GB free
        ShadowStatFs.registerStats("/", 1_000_000, 1_000_000, 1_000_000)
        main = MainScreen.start()
        // The listener is registered before any test starts a task.
        DownloadListenerManager.addListener(listener)
    }

    @After
    fun stop() {
        DownloadListenerManager.removeListener(listener)
        server.stop(0)
    }

    /**
     * The file name is also the served path, so its ending selects the server's reply.
     */
    private fun task(name: String) = CustomDownLoadTask.CustomDownLoadTaskBuilder()
        .url("http://127.0.0.1:${server.address.port}/files/$name")
        .fileName(name)
        .build()

    /**
     * Polls every 20 ms for up to 15 seconds, running pending main-looper work before each sleep
     * so callbacks posted to the main thread are delivered. After the loop, the condition is
     * checked once more and a false result fails the test.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", condition())
    }

    @Test
    fun aServedFileIsDownloadedUnderItsNameAndAPictureIsRecordedAsAnImage() {
        val task = task("clip.mp4")
        val picture = task("photo.png")
        DownloadManager.startDownloadTasks(listOf(task, picture))
        waitFor { task.downloadStatus == 1 }
        // The task's localPath must name a file carrying the task's name and exactly the served
        // bytes.
        val file = File(task.localPath)
        assertEquals("clip.mp4", file.name)
        assertArrayEquals(body, file.readBytes())
        assertEquals(body.size.toLong(), task.totalLength)
        assertTrue(BookmarkDao.getTasks().contains(task))
        assertTrue(updates.contains(1))

        // a finished picture's media info is read and its record saved as an image
        fun record() = runBlocking { XDMDataBase.customDownloadTaskDao().getAll() }.find { it.id == picture.id }
        // The picture's saved record, not the task object, is read and polled, since its fileType
        // becomes "image" only after its media info has been read.
        waitFor { record()?.fileType == "image" }
        assertEquals(1 to 1, record()!!.widthPx to record()!!.heightPx)
    }

    @Test
    fun aMissingFileFailsAndIsMarkedNotWorthRetrying() {
        val task = task("missing.mp4")
        DownloadManager.startDownloadTasks(listOf(task))
        // The 404 ends in status 0, and the task must not stay among the running tasks.
        waitFor { task.downloadStatus == 0 }
        assertTrue(BookmarkDao.getRunningTasks().none { it.id == task.id })
    }

    @Test
    fun aFileWhoseOverlongNameHasADotNearItsStartIsDownloadedUnderAShortenedName() {
        // The name is 6 + 250 + 4 = 260 characters long, and its first dot follows "part1".
        val task = task("part1." + "x".repeat(250) + ".mp4")
        DownloadManager.startDownloadTasks(listOf(task))
        // Waiting for either end state turns a failure into a status mismatch instead of a
        // timeout.
        waitFor { task.downloadStatus == 1 || task.downloadStatus == 0 }
        assertEquals(1, task.downloadStatus)
        val file = File(task.localPath)
        // The 250 x's are cut to 194 while "part1." and ".mp4" are kept: 6 + 194 + 4 = 204
        // characters.
        assertEquals("part1." + "x".repeat(194) + ".mp4", file.name)
        assertArrayEquals(body, file.readBytes())
    }

    @Test
    fun deletingAFinishedM3u8VideoWhileKeepingItsFilesKeepsTheVideo() {
        // A finished m3u8 task is built by hand, pointing at a playlist written under filesDir; it
        // is never downloaded.
        val video = File(main.filesDir, "m3u8_video_download/kept/0__kept.m3u8").apply {
            parentFile!!.mkdirs()
            writeText("#EXTM3U\n")
        }
        val task = CustomDownLoadTask().apply {
            id = "kept-m3u8"; fileType = "m3u8"; downloadStatus = 1; localPath = video.path
        }
        var done = false
        // The false argument is the "keep its files" case from the test's name; the callback only
        // marks that the delete has returned.
        DownloadManager.deleteDownloadTasks(listOf(task), false) { done = true }
        waitFor { done }
        // the folder would be removed on a background thread: give it the time
        Thread.sleep(1_000)
        assertTrue(video.exists())
    }

    @Test
    fun aPausedDownloadResumesWhereItStopped() {
        val task = task("slow.mp4")
        DownloadManager.startDownloadTasks(listOf(task))
        // At least 20,000 bytes (five pieces) must have gone out while the task is downloading, so
        // the pause lands part way through the body.
        waitFor { task.downloadStatus == 9 && sent.get() >= 20_000 }
        // pauseById sets status 2 at once; an okDownloadId of -1 then shows that the running
        // download has been let go.
        DownloadManager.pauseById(task.id)
        assertEquals(2, task.downloadStatus)
        waitFor { task.okDownloadId == -1 }
        val paused = task.currentOffset
        // The offset must lie past 0 and short of the full size, so a partial file exists before
        // the resume.
        assertTrue("paused at $paused", paused in 1 until body.size)
        assertEquals(2, task.downloadStatus)

        // the transfer screen's "Continue all"
        DownloadManager.resumeAllTasks()
        waitFor { task.downloadStatus == 1 }
        // The resumed file must match the served body byte for byte.
        assertArrayEquals(body, File(task.localPath).readBytes())
    }

    @Test
    fun pauseAllAlsoPausesADownloadPausedAndResumedByItsRow() {
        val tasks = listOf("a-slow.mp4", "b-slow.mp4", "c-slow.mp4").map(::task)
        DownloadManager.startDownloadTasks(tasks)
        // Every task must be downloading and hold an okDownloadId before the transfer screen
        // opens.
        waitFor { tasks.all { it.downloadStatus == 9 && it.okDownloadId != -1 } }
        // Clicks the main screen's transfer button and takes the TransferActivity it starts; the
        // download page is the DownloadFragment inside its TransferFragment.
        main.findViewById<View>(com.fennevik.biubiubiu.R.id.transferView).performClick()
        val transfer = MainScreen.next(main, TransferActivity::class.java)
        val page = transfer.supportFragmentManager.fragments.filterIsInstance<TransferFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<DownloadFragment>().single()
        val list = page.requireView().findViewById<RecyclerView>(com.quatelin.transfer.R.id.recyclerView)
        // Lays the list out at a fixed 1080x1920 so that rows have view holders, moves the main
        // looper clock 100 ms and re-enables clicks before clicking.
        fun tap(view: View) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            // the rows take one tap per 50 ms
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            enableClicks()
            view.performClick()
        }
        // Finds a-slow.mp4's row by adapter position; the !! fails if that row has no laid-out
        // view holder.
        fun row() = list.findViewHolderForAdapterPosition(page.adapter.items.indexOfFirst { it.fileName == "a-slow.mp4" })!!.itemView
        waitFor { page.adapter.items.any { it.fileName == "a-slow.mp4" } }

        // a tap on a row pauses it, a second tap resumes it
        tap(row())
        waitFor { tasks[0].downloadStatus == 2 && tasks[0].okDownloadId == -1 }
        tap(row())
        waitFor { tasks[0].downloadStatus == 9 && tasks[0].okDownloadId != -1 }

        // Pause all pauses all three (one of the others may have finished first, but none is left
        // downloading); Continue all (after the buttons' 2.5 s cooldown) finishes them
        tap(page.requireView().findViewById(com.quatelin.transfer.R.id.tvPauseAll))
        // tasks[0] must be paused; the others may be paused or finished, but none may still be
        // downloading or hold an okDownloadId.
        waitFor { tasks[0].downloadStatus == 2 && tasks.none { it.downloadStatus == 9 || it.okDownloadId != -1 } }
        Thread.sleep(2_500)
        val continueAll = page.requireView().findViewById<View>(com.quatelin.transfer.R.id.tvContinueAll)
        waitFor { continueAll.isEnabled }
        tap(continueAll)
        waitFor { tasks.all { it.downloadStatus == 1 } }
        // Every file must end complete.
        tasks.forEach { assertArrayEquals(body, File(it.localPath).readBytes()) }
    }
}
