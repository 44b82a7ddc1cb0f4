/*
 * Drives an HTML5 video inside a WebView from a native player UI instead of using a native
 * decoder. Play, pause, seek and speed changes go to the page as JavaScript calls to
 * window.androidCommand. The page reports its state back through onVideoStateChanged, which
 * updates position, duration, size and player state. The base player's timers, progress bar and
 * controls are reused, while prepareVideo, addTextureView and startPlayLogic do nothing.
 * setUpVideo must run before any command, because it sets the videoId that outgoing commands carry
 * and incoming reports are matched against.
 */
package com.quatelin.media.video.player.webplayer

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import com.quatelin.libbase.bean.ResourceInfo
import com.quatelin.libbase.event.WebFullPlayerEvent
import com.quatelin.media.R
import com.quatelin.media.video.player.NewVideoPlayer
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import app.common.ext.setGone
import app.common.ext.setInvisible
import app.common.ext.setTextIfChanged
import app.common.ext.setVisible
import org.greenrobot.eventbus.EventBus

@SuppressLint("ViewConstructor")
class WebFullScreenPlayer(
    context: Context,
    webView: WebView?,
    position: Long,
    callback: WebChromeClient.CustomViewCallback?
) : NewVideoPlayer(context) {

    companion object {
        const val TAG = "WebFullScreenPlayer"
    }

    private var webView: WebView? = null
    private var savedPosition: Long = 0
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    private var videoSrc: String = ""
    private var videoId: String = ""

    private var orientationUtils: OrientationUtils? = null
    private var timeTextView: TextView? = null
    private var currentPositionMs: Long = 0
    private var videoWidth: Int = 0
    private var videoHeight: Int = 0


    /**
     * Copies the constructor arguments into the fields. An OrientationUtils is built only when the
     * context is an Activity; otherwise every rotation call below is skipped by its safe call.
     */
    init {
        this.webView = webView
        this.savedPosition = position
        this.customViewCallback = callback
        (context as? Activity)?.let {
            orientationUtils = OrientationUtils(it, this)
        }
    }


    @SuppressLint("JavascriptInterface")
    override fun init(context: Context?){
        super.init(context)
        this.mHadPlay = true
        setCanSeekTo(true)

        // Clicks within 500 ms of the last one are ignored. In full landscape the rotation is
        // reverted first, and onCustomViewHidden is posted to run after the current message so the
        // rotation request is issued before the custom view goes away.
        getIvBarBack()?.let { img ->
            ClickUtils.applySingleDebouncing(img, 500L) {
                if (isFullLandMode()) {
                    orientationUtils?.resolveByClick()
                    this@WebFullScreenPlayer.post(Runnable {
                        this.customViewCallback?.onCustomViewHidden()
                    })
                } else {
                    this.customViewCallback?.onCustomViewHidden()
                }
            }
        }
        timeTextView = findViewById(R.id.tvWebPreviewTime)
        setDownloadSaveVisible(true, true)
        setViewShowState(ivFloatView, GONE)

        mFullscreenButton?.let { button ->
            ClickUtils.applySingleDebouncing(button, 500L) {
                toggleFullScreen()
            }
        }

        getIvVideoDownload()?.let { view ->
            ClickUtils.applySingleDebouncing(view, 500L) {
                // The event carries the position passed to the constructor, not the current one.
                // The duration is whole seconds, so 125,400 ms becomes 125. The first flag is
                // false here and true for the save button below.
                EventBus.getDefault().post(
                    WebFullPlayerEvent(false, savedPosition, videoSrc, (duration / 1000), videoWidth, videoHeight)
                )
            }
        }

        getIvVideoSave()?.let { view ->
            ClickUtils.applySingleDebouncing(view, 500L) {
                EventBus.getDefault().post(
                    WebFullPlayerEvent(true, savedPosition, videoSrc, (duration / 1000), videoWidth, videoHeight)
                )
            }
        }

        getIvVideoMenu()?.let { view ->
            ClickUtils.applySingleDebouncing(view, 500L) {
                hideAllWidget()
                showMoreSettings(getCurrentSpeed(), null, true)
            }
        }
    }


    fun setUpVideo(
        paused: Boolean,
        videoId: String,
        title: String?
    ) {
        updateLayoutForScreenMode()
        // 5: paused, 2: playing
        mCurrentState = if (paused) 5 else 2
        mTitle = title
        mTitleTextView?.let { tv ->
            tv.setTextIfChanged(title)
        }
        setStateAndUi(mCurrentState)
        // Starts the periodic progress task; see onProgressTask.
        startProgressTimer(0L)
        this.videoId = videoId

        // Resets the page's playback rate to 1 for the new videoId.
        setSpeedPlaying(1f, true)
    }

    override fun seekToPosition(position: Long) {
        // A request for 0 becomes 1 ms, which seekTo still turns into 0 seconds.
        seekTo(position.coerceAtLeast(1L))
        startDismissControlViewTimer()
    }

    override fun showProgressDialog(
        deltaX: Float,
        seekTime: String?,
        seekTimePosition: Long,
        totalTime: String?,
        totalTimeDuration: Long
    ) {
        LogUtils.eTag(TAG, "showProgressDialog: $seekTime")
        // only while playing (2), buffering (3) or paused (5)
        if (mCurrentState != 2 && mCurrentState != 3 && mCurrentState != 5) return

        // The bottom bar and the time label are shown so the user sees the drag target, for
        // example "01:10 / 05:00".
        hideAllWidget()
        mBottomContainer?.let { container ->
            container.setVisible()
        }
        timeTextView?.let { tv ->
            tv.setVisible()
        }
        timeTextView?.let { tv ->
            tv.setTextIfChanged("$seekTime / $totalTime")
        }


        cancelDismissControlViewTimer()
        // The bar's max is the duration in milliseconds, so the seek position in milliseconds maps
        // onto it directly.
        val position = seekTimePosition.toInt()
        if (!mHadSeekTouch) {
            mProgressBar?.progress = position
        }
        showDragProgressTextOnSeekBar(true, position)
    }

    override fun dismissProgressDialog() {
        // Acts only while the drag label is showing, which is the case after showProgressDialog
        // has run.
        if (timeTextView?.visibility == VISIBLE) {
            mBottomContainer?.let { container ->
                container.setInvisible()
            }
            setSeekForwardOrRewind(true)
            timeTextView?.let { tv ->
                tv.setGone()
            }
        }
        LogUtils.eTag(TAG, "dismissProgressDialog: ")
    }

    override fun startPlayLogic() {

    }

    override fun seekTo(time: Long) {
        // Integer division drops the milliseconds, so 90,999 ms is sent as 90. The value is sent
        // as a string inside the JSON.
        val sec = time / 1000
        runJsCommand(
            "seekTo",
            """{"videoId":"$videoId", "time":"$sec"}"""
        )
    }

    override fun setProgressAndTime(
        progress: Long,
        secProgress: Long,
        currentTime: Long,
        totalTime: Long,
        forceChange: Boolean
    ) {
        // While the user is dragging, page updates do not move the bar or the time labels.
        if (mHadSeekTouch) return
        mCurrentTimeTextView?.text = CommonUtil.stringForTime(currentTime)
        mTotalTimeTextView?.text = CommonUtil.stringForTime(totalTime)
        if (!mTouchingProgressBar || forceChange) {
            mProgressBar?.progress = currentTime.toInt()
        }
    }

    /**
     * Only the speed is forwarded to the page; changeTransform is not used.
     */
    override fun setSpeedPlaying(speed: Float, changeTransform: Boolean) {
        runJsCommand(
            "playbackRate",
            """{"videoId":"$videoId", "rate":"$speed"}"""
        )
    }

    fun startJsVideo() {
        LogUtils.eTag(TAG, "startJsVideo: ")
        runJsCommand(
            "play",
            """{"videoId":"$videoId"}"""
        )

    }
    fun pauseJsVideo() {
        runJsCommand(
            "pause",
            """{"videoId":"$videoId"}"""
        )
    }

    override fun clickStartIcon() {
        // 2: playing
        if (mCurrentState == 2) {
            pauseJsVideo()
        } else {
            startJsVideo()
        }
    }

    override fun getCurrentPositionWhenPlaying(): Long {
        return this.currentPositionMs
    }

    /**
     * Reads the duration back from the progress bar's max, so it is 0 until the first state report
     * sets it.
     */
    override fun getDuration(): Long {
        return mProgressBar?.max?.toLong() ?: 0L
    }

    fun runJsCommand(cmd: String, params: String) {
        // The command and the JSON string are passed as two single-quoted JavaScript arguments,
        // and no result callback is used.
        LogUtils.eTag(TAG, "window.androidCommand('$cmd', '$params')")
        webView?.evaluateJavascript("window.androidCommand('$cmd', '$params')", null)
    }

    override fun prepareVideo() {}
    override fun addTextureView() {}

    override fun getLayoutId() = R.layout.web_full_screen_player_layout

    /**
     * Refreshes the time and progress and reschedules itself while mPostProgress is set.
     */
    override fun onProgressTask() {
        setTextAndProgress(0)
        if (mPostProgress) postProgressTask()
    }

    fun toggleFullScreen() {
        startDismissControlViewTimer()
        // The rotation is requested first, then the landscape flag is flipped, copied into the
        // base flag and applied to the layout.
        orientationUtils?.resolveByClick()
        setFullLand(!isFullLandMode())
        setIsFullLand(isFullLandMode())
        updateLayoutForScreenMode()
    }

    /**
     * Drops the WebView and callback references, so later commands and close clicks become no-ops.
     */
    override fun release() {
        orientationUtils?.releaseListener()
        orientationUtils = null
        webView = null
        customViewCallback = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LogUtils.eTag(TAG, "onAttachedToWindow: ")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
        LogUtils.eTag(TAG, "onDetachedFromWindow: ")
    }

    fun onVideoStateChanged(videoState: ResourceInfo) {
        // Reports for any other video on the page are ignored.
        if (videoState.videoId != this.videoId) return
        this.videoSrc = videoState.src
        // The page reports seconds as a float, so 12.5 becomes 12,500 ms.
        val durationMs = (videoState.duration * 1000f).toInt()
        mProgressBar?.let { it.max = durationMs  }
        // The current time is truncated before scaling, so 12.9 s becomes 12,000 ms.
        currentPositionMs = (videoState.currentTime.toInt() * 1000L)
        // Widths or heights of 0 or less keep the last known value.
        videoWidth = videoState.width.let { if (it > 0) it else null } ?: videoWidth
        videoHeight = videoState.height.let { if (it > 0) it else null } ?: videoHeight

        // Reports without the play-state flag update only the data above, not the player state.
        if(!videoState.isPlayState) return
        when (videoState.state) {
            // 1: preparing, 2: playing, 3: buffering, 5: paused
            "loadstart" -> setPlayerState(1)
            "playing" -> setPlayerState(2)
            "pause" -> setPlayerState(5)
            // 701 / 702: buffering start / end
            "seeking" -> onInfo(701, 0)
            "seeked" -> {
                // Saves the state from before buffering, unless one is already saved (-1 means
                // none).
                if (mBackUpPlayingBufferState == -1) mBackUpPlayingBufferState = mCurrentState
                onInfo(702, 0)
                setCanSeekTo(true)
            }
            "waiting" -> setPlayerState(3)
            "ended" -> { startJsVideo(); }
        }
    }

    fun setPlayerState(state: Int) {
        // Setting the same state again does nothing, which avoids redundant UI refreshes on
        // repeated page events.
        if (mCurrentState != state) {
            mCurrentState = state
            resolveUIState(state)
        }
    }
}
