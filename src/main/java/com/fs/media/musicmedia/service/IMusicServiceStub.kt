/*
 * Implements the IMusicService binder interface by forwarding each call to a MusicPlayService held
 * only through a WeakReference, so the stub does not keep the service reachable. When the service
 * has been collected, commands do nothing and queries fall back to defaults: false, 0, -1 for the
 * audio session id, an empty string, or null. Loop mode is the exception, because it is read and
 * written directly on MusicPlayConfig.playMode whether or not the service exists. Incoming lists
 * are turned into mutable lists before they are handed to the service.
 */
package com.fs.media.musicmedia.service

import com.blankj.utilcode.util.LogUtils
import com.fs.controler.bean.MediaBeanImp
import com.fs.media.IMusicService
import com.fs.media.musicmedia.utils.MusicPlayConfig
import java.lang.ref.WeakReference

class IMusicServiceStub(service: MusicPlayService) : IMusicService.Stub() {

    private val TAG = "IMusicServiceStub"
    private val serviceRef = WeakReference(service)


    /**
     * Logs the current reference, which prints null once the service is gone.
     */
    override fun isActiveService(): Boolean {
        LogUtils.eTag(TAG, "isActiveService:----->" + serviceRef.get())
        return serviceRef.get()?.isActiveService() ?: false
    }

    override fun nextPlay(music: MediaBeanImp) {
        serviceRef.get()?.nextPlay(music)
    }

    override fun playMusic(music: MediaBeanImp) {
        serviceRef.get()?.play(music)
        LogUtils.eTag(TAG, "playMusic" + serviceRef.get())
    }

    override fun playPause() {
        serviceRef.get()?.playPause()
        LogUtils.eTag(TAG, "playPause" + serviceRef.get())

    }

    override fun playPlaylist(songs: List<MediaBeanImp>, position: Int, pid: String) {
        LogUtils.eTag(TAG, "mService" + serviceRef.get())
        serviceRef.get()?.play(songs.toMutableList(), position, pid)
    }

    override fun remove(song: MediaBeanImp) {
        serviceRef.get()?.remove(song)
    }

    override fun setPlaylist(playlist: List<MediaBeanImp>, pid: String) {
        serviceRef.get()?.setPlaylist(playlist.toMutableList(), pid)
    }


    override fun AudioSessionId(): Int {
        return serviceRef.get()?.audioSessionId() ?: -1

    }

    override fun clearMusicList() {
        serviceRef.get()?.clearMusicList()

    }

    override fun getCurrentPosition(): Long {
        return serviceRef.get()?.currentPosition() ?: 0
    }

    override fun getDuration(): Long {
        return serviceRef.get()?.playDuration() ?: 0
    }

    override fun getLoopMode(): Int {
        return MusicPlayConfig.playMode

    }

    override fun getPlayList(): MutableList<MediaBeanImp>? {
        return serviceRef.get()?.musicList()
    }

    override fun getPlayingMusic(): MediaBeanImp? {
        return serviceRef.get()?.playingMusic()
    }

    override fun getSongArtist(): String {
        return serviceRef.get()?.musicArtistName() ?: ""
    }

    override fun getSongName(): String {
        return serviceRef.get()?.musicTitle() ?: ""
    }

    override fun isPlaying(): Boolean {
        return serviceRef.get()?.isPlaying ?: false

    }

    /**
     * Always passes true to the service's next(Boolean).
     */
    override fun next() {
        serviceRef.get()?.next(true)
    }

    override fun pause() {
        serviceRef.get()?.pause()
    }

    /**
     * Forwards the id to playMusic(id), while playMusic(music) above calls play(music).
     */
    override fun play(id: Long) {
        serviceRef.get()?.playMusic(id)
    }

    override fun position(): Int {

        return serviceRef.get()?.currentIndex() ?: 0
    }

    override fun prev() {
        serviceRef.get()?.prev()
    }

    override fun removeFromList(position: Int) {
        serviceRef.get()?.removeFromQueue(position)
    }

    override fun seekTo(ms: Long) {
        serviceRef.get()?.seekTo(ms)
    }

    override fun setLoopMode(loopmode: Int) {
        MusicPlayConfig.playMode = loopmode
    }

    override fun showDesktopLyric(show: Boolean) {
        serviceRef.get()?.showDesktopLyric(show)
    }

    /**
     * Calls the service's no-argument play(), the same name that playMusic and playPlaylist use
     * with arguments.
     */
    override fun start() {
        serviceRef.get()?.play()
    }

    /**
     * The elvis to Unit only keeps the expression typed when the service is gone, and stop is
     * always called with true.
     */
    override fun stop() {
        return serviceRef.get()?.stop(true) ?: Unit
    }
}
