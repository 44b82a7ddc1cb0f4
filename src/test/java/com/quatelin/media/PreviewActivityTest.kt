package com.quatelin.media

import a.RouterMap__TheRouter__669242566
import android.app.Activity
import android.os.Looper
import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libbase.bean.MediaBean
import com.sun.net.httpserver.HttpServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.therouter.router.initedRouteMap
import router.CommonRouter
import java.net.InetSocketAddress
import java.time.Duration
import java.util.Base64

/**
 * Preview: a shared picture handed over as the sharing screen does
 * (CommonRouter.openLocalPreview, share source 5) is loaded from 127.0.0.1 into the preview pager,
 * and the loading bar goes once the picture shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class PreviewActivityTest {

    private lateinit var server: HttpServer
    private var requests = 0
    /**
     * A count of one: a single countDown lets every waiting handler reply.
     */
    private val served = CountDownLatch(1)

    @Before
    fun start() {
        // Registers the generated route table so CommonRouter can resolve the preview route to its
        // activity.
        RouterMap__TheRouter__669242566.addRoute()
        // The routes are ready, as after the app's TheRouter.init.
        initedRouteMap = true
        // A 1x1 PNG.
        val png = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="
        )
        // Port 0 lets the system pick a free port; the test reads the chosen port back from
        // server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/beach.png") { exchange ->
            requests++
            served.await(10, TimeUnit.SECONDS) // the picture arrives once the screen is seen waiting
            exchange.responseHeaders.add("Content-Type", "image/png")
            exchange.sendResponseHeaders(200, png.size.toLong())
            exchange.responseBody.use { it.write(png) }
        }
        server.start()
    }

    @After
    fun stop() {
        served.countDown()
        // Stops at once, with no grace period for exchanges still open.
        server.stop(0)
    }

    @Test
    fun showsASharedPictureAndClearsTheLoadingBar() {
        val url = "http://127.0.0.1:${server.address.port}/beach.png"
        val json = GsonUtils.toJson(listOf(MediaBean(mediaName = "beach.png", mediaType = "image", mediaUrl = url, isOffline = true, shareUrl = "s1")))
        // A bare activity acts as the launcher; Robolectric records the intent it starts instead
        // of starting the preview, so the test can check the target and reuse the same extras.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CommonRouter.openLocalPreview(host, "", json, "image", 5)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(PreviewActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(PreviewActivity::class.java, intent).setup().visible().get()
        val binding = activity.binding
        // With one item in the list the index reads "1/1".
        assertEquals("1/1", binding.tvPicIndex.text.toString())
        assertEquals("beach.png", binding.tvImageName.text.toString())
        // Sharing previews hide the bottom bar and wait for the picture.
        assertEquals(View.GONE, binding.layoutBottom.visibility)
        assertEquals(View.VISIBLE, binding.loadingBar.visibility)
        // Releases the held reply only after the waiting state has been asserted.
        served.countDown()

        val end = System.currentTimeMillis() + 10_000
        // Each pass moves the looper clock forward 50 ms and sleeps briefly so the HTTP and
        // image-loading threads can progress; the loop ends when the bar hides or after 10
        // seconds.
        while (binding.loadingBar.visibility == View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertEquals(View.GONE, binding.loadingBar.visibility)
        assertEquals(1, requests)
        // The first page of the pager holds the single picture.
        val page = binding.recyclerView.getChildAt(0)
        val photo = page.findViewById<View>(R.id.photoView)
        assertEquals(View.VISIBLE, photo.visibility)
        assertTrue((photo as android.widget.ImageView).drawable != null)
    }
}
