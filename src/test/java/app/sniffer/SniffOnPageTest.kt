package app.sniffer

import com.fennevik.browser.enableClicks
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.fennevik.biubiubiu.R
import com.fs.browser.tab.EmptyTabInitializer
import com.fs.browser.tab.XDWebView
import com.fs.room.entry.Label
import com.quatelin.download.core.manager.BookmarkDao
import com.quatelin.libbase.base.BaseApplication
import com.sun.net.httpserver.HttpServer
import download2.initDownload
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

/**
 * Job 9: a tab joined to its sniff session as TabHomeFragment joins them (SniffTabTask on the
 * tab, attached to the SniffButtonController of the float container). The videos a page on
 * 127.0.0.1 requests are counted on the sniff button, and the button's sheet downloads them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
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
            val range = exchange.requestHeaders.getFirst("Range")?.removePrefix("bytes=")?.split("-")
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

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theVideosThePageRequestsAreCountedOnTheSniffButtonAndDownloadedFromItsSheet() {
        ShadowStatFs.registerStats("/", 1_000_000, 1_000_000, 1_000_000)
        initDownload(BaseApplication.instance)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = controller.get()
        val floatContainer = FrameLayout(activity).also { activity.setContentView(it) }
        val buttons = SniffButtonController(floatContainer)
        val tab = XDWebView(activity, null, EmptyTabInitializer(), false, Label().apply { position = 61L })
        val task = SniffTabTask(tab)
        task.attachButtonController(buttons)
        tab.addListener("SniffTabTask", task)

        // the page starts loading, then asks for its two videos, as the web view reports them;
        // both take the title of the page
        val client = shadowOf(tab.webView).webViewClient
        val page = url("/watch/trip.html")
        client.onPageStarted(tab.webView, page, null)
        val videos = listOf(url("/watch/clip/trip.m3u8"), url("/watch/clip/trip.mp4"))
        videos.forEach { client.shouldInterceptRequest(tab.webView, request(it)) }

        val count = { floatContainer.findViewById<TextView>(R.id.tvSniffCount) }
        waitFor { count()?.text?.toString() == "2" }
        assertEquals("2", count().text.toString())

        floatContainer.findViewById<View>(R.id.ivVideo).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = ShadowDialog.getLatestDialog()
        assertNotNull(sheet)
        assertEquals("2", sheet.findViewById<TextView>(R.id.tvTotalCount).text.toString())
        // the sheet opens with every entry selected
        assertEquals("2/", sheet.findViewById<TextView>(R.id.tvSelectCount).text.toString())
        sheet.findViewById<View>(R.id.btnDownload).performClick()
        waitFor { videos.all { BookmarkDao.containsUrl(it) } }
        val downloads = videos.map { video -> BookmarkDao.getTasks().single { it.url == video } }
        waitFor { downloads.all { it.downloadStatus == 1 } }
        downloads.forEach {
            assertEquals(1, it.downloadStatus)
            assertEquals(page, it.sourceLink)
            assertTrue(File(it.localPath).length() > 0)
        }
        assertEquals(2, downloads.map { it.localPath }.distinct().size)

        sheet.dismiss()
        task.onDestroy()
        buttons.destroy()
        controller.pause().stop().destroy()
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
