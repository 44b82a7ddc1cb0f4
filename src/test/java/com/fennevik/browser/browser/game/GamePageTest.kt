/*
 * Checks GameActivity on its own, hosted by a bare Activity under a plain Application. launch must
 * start it with the URL, and the container's first child must be a JavaScript-enabled WebView that
 * loaded that URL. The back button either goes back in the page's history or finishes the screen.
 */
package com.fennevik.browser.browser.game

import android.app.Activity
import android.app.Application
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GamePageTest {

    @Test
    fun aGameOpensInItsOwnPageAndBackClosesItWhenThereIsNoHistory() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val url = "data:text/html,<title>Game</title><body>play</body>"
        GameActivity.launch(host, url, GameActivity.TYPE_ONE)
        val started = shadowOf(host).nextStartedActivity
        assertEquals(GameActivity::class.java.name, started.component?.className)

        val activity = Robolectric.buildActivity(GameActivity::class.java, started).setup().get()
        // The cast fails the test if the container's first child is not the WebView.
        val webView = activity.binding.webViewContainer.getChildAt(0) as WebView
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)

        activity.binding.ivBack.performClick()
        // The shadow WebView reports no history by default, so back finishes the screen.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backGoesBackInTheGameWhileItHasHistory() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        GameActivity.launch(host, "https://game.invalid/", GameActivity.TYPE_TWO)
        val activity = Robolectric.buildActivity(GameActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val webView = activity.binding.webViewContainer.getChildAt(0) as WebView
        // With history reported, back must call goBack exactly once and leave the screen open.
        shadowOf(webView).setCanGoBack(true)
        activity.binding.ivBack.performClick()
        assertFalse(activity.isFinishing)
        assertEquals(1, shadowOf(webView).goBackInvocations)
    }
}
