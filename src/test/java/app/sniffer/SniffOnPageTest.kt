package app.sniffer

import com.fennevik.browser.MainScreen
import com.fennevik.browser.MainScreen.waitFor
import com.fennevik.browser.OKApp
import com.fennevik.browser.ProvidersFirstApplication
import com.fennevik.browser.browser.tab.TabHomeFragment
import com.fennevik.browser.enableClicks
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.fennevik.biubiubiu.R
import com.quatelin.download.core.manager.BookmarkDao
import com.quatelin.libbase.bean.SnifferParseRes
import com.quatelin.libparse.bean.ParseDownloadEntity
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * From the main screen: the videos a page on 127.0.0.1 requests in the first tab are
 * counted on the sniff button, and the button's sheet downloads them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = OKApp::class, shadows = [ProvidersFirstApplication::class])
class SniffOnPageTest {

    private lateinit var server: HttpServer
    private val playlist = """
        #EXTM3U
        #EXT-X-TARGETDURATION:10
        #EXTINF:10.0,
        part0.ts
        #EXTINF:6.0,
        part1.ts
        #EXT-X-ENDLIST
    """.trimIndent()

    private val mp4 = ByteArray(11 shl 20)

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            val (type, bytes) = when {
                path.endsWith(".m3u8") -> "application/vnd.apple.mpegurl" to playlist.toByteArray()
                path.endsWith(".ts") -> "video/mp2t" to ByteArray(100_000)
                // no player reads a duration here, so the sniffer keeps an mp4 for its size (10 MiB up)
                path.endsWith(".mp4") -> "video/mp4" to mp4
                else -> "text/html" to "<html><video src=\"clip/trip.m3u8\"></video></html>".toByteArray()
            }
            exchange.responseHeaders.add("Content-Type", type)
            // the sniffer's HEAD probes get their range; a GET gets the whole file, so the download
            // engine fetches it in one block: OkDownload 1.0.7 can leave a block's thread parked
            // for good when two blocks of one file end together (MultiPointOutputStream.done)
            val range = exchange.requestHeaders.getFirst("Range")?.removePrefix("bytes=")?.split("-")
                ?.takeIf { exchange.requestMethod == "HEAD" }
            if (!path.endsWith(".m3u8") && type != "text/html" && range != null) {
                val from = range[0].toInt()
                val to = range.getOrNull(1)?.toIntOrNull() ?: (bytes.size - 1)
                exchange.responseHeaders.add("Content-Range", "bytes $from-$to/${bytes.size}")
                exchange.sendResponseHeaders(206, if (exchange.requestMethod == "HEAD") -1 else (to - from + 1).toLong())
                if (exchange.requestMethod != "HEAD") exchange.responseBody.write(bytes, from, to - from + 1)
            } else if (exchange.requestMethod == "HEAD") {
                exchange.responseHeaders.add("Content-Length", bytes.size.toString())
                exchange.sendResponseHeaders(200, -1)
            } else {
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.write(bytes)
            }
            exchange.close()
        }
        server.start()
        enableClicks()
    }

    // taps are debounced app-wide: the last tap of this test must not drop the next test's taps
    @After
    fun stop() {
        enableClicks()
        server.stop(0)
    }

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    @Test
    fun theVideosThePageRequestsAreCountedOnTheSniffButtonAndDownloadedFromItsSheet() {
        ShadowStatFs.registerStats("/", 1_000_000, 1_000_000, 1_000_000)
        val main = MainScreen.start()
        val tab = main.supportFragmentManager.fragments.filterIsInstance<TabHomeFragment>().single().tabManager.currentView!!

        // the page starts loading, then asks for its two videos, as the web view reports them;
        // both take the title of the page
        val client = shadowOf(tab.webView).webViewClient
        val page = url("/watch/trip.html")
        client.onPageStarted(tab.webView, page, null)
        val videos = listOf(url("/watch/clip/trip.m3u8"), url("/watch/clip/trip.mp4"))
        videos.forEach { client.shouldInterceptRequest(tab.webView, request(it)) }

        val count = { main.findViewById<TextView>(R.id.tvSniffCount) }
        waitFor("two sniffed videos") { count()?.text?.toString() == "2" }

        main.findViewById<View>(R.id.ivVideo).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals("2", sheet.findViewById<TextView>(R.id.tvTotalCount).text.toString())
        // the sheet opens with every entry selected
        assertEquals("2/", sheet.findViewById<TextView>(R.id.tvSelectCount).text.toString())
        sheet.findViewById<View>(R.id.btnDownload).performClick()
        waitFor("both tasks") { videos.all { BookmarkDao.containsUrl(it) } }
        val (playlist, video) = videos.map { address -> BookmarkDao.getTasks().single { it.url == address } }
        waitFor("both downloads") { playlist.downloadStatus == 1 && video.downloadStatus == 1 }
        assertEquals(page, video.sourceLink)
        assertArrayEquals(mp4, File(video.localPath).readBytes())
        val segments = File(playlist.localPath).readLines().filter { it.isNotBlank() && !it.startsWith("#") }
        assertEquals(2, segments.size)
        segments.forEach { assertArrayEquals(ByteArray(100_000), File(File(playlist.localPath).parentFile, it).readBytes()) }
    }

    /** The web play bar's download button: its quality sheet opens, and its OK downloads the video. */
    @Test
    fun thePlayBarsDownloadOpensTheQualitySheetWhoseOkStartsTheDownload() {
        ShadowStatFs.registerStats("/", 1_000_000, 1_000_000, 1_000_000)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val floatContent = FrameLayout(activity).also { activity.setContentView(it) }
        val page = url("/watch/trip.html")
        val video = url("/watch/clip/trip.mp4")
        val link = SnifferParseRes(href = page, title = "trip", url = video, resolution = "720P",
            downLoadType = "mp4", suffix = ".mp4", fileSize = mp4.size.toLong())
        // what SniffTabTask hands on when the bar's download button (0) is tapped
        SniffButtonController(floatContent).onSnifferWebClick(
            ParseDownloadEntity(page, "", "trip", CopyOnWriteArrayList(listOf(link))), 0)
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet?.isShowing == true)
        sheet.findViewById<View>(R.id.btnOk).performClick()
        waitFor("the task") { BookmarkDao.containsUrl(video) }
    }
}

/** A page's GET for a sub-resource at [address], as the web view hands it to its client. */
fun request(address: String) = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(address)
    override fun isForMainFrame() = false
    override fun isRedirect() = false
    override fun hasGesture() = false
    override fun getMethod() = "GET"
    override fun getRequestHeaders(): Map<String, String> = emptyMap()
}
