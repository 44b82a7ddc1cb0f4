/*
 * Serves a page, a three-segment HLS playlist, its segments and a size-only mp4 from a local
 * HttpServer, and drives the sniffing and parsing code against it. Sniffed results arrive as
 * SnifferSuccessEvent on EventBus and are gathered in results, and every request's Cookie header
 * is gathered in cookies. Each test gets a fresh server and subscription in start(), which stop()
 * removes. Tests poll the main looper with waitFor until the asynchronous work shows up. The last
 * two tests call ParseUtils directly and need no server.
 */
package com.quatelin.libparse.sniffer

import android.os.Looper
import android.webkit.WebView
import app.media.ParseUtils
import app.sniffer.event.SnifferSuccessEvent
import app.sniffer.event.SnifferWhiteEvent
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libbase.bean.SnifferParseRes
import com.quatelin.libparse.bean.ParseDownloadEntity
import com.quatelin.libparse.js.OkInterface
import com.sun.net.httpserver.HttpServer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs
import parse.prefs.ParsePreferences
import com.quatelin.download.core.manager.DownloadManager
import download2.initDownload
import task.TaskFactory
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The requests a page makes are handed to NativeParseManager, as the tab's web client does,
 * and what is media comes back to the page's controller as sniffed results. The page and its
 * media are served by this test on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class NativeSniffTest {

    private lateinit var server: HttpServer
    /**
     * Thread-safe lists, since the server handler and event delivery may run on threads other than
     * the test's.
     */
    private val results = CopyOnWriteArrayList<SnifferParseRes>()
    private val cookies = CopyOnWriteArrayList<String>()
    /**
     * Three segments of 10, 10 and 4 seconds, which the first test expects as tsSize 3 and
     * duration 24.
     */
    private val playlist = """
        #EXTM3U
        #EXT-X-VERSION:3
        #EXT-X-TARGETDURATION:10
        #EXTINF:10.0,
        seg0.ts
        #EXTINF:10.0,
        seg1.ts
        #EXTINF:4.0,
        seg2.ts
        #EXT-X-ENDLIST
    """.trimIndent()

    @Subscribe
    fun onSniffed(event: SnifferSuccessEvent) {
        results.addAll(event.result)
    }

    @Before
    fun start() {
        // Port 0 lets the OS choose a free port, which url() reads back.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            // Records every request's Cookie header, with an empty string when none was sent.
            cookies.add(exchange.requestHeaders.getFirst("Cookie").orEmpty())
            // mp4 requests get a length and no body; the other types get a body and a null length.
            val (type, bytes, length) = when {
                path.endsWith(".m3u8") -> Triple("application/vnd.apple.mpegurl", playlist.toByteArray(), null)
                path.endsWith(".ts") -> Triple("video/mp2t", ByteArray(1000), null)
                // a long film: only its length is told, as to a HEAD request
                path.endsWith(".mp4") -> Triple("video/mp4", ByteArray(0), 50_000_000L)
                else -> Triple("text/html", "<html></html>".toByteArray(), null)
            }
            exchange.responseHeaders.add("Content-Type", type)
            // For the mp4, a 206 with Content-Range bytes 0-49999999/50000000 gives the total
            // size, and -1 sends no body.
            if (length != null) {
                exchange.responseHeaders.add("Content-Range", "bytes 0-${length - 1}/$length")
                exchange.sendResponseHeaders(206, -1)
            } else if (exchange.requestMethod == "HEAD") {
                exchange.responseHeaders.add("Content-Length", bytes.size.toString())
                exchange.sendResponseHeaders(200, -1)
            } else {
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.write(bytes)
            }
            // Closing ends the exchange, so the client sees a complete response.
            exchange.close()
        }
        server.start()
        // Subscribed after the server is up; stop() unregisters, so later tests' events do not
        // reach this instance.
        EventBus.getDefault().register(this)
    }

    @After
    fun stop() {
        EventBus.getDefault().unregister(this)
        // stop(0) shuts the server down without waiting for open exchanges.
        server.stop(0)
    }

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    /**
     * Polls for up to 10 seconds, idling the main looper between checks. It returns quietly on
     * timeout and leaves the failure to the assertions that follow.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun playlistsAndVideosOfAPageAreSniffedAndItsOtherRequestsAreNot() {
        // 41 is the label id that each result must carry back as labelID.
        val manager = NativeParseManager(41L)
        val page = url("/watch.html")
        // The stylesheet request must yield no result, while the playlist and the mp4 must yield
        // one each.
        manager.addTask(page, url("/style.css"), null, "GET")
        manager.addTask(page, url("/media/film.m3u8"), null, "GET")
        manager.addTask(page, url("/media/film.mp4"), null, "GET")
        waitFor { results.size >= 2 }
        // clearQueue stops further work before the count is checked, so exactly two results must
        // have arrived.
        manager.clearQueue()

        assertEquals(2, results.size)
        val m3u8 = results.single { it.downLoadType == "m3u8" }
        assertEquals(url("/media/film.m3u8"), m3u8.url)
        assertEquals(3, m3u8.tsSize)
        assertEquals(24f, m3u8.duration)
        // Segment names in the playlist are resolved against the playlist's /media/ directory.
        assertEquals(url("/media/seg0.ts"), m3u8.tsUrls.first())
        assertEquals(41L, m3u8.labelID)
        assertEquals(page, m3u8.href)

        val mp4 = results.single { it.downLoadType == "mp4" }
        // The size comes from the Content-Range total, since the mp4 response has no body.
        assertEquals(50_000_000L, mp4.fileSize)
        assertEquals("video_audio", mp4.mediaType)
        assertTrue(results.none { it.url.endsWith(".css") })
    }

    @Test
    fun aSniffedPlaylistIsDownloadedWithItsSegments() {
        // Gives StatFs room at the root, so free-space queries during the download see space.
        ShadowStatFs.registerStats("/", 1_000_000, 1_000_000, 1_000_000)
        initDownload(BaseApplication.instance)
        val manager = NativeParseManager(42L)
        manager.addTask(url("/watch.html"), url("/media/film.m3u8"), null, "GET")
        waitFor { results.isNotEmpty() }
        manager.clearQueue()

        // Turns the single sniffed result into a download task and starts it.
        val task = TaskFactory.createTask(results.single())
        DownloadManager.startDownloadTasks(listOf(task))
        waitFor { task.downloadStatus == 1 }
        assertEquals(1, task.downloadStatus)
        val playlist = File(task.localPath)
        // Non-blank lines not starting with # are segment names; each must be saved beside the
        // playlist with the 1000 bytes the server sent.
        val segments = playlist.readLines().filter { it.isNotBlank() && !it.startsWith("#") }
        assertEquals(3, segments.size)
        segments.forEach { assertEquals(1000L, File(playlist.parentFile, it).length()) }
    }

    /** A page's login request carries the stored Facebook cookies only to Facebook. */
    @Test
    fun aPagesLoginRequestToAnotherHostGoesWithoutTheFacebookCookies() {
        // A stored cookie string that must not reach the local host.
        ParsePreferences.facebookCookies = "c_user=1"
        OkInterface(WebView(BaseApplication.instance), 43L) { ParseDownloadEntity() }
            .nativeRequest("""{"url":"${url("/api")}","callback":"cb","isLogin":1}""")
        waitFor { cookies.isNotEmpty() }
        // Exactly one request arrived, and it carried no Cookie header.
        assertEquals(listOf(""), cookies)
    }

    /** A batch whose tiny clip is filtered out still shows the film sniffed with it. */
    @Test
    fun aBatchWithAFilteredClipStillShowsItsFilm() {
        var shown: List<String>? = null
        // sniffingVideo records the URLs of the links the controller shows.
        val controller = SniffingController(sniffingVideo = { shown = it.links.map { link -> link.url } }, sniffingUpdateVideo = {})
        controller.initWeb(WebView(BaseApplication.instance), 44L)
        controller.resetPage(url("/watch.html"), "watch")
        fun mp4(path: String, size: Long) = SnifferParseRes(labelID = 44L, href = url("/watch.html"), url = url(path),
            downLoadType = "mp4", fileSize = size, fileSizeLoading = false)
        // The 1000-byte clip is filtered out, but the 50,000,000-byte film must still be shown.
        ParseUtils.postResultList(listOf(mp4("/media/film.mp4", 50_000_000L), mp4("/media/ad.mp4", 1_000L)))
        waitFor { shown != null }
        // Removes pending callbacks, so nothing from this controller runs after the test.
        controller.removeCallbackAndMessages()
        assertEquals(listOf(url("/media/film.mp4")), shown)
    }

    /** After the list is cleared (status 0), flushing the cache brings back every cached white-list video. */
    @Test
    fun flushingTheCacheRestoresEveryCachedVideo() {
        val controller = SniffingController(sniffingVideo = {}, sniffingUpdateVideo = {})
        controller.initWeb(WebView(BaseApplication.instance), 45L)
        val films = listOf(url("/media/a.mp4"), url("/media/b.mp4"))
        // Two large white-list results, posted for label 45.
        ParseUtils.postResultList(films.map { SnifferParseRes(labelID = 45L, url = it, downLoadType = "mp4",
            fileSize = 50_000_000L, fileSizeLoading = false, snifferRefer = SnifferParseRes.REFER_JS_WHITE) })
        waitFor { controller.entity.cacheLinks.size == 2 }
        // STATUS_NONE for label 45 clears the shown links, while the cache keeps them.
        EventBus.getDefault().post(SnifferWhiteEvent(SnifferWhiteEvent.STATUS_NONE, 45L))
        waitFor { controller.entity.links.isEmpty() }
        // flushCacheLinks must bring back both links, in posting order.
        controller.flushCacheLinks()
        val restored = controller.entity.links.map { it.url }
        controller.removeCallbackAndMessages()
        assertEquals(films, restored)
    }

    /** A sniffed file whose path ends in .mp4 is an mp4, even when its content type does not say so. */
    @Test
    fun aFileEndingInMp4IsAnMp4WhateverItsType() {
        // The query string after .mp4 is ignored, and the content type does not override the
        // extension.
        assertEquals("mp4", ParseUtils.parseMediaTypeByMap("https://cdn.example.com/v/film.mp4?t=1", "text/plain", null))
        assertEquals("mp4", ParseUtils.parseMediaTypeByMap("https://cdn.example.com/v/film.mp4", "application/octet-stream", null))
    }

    /** fixUrl drops only the range parameter: bare keys and encoded values come back as they were. */
    @Test
    fun fixingAUrlKeepsItsOtherParametersAsTheyWere() {
        // live has no value and stays bare, with no = added.
        assertEquals("https://cdn.example.com/v.mp4?live", ParseUtils.fixUrl("https://cdn.example.com/v.mp4?live&range=0-99"))
        // %26 and %3D stay encoded rather than being decoded into & and =.
        assertEquals("https://cdn.example.com/v.mp4?sig=a%26b%3Dc", ParseUtils.fixUrl("https://cdn.example.com/v.mp4?sig=a%26b%3Dc&range=0-99"))
    }
}
