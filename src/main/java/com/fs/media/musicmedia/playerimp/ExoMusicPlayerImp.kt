package com.fs.media.musicmedia.playerimp

import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import java.io.File

/**
 * IPlayer over an androidx.media3 ExoPlayer on the main looper. Its playback states (1 idle,
 * 2 buffering, 3 ready, 4 ended) go to statusChange; the first ready state after a data source
 * is onPrepared, the ended state onComplete and a playback error onError.
 */
class ExoMusicPlayerImp(var context: Context) : IPlayer, Player.Listener {
    /**
     * Built on the main looper, so calls to the player and its listener callbacks run on the main
     * thread.
     */
    private val player: ExoPlayer = ExoPlayer.Builder(context).setLooper(Looper.getMainLooper()).build()
    private var statusListener: IPlayerStatusListener? = null
    /**
     * Set by prepareAsync and cleared by the first ready state, reset, musicStop or an error, so
     * onPrepared fires once per prepare call.
     */
    private var preparing = false

    init {
        player.addListener(this)
    }

    override fun isPlaying(): Boolean {
        val state = player.playbackState
        // A buffering stall while playWhenReady is set still counts as playing; paused, idle and
        // ended do not.
        return player.playWhenReady && (state == Player.STATE_READY || state == Player.STATE_BUFFERING)
    }

    override fun prepareAsync() {
        preparing = true
        player.prepare()
    }

    override fun release() {
        player.removeListener(this)
        player.release()
    }

    override fun reset() {
        preparing = false
        player.stop()
        // Clearing the items means setDataSource must run again before the next prepareAsync.
        player.clearMediaItems()
    }

    override fun setDataSource(uri: String, headers: Map<String, String>?, isCache: Boolean) {
        // A plain path is played as a file; http(s) sources carry their request headers.
        val mediaUri = if (uri.startsWith("/")) Uri.fromFile(File(uri)) else Uri.parse(uri)
        val http = DefaultHttpDataSource.Factory().setDefaultRequestProperties(headers ?: emptyMap())
        val factory = DefaultMediaSourceFactory(DefaultDataSource.Factory(context, http))
        // Only sets the source; nothing loads until prepareAsync.
        player.setMediaSource(factory.createMediaSource(MediaItem.fromUri(mediaUri)))
    }

    override fun setPlayStatusListener(iPlayStatus: IPlayerStatusListener) {
        statusListener = iPlayStatus
    }

    override fun setVolume(mCurrentVolume: Float) {
        player.volume = mCurrentVolume
    }

    override fun start() {
        player.playWhenReady = true
    }

    override fun currentPosition(): Long = player.currentPosition

    /**
     * An unknown duration, which ExoPlayer reports as a negative constant, reads as 0.
     */
    override fun getDuration(): Long = player.duration.coerceAtLeast(0L)

    override fun musicPause() {
        player.playWhenReady = false
    }

    override fun musicSeekTo(duration: Long) {
        player.seekTo(duration)
    }

    override fun musicStop() {
        preparing = false
        // Unlike reset, the media item stays, so prepareAsync can load it again.
        player.stop()
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Every raw state goes to statusChange before any derived callback.
        statusListener?.statusChange(playbackState)
        when (playbackState) {
            // Only the first ready state after prepareAsync is onPrepared; later ones after a seek
            // or buffering are not.
            Player.STATE_READY -> if (preparing) {
                preparing = false
                statusListener?.onPrepared()
            }
            Player.STATE_ENDED -> statusListener?.onComplete()
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        preparing = false
        // The second error argument is always 0.
        statusListener?.onError(error.errorCode, 0)
    }
}
