/*
 * Builds and posts one ongoing audio-playback notification whose custom layouts show the current
 * item's title and a play/pause button. loadAudioNotification and showAudioNotification both
 * register the audio channel and its group on Android O and later. Each then asks
 * buildAudioNotification2 for the shared builder, builds it, adds FLAG_NO_CLEAR and hands the
 * result to the system under id 65670. The first promotes the given Service to the foreground, and
 * the second posts through the NotificationManager. The builder is created once and kept in a
 * field, so later calls only rewrite its title, button icon and click intent, and
 * cancelAudioNotification removes the notification by the same id.
 */
package com.fs.media.video.common

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.Utils
import com.fs.media.R
import com.shuyu.gsyvideoplayer.model.GSYVideoModel

/**
 * Callers reach this through instance(), so every update edits the same cached builder and targets
 * the same notification id.
 */
class VideoNotifyManger {
    companion object {
        var videoNotifyManger: VideoNotifyManger? = null

        /**
         * Creates the instance on the first call and returns that same one on later calls.
         */
        fun instance(): VideoNotifyManger {
            if (videoNotifyManger == null) videoNotifyManger = VideoNotifyManger()
            return videoNotifyManger as VideoNotifyManger
        }

        /**
         * Used both when registering the channel and when creating the builder, so the two stay
         * matched.
         */
        const val Audio_ChannelID = "audio"

        val audioGroupID = "audioGroup"
        val audioGroupName = "audioGroupName"

        /**
         * Broadcast actions for the play button: it carries ACTION_PAUSE while playing and
         * ACTION_PLAY while paused, so a tap always asks for the opposite state.
         */
        const val ACTION_PLAY = "audioActionPlay"
        const val ACTION_PAUSE = "audioActionPause"
    }

    /**
     * Null until the first buildAudioNotification2 call, then reused by every later call.
     */
    var builder: NotificationCompat.Builder? = null
    private var notificationManager: NotificationManager? = null

