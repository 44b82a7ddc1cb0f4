/*
 * Turns the list player into a video and audio screen with its own controls: screen lock, a tap
 * speed and a long-press speed, ten-second seeks from double taps on the left or right third,
 * previous and next with wrap-around, resolution switching, an error panel, a frame preview while
 * dragging, and resuming from the last watched position. setUp strips a watchedId query value and
 * stores it in playUrl as the progress key. startPlayLogic clears isPlayLogicStarted.
 * startAfterPrepared then restores the saved position, starts playback and sets canSeekTo and
 * isPlayLogicStarted. saveCurrentPosition reads both to decide what to record. While attached,
 * EventBus deletion events remove entries from mUriList and move mPlayPosition to match, and the
 * changeUiTo* overrides decide which bars, spinners and tips are visible in each state.
 */
package com.quatelin.media.video.player

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.OptIn
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.core.view.children
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.SeekParameters
import android.animation.ObjectAnimator
import app.binding2.VideoProgressPreviewBinding
import app.common.ToastHelper
import app.common.ext.dipToPx
import app.common.ext.dipToPxInt
import app.common.ext.getStringSafe
import app.common.ext.loadImageByFileId
import app.common.ext.loadImageByModel
import app.common.ext.loadImageWithHeaders
import app.common.ext.setGone
import app.common.ext.setInvisible
import app.common.ext.setMargins
import app.common.ext.setTextIfChanged
import app.common.ext.setVisible
import app.common.ext.formatDurationSeconds
import app.preference.OkPreferences
import app.video.menu.LandscapeMenuPop
import app.video.menu.MenuPortraitPop
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.quatelin.libbase.bean.SnifferParseRes
import com.quatelin.libbase.event.DownloadDeleteFileEvent
import com.quatelin.libbase.event.RefreshLocalCloudFileEvent
import com.quatelin.libcommon.watch.WatchedUtil
import com.quatelin.libresource.R
import com.quatelin.media.util.VideoUtil
import com.quatelin.media.video.FloatVideoHelper
import com.quatelin.media.video.NewGSYVideoModel
import com.quatelin.media.video.VideoStateListener
import com.quatelin.media.video.player.frame.ProgressPreviewControl
import com.quatelin.media.video.pop.BaseChooseSpeedPop
import com.quatelin.media.video.pop.BaseMenuPop
import com.quatelin.media.video.pop.SpeedLandPop
import com.quatelin.media.video.pop.SpeedPortraitPop
import com.quatelin.media.wdiget.SecondarySeekBar
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.ListGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import download.DownloadUtils
import history.PlayHistoryHelper
import java.io.File
import java.io.FileNotFoundException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.danmaku.ijk.media.exo2.IjkExo2MediaPlayer
import window.WindowUtil

/**
 * Opts in to the Media3 UnstableApi marker, which covers the SeekParameters used in onPrepared.
 */
@OptIn(markerClass = [UnstableApi::class])
open class NewVideoPlayer : ListGSYVideoPlayer {

    constructor(context: Context, isScreenPortrait: Boolean?) : super(context, isScreenPortrait)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    companion object {
        const val TAG_NAME = "NewVideoPlayer"

        // currentSpeed is an index into this array, not a multiplier: index 1 is normal 1.0f
        // speed, and resetSpeedToNormal relies on that position.
        val ALL_SPEEDS = arrayOf(
            0.5f, 1.0f, 1.5f, 2.0f, 2.5f, 3.0f
        )

        // longPressSpeedIndex indexes this array. The preference stores the speed value itself,
        // such as 2.5f, not the index.
        val LONG_PRESS_SPEEDS = arrayOf(
            1.5f, 2.0f, 2.5f, 3.0f
        )
    }

    /**
     * The error panel: showErrorView fills and shows it, and changeUiToNormal and
     * changeUiToPreparingShow hide it again.
     */
    var playErrorView: ViewGroup? = null
    private var ivBarBackView: View? = null
    private var ivPlaylistView: View? = null
    private var ivVideoPreviousView: View? = null
    private var ivVideoNextView: View? = null
    private var ivVideoMenuView: View? = null
    var ivFloatView: View? = null
    private var lastWatchTipView: TextView? = null
    private var ivUnLockScreenView: View? = null
    private var ivVideoDownloadView: View? = null
    private var ivVideoSaveView: View? = null
    /**
     * Set by a ten-second seek and by dismissing the frame preview. While true,
     * changeUiToPlayingShow leaves the start button alone and changeUiToPlayingBufferingShow
     * leaves the bars hidden. onClickUiToggle and changeUiToPlayingShow clear it.
     */
    private var isSeekForwardOrRewind = false
    /**
     * Kept at the same visibility as mBottomContainer by setViewShowState and
     * updateCenterLayoutAndSeekTips.
     */
    private var layoutCenter: ViewGroup? = null


    private var seekForwardTip: ImageView? = null
    private var seekRewindTip: ImageView? = null
    var onControlListener: VideoStateListener? = null
    /**
     * Chooses landscape or portrait paddings, margins, icons and pop-ups. It changes only through
     * the setters, and the layout follows only when updateLayoutForScreenMode runs.
     */
    private var isFullLand = false
    private var actionLayout: ConstraintLayout? = null
    private var progressLayout: View? = null
    /**
     * The four pop-ups are built on first use and destroyed and set to null in
     * releaseViewResources, so a later call builds fresh ones.
     */
    private var landSpeedPop: BaseChooseSpeedPop? = null
    private var portraitSpeedPop: BaseChooseSpeedPop? = null
    private var landMenuPop: BaseMenuPop? = null
    private var portraitMenuPop: BaseMenuPop? = null
    private var pressSpeedText: TextView? = null//长按播放控制
    private var pressPlayView: View? = null //长按播放控制
    private var framePreview: ProgressPreviewControl? = null //预览帧辅助类
    private var thumbImage: ImageView? = null
    /**
     * Set in changeUiToError and cleared in changeUiToPlayingShow. While set, toggleScreenLock
     * does nothing and hideAllWidget keeps the top and bottom bars on screen.
     */
    private var isErrorState: Boolean = false
    private var volumeIcon: LottieAnimationView? = null
    private var brightnessIcon: LottieAnimationView? = null
    private var brightnessProgressBar: ProgressBar? = null
    private var fastView: LottieAnimationView? = null
    /**
     * An index into ALL_SPEEDS; 1 means 1.0f.
     */
    private var currentSpeed = 1
    /**
     * Maps the stored speed value back to its index with an exact float comparison. For example,
     * 2.5f gives index 2, while a value not in LONG_PRESS_SPEEDS gives -1, which falls back to
     * index 1 (2.0f).
     */
    private var longPressSpeedIndex =
        LONG_PRESS_SPEEDS.indexOfFirst { it == OkPreferences.currentLongPressIndex }.takeIf { it >= 0 } ?: 1
    private var isAudio = false//是否是一个音频
    /**
     * Gates seekByTenSeconds. A seek clears it, and it becomes true again in onSeekComplete,
     * changeUiToPlayingShow or startAfterPrepared, so taps made while a seek is in flight are
     * dropped.
     */
    private var canSeekTo = false//是否允许改变进度条和bar
    /**
     * The key for WatchedUtil progress: the watchedId query value when setUp found one, otherwise
     * the raw URL.
     */
    private var playUrl: String? = null//当前播放地址
    var isLongSpeedPlay = false //是否是长按倍速播放中
    /**
     * Set by showReadyUi and cleared by changeUiToPlayingShow. While set, changeUiToNormal leaves
     * the start button and loading bar as they are.
     */
    private var isRotatePaused = false
    /**
     * True when the final URL from setUp is not a network URL. It disables the play cache, the
     * buffered range, the buffering spinner and the cover image.
     */
    private var isLocalSource = false

    /**
     * Posted by applyLastWatchPosition with the control auto-hide delay, and removed before each
     * repost so only one hide is pending.
     */
    private val hideThumbTipRunnable = Runnable {
        setViewShowState(lastWatchTipView, GONE)
    }

    /**
     * Posted 1000 ms after each ten-second seek to clear whichever seek arrow is showing.
     */
    private val hideSeekTipRunnable = Runnable {
        setViewShowState(seekRewindTip, GONE)
        setViewShowState(seekForwardTip, GONE)
    }

    fun isAudioOnly(): Boolean {
        return isAudio
    }
    /**
     * Rotates the record image shown for audio. rotationAngle keeps the angle captured at pause,
     * so the next start continues from the same place rather than from zero.
     */
    private var rotateAnimator: ObjectAnimator? = null
    /**
     * Time of the last onStartTrackingTouch. onProgressChanged within 100 ms of it only updates
     * the time text.
     */
    private var lastTouchTime: Long = 0L
    private var rotationAngle = 0f

    /**
     * Null when the active media player is not an IjkExo2MediaPlayer. In that case frame-preview
     * binding, video-format detection, error-cause reading and seek-parameter tuning are all
     * skipped.
     */
    private val exoPlayer: IjkExo2MediaPlayer?
        get() = gsyVideoManager?.player?.mediaPlayer as? IjkExo2MediaPlayer

    fun getCurrentSpeed(): Int = currentSpeed

    /**
     * Only stores the index. The playback rate changes through applySpeedLabel, which also updates
     * this field.
     */
    fun setCurrentSpeed(currentSpeed: Int) {
        this.currentSpeed = currentSpeed
    }

