/*
 * Relays the previous, next, change and stop broadcast actions to MusicPlayService through
 * MediaButtonIntentReceiver.startService and ignores any other action. For stop it first calls
 * MusicPlayManager.release() and then sends the stop command.
 */
package com.fs.media.musicmedia.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.LogUtils
import com.fs.media.musicmedia.MusicPlayManager
import com.fs.media.musicmedia.utils.MusicPlayConfig

class MusicPlayReceiver : BroadcastReceiver() {
    private var lastReceiveTime: Long = 0

    /**
     * Drops a broadcast when 1 to 499 ms have passed since the last accepted one, without updating
     * the stored time. With one accepted at 1000, calls at 1300 and 1450 are dropped and one at
     * 1600 is accepted. A delta of 0 counts as accepted.
     */
    private fun isDebounced(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val delta = currentTimeMillis - lastReceiveTime
        if (delta in 1L..<500L) {
            return true
        }
        lastReceiveTime = currentTimeMillis
        return false
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // 防抖逻辑：过滤 500ms 内的重复广播
        if (isDebounced()) return

        val intentAction = intent?.action
        LogUtils.eTag("MusicPlayReceiver", "intentAction = " + intent?.action)
        if (MusicPlayConfig.PlayAction.previous == intentAction) {
            MediaButtonIntentReceiver.startService(
                context,
                MusicPlayConfig.PlayAction.previous
            )
        } else if (MusicPlayConfig.PlayAction.next == intentAction) {
            MediaButtonIntentReceiver.startService(context, MusicPlayConfig.PlayAction.next)
        } else if (MusicPlayConfig.PlayAction.change == intentAction) {
            MediaButtonIntentReceiver.startService(context, MusicPlayConfig.PlayAction.change)

        } else if (MusicPlayConfig.PlayAction.stop == intentAction) {
            MusicPlayManager.release()
            MediaButtonIntentReceiver.startService(context, MusicPlayConfig.PlayAction.stop)

        }
    }
}
