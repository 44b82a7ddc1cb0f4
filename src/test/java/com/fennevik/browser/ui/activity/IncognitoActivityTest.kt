/*
 * Checks the incognito screen's notification across its lifecycle under Robolectric. The test
 * binds BrowserService to a plain Binder and starts IncognitoActivity. It then waits for the
 * notification with tag "incognito" and id 0, and replays the notification's content intent as a
 * broadcast. Last, it checks that the screen finishes and that the notification is gone once the
 * screen is destroyed.
 */
package com.fennevik.browser.ui.activity

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.fennevik.browser.MainScreen.waitFor
import com.fennevik.browser.ProvidersFirstApplication
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Incognito: the screen posts the ongoing "close incognito tabs" notification once it is up; the
 * notification's broadcast closes the screen, and closing it takes the notification away.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ProvidersFirstApplication::class])
class IncognitoActivityTest {

    @Test
    fun theNotificationClosesTheIncognitoScreen() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // the browser service binds as on a device, with its component name
        shadowOf(app).setComponentNameAndServiceForBindService(
            android.content.ComponentName(app, com.fs.browser.service.BrowserService::class.java), android.os.Binder())
        // setup() runs create, start and resume, after which the screen posts its notification.
        val controller = Robolectric.buildActivity(IncognitoActivity::class.java, Intent(app, IncognitoActivity::class.java)).setup()
        try {
            waitFor("the incognito notification") { notifications.getNotification("incognito", 0) != null }
            val notification = notifications.getNotification("incognito", 0)!!
            assertNotNull(notification.contentIntent)
            // what tapping the notification sends
            shadowOf(notification.contentIntent).savedIntent.let { app.sendBroadcast(Intent(it).setPackage(app.packageName)) }
            waitFor("the screen to close") { controller.get().isFinishing }
        } finally {
            // Destroys the screen even when a wait fails, so the activity does not outlive the
            // test.
            controller.pause().stop().destroy()
        }
        // Checked only after destroy, because closing the screen is what takes the notification
        // away.
        assertNull(notifications.getNotification("incognito", 0))
        assertTrue(controller.get().isDestroyed)
    }
}