    /**
     * Wraps an intent that carries only the given action in a broadcast PendingIntent with request
     * code 65670. Because play and pause intents differ by action, they stay distinct
     * PendingIntents despite the shared request code.
     */
    fun createActionPendingIntent(action: String): PendingIntent {
        val intent: Intent = Intent()
        intent.setAction(action)
        val actionPendingIntent: PendingIntent
        // Android S and later require an explicit mutability flag when targeting that release;
        // earlier releases use FLAG_UPDATE_CURRENT instead.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            actionPendingIntent = PendingIntent.getBroadcast(
                Utils.getApp(),
                65670,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            actionPendingIntent = PendingIntent.getBroadcast(
                Utils.getApp(),
                65670,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        return actionPendingIntent
    }


    /**
     * RestrictedApi is suppressed because reading contentView and bigContentView back from
     * NotificationCompat.Builder uses library-restricted getters.
     */
    @SuppressLint("RestrictedApi")
    fun buildAudioNotification2(item: GSYVideoModel, play: Boolean): NotificationCompat.Builder {
        // Only the first call inflates the two layouts and configures the builder; every call
        // after that changes those same RemoteViews in place.
        if (builder == null) {
            val contentView = RemoteViews(
                Utils.getApp().getPackageName(),
                R.layout.layout_audio_notify
            )
            // Collapsed layout, set as the custom content view; contentView above is the expanded
            // one.
            val folderContentView = RemoteViews(
                Utils.getApp().getPackageName(),
                R.layout.layout_audio_notify_samll
            )
            val bigTextStyle: NotificationCompat.BigTextStyle =
                NotificationCompat.BigTextStyle().bigText("Expanded Notification Message")
            builder = NotificationCompat.Builder(
                Utils.getApp(),
                Audio_ChannelID
            )
                .setSmallIcon(com.fs.base_lib.R.drawable.icon_notify_logo)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        Utils.getApp().getResources(),
                        com.fs.base_lib.R.drawable.icon_notify_logo
                    )
                )
                .setOngoing(true)
                .setGroup(audioGroupID)
                .setCustomContentView(folderContentView)
                .setCustomBigContentView(contentView)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContent(contentView)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_ALL) //设置通知方式，声音，震动，档次灯
                .setSubText("")
                .setStyle(bigTextStyle) //设置效果
        }
        // Rebinds the button on every call so its intent follows the current play state, first on
        // the collapsed layout and then on the expanded one.
        builder?.contentView?.setOnClickPendingIntent(
            R.id.ivPlay,
            if (play) createActionPendingIntent(ACTION_PAUSE) else createActionPendingIntent(
                ACTION_PLAY
            )
        )
        builder?.bigContentView?.setOnClickPendingIntent(
            R.id.ivPlay,
            if (play) createActionPendingIntent(ACTION_PAUSE) else createActionPendingIntent(
                ACTION_PLAY
            )
        )
        // Text and icon are rewritten in place; the caller must build and post again for the
        // change to appear.
        builder?.contentView?.setTextViewText(R.id.tvTitle, item.title)
        builder?.bigContentView?.setTextViewText(R.id.tvTitle, item.title)
        builder?.contentView?.setImageViewResource(
            R.id.ivPlay,
            if (play) R.drawable.icon_notify_pause else R.drawable.icon_notify_video_play
        )
        builder?.bigContentView?.setImageViewResource(
            R.id.ivPlay,
            if (play) R.drawable.icon_notify_pause else R.drawable.icon_notify_video_play
        )
        // Not null here, because the block above assigns it whenever it was null.
        return builder!!
    }

    @SuppressLint("RemoteViewLayout")
    fun loadAudioNotification(context: Context, item: GSYVideoModel, isPlay: Boolean = true) {
        // This runs on every call; for a channel that already exists, only its name and
        // description are updated.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannelGroup =
                NotificationChannelGroup(audioGroupID, audioGroupName)
            getNotificationManager()?.createNotificationChannelGroup(notificationChannelGroup)
            val notificationChannel = NotificationChannel(
                Audio_ChannelID,
                Utils.getApp().getString(R.string.audio_notify),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            // Leaves the channel silent, and on O and later the channel's settings win over the
            // builder's DEFAULT_ALL.
            notificationChannel.setSound(null, null)
            notificationChannel.setShowBadge(true)
            notificationChannel.setBypassDnd(true)
            notificationChannel.enableLights(true)
            notificationChannel.setLockscreenVisibility(8)
            notificationChannel.setGroup(audioGroupID)
            getNotificationManager()?.createNotificationChannel(notificationChannel)
        }
        val notification = buildAudioNotification2(item, isPlay).build()
        // FLAG_NO_CLEAR keeps a clear-all from removing the notification.
        notification.flags =
            notification.flags or Notification.FLAG_NO_CLEAR
        // Only a Service can be promoted; for any other context nothing is posted.
        if (context is Service) context.startForeground(65670, notification)
    }

    @SuppressLint("RemoteViewLayout")
    fun showAudioNotification(item: GSYVideoModel, isPlay: Boolean = true) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannelGroup =
                NotificationChannelGroup(audioGroupID, audioGroupName)
            getNotificationManager()?.createNotificationChannelGroup(notificationChannelGroup)
            val notificationChannel = NotificationChannel(
                Audio_ChannelID,
                Utils.getApp().getString(R.string.audio_notify),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationChannel.setSound(null, null)
            notificationChannel.setShowBadge(true)
            notificationChannel.setBypassDnd(true)
            notificationChannel.enableLights(true)
            notificationChannel.setLockscreenVisibility(8)
            notificationChannel.setGroup(audioGroupID)
            getNotificationManager()?.createNotificationChannel(notificationChannel)
        }
        val notification = buildAudioNotification2(item, isPlay).build()
        notification.flags =
            notification.flags or Notification.FLAG_NO_CLEAR

        // Same id as startForeground, so this replaces that notification rather than adding a
        // second one.
        getNotificationManager()?.notify(65670, notification)
    }

    /**
     * Asks the system service again whenever the field is null.
     */
    fun getNotificationManager(): NotificationManager? {
        return notificationManager ?: Utils.getApp()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
    }

    fun cancelAudioNotification() {
        // Removes whatever is posted under id 65670.
        getNotificationManager()?.cancel(65670)
    }
}
