/*
 * Drives the messaging service the way a real push reaches it: the app's process is marked
 * foreground, a broadcast carries a notification payload, and each start intent Robolectric
 * records is replayed into one service controller. Two identical pushes go through that same
 * service. The test then reads both notifications back from the shadow NotificationManager and
 * counts the work requests tagged with MyWorker's class name in WorkManager.
 */
package com.fs.firebase.eventPoint.firebaseMessage

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Process
import androidx.test.core.app.ApplicationProvider
import com.fennevik.browser.MainScreen.waitFor
import com.fennevik.browser.ProvidersFirstApplication
import androidx.work.WorkManager
import com.fs.firebase.firebaseMessage.MyWorker
import com.quatelin.libbase.base.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class, shadows = [ProvidersFirstApplication::class])
class MyFirebaseMessagingServiceTest {
    /**
     * Every system service and shadow below comes from this one context, so the broadcast, the
     * recorded service start and the notifications all meet in the same place.
     */
    private val app = ApplicationProvider.getApplicationContext<BaseApplication>()

    @Test
    fun aPushMessageShowsItsNotificationAndSchedulesTheWorker() {
        // The app is open: FCM hands a notification message to the app's service only then.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(
            RunningAppProcessInfo(app.packageName, Process.myPid(), null).apply { importance = RunningAppProcessInfo.IMPORTANCE_FOREGROUND }))
        // A high-priority push as Google Play services (which holds the SEND permission) broadcasts it.
        shadowOf(app).grantPermissions("com.google.android.c2dm.permission.SEND")
        val push = Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.packageName)
            .addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
            .putExtra("gcm.n.e", "1") // a message with a notification payload
            .putExtra("gcm.notification.title", "Saved")
            .putExtra("gcm.notification.body", "Your video is ready")
            .putExtra("targetActivity", "download")
        // As on a device, both starts reach the one running service, which takes its messages in turn.
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create()
        // id is 0 on the first round and 1 on the second. It is passed as the start id, so each
        // startCommand looks like a separate start of the one running service.
        repeat(2) { id ->
            app.sendBroadcast(push)
            var started: Intent? = null
            // The start only appears once the broadcast has been delivered, so it is polled for
            // rather than read at once. started stays null until then, and nextStartedService
            // takes the oldest recorded start.
            waitFor("the messaging service to be started") { started = shadowOf(app).nextStartedService; started != null }
            // Replays the captured intent, extras included, into the controller created above, so
            // both messages are handled by the same service instance.
            service.withIntent(started).startCommand(0, id)
        }

        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        waitFor("the notifications") { manager.allNotifications.size == 2 } // each message takes the next id
        val shown = manager.allNotifications
        // Only the first notification's title and text are checked, since both pushes carry the
        // same payload.
        assertEquals("Saved", shown[0].extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Your video is ready", shown[0].extras.getString(Notification.EXTRA_TEXT))

        // Each data message hands its work to MyWorker, through the WorkManager the manifest's
        // androidx.startup provider set up at start.
        assertEquals(2, WorkManager.getInstance(app).getWorkInfosByTag(MyWorker::class.java.name).get().size)
    }
}
