/*
 * A browser video player view built on StandardGSYVideoPlayer that customizes its controls,
 * loading state and touch handling. setUp marks the player as set up and turns caching off for
 * local files and .mpd streams. Once playback is prepared, the player checks whether the media has
 * a video track. If it has none, the player flags isAudio and shows a static image in place of the
 * picture. A long press while playing sets speedBoosted and doubles the speed; restoreNormalSpeed
 * clears the flag when the finger lifts, playback completes or the state leaves playing.
 */
package com.fennevik.browser.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import app.common.ToastHelper
import app.common.ext.setGone
import app.common.ext.dipToPx

import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.quatelin.libresource.R
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

import tv.danmaku.ijk.media.exo2.IjkExo2MediaPlayer

class BrowserVideoPlayer : StandardGSYVideoPlayer {
    /**
     * Set by showLoadingUi and cleared only in changeUiToPlayingShow; while it is true,
     * changeUiToNormal leaves the loading bar visible.
     */
    private var loading = false
    /**
     * Set to true in checkHasVideoFormat and never reset in this class; showPlayFailToast uses it
     * to choose the audio or video failure message.
     */
    var isAudio = false

    //快速播放视图
    private var fastLottieView: LottieAnimationView? = null
    private var pressPlayView: View? = null
    /**
     * Set to true on every setUp call and never cleared here.
     */
    var isSetUp = false

    //标记长按是否开启倍速
    private var speedBoosted = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getLayoutId(): Int {
        return com.fennevik.biubiubiu.R.layout.browser_video_player_layout
    }

    override fun init(context: Context?) {
        super.init(context)
        //封面可点击播放
        setThumbPlay(true)
        //循环播放
        setLooping(true)

        // 失去音频焦点时不释放播放器
        mReleaseWhenLossAudio = false

        // GSYVideoType is called statically, so this setting is shared by every player in the
        // process, not only this one.
        GSYVideoType.setShowType(0)

        //自动隐藏ui时间
        mDismissControlTime = 3000

        // These views come from the inflated layout; the fields stay nullable and every use goes
        // through safe calls, so a missing view turns those calls into no-ops.
        pressPlayView = findViewById(com.quatelin.media.R.id.pressPlayView)
        fastLottieView = findViewById(com.quatelin.media.R.id.lottieFastView)
    }

