/*
 * Callback pair signalling when audio preparation begins and when playback becomes ready.
 */
package com.fs.media.video.player.audio

interface AudioListener{
    /**
     * 播放准备就绪
     */
    fun onAudioPrepared()
    /**
     * 播放准备开始
     */
    fun onAudioStartPrepared()
}
