/*
 * Handles Firebase Cloud Messaging callbacks. A data payload enqueues a one-time MyWorker job. A
 * notification part with both a title and a body is posted as a system notification. Tapping that
 * notification opens the class named by EventTracker's mainClassName. The data field
 * targetActivity is passed on through the shared EventTracker instance, which also supplies the
 * channel and the running notification id.
 */
package com.fs.firebase.eventPoint.firebaseMessage

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.net.Uri
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.eventpoint.EventTracker
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.fs.firebase.firebaseMessage.MyWorker
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.quatelin.libresource.R

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Called if the FCM registration token is updated.
     */
    override fun onNewToken(token: String) {
        LogUtils.d(TAG, "Refreshed token: $token")

        sendRegistrationTokenToServer(token)
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "From: ${remoteMessage.from}")

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Log.d(TAG, "Message data payload: " + remoteMessage.data)
            /* Check if data needs to be processed by long running job */
            if (shouldScheduleWork()) {
                // shouldScheduleWork returns true, so every data message enqueues a MyWorker run.
                scheduleMyWorker()
            } else {
                handleShortLivedTask()
            }
        }

        remoteMessage.notification?.let {
            LogUtils.d(TAG,
                "Message Notification Body: ${it.body}___title:${it.title}____imageurl:${it.imageUrl}"
            )
        }

        val title = remoteMessage.notification?.title
        val body = remoteMessage.notification?.body
        val targetActivity = remoteMessage.data["targetActivity"]

        // Data and notification parts are handled on their own, so a message with both schedules
        // work and also posts. Here title non-null implies the notification part exists, so the !!
        // below cannot throw.
        if (title != null && body != null) {
            showNotification(title, body,remoteMessage.notification!!.imageUrl, targetActivity)
        }
    }

    private fun shouldScheduleWork(): Boolean {
        return true
    }

    private fun scheduleMyWorker() {
        val myWorkerRequest = OneTimeWorkRequest.Builder(MyWorker::class.java).build()

        WorkManager
            .getInstance(this)
            .beginWith(myWorkerRequest)
            .enqueue()
    }

    private fun handleShortLivedTask() {
        LogUtils.d(TAG, "Short lived task is done.")
    }

    private fun sendRegistrationTokenToServer(token: String?) {
        LogUtils.d(TAG, "sendRegistrationTokenToServer($token)")
    }

    private fun showNotification(title: String, messageBody: String?, iconUrl: Uri?, targetActivity: String? ) {
        try {
            val intent = Intent()
            val appVersionInfo = EventTracker
            // A missing targetActivity is stored as the text "null", because toString on a null
            // String? returns that.
            appVersionInfo.getInstance().targetActivity = targetActivity.toString()
            intent.component = ComponentName(this, appVersionInfo.getInstance().mainClassName)
            // Request code 0 and an intent with no extras give every notification an equal
            // PendingIntent.
            val pendingIntent =
                PendingIntent.getActivity(
                    this, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            // On Android 8 and later, the channel named by channelId must already exist for the
            // notification to show. Its importance and sound then take the place of the priority
            // and sound set here.
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            // Create notification: title,subtitle,icon,a sound,onClick
            val notificationBuilder =
                NotificationCompat.Builder(this, appVersionInfo.getInstance().channelId)
                    .setSmallIcon(R.drawable.icon_notify_logo)
                    .setContentTitle(title)
                    .setSubText("ForegroundOkBrowser")
                    .setContentText(messageBody)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)

            // loadBitmap blocks until Glide finishes, which Glide allows because onMessageReceived
            // runs off the main thread. A failed load passes null to bigPicture.
            if (iconUrl != null) {
                // Load the image with Glide and show it as a big picture
                var customBigPictureStyle: NotificationCompat.BigPictureStyle =
                    NotificationCompat.BigPictureStyle().bigPicture(loadBitmap(iconUrl))
                // Sets the custom style for the notification
                notificationBuilder.setStyle (customBigPictureStyle)
            }

            // Get an instance of NotificationManager
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            // Build the notification and notify it using notification manager.
            appVersionInfo.notificationId = appVersionInfo.notificationId + 1
            // The id is raised before each post, so a new notification does not replace the one
            // before it.
            notificationManager.notify(appVersionInfo.notificationId, notificationBuilder.build())
        } catch (e: Exception) {
            // Any failure while building or posting is only logged, and no notification appears.
            e.printStackTrace()
        }

    }

    private fun loadBitmap(iconUrl: Uri?): Bitmap? {
        var b: Bitmap? = null
        try {
            b = Glide.with(this)
                .asBitmap()
                .load(iconUrl)
                .submit().get()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return b
    }

    companion object {

        private const val TAG = "MyFirebaseMsgService"
    }
}
