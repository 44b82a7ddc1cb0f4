/*
 * Wraps one android.media.MediaPlayer behind IPlayer and forwards its completion, info, prepared
 * and error callbacks to the single IPlayerStatusListener set through setPlayStatusListener.
 * reset() does not reset playback. It applies the partial wake mode and registers this object as
 * the player's five listeners, so it must run after every new MediaPlayer is created, as init and
 * onError do.
 */
package com.fs.media.musicmedia.playerimp

import android.content.Context
import android.media.MediaPlayer
import android.os.PowerManager

class MediaPlayerImp(var context: Context) : IPlayer, MediaPlayer.OnCompletionListener,
    MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener,
    MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    private var mediaPlayer: MediaPlayer = MediaPlayer()
    private var statusListener: IPlayerStatusListener? = null

    init {
        reset()
    }

    /**
     * Reading isPlaying can throw when the player is in the wrong state, and that case is treated
     * as not playing.
     */
    override fun isPlaying(): Boolean {
        try {
            return mediaPlayer.isPlaying
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int) {


    }

    override fun onCompletion(mp: MediaPlayer?) {
        statusListener?.onComplete()

    }

    /**
     * Only MEDIA_ERROR_UNKNOWN and code 100 rebuild the player. The old one is released, and the
     * new one gets its wake mode and listeners again through reset() before the listener is told.
     * Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {

        if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN || what == 100) {
            mediaPlayer.release()
            mediaPlayer = MediaPlayer()
            reset()
            statusListener?.onError(what, extra)
        }
        return true
    }

    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {

        statusListener?.onInfo(what, extra)
        return false
    }

    override fun onPrepared(mp: MediaPlayer?) {
        mp?.start()

        statusListener?.onPrepared();

    }

    override fun prepareAsync() {

    }

    override fun release() {
        mediaPlayer.release()
    }

    override fun reset() {

        //防止休眠
        mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK)

        mediaPlayer.setOnCompletionListener(this)
        mediaPlayer.setOnInfoListener(this)
        mediaPlayer.setOnBufferingUpdateListener(this)
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnPreparedListener(this)
    }

    /**
     * Resets to the idle state first, because MediaPlayer accepts a new source only there.
     * prepare() runs only if setDataSource succeeded, and a failure in either step is reported
     * once as onError(MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO).
     */
    override fun setDataSource(uri: String, headers: Map<String, String>?, isCache: Boolean) {


        mediaPlayer.reset()
        val runCatching = runCatching {
            mediaPlayer.setDataSource(uri)
        }

        val prepared = runCatching.mapCatching {
            mediaPlayer.prepare()
        }

        prepared.onFailure {
            run {
                "it:${it.printStackTrace()}"
            }
            statusListener?.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO)
        }


    }

    override fun setPlayStatusListener(iPlayStatus: IPlayerStatusListener) {
        this.statusListener = iPlayStatus
    }

    override fun setVolume(mCurrentVolume: Float) {
        try {
            mediaPlayer.setVolume(mCurrentVolume, mCurrentVolume)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun start() {
        mediaPlayer.start()
    }

    override fun currentPosition(): Long {
        return mediaPlayer.currentPosition.toLong()
    }

    override fun getDuration(): Long {
        return mediaPlayer.duration.toLong()
    }

    override fun musicPause() {
        mediaPlayer.pause()
    }

    override fun musicSeekTo(duration: Long) {
        mediaPlayer.seekTo(duration.toInt())
    }

    /**
     * reset() returns the player to idle, so setDataSource must be called again before start can
     * play.
     */
    override fun musicStop() {
        mediaPlayer.reset()
    }
}
