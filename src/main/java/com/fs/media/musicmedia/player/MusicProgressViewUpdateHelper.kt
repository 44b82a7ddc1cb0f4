/*
 * Runs a main-thread loop that reads position and duration from MusicPlayManager, reports them to
 * the registered callbacks, and reschedules itself through one pending message with what = 1.
 * start begins the loop, stop cancels it but keeps the callbacks, and clear cancels it and drops
 * them.
 */
package com.fs.media.musicmedia.player

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.fs.media.musicmedia.MusicPlayManager
import kotlin.math.max

class MusicProgressViewUpdateHelper constructor(): Handler(Looper.getMainLooper()) {

    companion object {

        val musicProgressViewUpdateHelper: MusicProgressViewUpdateHelper
            get() = instanceLazy.value


        private val instanceLazy = lazy {
            MusicProgressViewUpdateHelper()
        }

    }//单例获取

    interface Callback {
        fun onUpdateProgressViews(progress: Int, currentPosition: Long, total: Long)
    }

    private var callbacks = ArrayList<Callback>()

    /**
     * Stays true until the first update that sees a positive duration and is never reset, so until
     * then the playing cadence is used.
     */
    private var waitingForDuration = true

    private var intervalPlaying = 1000
    private var intervalPaused = 500

     constructor(callback: Callback):this(){
        register(callback)
    }

    constructor(callback: Callback,intervalPlaying:Int,intervalPaused:Int):this(){
        register(callback)
        this.intervalPlaying=intervalPlaying
        this.intervalPaused=intervalPaused
    }

    fun scheduleUpdate(whenMs: Long) {
        val msg = obtainMessage(1)
        // Cancelling first leaves at most one pending update, so repeated start calls do not stack
        // loops.
        removeMessages(1)
        sendMessageDelayed(msg, whenMs)
    }

    fun updateProgressAndGetDelay(): Long {
        val pp = MusicPlayManager.getCurrentPosition()
        val duration = MusicPlayManager.getDuration()

        if (duration > 0) {
            waitingForDuration = false
            // Integer percent, e.g. position 30000 of 120000 gives 25; callbacks are skipped while
            // the duration is not positive.
            val p = 100 * pp / duration

            for (cb in callbacks) cb.onUpdateProgressViews(p.toInt(), pp, duration)
        }

        return if (MusicPlayManager.isPlaying || waitingForDuration) {

            // Aligns the next tick to the next whole interval, so with 1000 and position 2350 the
            // delay is 650, and it is never under 20.
            max(20, intervalPlaying - pp % intervalPlaying)

        } else {

            intervalPaused.toLong()

        }
    }

    fun clear() {
        removeMessages(1)
        callbacks.clear()
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            1 -> scheduleUpdate(updateProgressAndGetDelay())
        }
    }

    fun register(callback: Callback) {
        if (callbacks.contains(callback)) return
        callbacks.add(callback)
    }

    fun unRegister(callback: Callback){
        callbacks.remove(callback)
    }

    fun start() {
        scheduleUpdate(updateProgressAndGetDelay())
    }

    fun stop() {
        removeMessages(1)
    }
}
