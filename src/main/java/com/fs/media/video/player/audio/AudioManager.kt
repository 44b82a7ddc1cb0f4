/*
 * Runs background audio playback as a single shared object. play, setList and startAudioView build
 * an AudioPlayer and register this object as both its playback callback and its control listener,
 * and startAudioView also shows a draggable floating view. Playback callbacks update the
 * notification and drive a once-per-second progress loop on the main looper that writes play
 * history. setList registers a play/pause broadcast receiver, and clearAudio unregisters it,
 * dismisses the float, cancels the notification and releases the player. Tapping the float passes
 * the current list, index, position and speed back to DetailExoListPlayer.
 */
package com.fs.media.video.player.audio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.view.View

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.fs.base_lib.utils.dp2px
import com.quatelin.libbase.common.setClick
import com.fs.controler.event.NewFileEvent
import com.fs.media.R
import com.fs.media.utils.MediaPlayHistoryManager
import com.fs.media.video.DetailExoListPlayer
import com.fs.media.video.common.AudioAnimator
import com.fs.media.video.common.VideoNotifyManger
import com.fs.media.video.common.VideoPlayerModel
import com.fs.media.video.common.VideoUtils
import com.fs.media.video.player.normal.OnGsyVideoPlayControlListener
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

/**
 * Listens to player lifecycle events through GSYSampleCallBack and to control actions through
 * OnGsyVideoPlayControlListener.
 */
class AudioManager() : GSYSampleCallBack(), OnGsyVideoPlayControlListener {

    companion object {
        private var instance:AudioManager? = null
        var floatAudioViewTag: String = "TagAudioVideoPlay"
        /**
         * Creates the instance lazily under a class lock, and checks for null again inside the
         * lock so that two threads passing the first check still build only one instance.
         */
        fun getInstance(): AudioManager {
            if (instance == null) {
                synchronized(AudioManager::class.java) {
                    if (instance == null) {
                        instance = AudioManager()
                    }
                }
            }
            return instance!!
        }
        /**
         * Reads position and duration, turns them into a percentage, records history when above
         * zero, then reschedules itself. For example, 30000 ms of 120000 gives 25. If audioPlayer
         * is null it returns before rescheduling, which ends the loop.
         */
        private fun updateProgress(audioManager: AudioManager) {
            LogUtils.eTag("AudioManager", "progressRun   ")
            val mAudioPlayer = audioManager.audioPlayer?:return
            // The fallback 0 fails the VideoPlayerModel check below, so no history is written.
            val plays = mAudioPlayer.getPlayMode()?:0
            val time = (audioManager.audioPlayer?.getCurrentPositionWhenPlaying() ?: 0)
            val duration = (audioManager.audioPlayer?.getDuration() ?: 0)
            // A zero duration is replaced by 1 only for the division
            val rate = time.times(100).div(duration.let {
                if(it==0L) 1 else it
            })
            LogUtils.eTag("AudioManager", "setGSYVideoProgressListener   ${rate}  $time  $duration")
            if (plays is VideoPlayerModel) {
                plays.getMediaBeanImp()?.let {
                    // Positions under 1% are not recorded: 500 ms of 120000 ms truncates to 0.
                    if(rate>0){
                        MediaPlayHistoryManager.updateRecentlyByUrl(
                            it, rate, time, duration.toLong()
                        )
                    }
                }
            }
            audioManager.postProgressUpdate()
        }
        /**
         * Reopens the full player at the saved state when the index is inside the list. Otherwise
         * it tears the audio down.
         */
        private fun bindAudioViewClick(audioManager: AudioManager, nextEnable: Boolean, view: View) {
            view.setClick({
                getInstance().getCurrentGsy { plays, playPosition, currentPositionWhenPlaying, speed ->
                    if (plays.size > playPosition) {
                        DetailExoListPlayer.playerFileVideos(
                            view, plays, playPosition, currentPositionWhenPlaying, speed, audioManager.isLocal, nextEnable
                        )
                    } else {
                        LogUtils.eTag("AudioManager", "isCreated == \$, msg == \$")
                        getInstance().clearAudio()
                    }

                }
            }, 1000L)
        }
    }


