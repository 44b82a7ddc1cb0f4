/*
 * Builds, posts, refreshes and removes one ongoing music notification whose custom views have
 * buttons that fire broadcasts. The constructor creates broadcast PendingIntents for previous,
 * play/pause toggle, next and stop, plus an activity PendingIntent for the open action, and these
 * are wired into both the large and small layouts. displayNotification has to be called first: it
 * fetches the NotificationManager and builds the notification once, and later calls repost it.
 * updateNotification gives the notification new views with the right play/pause icon and song
 * text. When the context is a Service, each post also makes it a foreground service, and
 * closeNotification undoes that with the same fixed id.
 */
package com.fs.media.musicmedia.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Color
import android.os.Build
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.fs.controler.bean.MediaBeanImp
import com.fs.media.R
import com.fs.media.musicmedia.utils.MusicPlayConfig

class MusicPlayerNotification {
    /**
     * Fetched lazily in displayNotification; while it is null, channel creation, notify and cancel
     * are skipped through safe calls.
     */
    private var notificationManager: NotificationManager? = null
    /**
     * One id is shared by notify, startForeground and cancel, so each post replaces the same
     * notification and close removes it.
     */
    private val notificationId = 6666
    /**
     * Built once and then changed in place by updateNotification; closeNotification does not reset
     * it, so a later displayNotification reposts this instance instead of rebuilding it.
     */
    private var notification: Notification? = null
    /**
     * Keeps the latest non-null song, so an update with a null song still shows a title and
     * singer.
     */
    private var lastSong: MediaBeanImp? = null
    /**
     * The four broadcast intents all use request code 0 and differ only in their action, and that
     * is what keeps their PendingIntents distinct.
     */
    private var previousIntent: PendingIntent? = null
    private var changeIntent: PendingIntent? = null
    private var nextIntent: PendingIntent? = null
    private var stopIntent: PendingIntent? = null
    private var activityIntent: PendingIntent? = null

    /**
     * Runs at construction, before any context is passed in, so every PendingIntent is made
     * against the application context from Utils.getApp().
     */
    init {
        previousIntent = createBroadcastPendingIntent(MusicPlayConfig.PlayAction.previous)
        changeIntent = createBroadcastPendingIntent(MusicPlayConfig.PlayAction.change)
        nextIntent = createBroadcastPendingIntent(MusicPlayConfig.PlayAction.next)
        stopIntent = createBroadcastPendingIntent(MusicPlayConfig.PlayAction.stop)
        // Request code 100 targets an activity rather than a receiver; getActivity chooses the
        // flags from the SDK level.
        activityIntent =
            getActivity(
                100,
                Intent(MusicPlayConfig.pendingAction),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
    }


    /**
     * The flag keeps this implicit broadcast from reaching packages that are in the stopped state.
     */
    private fun buildEventIntent(event: String): Intent {
        return Intent(event).apply {
            addFlags(Intent.FLAG_EXCLUDE_STOPPED_PACKAGES)
        }
    }


    private fun buildNotification(context: Context) {
        // Later calls post the existing notification again. Call updateNotification to refresh what
        // is shown.
        if (null != notification) {
            showNotification(context)
            return
        }
        val builder =
            NotificationCompat.Builder(context, MusicPlayConfig.musicPlayer_Notification_channelId)

        // The small layout gets no ivClose handler, so only the expanded layout offers stop.
        val remoteViewNotification =
            RemoteViews(context.packageName, R.layout.notification_bar_music)
        val remoteViewSmallNotification =
            RemoteViews(context.packageName, R.layout.notification_bar_music_small)
        remoteViewSmallNotification.setOnClickPendingIntent(R.id.ivStart,changeIntent)
        remoteViewSmallNotification.setOnClickPendingIntent(R.id.ivNext,nextIntent)
        remoteViewSmallNotification.setOnClickPendingIntent(R.id.ivPrevious,previousIntent)
        remoteViewSmallNotification.setOnClickPendingIntent(R.id.actionView,activityIntent)

        remoteViewNotification.setOnClickPendingIntent(R.id.ivStart, changeIntent)
        remoteViewNotification.setOnClickPendingIntent(R.id.ivNext, nextIntent)
        remoteViewNotification.setOnClickPendingIntent(R.id.ivPrevious, previousIntent)
        remoteViewNotification.setOnClickPendingIntent(R.id.ivClose, stopIntent)
        remoteViewNotification.setOnClickPendingIntent(R.id.actionView, activityIntent)
        val ico = com.fs.base_lib.R.drawable.icon_notify_logo
        // Notification channels exist only from O, so the channel and group setup is skipped on
        // older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mChannel = NotificationChannel(
                MusicPlayConfig.musicPlayer_Notification_channelId,
                MusicPlayConfig.musicPlayer_Notification_name,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            // A silent channel means repeated reposts for each track change make no sound.
            mChannel.setSound(null, null)
            mChannel.setBypassDnd(true)
            notificationManager?.createNotificationChannel(mChannel)
            builder.apply {
                setGroupSummary(false)
                setGroup(MusicPlayConfig.musicGroup)
            }
            // From S this style wraps the custom views in the standard system header and frame.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
            }
        }
        notification =
            builder.setSmallIcon(ico )
                .setColor(Color.BLACK)
                .setCustomBigContentView(remoteViewNotification)
                .setCustomContentView(remoteViewSmallNotification)
                .setContentIntent(activityIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setChannelId(MusicPlayConfig.musicPlayer_Notification_channelId)
                .build()
        // FLAG_NO_CLEAR keeps a clear-all action from dismissing it, so removal goes through
        // closeNotification.
        notification?.flags =
            notification?.flags?.or(Notification.FLAG_NO_CLEAR)?:0

        showNotification(context)
    }