    //改变弹出的暂停按钮
    override fun updateStartImage() {
        // If the start button is not an ImageView, the cast yields null and the icon is left
        // unchanged.
        val startButton = mStartButton as? ImageView
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            startButton?.setImageResource(R.drawable.ic_browser_video_pause)
        } else {
            startButton?.setImageResource(R.drawable.ic_browser_video_start)
        }
    }

    /**
     * Replaces the base implementation entirely: the top bar, start button and thumbnail are
     * shown, and the bottom bar and bottom progress are hidden.
     */
    override fun changeUiToNormal() {
        setViewShowState(mTopContainer, VISIBLE)
        setViewShowState(mBottomContainer, INVISIBLE)
        setViewShowState(mStartButton, VISIBLE)
        setViewShowState(mThumbImageViewLayout, VISIBLE)
        setViewShowState(mBottomProgressBar, INVISIBLE)
        updateStartImage()
        if (!loading) {
            setViewShowState(mLoadingProgressBar, INVISIBLE)
        }
    }

    override fun changeUiToPlayingShow() {
        super.changeUiToPlayingShow()
        loading = false
    }

    override fun setUp(url: String?, cache: Boolean, title: String?): Boolean {

        LogUtils.wTag("BrowserVideoPlayer", "video url: $url")
        isSetUp = true
        // 本地文件和 mpd 流禁用缓存
        if (FileUtils.isFile(url) || url?.endsWith(".mpd", true) == true) {
            // endsWith ignores case, so "manifest.MPD" also turns caching off; a null url fails
            // the .mpd test because of the safe call.
            return super.setUp(url, false, title)
        }
        return super.setUp(url, cache, title)
    }


    public override fun startPlayLogic() {
        super.startPlayLogic()
        LogUtils.wTag("BrowserVideoPlayer", "startPlayLogic: ")
    }

    override fun startAfterPrepared() {
        super.startAfterPrepared()
        // Runs after super has started playback, so the media player exists, and before the
        // callback, so listeners already see isAudio.
        checkHasVideoFormat()
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            Debuger.printfLog("onCheckedMediaType")
            mVideoAllCallBack.onCheckedMediaType()
        }
    }


    /**
     * 没有视频轨道时按音频处理，用占位图替换画面
     */
    private fun checkHasVideoFormat() {
        // If the active player is not an IjkExo2MediaPlayer, the method returns early and isAudio
        // keeps its previous value.
        val player =
            (GSYVideoManager.instance().player?.mediaPlayer as? IjkExo2MediaPlayer) ?: return
        val videoFormat = player.videoFormat
        if (videoFormat == null) {
            isAudio = true

            val textureViewContainer = mTextureViewContainer
            if (textureViewContainer != null) {
                if (mThumbImageViewLayout != null) {
                    setGone(mThumbImageViewLayout!!)
                }
                // Removing every child drops the render view; the image then fills the container
                // through MATCH_PARENT (-1) in both dimensions.
                textureViewContainer.removeAllViews()

                val imageView = ImageView(context)
                imageView.setImageResource(R.mipmap.bg_audio_preview)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                textureViewContainer.addView(imageView, ViewGroup.LayoutParams(-1, -1))
            }
        }
        LogUtils.wTag("playerlog", "checkHasVideoFormat: ${player.videoHeight} ${player.videoFormat}")
    }

    /**
     * setSpeedPlaying and the overlay are touched only when a boost is active, so calling this
     * repeatedly from several paths is harmless.
     */
    private fun restoreNormalSpeed() {
        if (speedBoosted) {
            setSpeedPlaying(1f, true)
            hidePressPlayView()
        }
        speedBoosted = false
    }

    override fun resolveUIState(state: Int) {
        super.resolveUIState(state)
        // Any state other than playing, such as paused or error, ends a long-press boost.
        if (state != CURRENT_STATE_PLAYING) {
            restoreNormalSpeed()
        }
    }

    override fun onAutoCompletion() {
        super.onAutoCompletion()
        restoreNormalSpeed()
    }

    fun hidePressPlayView() {
        setViewShowState(pressPlayView, GONE)
        fastLottieView?.pauseAnimation()
    }

    fun setHeader(headers: Map<String, String>) {
        this.setMapHeadData(headers)
    }

    fun showLoadingUi() {
        loading = true
        setViewShowState(mLoadingProgressBar, VISIBLE)
        setViewShowState(mBottomContainer, VISIBLE)
        setViewShowState(mStartButton, INVISIBLE)
    }


    //横屏视频时给画面、开始按钮和加载条设置底部边距
    override fun onVideoSizeChanged() {
        super.onVideoSizeChanged()
        val currentVideoWidth = gsyVideoManager?.currentVideoWidth ?: 0
        val currentVideoHeight = gsyVideoManager?.currentVideoHeight ?: 0
        // Only portrait sources return here. A square or landscape video, for example 1920x1080,
        // gets the margin. When the size is unknown, both values are 0, and 0 > 0 is false, so the
        // margin is applied too.
        if (currentVideoHeight > currentVideoWidth) return
        val view = mTextureView?.showView ?: return
        val params = view.layoutParams as? FrameLayout.LayoutParams
        // Margin is five percent of the container height, already in pixels; a 400 container
        // gives 20.
        val bottomMargin = ((mTextureViewContainer?.height ?: 0) * .05f).toInt()
        params?.bottomMargin = bottomMargin

        val startParams = mStartButton?.layoutParams as? FrameLayout.LayoutParams
        startParams?.bottomMargin = bottomMargin

        val progressBarParams = mLoadingProgressBar?.layoutParams as? FrameLayout.LayoutParams
        progressBarParams?.bottomMargin = bottomMargin

    }

    /**
     * 触摸事件
     * mCurrentState 是GSYVideoView的变量。
     * public static final int CURRENT_STATE_PLAYING = 2;  所以只有在播放中才能触发长按
     */
    override fun touchLongPress(e: MotionEvent?) {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            // The flag is set before the speed changes, so every reset path knows it has a boost
            // to undo.
            speedBoosted = true
            setSpeedPlaying(2f, true)
            vibrate()
            showPressPlayView()
        }

    }

    @SuppressLint("WrongConstant")
    fun vibrate() {
        val vibrator =
            context?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        // API 29 and above use the predefined heavy click; older versions fall back to a 20 ms
        // one-shot vibration. A null vibrator makes either call a no-op.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            vibrator?.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_HEAVY_CLICK))
        } else {
            vibrator?.vibrate(20)
        }
    }


    /**
     * 滑动时不改变进度、音量和亮度
     */
    override fun touchSurfaceMoveFullLogic(absDeltaX: Float, absDeltaY: Float) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY)
        // The base class sets these flags first and they are cleared afterwards, so a drag never
        // seeks or changes volume or brightness.
        mChangePosition = false
        mChangeVolume = false
        mBrightness = false
    }


    /**
     * 触摸停止，手指离开触摸屏,需要重置长按
     */
    override fun touchSurfaceUp() {
        // While a position change is flagged, this returns before super and before restoring
        // speed, so an active boost is kept.
        if (mChangePosition) return
        super.touchSurfaceUp()
        restoreNormalSpeed()
    }

    fun showPressPlayView() {
        // Hides the other controls so that only the speed overlay is visible during the boost.
        hideAllWidget()
        setViewShowState(pressPlayView, VISIBLE)
        fastLottieView?.playAnimation()

    }

    fun pausePlayback() {
        onVideoPause()
        setViewShowState(mLoadingProgressBar, GONE)
        // Hides the loading bar and start button after pausing, so no play control is shown.
        mStartButton?.let { setGone(it) }
    }


    override fun showDragProgressTextOnSeekBar(fromUser: Boolean, progress: Int) {
        if (fromUser) {
            // progress is a 0–100 percentage of the duration. For example, progress 25 with a
            // duration of 200000 gives 50000, which is then formatted as a time.
            mCurrentTimeTextView?.text =
                CommonUtil.stringForTime(progress * getDuration() / 100)
        }
    }

    fun showPlayFailToast() {
        if (isAudio)
            ToastHelper.showShortRes(R.string.str_play_audio_fail)
        else
            ToastHelper.showShortRes(R.string.str_play_video_fail)

    }
}
