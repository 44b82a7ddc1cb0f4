/*
 * Runs music playback as an Android service that owns one SongPlayer and forwards control calls to
 * it. Control methods do not touch the player directly; they post their work to a main-looper
 * Handler, so player changes run on the main thread in the order they were requested. A separate
 * MusicPlayerHandler on the background thread playerThread handles numbered messages (audio focus,
 * status codes, completion, errors, buffering, volume fades) by calling back into those same
 * service methods. Player state changes are reported to other components as EventBus events.
 * initPlayer must run before any control call has an effect, because every control call quietly
 * does nothing while handler or songPlayer is null.
 */
package com.fs.media.musicmedia.service

import android.app.Service
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import com.blankj.utilcode.util.LogUtils
import com.fs.controler.bean.MediaBeanImp
import com.fs.media.musicmedia.player.SongPlayer
import com.fs.media.musicmedia.utils.MusicBuffIngEvent
import com.fs.media.musicmedia.utils.MusicCloseEvent
import com.fs.media.musicmedia.utils.MusicPlayConfig
import com.fs.media.musicmedia.utils.MusicPlayEvent
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus

class MusicPlayService : Service() {

    /**
     * Holds the startId of the latest onStartCommand call and starts at -1.
     */
    var serviceID = -1
    private var notification: MusicPlayerNotification? = null
    private var playerHandler: MusicPlayerHandler? = null
    private var serviceStub: IMusicServiceStub? = null
    private var playerThread: HandlerThread? = null
    private var handler: Handler? = null
    private var songPlayer: SongPlayer? = null

    fun getMPlayer(): SongPlayer? = songPlayer
    fun setMPlayer(mPlayer: SongPlayer?) {
        this.songPlayer = mPlayer
    }


    /**
     * Is idempotent because each field is built only while it is null, so onCreate and every
     * onStartCommand can call it. After release has nulled the fields, a later call builds a new
     * thread, handler and player. The order matters: the thread must be started before its looper
     * is read, and playerHandler must exist before SongPlayer is built so the player gets a
     * non-null handler.
     */
    fun initPlayer() {
        if (null == handler) {
            handler = Handler(Looper.getMainLooper())
        }
        if (null == playerThread) {
            playerThread = HandlerThread("MusicPlayerThread")
            playerThread!!.start()
        }
        if (null == playerHandler && null != playerThread) {
            // HandlerThread.looper waits until the started thread has prepared its looper, and it
            // gives null only if the thread is no longer alive.
            playerThread!!.looper?.let { looper ->
                playerHandler = MusicPlayerHandler(this, looper)
            }

        }

        if (null == songPlayer) songPlayer = SongPlayer(this, playerHandler)

    }

    fun showNotification() {
        if (null == notification) notification = MusicPlayerNotification()
        notification?.displayNotification(this)
    }


    /**
     * When called from release, songPlayer is already null, so the event carries the fallbacks:
     * status 500, not playing, and no song.
     */
    fun releaseUiAndStop() {
        LogUtils.eTag("MusicPlayService", "releaseServiceUiAndStop")
        notification?.closeNotification(this)
        EventBus.getDefault().post(
            MusicPlayEvent(
                songPlayer?.status ?: 500,
                songPlayer?.isPlaying() ?: false,
                songPlayer?.getPlaySong()
            )
        )
    }

    /**
     * The log call's result is ignored, so the value is just whether a player currently exists.
     */
    fun isActiveService() =
        LogUtils.eTag("MusicPlayService", ":isActiveService:" + songPlayer).run {
            null != songPlayer
        }

    override fun onBind(intent: Intent?): IBinder? {
        // Is the stub created in onCreate, so binding before onCreate would get null.
        return serviceStub
    }