    /**
     * Does nothing until buildNotification has set the notification; failures to post are printed
     * and swallowed, and the foreground step still runs.
     */
    private fun showNotification(context: Context) {
        val newNotification = notification ?: return
        try {
            notificationManager?.notify(notificationId, newNotification)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (context is Service) {
            // From Q the media playback foreground type is passed explicitly; older versions take
            // the two-argument form.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                context.startForeground(
                    notificationId, notification!!,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                )
            } else {
                context.startForeground(notificationId, notification)
            }
        }
    }

    /**
     * STOP_FOREGROUND_REMOVE removes the notification together with the foreground state, and the
     * cancel after it covers callers that are not Services.
     */
    fun closeNotification(context: Context) {
        try {
            if (context is Service) {
                ServiceCompat.stopForeground(
                    context,
                    ServiceCompat.STOP_FOREGROUND_REMOVE
                )

            }
            notificationManager?.cancel(notificationId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * From S a PendingIntent must declare its mutability, so it is made immutable; below S flags 0
     * returns any existing match with the same action unchanged.
     */
    private fun createBroadcastPendingIntent(event: String): PendingIntent {
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(
                Utils.getApp(),
                0,
                buildEventIntent(event),
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getBroadcast(
                Utils.getApp(),
                0,
                buildEventIntent(event),
                0
            )
        }
        return pendingIntent
    }



    /**
     * Entry point that must run before updateNotification can show anything; any exception from
     * fetching the manager or building is caught and dropped.
     */
    fun displayNotification(context: Context) {
        try {
            if (null == notificationManager) {
                notificationManager = ContextCompat.getSystemService(
                    context,
                    NotificationManager::class.java
                )
            }

            buildNotification(context)
        } catch (e: Exception) {

            e.message
        }
    }

    /**
     * From S the result is immutable; below S FLAG_UPDATE_CURRENT replaces the extras of a
     * matching existing PendingIntent.
     */
    fun getActivity(requestCode: Int, intent: Intent, flags: Int): PendingIntent {
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                Utils.getApp(),
                requestCode,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                Utils.getApp(),
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        return pendingIntent
    }

    /**
     * A null intent throws at the !! call; from S the result is immutable, and below S the given
     * flags are used.
     */
    fun getService(
        context: Context?,
        requestCode: Int,
        intent: Intent?,
        flags: Int
    ): PendingIntent {
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getService(
                context,
                requestCode,
                intent!!,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getService(
                context,
                requestCode,
                intent!!,
                flags
            )
        }
        return pendingIntent
    }

    /**
     * Wires the same handlers as buildNotification; only the expanded layout is built with
     * withClose set.
     */
    private fun createViews(context: Context, layout: Int, withClose: Boolean): RemoteViews {
        return RemoteViews(context.packageName, layout).apply {
            setOnClickPendingIntent(R.id.ivStart, changeIntent)
            setOnClickPendingIntent(R.id.ivNext, nextIntent)
            setOnClickPendingIntent(R.id.ivPrevious, previousIntent)
            if (withClose) {
                setOnClickPendingIntent(R.id.ivClose, stopIntent)
            }
            setOnClickPendingIntent(R.id.actionView, activityIntent)
        }
    }

    fun updateNotification(context: Context, isPlaying: Boolean, song: MediaBeanImp?) {
        // Gives the built notification fresh views and sets them. Nothing is shown if it was never
        // built.
        notification?.let {
            // A new RemoteViews starts with no recorded actions, so image and text changes from
            // earlier updates do not pile up.
            it.bigContentView = createViews(context, R.layout.notification_bar_music, true)
            it.contentView = createViews(context, R.layout.notification_bar_music_small, false)
        }
        // The toggle shows pause while playing and play while paused, on both layouts.
        if (isPlaying) {
            notification?.bigContentView?.setImageViewResource(
                R.id.ivStart, R.drawable.icon_notification_pause
            )
            notification?.contentView?.setImageViewResource(
                R.id.ivStart, R.drawable.icon_notification_pause
            )
        } else {
            notification?.bigContentView?.setImageViewResource(
                R.id.ivStart, R.drawable.icon_notification_play
            )
            notification?.contentView?.setImageViewResource(
                R.id.ivStart, R.drawable.icon_notification_play
            )
        }
        // Example: updateNotification(ctx, true, A) and then updateNotification(ctx, false, null)
        // still show A's title and singer.
        if (song != null) {
            lastSong = song
        }
        val current = song ?: lastSong
        if (current != null) {
            LogUtils.eTag(
                "updateNotification",
                "song.name:${current.title}  song.singer:${current.singer}"
            )
            notification?.bigContentView?.setTextViewText(R.id.tvName, current.title)
            notification?.bigContentView?.setTextViewText(R.id.tvSinger, current.singer)
            notification?.contentView?.setTextViewText(R.id.tvName, current.title)
            notification?.contentView?.setTextViewText(R.id.tvSinger, current.singer)
        }
        // Reposting also calls startForeground again when the context is a Service.
        showNotification(context)
    }
}
