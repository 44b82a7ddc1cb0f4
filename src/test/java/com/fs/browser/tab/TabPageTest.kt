/*
 * Robolectric tests of a tab's page: what XDWebView loads first and after loadUrl, the tab states
 * BundleStore keeps per label position, and that PrintImageUtils draws a page on the main thread.
 * Tabs are built straight from a context, an initializer and a label, with no activity. forceHTTPS
 * is a global setting, reset after every test.
 */
package com.fs.browser.tab

import android.graphics.Canvas
import android.os.Looper
import android.webkit.WebView
import com.fs.browser.utils.PrintImageUtils
import com.quatelin.libbase.base.BaseApplication
import androidx.test.core.app.ApplicationProvider
import app.settings.BrowserSettings
import com.fs.browser.bundle.BundleStore
import com.fs.room.entry.Label
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class TabPageTest {

    /**
     * Builds a tab from the initializer given, with a label at the given position (1 unless set).
     */
    private fun tab(initializer: PageRequestListener, position: Long = 1L) =
        XDWebView(ApplicationProvider.getApplicationContext(), null, initializer, false, Label().apply { this.position = position })

    @After
    fun tearDown() {
        BrowserSettings.forceHTTPS = false
    }

    @Test
    fun aNewTabLoadsTheAddressTyped() {
        val tab = tab(UrlTabInitializer("example.org/news"))
        assertEquals("https://example.org/news", shadowOf(tab.webView).lastLoadedUrl)
    }

    @Test
    fun forceHttpsLoadsHttpAddressesOverHttps() {
        BrowserSettings.forceHTTPS = true
        val tab = tab(EmptyTabInitializer())
        // With forceHTTPS on, an http address is loaded with https instead.
        tab.loadUrl("http://a.example/page")
        assertEquals("https://a.example/page", shadowOf(tab.webView).lastLoadedUrl)
    }

    @Test
    fun tabStatesAreKeptAcrossLaunchesByLabelPosition() {
        val label = Label().apply { position = 42L }
        val open = tab(EmptyTabInitializer(), 42L)
        // Two labels are saved but only the one at 42 has an open tab, whose label has the same
        // position.
        BundleStore.instance.store.save(listOf(label, Label().apply { position = 7L }), setOf(open), emptyMap())
        var positions = emptyList<Long>()
        BundleStore.instance.store.retrieve { states -> positions = states.map { it.first } }
        // Only the position with an open tab comes back; label 7, with none, has no state.
        assertEquals(listOf(42L), positions)
        BundleStore.instance.store.clear()
        // After clear nothing is retrieved.
        BundleStore.instance.store.retrieve { states -> assertTrue(states.isEmpty()) }
    }

    @Test
    fun savingAPageAsImageDrawsItOnTheMainThread() {
        var drawnOnMain: Boolean? = null
        // A 10 × 10 page whose draw only records whether it runs on the main looper.
        val page = object : WebView(ApplicationProvider.getApplicationContext()) {
            override fun onMeasure(w: Int, h: Int) = setMeasuredDimension(10, 10)
            override fun draw(canvas: Canvas) { drawnOnMain = Looper.myLooper() == Looper.getMainLooper() }
        }
        var done = false
        // The callback marks the capture finished so the loop below can stop.
        PrintImageUtils.captureWebView(page) { done = true }
        val end = System.currentTimeMillis() + 10_000
        // Idles the main looper for up to 10 s until the capture reports back.
        while (!done && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        // Fails both when the page is never drawn (null) and when it is drawn off the main thread
        // (false).
        assertEquals(true, drawnOnMain)
    }
}