    var audioPlayer: AudioPlayer? = null
    var isLocal: Boolean = true
    var nextEnable:Boolean = true

    /**
     * touchTime and configCurrentPositionWhenPlaying hold the moment setList ran and the position
     * it asked for. getCurrentGsy reads them.
     */
    var touchTime = 0L
    var configCurrentPositionWhenPlaying=0L
    var audioReceiver: AudioReceiver? = null
    /**
     * Bound to the main looper, so progressRun and its history writes run on the UI thread.
     */
    var progresshandler: Handler? = Handler(Looper.getMainLooper())

    /**
     * Kept as one Runnable so the same object is posted again on each tick.
     */
    var progressRun: Runnable = Runnable {
        updateProgress(this)
    }

    private fun postProgressUpdate() {
        progresshandler?.postDelayed(progressRun, 1000L)
    }

    private fun clearProgressCallbacks() {
        LogUtils.eTag("AudioManager", "清理")
        // A null token removes every pending callback on this handler, which stops the progress
        // loop.
        progresshandler?.removeCallbacksAndMessages(null)
    }

    /**
     * All steps share one try block, so an exception in any step skips the steps after it.
     */
    fun clearAudio() {
        try {
            LogUtils.eTag("AudioManager", "clearAudio")
            unregisterAudioReceiver(Utils.getApp())
            EasyFloat.dismiss(floatAudioViewTag)
            VideoNotifyManger.instance().cancelAudioNotification()
            audioListener = null
            audioPlayer?.release()
            audioPlayer = null
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The two action strings must match the branches in AudioReceiver.onReceive.
     */
    private fun registerAudioReceiver(context: Context?) {
        audioReceiver =  AudioReceiver()
        // 动态注册广播接收器
        val registerReceiver = IntentFilter()
        registerReceiver.addAction("audioActionPlay")
        registerReceiver.addAction("audioActionPause")
        context?.registerReceiver(audioReceiver, registerReceiver)
    }
    /**
     * Reports the configured start position instead of the player's for 1500 ms after setList. For
     * example, with setList at t=10000 and a start of 42000, a call at t=11000 checks 9500 < 10000
     * and reports 42000. At t=12000 the check is 10500 < 10000, which fails, so the player's own
     * position is used.
     */
    fun  getCurrentGsy(block:(plays: ArrayList<VideoPlayerModel>, playPosition: Int, currentPositionWhenPlaying:Long, speed: Float)->Unit){
        try {
            val plays = audioPlayer?.getPlayingModes()
            val playPosition=(audioPlayer?.getMPlayPosition()?:0)

            var currentPositionWhenPlaying =(audioPlayer?.getCurrentPositionWhenPlaying()?:0)
            var currentTimeMillis = System.currentTimeMillis()
            if ((currentTimeMillis-1500L)<touchTime){
                currentPositionWhenPlaying=configCurrentPositionWhenPlaying
                LogUtils.eTag("AudioManager","getCurrentGsy:$currentPositionWhenPlaying")
            }
           
            val  speed=(audioPlayer?.getSpeed()?:1f)
            block.invoke(ArrayList(plays),playPosition,currentPositionWhenPlaying,speed)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Clearing the reference makes a second call a no-op.
     */
    private fun unregisterAudioReceiver(context: Context?) {
        if (audioReceiver != null) {
            context?.unregisterReceiver(audioReceiver)
            audioReceiver = null
        }
    }

    /**
     * Declared inner so it can call pause/resume and read audioPlayer. The notification flag is
     * false after pause and true after play.
     */
    inner class AudioReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            LogUtils.eTag("AudioManager", "onReceive${intent?.action}")
            when (intent?.getAction()) {
                "audioActionPause" -> {
                    pause()
                    audioPlayer?.getPlayingMode()?.let {
                        VideoNotifyManger.instance().showAudioNotification(it, false)
                    }
                }

                "audioActionPlay" -> {
                    resume()
                    audioPlayer?.getPlayingMode()?.let {
                        VideoNotifyManger.instance().showAudioNotification(it, true)
                    }
                }
            }
        }
    }

    /**
     * Shows the notification in its playing state as soon as preparation begins.
     */
    override fun onStartPrepared(url: String?, vararg objects: Any) {
        audioListener?.onAudioStartPrepared()
        audioPlayer?.getPlayingMode()?.let {
            VideoNotifyManger.instance().showAudioNotification(it, true)
        }
    }

    /**
     * Starts the progress loop only once media is prepared.
     */
    override fun onPrepared(url: String?, vararg objects: Any) {
        LogUtils.eTag("AudioManager", "onPrepared---->")
        audioListener?.onAudioPrepared()
        postProgressUpdate()
    }

    /**
     * Marks the notification as paused and records the item as 100% watched, with the position
     * equal to the duration.
     */
    override fun onComplete(url: String?, vararg objects: Any) {
        audioPlayer?.getPlayingMode()?.let {
            VideoNotifyManger.instance().showAudioNotification(it,false)
        }
        try {
            LogUtils.eTag("AudioManager", "onComplete")
            val plays = audioPlayer?.getPlayMode()?:0
            if (plays is VideoPlayerModel) {
                val mediaBeanImp = plays.getMediaBeanImp()
                if (mediaBeanImp != null) {
                    val duration = (audioPlayer?.getDuration() ?: 0)
                    if (duration > 0) {
                        MediaPlayHistoryManager.updateRecentlyByUrl(
                            mediaBeanImp, 100L, duration.toLong(), duration.toLong()
                        )
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onAutoComplete(url: String?, vararg objects: Any) {
        super.onAutoComplete(url, *objects)
        LogUtils.eTag("AudioManager", "onAutoComplete")
    }

    /**
     * Stops the progress loop so it no longer polls a failed player.
     */
    override fun onPlayError(url: String?, vararg objects: Any) {
        super.onPlayError(url, *objects)
        clearProgressCallbacks()
    }

    /**
     * Creates the player only once and calls release on it each time before reconfiguring. Touch,
     * rotation, fullscreen, Wi-Fi tip and pause cover are all disabled. The seek position and
     * speed are set before setUp and startPlayLogic.
     */
    fun play(
        plays: ArrayList<VideoPlayerModel>, playPosition: Int, currentPositionWhenPlaying: Long, speedSet: Float=1.0f
    ) {
        if (audioPlayer == null) {
            audioPlayer = AudioPlayer(getAppContext())
        }
        audioPlayer?.apply {
            release()
            setIsTouchWiget(false)
            setOnlyRotateLand(false)
            setRotateWithSystem(false)
            setRotateViewAuto(false)
            setLockLand(false)
            setAutoFullWithSize(false)
            setShowFullAnimation(false)
            setNeedLockFull(false)
            setNeedShowWifiTip(false)
            setShowPauseCover(false)
            audioPlayer?.setNextEnable(getNextEnable())
            setSeekOnStart(currentPositionWhenPlaying)
            setSpeed(speedSet)
            // toList passes a new list, so later changes to the caller's list do not reach the
            // player.
            setUp(plays.toList(), false, playPosition)
            setVideoAllCallBack(this@AudioManager)
            setOnGsyVideoPlayControlListener(this@AudioManager)
            startPlayLogic()
            LogUtils.eTag("AudioManager", "audioPlayer")
        }
    }

    var audioListener: AudioListener? = null
    /**
     * touchTime is stamped before play so the getCurrentGsy window covers preparation. The
     * receiver is registered after playback starts.
     */
    fun setList(
        plays: ArrayList<VideoPlayerModel>, mPlayPosition: Int, currentPositionWhenPlaying: Long, seed: Float=1.0f,
        listener: AudioListener? = null

    ) {
        audioListener = listener
        touchTime=System.currentTimeMillis()
        configCurrentPositionWhenPlaying=currentPositionWhenPlaying
        play(plays, mPlayPosition, currentPositionWhenPlaying, seed)
        registerAudioReceiver(Utils.getApp())
    }

    fun startAudioView(
        list: ArrayList<VideoPlayerModel>, mPlayPosition: Int=0, currentPositionWhenPlaying:Long=0L, seed:Float=1.0f,local:Boolean,
        nextEnable: Boolean = true
    ) {
        this.isLocal=local
        this.nextEnable = nextEnable
        // The listener's methods are empty, so these callbacks have no effect here.
        setList(list, mPlayPosition, currentPositionWhenPlaying, seed, object : AudioListener {
            override fun onAudioPrepared() {
            }

            override fun onAudioStartPrepared() {
            }

        })
        // Places the float 82 dp from the right edge and 220 dp plus the navigation and status bar
        // heights above the bottom. Dragging is bounded to the full screen.
        EasyFloat.with(Utils.getApp()).setTag(floatAudioViewTag).setShowPattern(ShowPattern.FOREGROUND) // 选择现实时间，可在指定页面显示/不显示悬浮窗
            // 设置为绝对定位
            .setLocation(
                VideoUtils.getScreenWidth()-dp2px(82),
                VideoUtils.getScreenHeight()-(BarUtils.getNavBarHeight() + dp2px(220f) + BarUtils.getStatusBarHeight())
            )
            .setDragEnable(true) // 启用拖拽效果
            .setMatchParent(widthMatch = false, heightMatch = false)
            .setBorder(0, 0, VideoUtils.getScreenWidth(), VideoUtils.getScreenHeight())
            .setLayout(R.layout.audio_play_view) { view: View ->
                bindAudioViewClick(this,nextEnable, view)
            }.setAnimator(AudioAnimator())
            .registerCallback {
                // 创建结果
                createResult { isCreated, msg, view ->
                    LogUtils.eTag("AudioManager", "isCreated == $isCreated, msg == $msg")
                }
                // 悬浮窗销毁
                dismiss {
                    LogUtils.eTag("AudioManager", "dismiss")
                    // Dismissal stops the progress loop but does not release the player.
                    clearProgressCallbacks()
                }
            }.show()
    }


    /**
     * After the parent starts playback, clears the new-file flag on an IO coroutine and posts
     * NewFileEvent with the file path, or an empty string when there is none. The scope has its
     * own Job, so nothing here cancels it.
     */
    override fun startPlayLogic(videoPlayerModel: VideoPlayerModel) {
        super.startPlayLogic(videoPlayerModel)
        CoroutineScope(Job() + Dispatchers.IO).launch {
            videoPlayerModel.getMediaBeanImp()?.let{
                if (it.getNewFile()) {
                    it.setNewFile(false)
                    EventBus.getDefault().post(NewFileEvent(videoPlayerModel.getFilePath().orEmpty()))
                }
            }
        }
    }

    fun pause() {
        audioPlayer?.onVideoPause()
    }

    fun resume() {
        audioPlayer?.onVideoResume()
    }

    override fun coreChangeView() {
        super.coreChangeView()
    }

    override fun onFloatWindow() {
        super.onFloatWindow()
    }

    /**
     * Releasing videos through the control listener also tears down all audio state via
     * clearAudio.
     */
    override fun releaseVideos() {
        super.releaseVideos()
        clearAudio()
    }

    override fun showVideoList(show: Boolean) {
        super.showVideoList(show)
    }

    override fun abMode() {
        super.abMode()
    }

    override fun skipVideo(time: Float) {
        super.skipVideo(time)
    }

    override fun toAudioPlay() {
        super.toAudioPlay()
    }

    /**
     * Utils.getApp returns the Application, so the player is built on an application-wide context.
     */
    fun getAppContext(): Context {
        return Utils.getApp()
    }
}