    /**
     * Hides the playlist, previous and next buttons when the current item's fromType is 1 and
     * shows them otherwise. Without a current model, the buttons keep their visibility.
     */
    fun updateVideoNavButtons() {
        val videoItem = getVideoModelByIndex()?.videoItemBean
        videoItem?.let {
            ivPlaylistView?.visibility = if (it.fromType != 1) View.VISIBLE else View.GONE
            ivVideoNextView?.visibility = if (it.fromType != 1) View.VISIBLE else View.GONE
            ivVideoPreviousView?.visibility = if (it.fromType != 1) View.VISIBLE else View.GONE
        }
    }

    fun isFullLandMode(): Boolean = isFullLand

    /**
     * Writes the same field as setFullLand. Neither setter refreshes the layout on its own.
     */
    fun setIsFullLand(isFullLand: Boolean) {
        this.isFullLand = isFullLand
    }

    fun getIvVideoDownload(): View? = ivVideoDownloadView

    fun setIvVideoDownload(view: View?) {
        this.ivVideoDownloadView = view
    }

    fun setFullLand(fullLand: Boolean) {
        isFullLand = fullLand
    }

    fun getIvBarBack(): View? = ivBarBackView

    fun setIvBarBack(ivBarBackView: View?) {
        this.ivBarBackView = ivBarBackView
    }

    /**
     * isAudio can later be overwritten by checkHasVideoFormat when an ExoPlayer is present, and
     * release resets it to false.
     */
    fun setAudio(playAudio: Boolean) {
        isAudio = playAudio
    }

    fun setSeekForwardOrRewind(seekForwardOrRewind: Boolean) {
        isSeekForwardOrRewind = seekForwardOrRewind
    }

    fun getIvVideoMenu(): View? = ivVideoMenuView

    fun setIvVideoMenu(ivVideoMenuView: View?) {
        this.ivVideoMenuView = ivVideoMenuView
    }

    fun getIvVideoSave(): View? = ivVideoSaveView

    fun setIvVideoSave(ivVideoSaveView: View?) {
        this.ivVideoSaveView = ivVideoSaveView
    }

    /**
     * Looks up the layout's views and attaches handlers debounced to 500 ms. The float and
     * playlist buttons both open the speed pop-up, and the fullscreen button goes through
     * touchDoubleUp(null), which toggles play and pause.
     */
    override fun init(context: Context?) {
        super.init(context)
        // GSYVideoType holds this show type as a static setting, so it applies to every player,
        // not just this instance.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT)
        //标题跑马灯
        mTitleTextView?.isSelected = true

        thumbImage = findViewById(com.quatelin.media.R.id.thumbImage)
        ivUnLockScreenView = findViewById(com.quatelin.media.R.id.ivUnLockScreen)
        ivUnLockScreenView?.let {
            ClickUtils.applySingleDebouncing(it, 500) {
                toggleScreenLock()
            }
        }

        playErrorView = findViewById(com.quatelin.media.R.id.llErrorView)
        ivBarBackView = findViewById(com.quatelin.media.R.id.ivBack)
        ivBarBackView?.let {
            ClickUtils.applySingleDebouncing(it, 500) {
                (it.context as? Activity)?.onBackPressed()
            }
        }

        ivFloatView = findViewById(com.quatelin.media.R.id.ivFloatLand)
        ivFloatView?.let {
            ClickUtils.applySingleDebouncing(it, 500) {
                showSpeedPop()
            }
        }

        lastWatchTipView = findViewById(com.quatelin.media.R.id.tvLastWatchTip)
        fastView = findViewById(com.quatelin.media.R.id.lottieFastView)
        pressPlayView = findViewById(com.quatelin.media.R.id.pressPlayView)
        pressSpeedText = findViewById(com.quatelin.media.R.id.tvPressSpeed)
        seekRewindTip = findViewById(com.quatelin.media.R.id.ivSeekRewindTip)
        seekForwardTip = findViewById(com.quatelin.media.R.id.ivSeekForwardTip)
        progressLayout = findViewById(com.quatelin.media.R.id.progressLayout)
        actionLayout = findViewById(com.quatelin.media.R.id.actionLayout)
        layoutCenter = findViewById(com.quatelin.media.R.id.layoutCenter)
        //监听单击和双击事件
        mThumbImageViewLayout?.setOnClickListener(object : ClickUtils.OnMultiClickListener(2, 300) {
            override fun onBeforeTriggerClick(view: View?, clickCount: Int) {
                when (clickCount) {
                    1 -> { // 单击：切换UI显示/隐藏
                        onClickUiToggle(null)
                    }
                }
            }

            override fun onTriggerClick(view: View?) {
                // A double tap on the cover acts only after completion. touchDoubleUp(null) then
                // goes straight to clickStartIcon, which replays.
                if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
                    touchDoubleUp(null)
                }
            }
        })
        ivPlaylistView = findViewById(com.quatelin.media.R.id.ivPlaylist)
        ivPlaylistView?.let {
            ClickUtils.applySingleDebouncing(it, 500) {
                showSpeedPop()
            }
        }
        ivVideoPreviousView = findViewById(com.quatelin.media.R.id.ivVideoPrevious)
        ivVideoPreviousView?.let {
            ClickUtils.applySingleDebouncing(it, 500) {
                playPreviousVideo()
            }
        }
        ivVideoNextView = findViewById(com.quatelin.media.R.id.ivVideoNext)
        ivVideoNextView?.let {
            ClickUtils.applySingleDebouncing(it, 500) {
                playNextVideo()
            }
        }
        mFullscreenButton?.let {
            ClickUtils.applySingleDebouncing(it, 500) {
                touchDoubleUp(null)
            }
        }
        ivVideoDownloadView = findViewById(com.quatelin.media.R.id.ivVideoDownload)
        ivVideoSaveView = findViewById(com.quatelin.media.R.id.ivVideoSave)
        ivVideoDownloadView?.let {
            ClickUtils.applySingleDebouncing(it, 500) {
                // Download and save pass the same current model to different VideoUtil helpers,
                // each tagged with the same source label.
                VideoUtil.downloadByFromType(getVideoModelByIndex(), "fullscreen_player")
            }
        }
        ivVideoSaveView?.let {
            ClickUtils.applySingleDebouncing(it, 500) {
                VideoUtil.downloadVideoModel(getVideoModelByIndex(), "fullscreen_player")
            }
        }

