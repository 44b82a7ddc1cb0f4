/*
 * Turns system broadcasts into MusicPlayService commands. Audio-becoming-noisy pauses a running
 * service, and media-button key events map to PlayAction strings. Headset hook clicks are counted
 * in companion state and delivered after a delay by a main-looper Handler, so one, two or three
 * clicks become pause, next or previous. A partial wake lock is held while such messages wait, and
 * releaseWakeLockIfIdle drops it once neither message type is queued.
 */
package com.fs.media.musicmedia.service

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.PowerManager
import android.view.KeyEvent
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.fs.media.musicmedia.utils.MusicPlayConfig

class MediaButtonIntentReceiver : BroadcastReceiver() {

    private var keyDown = false

    override fun onReceive(context: Context, intent: Intent) {

        val intentAction = intent.action
        val TAG = "MediaButtonIntentReceiver"
        LogUtils.eTag(TAG, "intentAction = $intentAction")
        // Unplugging headphones pauses playback only when MusicPlayService is already running, so
        // this intent never starts the service just to pause it.
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == intentAction) {
            if (isMusicServiceRunning(context)) {
                val shutIntent = Intent(context, MusicPlayService::class.java)
                shutIntent.setAction(MusicPlayConfig.PlayAction.pause)
                context.startService(shutIntent)
            }
            return
        }
        if (Intent.ACTION_MEDIA_BUTTON != intentAction) {
            return
        }
        val event = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
        LogUtils.eTag(TAG, "keycode = " + event!!.keyCode)
        val keycode = event.keyCode
        val action = event.action
        val eventtime = event.eventTime
        // Headset hook, pause and play-pause all map to pause. Any other key gives null, and the
        // event is then left alone, with no abort and no wake-lock check.
        val command: String? = when (keycode) {
            KeyEvent.KEYCODE_MEDIA_STOP -> MusicPlayConfig.PlayAction.stop
            KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.KEYCODE_MEDIA_PAUSE -> MusicPlayConfig.PlayAction.pause
            KeyEvent.KEYCODE_MEDIA_NEXT -> MusicPlayConfig.PlayAction.next
            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> MusicPlayConfig.PlayAction.previous
            KeyEvent.KEYCODE_MEDIA_PLAY -> MusicPlayConfig.PlayAction.play
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> MusicPlayConfig.PlayAction.pause
            else -> null
        }
        if (command != null) {
            val down = action == KeyEvent.ACTION_DOWN
            if (down) {
                // A second down while keyDown is still set means the key is being held. The
                // long-press message is posted at once, but only for pause or play and only when a
                // click was recorded more than 1000 ms earlier.
                if (keyDown) {
                    // key still held after an earlier click: post the long-press message
                    if ((MusicPlayConfig.PlayAction.pause == command || MusicPlayConfig.PlayAction.play == command) && lastClickTime != 0L && eventtime - lastClickTime > 1000) {
                        val msg = handler.obtainMessage(MSG_LONGPRESS_TIMEOUT, context)
                        sendWithWakeLock(context, msg, 0)
                    }
                } else if (event.repeatCount == 0) {
                    // Only the first down of a press reaches here, because repeat downs have
                    // repeatCount above 0. Headset hook clicks are counted instead of dispatched.
                    if (keycode == KeyEvent.KEYCODE_HEADSETHOOK) {
                        // Clicks more than 800 ms apart start a new sequence. Clicks at 0 and 500
                        // give count 2, but a further click at 1400, 900 ms later, resets the
                        // count and gives 1.
                        if (eventtime - lastClickTime >= MULTI_CLICK_TIME_OUT) {
                            headsetClickCount = 0
                        }
                        ++headsetClickCount
                        if (DEBUG) LogUtils.eTag(
                            Companion.TAG,
                            "Got headset click, count = $headsetClickCount"
                        )
                        ToastUtils.showShort("Got headset click, count = $headsetClickCount")
                        // remove any existing MSG_HEADSET_DOUBLE_CLICK_TIMEOUT messages
                        handler.removeMessages(MSG_HEADSET_DOUBLE_CLICK_TIMEOUT)
                        // The message carries the count in arg1 and the context in obj. Older
                        // messages were just removed, so only the latest count is handled.
                        val msg = handler.obtainMessage(
                            MSG_HEADSET_DOUBLE_CLICK_TIMEOUT,
                            headsetClickCount, 0, context
                        )
                        // One or two clicks wait 800 ms for another click. The third is sent at
                        // once and the counter restarts at 0, so a fourth click begins a new
                        // sequence.
                        val delay: Long =
                            if (headsetClickCount < 3) MULTI_CLICK_TIME_OUT.toLong() else 0
                        if (headsetClickCount >= 3) {
                            headsetClickCount = 0
                        }
                        lastClickTime = eventtime
                        sendWithWakeLock(context, msg, delay)
                    } else {

                        startService(context, command)
                    }
                    pendingLongPress = false
                    keyDown = true
                }
            } else {
                // Key up cancels any queued long-press message and ends the held state.
                handler.removeMessages(MSG_LONGPRESS_TIMEOUT)
                keyDown = false
            }
            // Aborting stops lower-priority receivers of an ordered broadcast from also handling
            // the key.
            if (isOrderedBroadcast) {
                abortBroadcast()
            }
            releaseWakeLockIfIdle()
        }
    }

    companion object {
        private const val MSG_LONGPRESS_TIMEOUT = 1
        private const val MSG_HEADSET_DOUBLE_CLICK_TIMEOUT = 2
        private const val MULTI_CLICK_TIME_OUT = 800 // ms
        /**
         * Shared by all instances and by the handler. It is created on the first send and set back
         * to null when released.
         */
        private var wakeLock: PowerManager.WakeLock? = null

        private var headsetClickCount = 0
        private var lastClickTime: Long = 0
        private var pendingLongPress = false
        private val DEBUG = false

        private const val TAG = "MediaButtonIntentReceiver"

        /**
         * Acts only on MSG_HEADSET_DOUBLE_CLICK_TIMEOUT. An arg1 of 1, 2 or 3 becomes pause, next
         * or previous, and any other count is dropped. A non-Context obj fails the as? cast, so
         * startService does nothing.
         */
        @SuppressLint("HandlerLeak")
        private val handler: Handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    MSG_HEADSET_DOUBLE_CLICK_TIMEOUT -> {
                        val clickCount = msg.arg1
                        if (DEBUG) LogUtils.eTag(
                            TAG,
                            "Handling headset click, count = $clickCount"
                        )
                        val command: String? = when (clickCount) {
                            1 -> MusicPlayConfig.PlayAction.pause
                            2 -> MusicPlayConfig.PlayAction.next
                            3 -> MusicPlayConfig.PlayAction.previous
                            else -> null
                        }
                        if (command != null) startService(msg.obj as? Context, command)
                    }
                }
                // Runs after every message, so the wake lock is dropped once nothing else is
                // queued.
                releaseWakeLockIfIdle()
            }

        }

        /**
         * The lock is not reference-counted, so any number of acquire calls are undone by the
         * single release in releaseWakeLockIfIdle. Each acquire renews a 10 s timeout, and the
         * lock is taken before queueing so the device stays awake through the delay.
         */
        private fun sendWithWakeLock(context: Context, msg: Message, delay: Long) {
            if (wakeLock == null) {
                val appContext = context.applicationContext
                val pm = ContextCompat.getSystemService(appContext, PowerManager::class.java)
                wakeLock = pm?.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK,
                    "RetroMusicApp:Wakelock headset button"
                )
                wakeLock!!.setReferenceCounted(false)
            }
            if (DEBUG) LogUtils.eTag(
                "MediaButtonIntentReceiver",
                "Acquiring wake lock and sending ${msg.what}"
            )
            // Make sure we don't indefinitely hold the wake lock under any circumstances
            wakeLock?.acquire(10000)
            handler.sendMessageDelayed(msg, delay)
        }

        private fun isMusicServiceRunning(context: Context): Boolean {
            var isRunning = false
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val serviceList = activityManager.getRunningServices(100)
            for (i in 0..<serviceList.size) {
                if (MusicPlayService::class.java.name == serviceList.get(i).service.className) {
                    isRunning = true
                    break
                }
            }
            LogUtils.eTag(
                "MediaButtonIntentReceiver",
                "isMusicServiceRunning " + isRunning + ", Runing service num is " + serviceList.size
            )
            return isRunning

        }

        /**
         * Keeps the lock while either message type is still queued. Otherwise it releases the lock
         * and clears the field, so the next send creates a new one.
         */
        private fun releaseWakeLockIfIdle() {
            if (handler.hasMessages(MSG_LONGPRESS_TIMEOUT) || handler.hasMessages(
                    MSG_HEADSET_DOUBLE_CLICK_TIMEOUT
                )
            ) {
                if (DEBUG) LogUtils.eTag(TAG, "Handler still has messages pending, not releasing wake lock")
                return
            }
            if (wakeLock != null) {
                if (DEBUG) LogUtils.eTag(TAG, "Releasing wake lock")
                wakeLock?.release()
                wakeLock = null
            }
        }

        /**
         * A null context, such as one from a failed cast in the handler, sends nothing. If
         * startService throws, for example under background start limits, the same intent is
         * retried with startForegroundService.
         */
        fun startService(context: Context?, command: String?) {
            if (context != null) {
                val intent = Intent(context, MusicPlayService::class.java)
                intent.setAction(command);
                try {
                    context.startService(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ContextCompat.startForegroundService(context, intent)
                }
            }
        }
    }

}
