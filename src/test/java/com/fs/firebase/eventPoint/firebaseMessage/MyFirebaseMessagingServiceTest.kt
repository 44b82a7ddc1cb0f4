package com.fs.firebase.eventPoint.firebaseMessage

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.fs.firebase.firebaseMessage.MyWorker
import com.google.firebase.messaging.RemoteMessage
import com.quatelin.libbase.base.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class MyFirebaseMessagingServiceTest {
    private val app = ApplicationProvider.getApplicationContext<BaseApplication>()

    @Test
    fun aPushMessageShowsItsNotificationAndSchedulesTheWorker() {
        // What androidx.startup's WorkManagerInitializer does at start in a merged manifest.
        WorkManager.initialize(app, Configuration.Builder().build())
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        val message = RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1") // a message with a notification payload
            putString("gcm.notification.title", "Saved")
            putString("gcm.notification.body", "Your video is ready")
            putString("targetActivity", "download")
        })
        service.onMessageReceived(message)
        service.onMessageReceived(message)

        val shown = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals(2, shown.size) // each message takes the next id
        assertEquals("Saved", shown[0].extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Your video is ready", shown[0].extras.getString(Notification.EXTRA_TEXT))

        // Each data message hands its work to MyWorker.
        assertEquals(2, WorkManager.getInstance(app).getWorkInfosByTag(MyWorker::class.java.name).get().size)
    }
}