        ivVideoMenuView = findViewById(com.quatelin.media.R.id.ivVideoMenu)
        ivVideoMenuView?.let {
            ClickUtils.applySingleDebouncing(it, 500) {
                // The menu is opened in audio mode if either isAudio or isPlayAudio is set.
                showMoreSettings(mPlayPosition, getVideoModelByIndex(), isAudio || isPlayAudio)
            }
        }

    }

    /**
     * Hides the cover 50 ms after the size change, then fills in any unknown item width and height
     * from the decoded video size.
     */
    override fun onVideoSizeChanged() {
        super.onVideoSizeChanged()
        postDelayed({
            setViewShowState(mThumbImageViewLayout, INVISIBLE)
        }, 50)
        updateVideoItemSize()
        LogUtils.eTag(TAG_NAME, "onVideoSizeChanged: ")
    }

    /**
     * 预处理：移除无效播放地址
     */
    fun removeUnplayableFromList() {
        // Drops every entry whose realPlayUri is neither a network URL nor an existing file. An
        // entry that is not a NewGSYVideoModel has a null URI, so it is dropped too. mPlayPosition
        // is not adjusted here.
        mUriList.removeIf {
            val uri = (it as? NewGSYVideoModel)?.videoItemBean?.realPlayUri
            !URLUtil.isNetworkUrl(uri) && !FileUtils.isFile(uri)
        }
    }

    /**
     * Prunes the list first, so the answer reflects only playable entries, and the list may shrink
     * as a side effect.
     */
    fun isHasNextItem(): Boolean {
        removeUnplayableFromList()
        return mPlayPosition < mUriList.lastIndex
    }

    /**
     * 移除回调
     */
    fun removeBackgroundRecords() {
        // Cancels the pending tip-hiding runnables. onDetachedFromWindow calls it so none run
        // after the view leaves the window.
        removeCallbacks(hideThumbTipRunnable)
        removeCallbacks(hideSeekTipRunnable)
    }

    /**
     * 视频宽高未知时，用当前播放的视频尺寸补全
     */
    fun updateVideoItemSize() {
        // Only fills dimensions that are 0 or negative. For example, a stored width of 0 becomes
        // currentVideoWidth, while a stored 1280 is kept.
        val model = getVideoModelByIndex() ?: return
        model.videoItemBean.width = model.videoItemBean.width.takeIf { it > 0 } ?: currentVideoWidth
        model.videoItemBean.height = model.videoItemBean.height.takeIf { it > 0 } ?: currentVideoHeight
    }

    /**
     * 添加TextureView，如果是音频，设置默认封面
     */
    fun showTextureViewOrThumb() {
        // The audio path: the texture container shows a rotating record image instead of video.
        // The work is posted so the container has been measured. For example, 1080×600 gives a 480
        // px square (80% of the smaller side), placed 165 dp from the top.
        mThumbImageViewLayout?.setGone()
        mTextureViewContainer?.setVisible()
        mTextureViewContainer?.post {
            mTextureViewContainer?.removeAllViews()
            val recordView = ImageView(context)
            val size = (mTextureViewContainer.height.coerceAtMost(mTextureViewContainer.width) * 0.8f).toInt()
            val params = FrameLayout.LayoutParams(size, size)
            params.gravity = Gravity.CENTER_HORIZONTAL
            params.topMargin = 165f.dipToPx()
            recordView.setImageResource(R.mipmap.bg_record)
            mTextureViewContainer?.addView(recordView, params)
            cancelRotateAnimation()
            startRotateAnimation(recordView)
            // startRotateAnimation only builds the animator. It is started here unless playback
            // has completed, so a finished track shows a still record.
            if (mCurrentState != CURRENT_STATE_AUTO_COMPLETE) {
                updateRotateAnimation()
            }
        }
    }

    /**
     * Builds a 20-second-per-turn linear animator that repeats forever, without starting it.
     * updateRotateAnimation resets its range before each start.
     */
    fun startRotateAnimation(imageView: ImageView) {
        rotateAnimator = ObjectAnimator.ofFloat(imageView, "rotation", rotationAngle, 360f)
        rotateAnimator?.apply {
            duration = 20000
            interpolator = LinearInterpolator()
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
        }
    }

    fun updateRotateAnimation() {
        // Starts the animator only when it is paused or has never started, and leaves a running
        // one alone. Its range becomes one full turn from the saved angle; for example, 90 gives
        // 90 to 450.
        if (rotateAnimator?.isPaused == true || rotateAnimator?.isStarted != true) {
            rotateAnimator?.setFloatValues(rotationAngle, 360f + rotationAngle)
            rotateAnimator?.start()
        }
    }

    fun cancelRotateAnimation() {
        rotateAnimator?.cancel()
        rotateAnimator = null
    }

    /**
     * Saves the current rotation modulo 360 before pausing. For example, 450 is saved as 90, so
     * the next start resumes from that angle.
     */
    fun pauseRotateAnimation() {
        val target = rotateAnimator?.target as? ImageView
        rotationAngle = (target?.rotation ?: 0f) % 360f
        rotateAnimator?.pause()
    }

    fun copyParamsFrom(gsyVideoPlayer: GSYBaseVideoPlayer?) {
        gsyVideoPlayer?.let {
            cloneParams(gsyVideoPlayer, this)
        }
    }

    /**
     * Copies this class's own fields before the library copies its own. When either side is not a
     * NewVideoPlayer, the target gets the defaults: not audio, speed index 1 and long-press index
     * 1.
     */
    override fun cloneParams(from: GSYBaseVideoPlayer?, to: GSYBaseVideoPlayer?) {
        LogUtils.eTag(TAG_NAME, "cloneParams: ")
        val source = from as? NewVideoPlayer
        val target = to as? NewVideoPlayer
        target?.isAudio = source?.isAudio ?: false
        target?.playUrl = source?.playUrl
        target?.currentSpeed = source?.currentSpeed ?: 1
        target?.longPressSpeedIndex = source?.longPressSpeedIndex ?: 1
        target?.isPlayLogicStarted = source?.isPlayLogicStarted ?: false
        super.cloneParams(from, to)
    }

    /**
     * 长按倍速取消恢复原来倍速并隐藏按钮
     */
    fun resetLongPressSpeed() {
        // Restores the chosen tap speed by reapplying currentSpeed, and hides the long-press tip,
        // but only if a long press was active.
        if (isLongSpeedPlay) {
            applySpeedLabel(currentSpeed)
            hidePressSpeedTip()
        }
        isLongSpeedPlay = false
    }

    fun getCurrentLongPressIndex(): Int = longPressSpeedIndex

    /**
     * 设置当前选择长按倍速索引
     */
    fun setCurrentLongPressIndex(curLongPressItem: Int) {
        longPressSpeedIndex = curLongPressItem
    }

    public override fun getLayoutId(): Int = com.quatelin.media.R.layout.new_video_player_layout

    override fun getEnlargeImageRes(): Int = R.mipmap.ic_player_flip
    override fun getShrinkImageRes(): Int = R.mipmap.ic_player_flip_land

    /**
     * 根据全屏和小窗刷新整体布局
     */
    open fun updateLayoutForScreenMode() {
        adjustControlPadding()
        updateCenterLayoutAndSeekTips()
        updateBottomLayoutSize()
        updateVideoNavButtons()
        adjustLastWatchTipMargins()
        initFramePreview()

        (context as? Activity)?.let { activity ->
            WindowUtil.hideSystemBars(activity)
        }
        CommonUtil.hideNavKey(context)
    }

    /**
     * Also refreshes the start icon, because it depends on the audio flag and the play state.
     */
    fun updateCenterLayoutAndSeekTips() {
        updateStartImage()
        layoutCenter?.visibility = mBottomContainer?.visibility ?: GONE
        seekRewindTip?.setBackgroundResource(
            if (isFullLand) R.mipmap.bg_video_seek_rewind else R.mipmap.bg_video_seek_rewind_p
        )
        seekForwardTip?.setBackgroundResource(
            if (isFullLand) R.mipmap.bg_video_seek_forward else R.mipmap.bg_video_seek_forward_p
        )
    }

    /**
     * Creates the preview helper once. If the layout has no previewFrameLayout, framePreview stays
     * null and showProgressDialog returns early.
     */
    open fun initFramePreview() {
        if (framePreview == null) {
            findViewById<View>(com.quatelin.media.R.id.previewFrameLayout)?.let {
                val previewBinding = VideoProgressPreviewBinding.bind(it)
                framePreview = ProgressPreviewControl(previewBinding)
            }
        }
    }

    /**
     * 绑定exo到帧预览
     */
    fun bindExoPlayerToFrame() {
        framePreview?.prepareExtractor(exoPlayer)
    }

    /**
     * 设置是否有有效帧视频编码
     */
    fun checkHasVideoFormat() {
        // The source counts as audio when ExoPlayer reports no video format. Without an ExoPlayer,
        // the previous value is kept.
        exoPlayer?.let {
            isAudio = it.videoFormat == null
        }
        LogUtils.eTag(TAG_NAME, "checkHasVideoFormat: ")
    }

    /**
     * Returns null when there is no playback exception. Otherwise it joins the two messages with
     * ", ". For example, a message of "Source error" with no cause gives "Source error, ".
     */
    fun getPlayErrorCause(): String? {
        val playbackException = exoPlayer?.playbackException ?: return null
        val cause = "${playbackException.message}, ${playbackException.cause?.message ?: ""}"
        LogUtils.wTag("playbackException", "onError: $cause")
        return cause
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    /**
     * Besides unregistering, detaching stops the record rotation and drops any pending tip-hiding
     * runnables.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelRotateAnimation()
        removeBackgroundRecords()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloudFileDelete(event: RefreshLocalCloudFileEvent) {
        if (event.isDelete == true) {
            val ids = event.ids
            if (!ids.isNullOrEmpty()) {
                //停止播放并移除当前视频
                removeItemsAndResume(
                    getFileId = { getVideoModelByIndex()?.videoItemBean?.fileId },
                    getGroupId = { model -> model?.videoItemBean?.fileId },
                    set = event.ids?.toMutableSet() ?: emptySet(),
                    isInvalidId = { it == null || it <= 0 },
                    onPlayer = { playVideoAt(it) },
                    onEmpty = {
                        removeVideoAndNotify()
                    }
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadFileDelete(event: DownloadDeleteFileEvent) {
        // Matches items by filePath. An empty path list is ignored before any work is done.
        if (event.pathList.isEmpty()) return
        removeItemsAndResume(
            getFileId = { getVideoModelByIndex()?.videoItemBean?.filePath },
            getGroupId = { newGSYVideoModel ->
                newGSYVideoModel?.videoItemBean?.filePath
            },
            set = event.pathList.toMutableSet(),
            isInvalidId = { it.isNullOrEmpty() },
            onPlayer = { playVideoAt(it) },
            onEmpty = {
                removeVideoAndNotify()
            }
        )
    }

    /**
     * 从播放列表移除 set 中的条目
     * - isInvalidId 为 true 时直接跳过
     * - 当前播放的条目被移除时，切到下一个未被移除的条目，没有则调用 onEmpty
     * - 当前条目未被移除时，只修正播放位置
     */
    @Suppress("UNCHECKED_CAST")
    fun <K> removeItemsAndResume(
        getFileId: () -> K,
        getGroupId: (NewGSYVideoModel?) -> K,
        set: Set<K>,
        isInvalidId: (K) -> Boolean,
        onPlayer: (Int) -> Unit,
        onEmpty: () -> Unit
    ) {
        // The identity of the playing item is read before anything is removed, and the later steps
        // compare against it.
        val currentRootFileIdStr: K = getFileId()
        //1. 无效id跳过
        if (isInvalidId(currentRootFileIdStr)) return
        //2. 是否需要下一个播放
        val needNext = currentRootFileIdStr in set
        // The loop scans forward, wrapping at the end, for the first entry not being deleted. For
        // example, with ids [A,B,C,D], B playing and set {B,C}, C is skipped and D is chosen. A
        // one-entry list skips the scan, so file stays null.
        var file: K? = null
        if (needNext && mUriList.size > 1) {
            val currentIndex =
                mUriList.indexOfFirst { getGroupId(it as? NewGSYVideoModel) == currentRootFileIdStr }
            for (i in 1..mUriList.size) {
                val nextIndex = (currentIndex + i) % mUriList.size
                val nextUriRoot = mUriList[nextIndex]
                val nextFileId: K = getGroupId(nextUriRoot as? NewGSYVideoModel)
                if (nextFileId != null && nextFileId !in set) {
                    file = nextFileId
                    break
                }
            }
        }
        //列表里没有要删除的条目则退出
        val removed = mUriList.removeAll {
            getGroupId(it as? NewGSYVideoModel) in set
        }
        // Returns without changing the list or the position when no entry matched the set.
        if (!removed) return

        //3. 无需切换，只修正当前位置
        if (!needNext) {
            // The current item survived, so only its index changes. For example, [A,B,C] with B
            // playing and set {A} gives position 0. If the item can no longer be found, the
            // position falls back to 0.
            mPlayPosition = mUriList.indexOfFirst {
                getGroupId(it as? NewGSYVideoModel) == currentRootFileIdStr
            }.coerceAtLeast(0)
            return
        }
        //4. 需要切换，寻找有效下一个
        if (mUriList.isNotEmpty() && !isInvalidId(file as K)) {
            val newPos = mUriList.indexOfFirst {
                getGroupId(it as? NewGSYVideoModel) == file
            }
            if (newPos >= 0) {
                onPlayer(newPos)
            } else onEmpty()
        } else onEmpty()
    }

    /**
     * 移除当前视频，判断是否是在浮窗中使用，是的话移除浮窗使用的播放器对象,不是就显示视频不可用
     */
    fun removeVideoAndNotify() {
        // release runs first, which saves progress and tears down the pop-ups. Then a floating
        // player closes its window with a toast, while any other player shows the removed message
        // on its error panel.
        release()
        if (this is FloatVideoPlayer) {
            FloatVideoHelper.release()
            ToastHelper.showShortRes(R.string.this_video_removed)
        } else {
            showErrorView(
                getStringSafe(R.string.this_video_removed), null
            )
        }
    }

    /**
     * Shows a network toast when the device is offline or when the exception's cause, or that
     * cause's cause, is a network exception. The panel text is chosen in this order: the given
     * string, the deleted-locally message for a FileNotFoundException outside m3u8, the audio
     * failure text, then the video failure text.
     */
    open fun showErrorView(fullErrorStr: String? = null, sourcePageUrl: String? = null) {
        LogUtils.wTag("cancelDismissControlViewTimer", "showErrorView: ")
        // 检测网络异常
        val cause = exoPlayer?.playbackException?.cause
        val isNetAvailable = NetworkUtils.isConnected()
        if (!isNetAvailable || DownloadUtils.isNetworkException(cause) || DownloadUtils.isNetworkException(
                cause?.cause
            )
        ) {
            ToastHelper.showShortRes(R.string.network_connection_failed)
        }
        // 显示错误面板并判断错误来源
        adjustControlPadding()
        setViewShowState(playErrorView, View.VISIBLE)
        playErrorView?.let {
            // 确定展示的错误文本
            val errorText = fullErrorStr?.takeIf { it.isNotEmpty() } ?: run {
                val isM3u8 = mOverrideExtension == "m3u8"
                // 区分不同场景下的错误提示
                if (cause?.cause is FileNotFoundException && !isM3u8) {
                    getStringSafe(R.string.the_file_has_been_deleted_locally)
                } else {
                    (if (isAudio || isPlayAudio) getStringSafe(R.string.str_play_audio_fail) else null)
                        ?: getStringSafe(R.string.str_play_video_fail)
                }
            }
            it.findViewById<TextView?>(com.quatelin.media.R.id.tvPlayFail)?.setTextIfChanged(errorText)
            it.findViewById<View?>(com.quatelin.media.R.id.ivErrorBack)?.let { back ->
                ClickUtils.applySingleDebouncing(back, 500) {
                    removeVideoAndNotify()
                }
            }
            // “原网页观看”按钮逻辑
            val openPageView = it.findViewById<View?>(com.quatelin.media.R.id.tvOriginalPage)
            // 允许显示来源网页时，优先用参数，否则取当前视频信息
            val sourceUrl = if (
                getVideoModelByIndex()?.videoItemBean?.showPageUrlWhenError ?: true
            ) {
                sourcePageUrl ?: getVideoModelByIndex()?.videoItemBean?.sourcePageUrl
            } else {
                null
            }
            // 判断网络合法性，决定显示/绑定点击
            if (!URLUtil.isNetworkUrl(sourceUrl)) {
                openPageView?.setGone()
            } else {
                openPageView?.setVisible()
                openPageView?.let { btn ->
                    ClickUtils.applySingleDebouncing(btn, 500) {
                        openBrowser(sourceUrl)
                    }
                }
            }
        }

    }

    /**
     * 打开当前网站
     */
    private fun openBrowser(url: String?) {
        //跳转到默认浏览器打开网页
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url.orEmpty())))
    }

    fun isSeekForwardOrRewindFlag(): Boolean = isSeekForwardOrRewind

    /**
     * 触发单击屏幕的UI逻辑。
     * 锁屏时只切换解锁按钮的显示。
     */
    override fun onClickUiToggle(e: MotionEvent?) {
        if (mLockCurScreen && mNeedLockFull && (e == null || e.action == MotionEvent.ACTION_DOWN)) {
            toggleUnlockButton()
            return
        }
        isSeekForwardOrRewind = false
        super.onClickUiToggle(e)
    }

    /**
     * 改变播放进度条的位置
     */
    open fun seekToPosition(l: Long) {
        seekTo(l.coerceAtLeast(1L))
        when (mCurrentState) {
            CURRENT_STATE_PLAYING, CURRENT_STATE_PAUSE -> {
                // For example, a forward seek from 55 s in a 60 s video clamps to 60000, equals
                // the duration and takes this path. isHasNextItem also prunes unplayable entries.
                if (l == duration) {
                    if (isHasNextItem()) {
                        onAutoCompletion()
                    } else {
                        onVideoPause()
                        mCurrentState = CURRENT_STATE_AUTO_COMPLETE
                    }
                }
            }

            CURRENT_STATE_AUTO_COMPLETE -> {
                if (l != duration) {
                    onVideoPause()
                    mCurrentState = CURRENT_STATE_PAUSE
                }
            }
        }
        startDismissControlViewTimer()
    }

    /**
     * 长按响应事件，切换到对应长按倍速播放
     * 长按倍速播放期间用户不能控制进度，亮度和声音
     */
    override fun touchLongPress(e: MotionEvent?) {
        if (mCurrentState == CURRENT_STATE_PLAYING && !mLockCurScreen) {
            isLongSpeedPlay = true
            val speed = LONG_PRESS_SPEEDS.getOrNull(longPressSpeedIndex)
                ?: LONG_PRESS_SPEEDS.last()
            setSpeedPlaying(speed, true)
            VideoUtil.vibrate()
            showLongPressSpeedTip()
        }
    }

    /**
     * Hides the controls and shows the long-press speed as a plain number, such as "2.0", with the
     * fast-play animation.
     */
    private fun showLongPressSpeedTip() {
        hideAllWidget()
        val speed = LONG_PRESS_SPEEDS.getOrNull(longPressSpeedIndex) ?: LONG_PRESS_SPEEDS.last()
        pressSpeedText.setTextIfChanged(speed.toString())
        setViewShowState(pressPlayView, VISIBLE)
        fastView?.playAnimation()
    }

    private fun hidePressSpeedTip() {
        setViewShowState(pressPlayView, GONE)
        fastView?.pauseAnimation()
    }
    //触摸结束，恢复倍速等
    override fun touchSurfaceUp() {
        //恢复之前的倍速
        resetLongPressSpeed()
        super.touchSurfaceUp()
    }

    /**
     * False from startPlayLogic until startAfterPrepared finishes. saveCurrentPosition reads it so
     * a stored position is not overwritten with 0 before playback starts, and cloneParams copies
     * it.
     */
    private var isPlayLogicStarted = false // 标记视频是否已经开始播放

    override fun startPlayLogic() {
        LogUtils.eTag(TAG_NAME, "startPlayLogic: ")
        isPlayLogicStarted = false // 视频尚未开始播放
        super.startPlayLogic()
    }

    /**
     * Replaces the library's start step. The saved position is restored only when the player had
     * already been prepared, which sets mSeekOnStart. That value is then used once after start and
     * reset to 0. Exceptions from start or seek are printed, and setup continues.
     */
    override fun startAfterPrepared() {
        if (!mHadPrepared) {
            prepareVideo()
        } else {
            restoreLastWatchPosition()
        }
        try {
            getGSYVideoManager()?.start()
            setStateAndUi(CURRENT_STATE_PLAYING)
            if (getGSYVideoManager() != null && mSeekOnStart > 0) {
                getGSYVideoManager()?.seekTo(mSeekOnStart)
                mSeekOnStart = 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Detecting the format before addTextureView lets that call choose between the video
        // surface and the audio record image.
        checkHasVideoFormat()
        addTextureView()
        createNetWorkState()

        listenerNetWorkState()
        mHadPlay = true
        mTextureView?.refresh()

        if (mPauseBeforePrepared) {
            onVideoPause()
            mPauseBeforePrepared = false
        }
        // Set last, once playback is set up, so ten-second seeks and progress saving only work
        // after start.
        canSeekTo = true
        isPlayLogicStarted = true
        bindExoPlayerToFrame()
    }

    /**
     * 从已保存进度恢复播放
     */
    open fun restoreLastWatchPosition() {
        // 如果当前要设置开始播放的进度，则直接返回
        if (mSeekOnStart > 0) {
            return
        }
        val videoItem = getVideoModelByIndex()?.videoItemBean ?: return
        if (videoItem.remoteProgress > 0L) {
            applyLastWatchPosition(videoItem.remoteProgress)
        } else {
            val playUrl = playUrl.orEmpty()
            val offset: Long? = WatchedUtil.getOffset(playUrl)
            val progress = offset ?: 0L
            applyLastWatchPosition(progress)
        }
    }

    /**
     * 设置开始播放的进度，并显示上次观看位置的提示
     */
    fun applyLastWatchPosition(position: Long) {
        // Resumes only when the position is past 3 s and more than 3 s remain. For example, in a
        // 60 s video, 30000 resumes, while 58000 (2 s left) and 2000 are ignored. An unknown
        // duration of 0 makes the remaining time negative, so nothing resumes.
        val totalDuration = duration
        if (position > 3000L && totalDuration - position > 3000L) {
            mSeekOnStart = position
            removeCallbacks(hideThumbTipRunnable)
            postDelayed(hideThumbTipRunnable, mDismissControlTime.toLong())
            lastWatchTipView?.setVisible()
            val timeText = (mSeekOnStart / 1000L).formatDurationSeconds() ?: ""
            // Video uses the "watched up to" text and audio the "listened up to" text. The time is
            // formatted from whole seconds.
            val tip = (if (!isPlayAudio) getStringSafe(R.string.last_watch_up_tip, timeText) else null)
                ?: getStringSafe(R.string.last_listened_up_tip, timeText)
            lastWatchTipView?.setTextIfChanged(tip)
        }
    }

    /**
     * 调整lastWatchTipView的margin
     */
    fun adjustLastWatchTipMargins() {
        // Returns early unless the tip sits in a ConstraintLayout. The margins are changed on the
        // existing params object.
        val layoutParams = lastWatchTipView?.layoutParams as? ConstraintLayout.LayoutParams
            ?: return

        if (isFullLand) {
            // 全屏模式
            layoutParams.marginStart = 34f.dipToPx()
            layoutParams.bottomMargin = 89f.dipToPx()
        } else {
            // 窗口模式
            layoutParams.marginStart = if (isPlayAudio) 20f.dipToPx() else 24f.dipToPx()
            layoutParams.bottomMargin = if (isPlayAudio) 120f.dipToPx() else 108f.dipToPx()
        }
    }

    /**
     * Set from outside and separate from isAudio, which comes from the stream format. Most audio
     * checks accept either flag, and release resets only isAudio.
     */
    var isPlayAudio: Boolean = false

    override fun setUp(
        url: String?, cacheWithPlay: Boolean, cachePath: File?, title: String?, changeState: Boolean
    ): Boolean {
        val parsedUri = url.orEmpty().toUri()
        val watchedIdValue = parsedUri.getQueryParameter("watchedId")

        val finalUrl = if (!watchedIdValue.isNullOrEmpty()) {
            this.playUrl = watchedIdValue
            removeWatchedIdParam(parsedUri).toString()
        } else {
            this.playUrl = url
            url
        }
        isLocalSource = !URLUtil.isNetworkUrl(finalUrl)
        val shouldUseCache = cacheWithPlay && !isLocalSource && url?.endsWith(".mpd", true) != true
        LogUtils.wTag(TAG_NAME, "播放地址: $finalUrl")
        // The path is only logged.
        val videoFile = finalUrl?.toUri()?.path
        LogUtils.wTag(TAG_NAME, "播放地址Path: $videoFile")
        return super.setUp(finalUrl, shouldUseCache, cachePath, title, changeState)
    }

    /**
     * 移除 watchedId 后返回新的 Uri
     */
    fun removeWatchedIdParam(uri: Uri): Uri {
        // Rebuilds the query without watchedId. queryParameterNames is a set and getQueryParameter
        // returns the first value, so "a=1&a=2" becomes "a=1". Android throws
        // UnsupportedOperationException for non-hierarchical URIs; runCatching catches it, and the
        // result has no query.
        val builder = uri.buildUpon().clearQuery()
        runCatching {
            uri.queryParameterNames.forEach { name ->
                if (name != "watchedId") {
                    uri.getQueryParameter(name)?.let { builder.appendQueryParameter(name, it) }
                }
            }
        }
        return builder.build()
    }


    /**
     * The bar's maximum is set to the duration in ms, capped at Int.MAX_VALUE, before super runs,
     * so the first progress update fits. Clips under 100000 ms (100 s) seek exactly. Longer ones
     * snap to the nearest sync frame: a 90 s clip is exact, a 10 min clip snaps.
     */
    override fun onPrepared() {
        val maxInt = duration.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
        mProgressBar?.max = maxInt

        super.onPrepared()
        exoPlayer?.let { player ->
            if (maxInt < 100000L) {
                player.setSeekParameter(SeekParameters.EXACT)
            } else {
                player.setSeekParameter(SeekParameters.CLOSEST_SYNC)
            }
        }
    }


    /**
     * 改变音量
     */
    override fun showVolumeDialog(deltaY: Float, volumePercent: Int) {
        if (mVolumeDialog == null) {
            val view = View.inflate(activityContext, com.quatelin.media.R.layout.new_video_volume_layout, null)
            mDialogVolumeProgressBar = view.findViewById(com.quatelin.media.R.id.volumeProgressBar)
            volumeIcon = view.findViewById(com.quatelin.media.R.id.ivVolume)
            mVolumeDialog = AppCompatDialog(activityContext, R.style.video_style_dialog_progress)
            mVolumeDialog?.setContentView(view)
            mVolumeDialog?.window?.let { window ->
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val localLayoutParams: WindowManager.LayoutParams? = window.attributes
                localLayoutParams?.gravity = Gravity.END
                window.attributes = localLayoutParams
            }
        }
        if (mVolumeDialog?.isShowing != true) {
            mVolumeDialog?.show()
        }
        hideAllWidget()
        mDialogVolumeProgressBar?.progress = volumePercent
        volumeIcon?.progress = (volumePercent / 100f)
    }

    /**
     * 改变播放进度
     */
    override fun showDragProgressTextOnSeekBar(fromUser: Boolean, progress: Int) {
        if (!fromUser) return
        val textView = mCurrentTimeTextView ?: return
        if (textView.visibility != VISIBLE) return
        // 只显示时间
        textView.text = CommonUtil.stringForTime(progress.toLong())
    }

    /**
     * 拖动进度时的UI显示：弹出缩略图拖动框
     */
    override fun showProgressDialog(
        deltaX: Float, seekTime: String?, seekTimePosition: Long, totalTime: String?, totalTimeDuration: Long
    ) {
        if (mCurrentState != CURRENT_STATE_PLAYING && mCurrentState != CURRENT_STATE_PLAYING_BUFFERING_START &&
            mCurrentState != CURRENT_STATE_PAUSE
        ) return
        framePreview ?: return
        framePreview?.setLandscape(isFullLand)
        framePreview?.setInfoText(seekTime, totalTime)
        if (!isAudio && !isPlayAudio) {
            //对于有视频编码格式，需要传递目标进度的大小
            framePreview?.load(context, mOriginUrl.orEmpty(), seekTimePosition, duration)
        }
        hideAllWidget()
        mBottomContainer?.setVisible()
        cancelDismissControlViewTimer()
        if (!mHadSeekTouch) {
            mProgressBar?.progress = seekTimePosition.toInt()
        }
        showDragProgressTextOnSeekBar(true, seekTimePosition.toInt())
    }

    /**
     * 根据全屏和小窗再重新布局
     */
    open fun updateBottomLayoutSize() {
        // 如果实际布局不是 LinearLayoutCompat，则直接返回
        val container = mBottomContainer as? LinearLayoutCompat ?: return
        val actionContainer = actionLayout

        container.setPadding(
            if (isFullLand) 24f.dipToPx() else 12f.dipToPx(),  // 左 padding
            container.paddingTop,                               // 保持顶部不变
            if (isFullLand) 34f.dipToPx() else 12f.dipToPx(),  // 右 padding
            if (isFullLand) 24f.dipToPx() else 18f.dipToPx(),  // 下 padding
        )

        // 遍历 actionLayout 的子 View，统一设置它们的左边距（小窗时为 0）
        actionContainer?.children?.forEach { view ->
            view.setMargins(start = if (isFullLand) 12f.dipToPx() else 0)
        }

        // 根据全屏/小窗重新设置容器方向和子布局的尺寸
        if (isFullLand) {
            container.orientation = LinearLayoutCompat.HORIZONTAL
            // 进度条部分宽度填充 0，权重设为 1（自动拉伸）
            progressLayout?.layoutParams =
                LinearLayoutCompat.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            // 操作按钮部分宽度和高度都自适应
            actionContainer?.layoutParams = LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        } else {
            container.orientation = LinearLayoutCompat.VERTICAL
            // 进度条和按钮部分都宽度填充父容器，高度自适应
            progressLayout?.layoutParams = LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            actionContainer?.layoutParams = LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }


    // 切换全屏/窗口时重设顶部、错误页等布局
    fun adjustControlPadding() {
        val startPadding = if (isFullLand) 28f.dipToPx() else 16f.dipToPx()
        mTopContainer?.let {
            it.setPadding(startPadding, it.paddingTop, it.paddingRight, it.paddingBottom)
        }
        playErrorView?.let {
            it.setPadding(
                startPadding,
                it.paddingTop,
                startPadding,
                if (isFullLand) 80f.dipToPx() else dipToPxInt(112),
            )
        }
        pressPlayView?.setMargins(top = if (isFullLand) 115f.dipToPx() else 172f.dipToPx())
    }

    /**
     * 按 10 秒进行快进或快退播放。
     *
     * @param isRightSide 为 true 时表示快进，false 为快退。
     */
    open fun seekByTenSeconds(isRightSide: Boolean) {
        // 如果当前不支持进度跳转，直接返回
        if (!canSeekTo) return
        canSeekTo = false // 暂时禁止再次快进/快退，避免操作冲突
        isSeekForwardOrRewind = true
        val currentProgress = currentPositionWhenPlaying
        val newProgress = if (isRightSide) {
            // 快进：当前进度 + 10秒，防止超过视频总时长
            (currentProgress + 10_000L).coerceAtMost(duration)
        } else {
            // 快退：当前进度 - 10秒，最小为 1
            (currentProgress - 10_000L).coerceAtLeast(1L)
        }

        // 更新播放器的进度
        seekToPosition(newProgress)

        // 同步进度条和时间显示
        setProgressAndTime(
            100 * newProgress / if (duration != 0L) duration else 1L, 0L, newProgress, duration, true
        )

        // 隐藏其他控件，避免叠加杂乱
        hideAllWidget()
        removeCallbacks(hideSeekTipRunnable)

        // 根据方向显示快进/快退提示
        seekForwardTip?.visibility = if (isRightSide) View.VISIBLE else View.GONE
        seekRewindTip?.visibility = if (!isRightSide) View.VISIBLE else View.GONE

        // 对提示做动画
        if (isRightSide) {
            seekForwardTip?.let { animateSeekTip(it, isRightSide = true) }
        } else {
            seekRewindTip?.let { animateSeekTip(it, isRightSide = false) }
        }

        // 1秒后统一隐藏快进/快退提示
        postDelayed(hideSeekTipRunnable, 1000)
    }

    /**
     * 添加一段简单的缩放/移动动画
     */
    fun animateSeekTip(view: View, isRightSide: Boolean) {
        view.alpha = 0f
        view.scaleX = 0f
        view.scaleY = 0f

        // 一开始向所在方向偏移一半宽度
        view.translationX = (if (isRightSide) view.width else -view.width) / 2f

        view.animate().setDuration(200).alpha(1f).scaleY(1f).scaleX(1f).translationX(0f).start()
    }

    /**
     * 亮度调节的小浮窗
     */
    override fun showBrightnessDialog(percent: Float) {
        if (mBrightnessDialog == null) {
            val view = View.inflate(activityContext, com.quatelin.media.R.layout.new_video_brightness_layout, null)
            brightnessProgressBar = view?.findViewById(com.quatelin.media.R.id.brightProgressBar)
            brightnessIcon = view?.findViewById(com.quatelin.media.R.id.ivBrightness)
            mBrightnessDialog = AppCompatDialog(activityContext, R.style.video_style_dialog_progress)
            mBrightnessDialog.setContentView(view)
            mBrightnessDialog?.window?.let { window ->
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val localLayoutParams: WindowManager.LayoutParams? = window.attributes
                localLayoutParams?.gravity = Gravity.START
                window.attributes = localLayoutParams
            }
        }
        if (mBrightnessDialog?.isShowing != true) {
            mBrightnessDialog?.show()
        }
        hideAllWidget()
        val progressPercent = if (percent <= 0.01f) 0 else (percent * 100).toInt()
        brightnessProgressBar?.progress = progressPercent
        brightnessIcon?.progress = progressPercent / 100f
    }

    /**
     * 各个view的显示状态设置
     */
    override fun setViewShowState(view: View?, visibility: Int) {
        if (view == null) return

        if (view === mLoadingProgressBar) {
            // 针对 loading 进度条的特殊处理
            if (visibility == View.VISIBLE && !isPlayAudio) {
                mStartButton?.setInvisible()  // 显示 loading 时隐藏播放按钮
            }
            view.visibility = visibility
            return
        }

        if (view === mBottomContainer) {
            // 底部容器同步 layoutCenter 的可见性
            layoutCenter?.visibility = visibility
            view.visibility = visibility
            return
        }
        super.setViewShowState(view, visibility)
    }

    /**
     * 切换到指定倍速并返回显示文本
     */
    fun applySpeedLabel(curItem: Int): String {
        currentSpeed = curItem
        val finalSpeed = ALL_SPEEDS.getOrNull(curItem) ?: ALL_SPEEDS.last()
        setSpeedPlaying(finalSpeed, true)
        return "${finalSpeed}X"
    }

    /**
     * Choosing the current index does nothing. Otherwise the controls are hidden and the new label
     * is shown as a toast 90 dp from the edge.
     */
    fun setSpeedAndToast(index: Int) {
        if (index != currentSpeed) {
            hideAllWidget()
            ToastHelper.showShortAt(applySpeedLabel(index), 90f.dipToPx())
        }
    }

    /**
     * Does nothing without a model or when curResolution already equals the choice. The old
     * buffered range is cleared and progress saved before setUp. Because mSeekOnStart is set
     * afterwards, restoreLastWatchPosition returns early and playback resumes here.
     */
    open fun switchResolution(itemData: SnifferParseRes) {
        val resolutionModel = getVideoModelByIndex()
        if (resolutionModel == null || resolutionModel.curResolution == itemData) return
        resolutionModel.curItem = itemData
        resolutionModel.videoItemBean.videoUrl = itemData.url
        val secondarySeekBar = mProgressBar as? SecondarySeekBar
        secondarySeekBar?.clearSecondary()
        saveCurrentPosition()
        // The resume position is taken before setUp so playback continues where the old resolution
        // stopped.
        val resumePosition = currentPositionWhenPlaying
        setUp(mUriList, mCache, mPlayPosition, null, mMapHeadData, false)
        updateLayoutForScreenMode()
        mSeekOnStart = resumePosition
        startPlayLogic()
    }

    /**
     * The landscape pop-up also offers the long-press speed list and saves the choice through
     * setSpeedIndex. The portrait one offers only the tap speed.
     */
    fun showSpeedPop() {
        if (isFullLand) {
            if (landSpeedPop == null) {
                landSpeedPop = SpeedLandPop(context).apply {
                    primarySelectListener = { setSpeedAndToast(it) }
                    secondarySelectListener = { setSpeedIndex(it) }
                }
            }
            landSpeedPop?.selectAndShow(currentSpeed, longPressSpeedIndex)
        } else {
            if (portraitSpeedPop == null) {
                portraitSpeedPop = SpeedPortraitPop(context).apply {
                    primarySelectListener = { setSpeedAndToast(it) }
                }
            }
            portraitSpeedPop?.selectAndShow(currentSpeed)
        }

    }

    /**
     * Each menu is built once, so the audio mode it was built with stays fixed for its lifetime.
     * Confirm toggles the screen lock, and cancel opens the speed pop-up.
     */
    fun showMoreSettings(index: Int, model: NewGSYVideoModel?, isAudioMode: Boolean = false) {
        if (isFullLand) {
            if (landMenuPop == null) {
                landMenuPop = LandscapeMenuPop(context, isAudioMode).apply {
                    onConfirm = { toggleScreenLock() }
                    onCancel = { showSpeedPop() }
                }
            }
            landMenuPop?.updateResolution(index, model)
        } else {
            if (portraitMenuPop == null) {
                portraitMenuPop = MenuPortraitPop(context, isAudioMode).apply {
                    onConfirm = { toggleScreenLock() }
                    onCancel = { showSpeedPop() }
                }
            }
            portraitMenuPop?.updateResolution(index, model)
        }
    }

    /**
     * Null when the index is outside the list or the entry is not a NewGSYVideoModel.
     */
    open fun getVideoModelByIndex(index: Int = mPlayPosition): NewGSYVideoModel? =
        mUriList?.getOrNull(index) as? NewGSYVideoModel

    /**
     * 加载封面，音频、本地文件等情况下隐藏封面
     */
    fun loadCoverImage(
        url: Any?, fileId: Int, placeholderRes: Int, hideCover: Boolean = false, forceShow: Boolean = false
    ) {
        if (!forceShow && (hideCover || isLocalSource || isAudio || isPlayAudio)) {
            // 不展示封面时，清空图片资源
            setViewShowState(mThumbImageViewLayout, INVISIBLE)
            thumbImage?.setImageDrawable(null)
            return
        }

        // 展示封面
        setViewShowState(mThumbImageViewLayout, VISIBLE)
        val videoItem = getVideoModelByIndex()?.videoItemBean
        val fromType = videoItem?.fromType
        val view = thumbImage

        // 根据不同来源加载不同图片
        if (videoItem != null && fromType == 4) {
            videoItem.driveRequest?.let { request ->
                view?.loadImageByModel(request, placeholderRes)
            }
        } else if (videoItem != null && fromType == 2) {
            // 使用 fileId 加载
            view?.loadImageByFileId(videoItem.fileId, placeholderRes)
        } else {
            // 默认按 url 加载
            view?.loadImageWithHeaders(url, placeholderRes)
        }
    }

    /**
     * Stores the speed value, not the index, in the preference. An index outside LONG_PRESS_SPEEDS
     * stores 2f.
     */
    fun setSpeedIndex(index: Int) {
        if (index != longPressSpeedIndex) {
            longPressSpeedIndex = index
            val speed = LONG_PRESS_SPEEDS.getOrNull(index)
            OkPreferences.currentLongPressIndex = speed ?: 2f
        }
    }

    /**
     * 播放指定索引的视频
     */
    fun playVideoAt(position: Int) {
        val newVideoModel = getVideoModelByIndex(position) ?: return
        resetLongPressSpeed()
        dismissProgressDialog()
        onControlListener?.applyVideoModel(newVideoModel)
        landSpeedPop?.dismiss()
        portraitSpeedPop?.dismiss()
        landMenuPop?.dismiss()
        portraitMenuPop?.dismiss()
        val secondarySeekBar = mProgressBar as? SecondarySeekBar
        secondarySeekBar?.clearSecondary()
        resetSpeedToNormal()
        saveCurrentPosition()
        mPlayPosition = position
        mSaveChangeViewTime = 0
        setUp(mUriList, mCache, position, null, mMapHeadData, false)
        loadCoverImage(
            newVideoModel.videoItemBean.cover, newVideoModel.videoItemBean.fileId, 0, forceShow = true
        )
        startPlayLogic()
    }

    /**
     * The current entry is captured before pruning so its new index can be found afterwards. If it
     * was pruned, indexOf gives -1, which is clamped to 0. Position 0 wraps to the last entry; for
     * example, in 3 entries, 0 goes to 2.
     */
    fun playPreviousVideo() {
        if (mUriList.size == 1) {
            ToastHelper.showShortRes(R.string.no_previous_video)
        } else {
            val current = mUriList.getOrNull(mPlayPosition)
            removeUnplayableFromList()
            if (mUriList.size == 1) {
                ToastHelper.showShortRes(R.string.no_previous_video)
            } else {
                val index = mUriList.indexOf(current).coerceAtLeast(0)
                playVideoAt(if (index == 0) mUriList.lastIndex else index - 1)
            }
        }
    }

    /**
     * Mirrors playPreviousVideo: the last entry wraps to 0, and a pruned current entry counts as
     * index 0, so playback goes to 1.
     */
    fun playNextVideo() {
        if (mUriList.size == 1) {
            ToastHelper.showShortRes(R.string.no_next_video)
        } else {
            val current = mUriList.getOrNull(mPlayPosition)
            removeUnplayableFromList()
            if (mUriList.size == 1) {
                ToastHelper.showShortRes(R.string.no_next_video)
            } else {
                val index = mUriList.indexOf(current).coerceAtLeast(0)
                playVideoAt(if (index != mUriList.lastIndex) index + 1 else 0)
            }
        }
    }

    /**
     * Besides the speed, this empties the texture container, removing the surface or the record
     * image before the next item is set up.
     */
    fun resetSpeedToNormal() {
        currentSpeed = 1
        setSpeedPlaying(ALL_SPEEDS[1], true)
        mTextureViewContainer?.removeAllViews()
    }

    /**
     * Sets isRotatePaused so changeUiToNormal leaves the spinner visible until
     * changeUiToPlayingShow clears it.
     */
    fun showReadyUi() {
        mLoadingProgressBar?.setVisible()
        if (!isPlayAudio) {
            mStartButton?.setGone()
        }
        if (isFullLand) {
            layoutCenter?.setGone()
        }
        isRotatePaused = true
    }

    fun toggleUnlockButton() {
        if (ivUnLockScreenView?.visibility == VISIBLE) {
            setViewShowState(ivUnLockScreenView, GONE)
        } else {
            setViewShowState(ivUnLockScreenView, VISIBLE)
        }
    }

    /**
     * Does nothing in the error state. Locking hides the controls, shows only the unlock button
     * and starts the hide timer. Unlocking redraws the UI for the current state.
     */
    fun toggleScreenLock() {
        if (isErrorState) return
        val wasLocked = mLockCurScreen
        mLockCurScreen = !wasLocked
        if (!wasLocked) {
            hideAllWidget()
            setViewShowState(ivUnLockScreenView, VISIBLE)
            startDismissControlViewTimer()
            ToastHelper.showShortRes(R.string.screen_locked)
        } else {
            setViewShowState(ivUnLockScreenView, GONE)
            resolveUIState(mCurrentState)
            ToastHelper.showShortRes(R.string.unlock_screen)
        }
    }

    /**
     * 恢复播放界面的状态、进度条和监听
     */
    fun restorePlayingUi() {
        if (isInPlayingState()) {
            addTextureView()
            checkoutState()
        }
        getVideoModelByIndex()?.videoItemBean?.let {
            setDownloadSaveVisible(with(VideoUtil) { it.fromType.supportType() }, with(VideoUtil) { it.fromType.isSniffer() })
        }
        mProgressBar?.max = duration.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
        getGSYVideoManager()?.setListener(this)
        startProgressTimer()
    }

    open fun setDownloadSaveVisible(showDownload: Boolean, showSave: Boolean) {
        ivVideoDownloadView?.visibility = if (showDownload) VISIBLE else GONE
        ivVideoSaveView?.visibility = if (showSave) VISIBLE else GONE
    }

    /**
     * 保存当前播放进度
     */
    open fun saveCurrentPosition(isRelease: Boolean = false) {
        LogUtils.wTag("video", "saveCurrentPosition: $isPlayLogicStarted")
        val key = playUrl ?: ""
        // 尚未开始播放时，已有记录则不覆盖
        val currentPosition = if (isPlayLogicStarted) {
            getGSYVideoManager()?.currentPosition ?: 0L
        } else {
            if (WatchedUtil.hasProgress(key)) -1L else 0L
        }
        if (currentPosition < 0L) return
        WatchedUtil.recordProgress(key, currentPosition, duration, sync = isRelease)
        if (isPlayAudio) return
        val videoItem = getVideoModelByIndex()?.videoItemBean ?: return
        when (videoItem.fromType) {
            1 -> PlayHistoryHelper.saveProgress(
                videoItem.videoUrl ?: "", currentPosition / 1000L, -1, videoItem.fromType
            )

            2 -> PlayHistoryHelper.saveProgress(
                videoItem.resourceUrl ?: "", currentPosition / 1000L, videoItem.fileId, videoItem.fromType
            )

            3 -> PlayHistoryHelper.saveProgress(
                videoItem.filePath ?: "", currentPosition / 1000L, -1, videoItem.fromType
            )
        }
    }

    /**
     * Drops the listener and destroys the preview and the pop-ups. Later calls rebuild the pop-ups
     * on demand.
     */
    fun releaseViewResources() {
        onControlListener = null
        framePreview?.release()
        framePreview = null
        portraitSpeedPop?.onDestroy()
        portraitSpeedPop = null
        landSpeedPop?.onDestroy()
        landSpeedPop = null
        landMenuPop?.onDestroy()
        landMenuPop = null
        portraitMenuPop?.onDestroy()
        portraitMenuPop = null
    }

    /**
     * Video cancels any record rotation and uses the library's surface. Audio gets the record
     * image instead.
     */
    override fun addTextureView() {
        LogUtils.eTag(TAG_NAME, "addTextureView: ")
        if (!isAudio && !isPlayAudio) {
            rotateAnimator?.cancel()
            rotateAnimator = null
            super.addTextureView()
        } else {
            showTextureViewOrThumb()
        }
    }

    /**
     * Locked with full lock enabled, a double tap only toggles the unlock button. In the error
     * state it does nothing. Otherwise the view width is split into thirds: at width 900, x=200
     * rewinds, x=500 toggles play and x=700 forwards. A null event toggles play.
     */
    override fun touchDoubleUp(e: MotionEvent?) {
        if (mNeedLockFull && mLockCurScreen) {
            toggleUnlockButton()
            return
        }
        if (currentState == CURRENT_STATE_ERROR) return
        if (e != null) {
            val x = e.x
            when {
                x < width / 3 -> seekByTenSeconds(false)
                x < width * 2 / 3 -> clickStartIcon()
                else -> seekByTenSeconds(true)
            }
        } else clickStartIcon()
    }

    /**
     * Acts only if the preview is showing. It hides the bottom bar and sets the seek flag so the
     * next playing state does not bring the start button back.
     */
    override fun dismissProgressDialog() {
        framePreview?.let {
            if (it.isPreviewVisible()) {
                mBottomContainer?.setInvisible()
                isSeekForwardOrRewind = true
                it.reset()
            }
        }
    }

    /**
     * No mobile-data confirmation is shown before playing, and the Wi-Fi dialog does nothing.
     */
    override fun isShowNetConfirm(): Boolean = false

    override fun showWifiDialog() = Unit

    /**
     * Progress is saved before the library handles the error.
     */
    override fun onError(what: Int, extra: Int) {
        saveCurrentPosition()
        super.onError(what, extra)
    }

    override fun onSeekComplete() {
        super.onSeekComplete()
        canSeekTo = true
        LogUtils.wTag("oldpan", "onSeekComplete: $currentState")
    }

    /**
     * Everything after super.release() resets state that could leak into the next item: the audio
     * flag and the pop-ups.
     */
    override fun release() {
        // Progress is saved as a release before super.release(), while position, duration and
        // playUrl still hold their values.
        saveCurrentPosition(true)
        super.release()
        isAudio = false
        releaseViewResources()
    }

    /**
     * Any state other than playing ends a long-press speed-up.
     */
    override fun resolveUIState(state: Int) {
        super.resolveUIState(state)
        if (state != CURRENT_STATE_PLAYING) {
            resetLongPressSpeed()
        }
    }

    /**
     * The library first decides which gesture applies. Then position dragging is allowed only
     * while playing, buffering or paused. During a long press, or while locked, position, volume
     * and brightness are all turned off.
     */
    override fun touchSurfaceMoveFullLogic(absDeltaX: Float, absDeltaY: Float) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY)
        if (!isLongSpeedPlay && !mLockCurScreen) {
            //播放中，缓冲中，暂停才可以拖动进度
            val canChangePosition = mCurrentState == CURRENT_STATE_PLAYING
                    || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START
                    || mCurrentState == CURRENT_STATE_PAUSE
            if (!canChangePosition) {
                mChangePosition = false
            }
        } else {
            mChangePosition = false
            //禁止亮度和音量
            mChangeVolume = false
            mBrightness = false
        }
        LogUtils.eTag(TAG_NAME, "touchSurfaceMoveFullLogic: $mChangePosition")
    }

    /**
     * The library's handler is not called. Each user change cancels the auto-hide, and changes
     * within 100 ms of touch-down update only the time text; later ones open the frame preview.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            cancelDismissControlViewTimer()
            // 刚开始拖动时只更新时间文字
            if (System.currentTimeMillis() - lastTouchTime > 100L) {
                val totalDuration = duration
                val position = progress.toLong()
                showProgressDialog(
                    0f, CommonUtil.stringForTime(position), position,
                    CommonUtil.stringForTime(totalDuration), totalDuration
                )
            } else {
                showDragProgressTextOnSeekBar(true, progress)
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        super.onStartTrackingTouch(seekBar)
        lastTouchTime = System.currentTimeMillis()
    }

    /**
     * Replaces the library's version. progress is a percentage and goes only to the listener
     * (while playing) and the buffered range, while currentTime (ms) moves the bar. For a
     * non-SecondarySeekBar, 50% buffered in 60000 gives 30000. Updates stop while the user holds
     * the bar.
     */
    override fun setProgressAndTime(
        progress: Long, secProgress: Long, currentTime: Long, totalTime: Long, forceChange: Boolean
    ) {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mGSYVideoProgressListener?.onProgress(progress, secProgress, currentTime, totalTime)
        }
        if (mHadSeekTouch) return
        mCurrentTimeTextView?.text = CommonUtil.stringForTime(currentTime)
        mTotalTimeTextView?.text = CommonUtil.stringForTime(totalTime)
        if (!isLocalSource) {
            val bufferedPercentage = getGSYVideoManager()?.bufferedPercentage ?: 0
            if (mProgressBar is SecondarySeekBar) {
                (mProgressBar as? SecondarySeekBar)?.setSecondaryRange(
                    mOriginUrl.orEmpty(), progress.toInt(), bufferedPercentage
                )
            } else {
                mProgressBar?.secondaryProgress = (bufferedPercentage / 100f * duration).toInt()
            }
        }
        if (!mTouchingProgressBar || forceChange) {
            mProgressBar?.progress = currentTime.toInt()
        }
    }

    fun bindExoPlayerToFrameIfNeed() = Unit

    /**
     * 判断是否为暂停状态
     */
    fun isPaused(): Boolean = mCurrentState == CURRENT_STATE_PAUSE

    /**
     * Moves to the next entry when one exists and otherwise wraps to 0. It always returns true.
     */
    override fun playNext(): Boolean {
        val position = if (isHasNextItem()) mPlayPosition + 1 else 0
        playVideoAt(position)
        return true
    }

    /**
     * The library's handler is not called. The bar's progress is already in milliseconds, so it is
     * used directly as the seek target.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        mHadSeekTouch = false
        seekToPosition(seekBar?.progress?.toLong() ?: 0)
        dismissProgressDialog()
    }

    /**
     * When locked, only the unlock button toggles and the bars stay as they are.
     */
    override fun changeUiToCompleteClear() {
        Debuger.printfLog("changeUiToCompleteClear")
        if (mLockCurScreen) {
            toggleUnlockButton()
            return
        }
        setViewShowState(mTopContainer, INVISIBLE)
        setViewShowState(mBottomContainer, INVISIBLE)
        setViewShowState(mLoadingProgressBar, INVISIBLE)
        setViewShowState(mStartButton, VISIBLE)
        updateStartImage()
    }

    /**
     * Audio re-adds the record image, which is left still because playback has completed. When
     * locked, only the unlock button toggles.
     */
    override fun changeUiToCompleteShow() {
        if (isAudio) {
            addTextureView()
        }
        setViewShowState(mLoadingProgressBar, INVISIBLE)
        if (mLockCurScreen) {
            toggleUnlockButton()
            return
        }
        setViewShowState(mTopContainer, VISIBLE)
        setViewShowState(mBottomContainer, VISIBLE)
        setViewShowState(mStartButton, VISIBLE)
        updateStartImage()
    }

    /**
     * Also unlocks the screen and stops seeking and the record rotation, and keeps both bars
     * visible so back and retry stay reachable.
     */
    override fun changeUiToError() {
        super.changeUiToError()
        isErrorState = true
        canSeekTo = false
        setViewShowState(mBottomContainer, VISIBLE)
        setViewShowState(mTopContainer, VISIBLE)
        pauseRotateAnimation()
        mLockCurScreen = false
        setViewShowState(ivUnLockScreenView, GONE)
        setViewShowState(mLoadingProgressBar, INVISIBLE)
        showErrorView(null, null)
    }

    override fun changeUiToNormal() {
        setViewShowState(mTopContainer, VISIBLE)
        setViewShowState(mBottomContainer, INVISIBLE)
        setViewShowState(playErrorView, GONE)
        if (!isRotatePaused) {
            setViewShowState(mStartButton, VISIBLE)
            setViewShowState(mLoadingProgressBar, INVISIBLE)
        }
        updateStartImage()
    }

    /**
     * Stores the record's angle while paused so playback resumes from it.
     */
    override fun changeUiToPauseShow() {
        super.changeUiToPauseShow()
        pauseRotateAnimation()
    }

    /**
     * Local sources never show the buffering spinner.
     */
    override fun changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear()
        setViewShowState(mLoadingProgressBar, if (isLocalSource) View.INVISIBLE else View.VISIBLE)
    }

    override fun changeUiToPlayingBufferingShow() {
        setViewShowState(mLoadingProgressBar, if (isLocalSource) View.INVISIBLE else View.VISIBLE)
        if (mLockCurScreen && mNeedLockFull) return
        if (!isSeekForwardOrRewind) {
            setViewShowState(mTopContainer, View.VISIBLE)
            setViewShowState(mBottomContainer, View.VISIBLE)
        }
        LogUtils.eTag(TAG_NAME, "changeUiToPlayingBufferingShow: ")
    }

    /**
     * When a resume seek is pending, the spinner stays visible. setStateAndUi(PLAYING) runs before
     * startAfterPrepared clears mSeekOnStart, so the spinner remains through the seek.
     */
    override fun changeUiToPlayingShow() {
        canSeekTo = true
        isErrorState = false
        isRotatePaused = false
        if (mSeekOnStart <= 0) {
            setViewShowState(mLoadingProgressBar, INVISIBLE)
        }
        if (mLockCurScreen && mNeedLockFull) return
        if (!isBuffingEnd) {
            setViewShowState(mTopContainer, VISIBLE)
            setViewShowState(mBottomContainer, VISIBLE)
        }
        if (!isSeekForwardOrRewind) {
            setViewShowState(mStartButton, VISIBLE)
        }
        isSeekForwardOrRewind = false
        updateStartImage()
        updateRotateAnimation()
    }

    /**
     * The loading spinner shows even when locked. The bars and the error panel change only when
     * unlocked or when full lock is off.
     */
    override fun changeUiToPreparingShow() {
        setViewShowState(mLoadingProgressBar, VISIBLE)
        if (mLockCurScreen && mNeedLockFull) return
        setViewShowState(mTopContainer, View.VISIBLE)
        setViewShowState(mBottomContainer, View.VISIBLE)
        setViewShowState(mBottomProgressBar, View.INVISIBLE)
        setViewShowState(mLockScreen, GONE)
        setViewShowState(
            playErrorView, GONE
        )
        LogUtils.eTag(TAG_NAME, "changeUiToPreparingShow: ")
    }

    /**
     * Audio and video use different play and pause icons, and only the playing state shows pause.
     */
    override fun updateStartImage() {
        val imageView = mStartButton as? ImageView ?: return
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            imageView.setImageResource(if (isPlayAudio) R.mipmap.ic_audio_play_pause else R.mipmap.ic_play_status_pause_full)
        } else {
            imageView.setImageResource(if (isPlayAudio) R.mipmap.ic_audio_play_start else R.mipmap.icon_play_start_full)
        }
    }

    fun getCanSeekTo(): Boolean = canSeekTo

    fun setCanSeekTo(canSeekTo: Boolean) {
        this.canSeekTo = canSeekTo
    }

    /**
     * The unlock button always hides. In the error state both bars stay visible so the error
     * controls remain reachable.
     */
    override fun hideAllWidget() {
        setViewShowState(ivUnLockScreenView, GONE)
        if (!isErrorState) {
            setViewShowState(mBottomContainer, INVISIBLE)
            setViewShowState(mTopContainer, INVISIBLE)
            setViewShowState(mBottomProgressBar, VISIBLE)
        }
    }
}
