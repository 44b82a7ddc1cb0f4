/*
 * Posts and removes one ongoing notification for incognito tabs; tapping it broadcasts
 * ACTION_CLOSE_INCOGNITO. Both public methods call ensureChannel first, which caches the
 * NotificationManager and, on Android O and later, registers the group and the "incognito" channel
 * that the builder posts to. Show and cancel share tag "incognito" and id 0, so cancel removes
 * what show posted and a repeated show replaces the earlier one.
 */
package app.incognito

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
import com.quatelin.libresource.R

object IncognitoNotifier {
    const val ACTION_CLOSE_INCOGNITO = "com.fs.browser.CLOSE_INCOGNITO"
    private var notificationManager: NotificationManager? = null
    fun ensureChannel(context: Context) {
        // The null check makes setup run once per process, so the channel is only created on the
        // first call.
        if (notificationManager == null) {
            notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val mChannelGroup = NotificationChannelGroup("IncognitoGroup","Incognito")
                // The group must exist before the channel that names it in its group field.
                notificationManager?.createNotificationChannelGroup(mChannelGroup)

                val name: CharSequence = context.getString(R.string.incognito_notify)
                val notificationChannel = NotificationChannel("incognito",name, NotificationManager.IMPORTANCE_DEFAULT)
                notificationChannel.setSound(null,null)
                notificationChannel.setShowBadge(true) //显示角标
                notificationChannel.setBypassDnd(true) //设置可绕过，请勿打扰模式
                notificationChannel.enableLights(true)
                notificationChannel.lockscreenVisibility = 8
                notificationChannel.group = "IncognitoGroup"
                notificationManager?.createNotificationChannel(notificationChannel)
            }
        }
    }

    fun cancelIncognitoNotify(context: Context)
    {
        LogUtils.eTag("incognito","cancelIncognitoNotify")
        ensureChannel(context)
        notificationManager?.cancel("incognito",0)
    }

    fun showIncognitoNotify(context: Context)  {
        LogUtils.eTag("incognito","sendIncognitoNotify")
        ensureChannel(context)
        val intent = Intent(ACTION_CLOSE_INCOGNITO)
        // Request code 0 with the same action resolves to the same PendingIntent on every call.
        val closeIntent = PendingIntent.getBroadcast(context,0,intent, PendingIntent.FLAG_IMMUTABLE)

        // Ongoing stops the user from swiping the notification away, while auto-cancel still
        // removes it once tapped and the close broadcast is sent.
        val mBuilder = NotificationCompat.Builder(context,"incognito")
                .setContentTitle(context.getString(R.string.incognito_tabs))
                .setContentText(context.getString(R.string.close_all_incognito_tabs))
                .setSmallIcon(R.drawable.ic_incognito_notify)
                .setColor(ColorUtils.getColor(R.color.incognito_notify_icon_bg_color))
                .setContentIntent(closeIntent)
                .setAutoCancel(true)
                .setOngoing(true)//这一百参数就是是否可以消失的
        notificationManager?.notify("incognito",0,mBuilder.build())
    }
}
