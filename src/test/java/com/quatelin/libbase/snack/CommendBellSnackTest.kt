/*
 * Checks the CommendBellView that CommendBellSnack adds to an activity's window: its text and
 * one-shot action, how it moves to the next activity and is removed after CommendBellFloat's
 * delay, a backend WebSocket push that shows it, and that nothing is shown once
 * AppGlobals.vipEnabled is true. bellOf looks for the bell among the decor view's direct children.
 * tearDown resets CommendBellFloat and vipEnabled after every test, so one test's bell state does
 * not leak into the next.
 */
package com.quatelin.libbase.snack

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import app.common.ext.AppGlobals
import com.fennevik.browser.OKApp
import com.fennevik.browser.ProvidersFirstApplication
import com.quatelin.cloud.SignedInBackendTest
import com.quatelin.libbase.R
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libbase.login.LoginInEvent
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.websocket.WsManager
import com.quatelin.libhttp.websocket.WsStatus
import com.quatelin.transfer.TransferActivity
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CommendBellSnackTest : SignedInBackendTest("google-bell") {

    /**
     * Only direct children of the decor view are searched; null means no bell is shown.
     */
    private fun bellOf(activity: Activity): CommendBellView? =
        (activity.window.decorView as ViewGroup).children.firstOrNull { it is CommendBellView } as? CommendBellView

    @After
    fun tearDown() {
        // Clears any bell state left by the test, and vipEnabled goes back to false so later tests
        // can show a bell.
        CommendBellFloat.reset()
        AppGlobals.vipEnabled = false
    }

    @Test
    fun bellShowsMessageAndItsActionRunsOnceAndDismisses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var actions = 0
        CommendBellSnack.show(activity, "Moved 2 files", "View", object : CommendBellView.OperaListener {
            override fun onAction() { actions++ }
        })

        val bell = bellOf(activity)!!
        assertEquals("Moved 2 files", bell.findViewById<TextView>(R.id.textView).text.toString())
        // Tapping the action must run the listener once and remove the bell from the window.
        bell.findViewById<TextView>(R.id.tvOperate).performClick()
        assertEquals(1, actions)
        assertNull(bellOf(activity))
    }

    @Test
    fun bellFollowsToTheNextScreenAndGoesAfterThreeSeconds() {
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        CommendBellSnack.show(first.get(), "Download finished", "Open")
        // Pausing and stopping the first activity takes the bell off its window.
        first.pause().stop()
        assertNull(bellOf(first.get()))

        val second = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A newly set up activity gets the bell without another show call.
        assertTrue(bellOf(second) != null)

        // Advances the main looper clock 100 ms past the dismiss delay, which must remove the
        // bell.
        ShadowLooper.idleMainLooper(CommendBellFloat.DISMISS_DELAY_MILLIS + 100, TimeUnit.MILLISECONDS)
        assertNull(bellOf(second))
    }

    /** The backend's WebSocket push of a finished cloud save reaches the app, whose bell opens the transfer screen. */
    @Test
    @Config(application = OKApp::class, shadows = [ProvidersFirstApplication::class])
    fun aSavedToTheCloudPushShowsTheBellThatOpensTheTransferScreen() {
        // The local server gives the cloud save a real 4-byte clip to point at.
        val clip = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/clip.mp4") { it.sendResponseHeaders(200, 4); it.responseBody.use { out -> out.write(byteArrayOf(1, 2, 3, 4)) } }
            start()
        }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // as the login screen tells the app once the user is signed in (a retry may have connected already)
        EventBus.getDefault().post(LoginInEvent())
        // WsManager's private static status field is read by reflection (get(null)), so the push
        // is requested only once the socket reports CONNECTED.
        val status = WsManager::class.java.getDeclaredField("status").apply { isAccessible = true }
        waitFor("the WebSocket") { status.get(null) == WsStatus.CONNECTED }

        // Requests a batch download of the clip from the backend; the bell is then expected to
        // follow from the resulting WebSocket push.
        runBlocking { OkRepository.batchDownload("http://127.0.0.1/", listOf(hashMapOf<String, Any>("resource_url" to "http://127.0.0.1:${clip.address.port}/clip.mp4")), null, null) }
        waitFor("the bell") { bellOf(activity) != null }
        val bell = bellOf(activity)!!
        assertEquals(activity.getString(com.quatelin.libresource.R.string.saved_to_the_cloud), bell.findViewById<TextView>(R.id.textView).text.toString())
        bell.findViewById<TextView>(R.id.tvOperate).performClick()
        // The bell's action must start TransferActivity from the activity it sits on.
        assertEquals(TransferActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        clip.stop(0)
    }

    @Test
    fun noBellWhileTheTransferPageIsInFront() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // With vipEnabled true, show adds nothing to the window.
        AppGlobals.vipEnabled = true
        CommendBellSnack.show(activity, "Uploaded", "View")
        assertNull(bellOf(activity))
    }
}
