/*
 * Requests and gives up music audio focus through the system AudioManager and forwards every focus
 * change to the handler given at construction.
 */
package com.fs.media.musicmedia.service

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import com.blankj.utilcode.util.Utils

/**
 * Holds the audio focus for music playback. Each focus change is sent to the player's handler as
 * message 12 with the AudioManager focus code in arg1.
 */
class AudioAndFocusManager(private val handler: Handler?) : AudioManager.OnAudioFocusChangeListener {
    private val audioManager = Utils.getApp().getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * True only on an immediate grant; any other result reads as false.
     */
    fun requestAudioFocus(): Boolean =
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) ==
            AudioManager.AUDIOFOCUS_REQUEST_GRANTED

    fun abandonAudioFocus() {
        audioManager.abandonAudioFocus(this)
    }

    override fun onAudioFocusChange(focusChange: Int) {
        // With a null handler the change is dropped.
        handler?.obtainMessage(12, focusChange, 0)?.sendToTarget()
    }
}
