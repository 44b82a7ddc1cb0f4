/*
 * Declares the calls a music backend must answer, as ExoMusicPlayerImp does: set a source, prepare
 * it asynchronously, then start, pause, seek and stop, reporting progress through currentPosition
 * and getDuration.
 */
package com.fs.media.musicmedia.playerimp

/**
 * One audio player as SongPlayer drives it: a data source, prepare, play, pause, seek and stop,
 * with its progress in milliseconds and its events raised to an IPlayerStatusListener.
 */
interface IPlayer {
    fun isPlaying(): Boolean

    fun prepareAsync()

    fun release()

    fun reset()

    fun setDataSource(uri: String, headers: Map<String, String>?, isCache: Boolean)

    fun setPlayStatusListener(iPlayStatus: IPlayerStatusListener)

    fun setVolume(mCurrentVolume: Float)

    fun start()

    fun currentPosition(): Long

    fun getDuration(): Long

    fun musicPause()

    fun musicSeekTo(duration: Long)

    fun musicStop()
}