    override fun onCreate() {
        super.onCreate()
        serviceStub = IMusicServiceStub(this)
        showNotification()
        initPlayer()
        LogUtils.eTag("MusicPlayService", "onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        release()

        LogUtils.eTag("MusicPlayService", "onDestroy")
    }

    /**
     * A stop intent skips showNotification and initPlayer so that it does not rebuild a player
     * that it is about to shut down.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        serviceID = startId
        LogUtils.eTag("MusicPlayService", "onStartCommand:" + intent?.action)
        if (intent?.action != MusicPlayConfig.PlayAction.stop) {
            showNotification()
            initPlayer()
        }


        intent?.let { handleIntent(it) }
        // START_NOT_STICKY tells the system not to recreate the service after it kills the
        // process.
        return Service.START_NOT_STICKY
    }

    override fun onUnbind(intent: Intent?): Boolean {
        LogUtils.eTag("MusicPlayService", "onUnbind")
        // Returning true makes the system call onRebind when a client binds again.
        return true
    }

    fun showDesktopLyric(show: Boolean) {}

    /**
     * Drops pending player messages before the handler reference goes away, and clears the player
     * before releaseUiAndStop reports its state. It is reached from shutdownService and again from
     * onDestroy, and the null checks keep the second pass from acting on objects that are already
     * gone.
     */
    fun release() {
        playerHandler?.removeCallbacksAndMessages(null)
        playerHandler = null
        songPlayer?.clear()
        songPlayer = null
        LogUtils.eTag("MusicPlayService", "release")
        releaseUiAndStop()
        if (null != playerThread && playerThread!!.isAlive) {
            // quitSafely lets messages that are already due finish and then stops the looper.
            playerThread!!.quitSafely()
            playerThread!!.interrupt()
            playerThread = null
        }

    }

    fun remove(music: MediaBeanImp) {
        handler?.post {
            songPlayer?.remove(music)
        }
    }

    fun nextPlay(music: MediaBeanImp) {
        handler?.post {
            songPlayer?.nextPlay(music)
        }
    }

    fun setPlaylist(songs: List<MediaBeanImp>, pid: String) {
        handler?.post {
            songPlayer?.setPlayList(songs)
        }
    }

    /**
     * A MusicCloseEvent is posted at once, before the queued stop runs. shutdownService then posts
     * another one.
     */
    fun stop(closeNotification: Boolean) {
        EventBus.getDefault().post(MusicCloseEvent)
        handler?.post {
            LogUtils.eTag("MusicPlayService", "musicStop")
            songPlayer?.stop()
            shutdownService()
        }
    }

    fun shutdownService() {
        EventBus.getDefault().post(MusicCloseEvent)
        release()
        stopSelf()
    }

    fun handleIntent(intent: Intent) {
        // Intents whose action matches none of these branches are ignored.
        when (intent.action) {
            MusicPlayConfig.PlayAction.next -> {
                next(true)
            }
            MusicPlayConfig.PlayAction.pause -> {
                pause()
            }
            MusicPlayConfig.PlayAction.change -> {
                playPause()
            }
            MusicPlayConfig.PlayAction.previous -> {
                prev()
            }
            MusicPlayConfig.PlayAction.play -> {
                play()
            }
            MusicPlayConfig.PlayAction.stop -> {
                LogUtils.eTag("MusicPlayService", "即将关闭音乐播放器")
                releaseUiAndStop()
                shutdownService()

            }
        }
    }

    fun play(music: MediaBeanImp) {
        LogUtils.eTag("MusicPlayService", "setDataSource:playplayplayplay")
        handler?.post {
            songPlayer?.setDataSource(music)
        }
    }

    /**
     * Both calls run in one posted block, so the new list is set just before the position is
     * played and no other queued call can run between them.
     */
    fun play(songs: List<MediaBeanImp>, position: Int, pid: String) {
        LogUtils.eTag("MusicPlayService", "mPlayer" + songPlayer)
        handler?.post {
            songPlayer?.setPlayList(songs)
            songPlayer?.playByPosition(position)
        }
    }


    fun audioSessionId(): Int = 0

    fun clearMusicList() {
        handler?.post {
            songPlayer?.clearMusicList()
        }
    }

    /**
     * These readers run directly on the caller's thread, not through the handler. They return 0,
     * 0L, false or null when no player exists.
     */
    fun currentIndex(): Int = songPlayer?.currentIndex() ?: 0

    fun currentPosition(): Long = songPlayer?.currentPosition() ?: 0L

    val isPlaying: Boolean
        get() = songPlayer?.isPlaying() ?: false

    fun musicArtistName(): String? = songPlayer?.getPlaySong()?.singer

    /**
     * With no player this returns a new empty list, so changes to it do not reach any player.
     */
    fun musicList(): MutableList<MediaBeanImp> = songPlayer?.getPlayList() ?: mutableListOf()

    fun musicTitle(): String? = songPlayer?.getPlaySong()?.title

    fun next(userNext: Boolean) {
        handler?.post {
            LogUtils.eTag("MusicPlayService", "next")
            songPlayer?.next(userNext)
        }
    }


    fun pause() {
        handler?.post {
            songPlayer?.pause()
        }
    }

    fun play() {
        handler?.post {
            songPlayer?.start()
        }
    }

    fun playDuration(): Long = songPlayer?.playDuration() ?: 0L

    fun playMusic(playId: Long) {
        handler?.post {
            songPlayer?.playById(playId)
        }
    }

    fun playPause() {
        handler?.post {
            songPlayer?.changePlay()
        }
    }

    fun playingMusic(): MediaBeanImp? = songPlayer?.getPlaySong()

    fun prev() {
        handler?.post {
            songPlayer?.previous()
        }
    }

    /**
     * Unlike remove, this calls the player directly on the caller's thread instead of posting the
     * call.
     */
    fun removeAndPlayNext(song: MediaBeanImp) {
        songPlayer?.remove(song)
    }


    fun removeFromQueue(i: Int) {
        handler?.post {
            songPlayer?.removeFromQueue(i)
        }

    }

    fun seekTo(millis: Long) {
        handler?.post {
            songPlayer?.seekTo(millis)
        }
    }

    fun setVolume(mCurrentVolume: Float) {
        handler?.post {
            songPlayer?.setVolume(mCurrentVolume)
        }
    }

    /**
     * Tells the notification that playback is active when the status is at most 300. For example,
     * status 200 gives true, and a missing player falls back to 500, which gives false. A
     * MusicPlayEvent is posted only while a player exists.
     */
    fun updateNotification() {
        handler?.post {
            LogUtils.eTag(
                "MusicPlayService",
                "updateNotification:" + songPlayer?.status
            )
            notification?.updateNotification(
                this,
                (songPlayer?.status ?: 500) <= 300,
                songPlayer?.getPlaySong()
            )
            songPlayer?.let { player ->
                EventBus.getDefault()
                    .post(
                        MusicPlayEvent(
                            player.status,
                            player.isPlaying(),
                            player.getPlaySong()
                        )
                    )
            }


        }

    }

    fun skipOnError() {
        handler?.post {
            songPlayer?.errNext()
        }
    }

    /**
     * 通知缓冲模式
     */
    fun notifyBuffering(what: Int) {
        // The flag is true only for code 701, which is MediaPlayer.MEDIA_INFO_BUFFERING_START. The
        // handler sends MEDIA_INFO_BUFFERING_END here too, and that gives false.
        handler?.post {
            EventBus.getDefault().post(
                MusicBuffIngEvent(
                    songPlayer?.status ?: 500,
                    what == 701,
                    songPlayer?.getPlaySong()
                )
            )
        }
    }


    /**
     * Runs on playerThread's looper and turns numbered messages into service calls. It holds the
     * service only weakly, so a pending message does not keep the service alive. Once the service
     * has been collected, get() returns null and every null-safe call in this handler does
     * nothing.
     */
    class MusicPlayerHandler(service: MusicPlayService, looper: Looper) :
        Handler(looper) {
        private val serviceRef: WeakReference<MusicPlayService>

        /**
         * Is set when focus is lost for a short time while playing, and is read and reset when
         * focus comes back.
         */
        private var wasPlaying = false
        /**
         * Holds the current fade level from one message to the next. It goes down to a floor of
         * 0.2 and up to a ceiling of 1.0.
         */
        private var volume = 1f
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val service = serviceRef.get()
            synchronized(serviceRef) {

                when (msg.what) {
                    12 -> {
                        when (msg.arg1) {
                            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                                service?.pause()
                                // pause only posts to the main thread, so this read usually still
                                // sees the state from before the pause.
                                wasPlaying = service?.isPlaying ?: false
                            }
                            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                                // Cancels any fade-up in progress so the two loops do not fight
                                // over the volume.
                                removeMessages(FADE_UP)
                                sendEmptyMessage(FADE_DOWN)
                            }
                            AudioManager.AUDIOFOCUS_GAIN -> {
                                // Playback resumes only if it was stopped by a transient loss. It
                                // restarts from volume 0 and then fades up.
                                if (service?.isPlaying != true && wasPlaying) {
                                    wasPlaying = false
                                    this.volume = 0f
                                    service?.setVolume(this.volume)
                                    service?.play()
                                    removeMessages(FADE_DOWN)
                                    sendEmptyMessage(FADE_UP)
                                } else {
                                    removeMessages(FADE_DOWN)
                                    sendEmptyMessage(FADE_UP)
                                }
                            }
                            AudioManager.AUDIOFOCUS_LOSS -> {
                                // A permanent loss leaves wasPlaying unchanged, so it does not
                                // mark playback for resuming.
                                service?.pause()
                            }
                        }
                    }
                    500 -> {
                        LogUtils.eTag("MusicPlayService", "PREPARE_ASYNC_UPDATE STOP ... ")
                        service?.releaseUiAndStop()
                    }
                    4 -> {
                        // play mode 99 repeats the current song
                        if (MusicPlayConfig.playMode == 99) {
                            service?.seekTo(0L)
                            service?.play()
                        } else {
                            // Passes userNext as false because this branch runs on its own and not
                            // because a user pressed next.
                            service?.next(false)
                        }
                    }
                    300 -> {
                        LogUtils.eTag(
                            "MusicPlayService",
                            "PREPARE_ASYNC_UPDATE RESUME ... "
                        )
                        service?.updateNotification()
                    }
                    200 -> {
                        LogUtils.eTag("MusicPlayService", "PREPARE_ASYNC_UPDATE Loading ... ")
                        service?.updateNotification()
                    }
                    100 -> {
                        LogUtils.eTag(
                            "MusicPlayService",
                            "PREPARE_ASYNC_UPDATE RELEASE ... "
                        )
                        service?.updateNotification()
                    }
                    400 -> {
                        LogUtils.eTag(
                            "MusicPlayService",
                            "PREPARE_ASYNC_UPDATE PAUSE ... "
                        )
                        service?.updateNotification()
                    }
                    FADE_DOWN -> {
                        // Starting from 1.0, the volume drops 0.05 every 10 ms. After about 16
                        // steps, or roughly 160 ms, it reaches 0.2, where it is clamped and the
                        // loop stops.
                        volume -= 0.05f
                        if (volume > 0.2f) {
                            sendEmptyMessageDelayed(FADE_DOWN, 10)
                        } else {
                            volume = 0.2f
                        }
                        service?.setVolume(volume)
                    }
                    FADE_UP -> {
                        // Rises 0.01 every 10 ms. From the 0.2 floor it takes about 80 steps, or
                        // roughly 0.8 s, to reach 1.0. From 0 after regaining focus it takes about
                        // 100 steps. Each step goes through service.setVolume, which posts the
                        // change to the main thread.
                        volume += 0.01f
                        if (volume < 1.0f) {
                            sendEmptyMessageDelayed(FADE_UP, 10)
                        } else {
                            volume = 1.0f
                        }
                        service?.setVolume(volume)
                    }

                    PLAY_ERROR -> {
                        service?.skipOnError()
                    }

                    // Both buffering codes share one branch. notifyBuffering tells them apart by
                    // the message code.
                    MediaPlayer.MEDIA_INFO_BUFFERING_START,
                    MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                        service?.notifyBuffering(msg.what)
                    }


                }

            }
        }

        companion object {
            /**
             * The fade codes must stay distinct from the other codes in handleMessage, because the
             * first matching branch wins.
             */
            const val FADE_DOWN = 13
            const val FADE_UP = 14

            private const val PLAY_ERROR = 600
        }

        init {
            serviceRef = WeakReference(service)
        }
    }
}
