/*
 * Drives audio playback for the shared PlayList object through an ExoMusicPlayerImp-backed
 * IPlayer, an audio focus manager and a broadcast receiver for play actions. Control calls such as
 * setDataSource, start, pause and resume set the numeric status and usually forward it to
 * threadHandler as an empty message. The player reports back through the IPlayerStatusListener
 * callbacks, and the progress helper's callback writes playback progress into
 * MediaPlayHistoryManager. The receiver is registered on construction, so clear() must be called
 * to unregister it and release the player.
 */
package com.fs.media.musicmedia.player

import android.content.Context
import android.content.IntentFilter
import android.os.Handler

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.fs.controler.bean.MediaBeanImp
import com.fs.controler.event.NewFileEvent
import com.fs.media.musicmedia.MusicPlayManager
import com.fs.media.musicmedia.playerimp.ExoMusicPlayerImp
import com.fs.media.musicmedia.playerimp.IPlayer
import com.fs.media.musicmedia.playerimp.IPlayerStatusListener
import com.fs.media.musicmedia.service.AudioAndFocusManager
import com.fs.media.musicmedia.service.MusicPlayReceiver
import com.fs.media.musicmedia.utils.MusicPlayConfig
import com.fs.media.utils.MediaPlayHistoryManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class SongPlayer constructor(var context: Context, var threadHandler: Handler?) :
    IPlayerStatusListener ,    MusicProgressViewUpdateHelper.Callback {
    /**
     * PlayList is referenced as an object here and directly in onError, so every SongPlayer reads
     * and changes the same list and current song.
     */
    private var playList = PlayList

    private val player: IPlayer = ExoMusicPlayerImp(context)
    private var receiver: MusicPlayReceiver? = null
    private var audioFocusManager: AudioAndFocusManager?=null
    /**
     * Passes this instance as the callback, so its periodic updates arrive in
     * onUpdateProgressViews.
     */
    private var progressUpdater = MusicProgressViewUpdateHelper(this)

    /**
     * Set to 0 initially and by clear, 100 by setDataSource, 200 by onPrepared, 300 by resume, 400
     * by pause and 500 by stop; changePlay and isPlaying branch on it.
     */
    var status=0
        private set
    /**
     * Only onPrepared sets this true; setDataSource and clear reset it, and start uses it to
     * decide whether the current song must be prepared again.
     */
    var mHadPrepared = false

    /**
     * The listener is attached first so that callbacks from later preparation reach this instance.
     */
    init {
        player.setPlayStatusListener(this)
        audioFocusManager = AudioAndFocusManager(threadHandler)
        registerAudioReceiver(context)
    }

    fun addSong(song: MediaBeanImp) {
        playList.addSong(song)
    }

    fun registerAudioReceiver(context: Context) {
        LogUtils.eTag("SongPlayer","registerAudioReceiver")
        receiver = MusicPlayReceiver()
        val filter = IntentFilter()
        filter.addAction(MusicPlayConfig.PlayAction.previous)
        filter.addAction(MusicPlayConfig.PlayAction.play)
        filter.addAction(MusicPlayConfig.PlayAction.pause)
        filter.addAction(MusicPlayConfig.PlayAction.change)
        filter.addAction(MusicPlayConfig.PlayAction.next)
        filter.addAction(MusicPlayConfig.PlayAction.stop)
        context.registerReceiver(receiver, filter)
    }

    /**
     * Toggles playback: with no current song, or status 0 after construction or clear, start
     * prepares one; otherwise the engine's isPlaying chooses between pause and resume.
     */
    fun changePlay() {
        if (playList.currentAudio()==null||status== 0){
            LogUtils.eTag("SongPlayer", "changePlay$status    mHadPrepared$mHadPrepared      start")
            start()
        } else if (player.isPlaying()) {
            LogUtils.eTag("SongPlayer", "changePlay$status    mHadPrepared$mHadPrepared   pause")
            pause()
        } else {
            LogUtils.eTag("SongPlayer", "changePlay$status    mHadPrepared$mHadPrepared      resume")
            resume()
        }
    }

    /**
     * Resetting status and mHadPrepared sends the next changePlay through start, which prepares
     * again; the receiver registered in init is unregistered here.
     */
    fun clear() {
        status= 0
        mHadPrepared = false
        releaseAudioFocus()
        unregisterAudioReceiver(context)
        player.musicStop()
        player.release()
        progressUpdater.clear()
    }

    fun clearMusicList() {
        playList.setPlayList(ArrayList<MediaBeanImp>())
        playList.clear()
    }

    /**
     * URLs start at once; a local song whose file is gone is skipped with next(true), so the
     * message after the branch carries status 100 from setDataSource rather than 300; a null song
     * still runs the start block.
     */
    fun resume() {
        var media=playList.currentAudio()
        val block = {
            audioFocusManager?.requestAudioFocus()
            status= 300
            player.start()
        }
        LogUtils.eTag("ExoMusicPlayerImp","uri$media")
        if (RegexUtils.isURL(media?.url)) {
            block()
        } else if (media!=null&&media.isLocal&&!FileUtils.isFileExists(media.url)){
            next(true)
        }else{
            block()
        }
        threadHandler?.sendEmptyMessage(status)
    }

    /**
     * 注销播放控制广播
     */
     fun unregisterAudioReceiver(context: Context?) {
        // Nulling the receiver makes repeated calls do nothing instead of unregistering twice.
        if (receiver!=null){
            context?.unregisterReceiver(receiver)
            receiver=null
        }
    }

    /**
     * At the last index it does not wrap: setDataSource(null) prepares the current song again,
     * e.g. size 3 and index 2; any other index advances with next(true).
     */
    fun errNext(){
        if (playList.currentIndex() == (playList.playListSize - 1)){
            LogUtils.eTag("SongPlayer", "setDataSource:errNext")
            setDataSource(null)
        }else{
            next(true)
        }
    }

    fun isPlaying(): Boolean {
        try {
            // Status 200 counts as playing, covering the gap after onPrepared before the engine
            // reports playback.
            return player.isPlaying()||status==200
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun next(auto:Boolean):Boolean{
        LogUtils.eTag("SongPlayer", "setDataSource:next1")
        var result=true
        // setDataSource returns Unit, which is not null, so the also block runs only when
        // nextAudio returns null; then nothing is prepared and false is returned.
        playList.nextAudio(auto)?.let {
            setDataSource(it)
        }?:also {
            result=false
        }
        return result
    }

    fun nextPlay(song: MediaBeanImp){
       // With an empty list the song is queued and prepared at once; otherwise it is only queued.
       if (playList.playListSize==0){
           playList.addPlayNextAudio(song)
           this.setDataSource(song)
       }else{
           playList.addPlayNextAudio(song)
       }


    }

    /**
     * Sends message 4 and stops progress polling; advancing to another song is left to the
     * handler's owner.
     */
    override fun onComplete() {
        threadHandler?.sendEmptyMessage(4)
        progressUpdater.stop()
    }

    override fun onError(what: Int, extra: Int) {
        // Message 600 is posted 500 ms later; the currently playing song's timing is then read
        // through MusicPlayManager.
        threadHandler?.sendEmptyMessageDelayed(600,500)
        var totalMillis=MusicPlayManager.getDuration()
        var progressMillis=MusicPlayManager.getCurrentPosition()
        LogUtils.eTag("SongPlayer", "onError:what:$what    extra:$extra    totalMillis:$totalMillis    progressMillis:$progressMillis")
        // When either the total or the position is 0, the current song is handed to
        // checkRemoveRecentlyPlayedRecord.
        if (totalMillis == 0L||progressMillis==0L) {
            var currentPlay= PlayList.currentAudio()
            currentPlay?.let {
                MediaPlayHistoryManager.checkRemoveRecentlyPlayedRecord(it)
            }
        }
    }

    override fun onInfo(what: Int, percent: Int) {
        LogUtils.eTag("SongPlayer", "percent:$percent")
        // Forwards the info code itself as the message; percent is only logged.
        threadHandler?.sendEmptyMessage(what)
    }

    override fun onPrepared() {
        LogUtils.eTag("SongPlayer", ":onPrepared")
        mHadPrepared=true
        // Status 200, the start call and the resume seek all need a handler; without one, status
        // stays 100 and the player is not started here, though progress polling still begins.
        threadHandler?.let {
            status= 200
            it.sendEmptyMessage(status)
            player.start()
            if ((playList.currentAudio()?.seek ?: 0L) > 0){
                seekTo(playList.currentAudio()?.seek ?: 0L)
            }
        }
        progressUpdater.start()
    }

    override fun onUpdateProgressViews(progress: Int, currentPosition: Long, total: Long) {
        var currentPlay=playList.currentAudio()
        // While playing with positive position and total, each update is saved; otherwise only
        // progress of 100 or more is saved, which is what the ended branch of statusChange sends
        // as (100, 0, 0).
        if (player.isPlaying()&& currentPlay != null && currentPosition > 0 && total > 0){
            LogUtils.eTag("SongPlayer", "onUpdateProgressViews -->   progress:$progress     currentPosition:$currentPosition     total:$total")
            MediaPlayHistoryManager.updateRecentlyByUrl(playList.currentAudio(),progress.toLong(), currentPosition, total)
        }else{
            if (currentPlay!=null&&progress>=100){
                LogUtils.eTag("SongPlayer", "onUpdateProgressViews -->   progress:$progress     currentPosition:$currentPosition     total:$total")
                MediaPlayHistoryManager.updateRecentlyByUrl(playList.currentAudio(),progress.toLong(), currentPosition, total)
            }

        }

    }

    fun pause() {
        status= 400
        player.musicPause()
        // Focus is abandoned after the pause, and the message tells the handler status 400.
        releaseAudioFocus()
        LogUtils.eTag("SongPlayer", ":pause")
        threadHandler?.sendEmptyMessage(status)
    }

    fun playById(id:Long) {
        audioFocusManager?.requestAudioFocus()
        val list=playList.playList
        LogUtils.eTag("SongPlayer",GsonUtils.toJson(list))
        // Takes the first song with a matching songId; with no match null goes to setDataSource,
        // which prepares the current song again.
        val index=list.firstOrNull { it.songId==id }
        LogUtils.eTag("SongPlayer","${index}    id${id}")

        setDataSource(index)
    }

    fun playByPosition(position: Int){
        audioFocusManager?.requestAudioFocus()
        val list=playList.playList
        // Positions at or beyond the list size are ignored, though audio focus was already
        // requested.
        if (list.size>position){
            setDataSource(list[position])
        }
    }

    fun remove(music: MediaBeanImp) {
        playList.remove(music)
        LogUtils.eTag("SongPlayer"," -->   ${playList.playList.size}")
    }

    /**
     * 准备播放音乐
     */
    fun setDataSource(song: MediaBeanImp?) {
        // A null song means prepare the current audio again by recursion, and return if there is
        // none; the old source is reset before the new one is set, and the saved seek is applied
        // after prepareAsync and again in onPrepared.
        mHadPrepared=false
        if (song==null){
            var item= playList.currentAudio()
            item?.let { setDataSource(it) }?:return
        }else{
            audioFocusManager?.requestAudioFocus()
            status= 100
            playList.setCurrentAudio(song)
            player.reset()
            // A null fixed URL becomes an empty string; the third argument is true for non-local
            // songs.
            player.setDataSource(MediaBeanImp.fixMediaUrl(song.url)?:"", song.heards,!song.isLocal)
            player.prepareAsync()
            player.musicSeekTo(song.seek)
            threadHandler?.sendEmptyMessage(status)
            if (song.isLocal){
                // A new scope is created for each local song and posts NewFileEvent with its path
                // off the caller's thread.
                CoroutineScope(Job() + Dispatchers.IO).launch {
                    LogUtils.eTag("SongPlayer", "setDataSource："+song.url)
                    EventBus.getDefault().post(NewFileEvent(song.url?:""))
                }
            }
            recordRecentlyPlayed()
        }

    }

    /**
     * 设置音乐播放列表
     */
    fun setPlayList(list: List<MediaBeanImp>) {
        playList.setPlayList(list)
    }

    /**
     * When no song is current, startAudio chooses one; an unprepared song is prepared
     * asynchronously, and onPrepared calls start again once ready.
     */
    fun start() {
        if (playList.currentAudio()==null){
            playList.startAudio()
        }
        if (!mHadPrepared){
            setDataSource(playList.currentAudio())
        }
        player.start()
    }

    /**
     *  exo_play.即初始化（重置）时播放器所处的状态。在这种状态下，它可能持有很少的资源，也就是说很少的资源被分配给 IExoPlayer 实例。您只能调用 reset() 或 release()。
        exo_buffering.实例已被准备（prepare），但尚无法立即播放。（数据正在被缓冲）
        exo_ready.播放器准备立即对播放命令做出反应。
        exo_end.播放器已经到达数据流的末尾。

        exo_playWhenReady.根据用户的播放意愿设置该值。如果客户端已经调用了 ExoPlayer.setPlayWhenReady(boolean) 设置`playWhenReady`为 true 或 false默认是false若已经设置为true，播放开始后，自行暂停，再用其播放时，会自动继续播放，需要将其设置为false，才能正常暂停。
     */
    override fun statusChange(playbackState: Int) {
        // The values 1 to 4 are handled as ExoPlayer's idle, buffering, ready and ended states, as
        // the log texts name them; only progress polling reacts.
        when(playbackState)  {
            1 ->{//闲置：初始化、空列表、加载截止
                LogUtils.eTag("musicPlayer", "onPlayWhenReadyChanged：STATE_IDLE${player.isPlaying()}")
                if (player.isPlaying()){
                    progressUpdater.start()
                }else{
                    progressUpdater.stop()//进度重置
                }
            }
            2  ->{//播放中断
                LogUtils.eTag("musicPlayer", "onPlayWhenReadyChanged：STATE_BUFFERING")
            }
            3 ->  {//准备完成：开始可播放、缓冲完成
                LogUtils.eTag("musicPlayer", "onPlayWhenReadyChanged：STATE_READY")

                progressUpdater.start()
            }
            4 ->  {//播放完成
                LogUtils.eTag("musicPlayer", "onPlayWhenReadyChanged：STATE_ENDED${player.isPlaying()}")
                progressUpdater.stop()
                // Forces a final progress of 100 into the history, because the player is no longer
                // playing.
                onUpdateProgressViews(100,0,0)
            }
            else ->
                LogUtils.eTag("musicPlayer", "onPlayWhenReadyChanged：STATE_OTHER")
        }
    }

    fun stop() {
        // Unlike pause, stop sends no message and keeps audio focus.
        status=500
        player.musicStop()
    }

    fun releaseAudioFocus(){
        audioFocusManager?.abandonAudioFocus()
    }

    fun recordRecentlyPlayed(){
        MediaPlayHistoryManager.insertRecentlyPlayedDb(playList.currentAudio(), 1)
    }

    fun currentIndex() = playList.currentIndex()

    fun currentPosition() = player.currentPosition()

    fun getCurrentMode() = playList.currentMode

    fun getPlayList() = playList.playList

    fun getPlayListSize() = playList.playListSize

    fun getPlaySong() =playList.currentAudio()

    fun playDuration() = player.getDuration()

    fun previous() {
        // If previousAudio returns null, setDataSource prepares the current song again.
        setDataSource(playList.previousAudio())
    }

    fun removeFromQueue(position: Int) {
        // The position is passed unchanged to removePlayListById.
        playList.removePlayListById(position)
    }

    fun seekTo(duration: Long) {
        player.musicSeekTo(duration)
    }

    fun setVolume(mCurrentVolume: Float) {
        player.setVolume(mCurrentVolume)
    }
}
