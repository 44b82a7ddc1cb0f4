/*
 * Posts and cancels a single ongoing notification that offers to close every incognito tab, and
 * fires a package-scoped broadcast when tapped. Both public methods first call
 * ensureNotificationChannels, which caches the NotificationManager and, on Android O and later,
 * registers the channel group and channel once per process. Posting and cancelling share the tag
 * "incognito" and id 0, so a cancel removes exactly the notification that sendIncognitoNotify
 * posted.
 */
package com.fs.browser.incognito

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.fs.browser.R

object IncognitoNotifyUtils {
    const val IncognitoNotifyAction = "com.fs.browser.CLOSE_INCOGNITO"
    /**
     * Doubles as the "already initialised" flag: channels are only created on the call that fills
     * it.
     */
    private var notificationManager: NotificationManager? = null
    /**
     * Safe to call repeatedly; after the first call it does nothing, so later changes to the
     * channel settings below will not reach a running process.
     */
    fun ensureNotificationChannels(context: Context) {
        if (notificationManager == null) {
            notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannelGroup = NotificationChannelGroup("IncognitoGroup", "Incognito")
                notificationManager?.createNotificationChannelGroup(notificationChannelGroup)
                // The channel id "incognito" must match the id passed to
                // NotificationCompat.Builder in sendIncognitoNotify, or the notification has no
                // channel on Android O and later.
                val notificationChannel = NotificationChannel(
                    "incognito", context.getString(R.string.incognito_notify), NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationChannel.setSound(null, null)
                notificationChannel.setShowBadge(true)
                notificationChannel.setBypassDnd(true)
                notificationChannel.enableLights(true)
                notificationChannel.lockscreenVisibility = 8
                notificationChannel.group = "IncognitoGroup"
                notificationManager?.createNotificationChannel(notificationChannel)
            }
        }
    }

    fun cancelIncognitoNotify(context: Context) {
        LogUtils.eTag("incognito", "cancelIncognitoNotify")
        ensureNotificationChannels(context)
        // Tag and id must stay equal to those in sendIncognitoNotify's notify call.
        notificationManager?.cancel("incognito", 0)
    }

    fun sendIncognitoNotify(context: Context) {
        LogUtils.eTag("incognito", "sendIncognitoNotify")
        ensureNotificationChannels(context)
        // setPackage limits delivery to this app's own receivers for IncognitoNotifyAction.
        val intent = Intent(IncognitoNotifyAction).setPackage(context.packageName)
        // Request code 0 with the same intent means repeated posts reuse one PendingIntent.
        val pendingIntent = PendingIntent.getBroadcast(context,
            0, intent, PendingIntent.FLAG_IMMUTABLE)
        val build = NotificationCompat.Builder(context, "incognito")
            .setContentTitle(context.getString(R.string.incognito_tabs))
            .setContentText(context.getString(R.string.close_all_incognito_tabs))
            .setSmallIcon(R.drawable.ic_incognito_notify)
            .setColor(ColorUtils.getColor(R.color.incognito_notify_icon_bg_color))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setOngoing(true)
        // Reposting with the same tag and id replaces the existing notification rather than adding
        // a second one.
        notificationManager?.notify("incognito", 0, build.build())
    }
}
