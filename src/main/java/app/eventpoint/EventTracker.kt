/*
 * Sends analytics events through Firebase Analytics and sets up Firebase messaging and a
 * notification channel, all from one shared instance. init must run first: it reads the channel id
 * and name from resources, turns on collection and messaging auto-init, and creates the channel.
 * logEventWithIds adds the user and device ids to the caller's map, toBundle turns the map into a
 * Bundle with long strings split, and logToAnalytics sends it. In debug builds, logToAnalytics
 * also writes the parameters as JSON to the log.
 */
package app.eventpoint

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import app.config.BuildConfig
import app.preference.OkPreferences
import app.common.ext.AppGlobals
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.fs.firebase.R
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.ktx.messaging

class EventTracker {

    var mainClassName = ""
    /**
     * Only init assigns this, from the channel_id string resource; it is empty until init runs.
     */
    var channelId = ""
        private set
    private var channelName = ""
    var fcmToken = ""
    /** The screen named by the last push message ("targetActivity" of its data). */
    var targetActivity = ""

    companion object {
        const val TAG = "ForegroundOkBrowser"
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { EventTracker() }
        private var maxEventCount = 200
        /** Id of the last push notification shown; each message takes the next one. */
        var notificationId = 0

        /**
         * The instance is created on the first call, and the lazy holder synchronizes that
         * creation, so callers on any thread get the same object.
         */
        fun getInstance(): EventTracker {
            return instanceLazy.value
        }

        fun getMaxEvents(): Int {
            return maxEventCount
        }

        fun setMaxEvents(max_event_count: Int) {
            maxEventCount = max_event_count
        }
    }

    fun logEventWithIds(event: String, node: HashMap<String, Any?>) {
        val uid = OkPreferences.userId
        // A user id of zero or below counts as no user, so for example userId 0 is sent as an
        // empty string. These keys are written into the caller's map, so the caller sees them
        // after the call.
        node["user_id"] = if (uid <= 0) "" else uid.toString()
        node["device_id"] = AppGlobals.androidId

        logToAnalytics(event, toBundle(node))
    }

    /**
     * A string longer than 100 characters is split into 100-character chunks under the key plus a
     * 1-based index, and the bare key is dropped. For example, a 250-character "url" becomes url1
     * (100), url2 (100) and url3 (50). A string of exactly 100 characters and every non-string
     * value keep their key unchanged.
     */
    private fun toBundle(map: HashMap<String, Any?>): Bundle {
        val list: MutableList<Pair<String, Any?>> = mutableListOf()
        map.entries.forEach {
            if (it.value is String && (it.value as String).length > 100) {
                val chunks = (it.value as String).chunked(100)
                chunks.forEachIndexed { index, chunk -> list.add(Pair(it.key + (index+1), chunk)) }
            } else {
                list.add(Pair(it.key, it.value))
            }
        }
        return bundleOf(*list.toTypedArray())
    }

    fun init(application: Application, mainClassName: String) {
        channelId = application.getString(R.string.channel_id)
        channelName = application.getString(R.string.channel_name)
        this.mainClassName = mainClassName

        Firebase.analytics.setAnalyticsCollectionEnabled(true)
        Firebase.messaging.setAutoInitEnabled(true)
        // Get token
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                LogUtils.w("埋点", "Fetching FCM registration token failed", task.exception)
                return@addOnCompleteListener
            }
            // Get new FCM registration token
            val token = task.result
            // Log
            val msg = "FCM token: $token"
            LogUtils.w("埋点", msg)
        }
        // Notification channels exist only from Android O (API 26), so older devices skip creating
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(channelId, channelName, importance)
            val notificationManager = application.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            notificationManager?.createNotificationChannel(channel)
        }
    }

    fun logToAnalytics(event: String, bundle: Bundle) {
        var data = HashMap<String, Any?>()
        try {
            Firebase.analytics.logEvent(event, bundle)
            // Release builds stop once the event is sent, and only debug builds copy the bundle
            // back into a map for logging.
            if (!BuildConfig.DEBUG) return
            bundle.keySet()?.forEach {
                data[it] = bundle[it]
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        try {
            var str = ""
            try {
                // If serialization fails, str stays empty, and the event name is still logged.
                str = GsonUtils.toJson(data)
            } catch (ignore: Exception) {
            }
            LogUtils.eTag("埋点日志", "$event: $str")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
