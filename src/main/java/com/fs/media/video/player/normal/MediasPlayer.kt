/*
 * A GSYVideoPlayer list player that adds a custom control layer: ten-second skip buttons, a
 * display-ratio cycler, a speed sheet, a decoder-core toggle, a playlist/float/audio hand-off, a
 * lock button and a brightness overlay. init finds the extra views, then initListener wires each
 * button, and the buttons report outward through a single OnGsyVideoPlayControlListener. Every
 * setUp overload funnels into the six-argument setUp, which stores the list and index in mUriList
 * and mPlayPosition; playNext, toPlayPosition, getPlayerModel and startPlayLogic all read that
 * shared pair. The changeUiTo* overrides run the base state UI first and then set the extra views
 * through spaceUiContainer and topUIContainer. When the player enters or leaves full screen, state
 * that lives only here (listener, complete2Seek, nextEnable, scale icon, top margin) is copied or
 * re-applied on the other player instance.
 */
package com.fs.media.video.player.normal

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.quatelin.libbase.common.setClick
import com.quatelin.libbase.common.showViewFix
import com.fs.media.R
import com.fs.media.databinding.VideoSpeedViewBinding
import com.fs.media.video.VideoPlayerConfig
import com.fs.media.video.common.SpeedVideoBottomSheetDialog
import com.fs.media.video.common.VideoPlayerModel
import com.fs.media.video.datasource.M3U8DataSourceLoader
import com.fs.media.video.datasource.M3U8UriUtils
import com.shuyu.gsyvideoplayer.model.GSYVideoModel
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.ListGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge
import java.io.File

open class MediasPlayer : ListGSYVideoPlayer {
    var backSpaceView: View? = null

    var skipSpaceView: View? = null

    var playListView: View? = null

    var coreChangeView: TextView? = null

    var speedView: View? = null

    var winPlayView: View? = null

    var abPlayView: View? = null

    var scalePlayView: View? = null

    var ivBackgroundView: View? = null

    var layoutNormalView: View? = null
    var speedBottomSheetDialog: SpeedVideoBottomSheetDialog? = null
    var scaleHitView: TextView? = null
    var layoutTopContent: View? = null

    /**
     * Set when the user drags the seek bar after playback has auto-completed; clickStartIcon then
     * restarts from the dragged position held in mCurrentPosition and clears the flag.
     */
    var complete2Seek = false

    /**
     * Single outward channel for playlist, float window, core change, audio mode and play-start
     * events; it is handed to the full-screen instance and back so both report to the same
     * receiver.
     */
    var gsyVideoPlayControlListener: OnGsyVideoPlayControlListener? = null

    /**
     * Only copied between instances in cloneParams; nothing else in this class reads it.
     */
    var nextEnable: Boolean = false

    /**
     * Filled the first time the brightness dialog is built and reused on every later brightness
     * change.
     */
    var mBrightnessProgressBar: ProgressBar? = null

    constructor(context: Context?, fullFlag: Boolean?) : super(context, fullFlag) {}

    constructor(context: Context?) : super(context) {
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : super(
        context,
        attrs
    ) {
    }

    /**
     * The extra views are looked up only after super.init, because the base class inflates the
     * getLayoutId layout there. Turning off mNeedShowWifiTip stops the base class from asking for
     * network confirmation before playback. The margin, core label and listeners then depend on
     * the views that were just found.
     */
    override fun init(context: Context?) {
        super.init(context)
        mNeedShowWifiTip = false
        backSpaceView = findViewById(R.id.backSpace)
        skipSpaceView = findViewById(R.id.skipSpace)
        playListView = findViewById(R.id.playList)
        coreChangeView = findViewById(R.id.coreChange)
        speedView = findViewById(R.id.speed)
        winPlayView = findViewById(R.id.winPlay)
        abPlayView = findViewById(R.id.abPlay)
        scalePlayView = findViewById(R.id.scalePlay)
        ivBackgroundView = findViewById(R.id.ivBackground)
        layoutNormalView = findViewById(R.id.layout_normal)
        scaleHitView = findViewById(R.id.scaleHit)
        layoutTopContent = findViewById(R.id.layout_top_content)
        // Must run after layoutTopContent is assigned; with a null view, setMarginStatusBarHeight
        // does nothing.
        fixStatusBarHeight()
        renderCoreView()
        initListener()
    }

    /**
     * The full-screen window gets no top margin, while the inline player pushes its top bar down
     * by the status bar height so the bar is not drawn under it.
     */
    fun fixStatusBarHeight() {
        if (mIfCurrentIsFullscreen) {
            setMarginStatusBarHeight(this.layoutTopContent, false)
        } else {
            setMarginStatusBarHeight(this.layoutTopContent)
        }
    }

    /**
     * Each config step only attaches click handlers or sets the initial icons, so the order does
     * not matter, but all of them need the views found in init.
     */
    fun initListener() {
        LogUtils.eTag("GSYVideoPlayer", "initListener")
        configScreenType()
        configSpeed()
        configVideoList()
        configFloatView()
        configSkipView()
        configCoreChangeView()
        configChangeAudioPlayer()
    }


    fun configScreenType() {
        LogUtils.e("configScreenType")
        // false draws the icon for the current type without flashing the one-second text hint when
        // the view is first built.
        syncScaleType(false)
        // Each tap moves the global show type one step along the cycle -4 → 4 → 6 → 1 → 2 → 0 →
        // -4. Any other value has no branch, so it stays as it is, but the texture is still
        // re-laid out.
        scalePlayView.setClick {
            startDismissControlViewTimer()
            // cycle through the display ratios
            when (GSYVideoType.getShowType()) {
                -4 -> GSYVideoType.setShowType(4)
                4 -> GSYVideoType.setShowType(6)
                6 -> GSYVideoType.setShowType(1)
                0 -> GSYVideoType.setShowType(-4)
                1 -> GSYVideoType.setShowType(2)
                2 -> GSYVideoType.setShowType(0)
            }
            // The new type is global to GSYVideoType, so the texture view has to be told again and
            // re-measured before the change shows.
            changeTextureViewShowType()
            if (mTextureView != null) mTextureView.requestLayout()
            syncScaleType()
        }
    }

    /**
     * Maps the current global show type to a drawable and hint string. Any type outside the five
     * listed, including 0, falls to the else branch and gets the same icon and text as 0. Nothing
     * happens unless scalePlayView is an ImageView.
     */
    fun syncScaleType(showScaleTimer: Boolean = true) {
        if (scalePlayView is ImageView) {
            var img = 0;
            var scaleHitStr = 0
            when (GSYVideoType.getShowType()) {
                -4 -> {
                    img = R.drawable.icon_screen_type_fit
                    scaleHitStr = R.string.play_scale_mode1
                }

                4 -> {
                    img = R.drawable.icon_screen_type_or
                    scaleHitStr = R.string.play_scale_mode2
                }

                6 -> {
                    img = R.drawable.icon_screen_type_18_9
                    scaleHitStr = R.string.play_scale_mode3
                }

                1 -> {
                    img = R.drawable.icon_screen_type_16_9
                    scaleHitStr = R.string.play_scale_mode4
                }

                2 -> {
                    img = R.drawable.icon_screen_type_4_3
                    scaleHitStr = R.string.play_scale_mode5
                }

                else -> {
                    img = R.drawable.icon_screen_type_1_1
                    scaleHitStr = R.string.play_scale_mode0
                }
            }
            (scalePlayView as ImageView).setImageResource(img)
            if (showScaleTimer) {
                showScaleHit(scaleHitStr)
            }
        }
    }

    /**
     * The sheet is built once and kept in speedBottomSheetDialog, so later taps only re-render it
     * with the current speed. A null speed coming back from the sheet is treated as 1.
     */
    fun configSpeed() {
        speedView.setClick {
            run {
                if (speedBottomSheetDialog == null) {
                    speedBottomSheetDialog = SpeedVideoBottomSheetDialog(
                        VideoSpeedViewBinding.inflate(LayoutInflater.from(getContext())),
                        getContext(),
                    )
                }

                if (speedBottomSheetDialog != null) {
                    speedBottomSheetDialog!!.renderSpeedView(
                        speed,
                        { applyPlaybackSpeed(it ?: 1f) }
                    )?.show(this, mIfCurrentIsFullscreen)
                }
            }
        }
    }

    /**
     * Only 1, 1.5 and 2 are applied as they are; any other value, for example 1.25, falls back to
     * 1. The true flag is passed to every setSpeedPlaying call.
     */
    fun applyPlaybackSpeed(spd: Float) {
        if (spd == 1.0f) {
            setSpeedPlaying(1f, true)
        } else if (spd == 1.5f) {
            setSpeedPlaying(1.5f, true)
        } else if (spd == 2.0f) {
            setSpeedPlaying(2f, true)
        } else {
            setSpeedPlaying(1f, true)
        }
    }

    fun configVideoList() {
        playListView.setClick {
            gsyVideoPlayControlListener?.showVideoList(true)
        }
    }

    fun configFloatView() {
        winPlayView.setClick {
            gsyVideoPlayControlListener?.onFloatWindow()
        }
    }

    /**
     * Toggles the stored core type: 1 becomes 3, and 2 or 3 become 1, so type 2 can be left but is
     * never chosen here. Other values stay unchanged. The label is redrawn before the listener is
     * told, so it already shows the new type when the listener reacts.
     */
    open fun configCoreChangeView() {
        coreChangeView?.setClick {
            when (VideoPlayerConfig.getVideoType()) {
                1 -> {
                    VideoPlayerConfig.setVideoType(
                        3
                    )
                }

                2, 3 -> {
                    VideoPlayerConfig.setVideoType(
                        1
                    )
                }
            }
            renderCoreView()
            gsyVideoPlayControlListener?.coreChangeView()
        }
    }

    /**
     * Any type other than 1, 2 or 3 leaves whatever text the view already had.
     */
    open fun renderCoreView() {
        when (VideoPlayerConfig.getVideoType()) {
            1 -> coreChangeView?.setText("HW")
            2 -> coreChangeView?.setText("ALI")
            3 -> coreChangeView?.setText("SW")
        }
    }

    /**
     * Taps on the background view restart the auto-hide timer and ask the listener to switch to
     * audio playback.
     */
    fun configChangeAudioPlayer() {
        ivBackgroundView?.setClick {
            startDismissControlViewTimer()
            gsyVideoPlayControlListener?.toAudioPlay()
        }
    }


    /**
     * The base class uses these two resources for the full-screen toggle icon.
     */
    override fun getEnlargeImageRes(): Int {
        return R.drawable.icon_video_horizontalscreen_shrink
    }


    override fun getShrinkImageRes(): Int {
        return R.drawable.icon_video_horizontalscreen
    }

    /**
     * Back-skip subtracts 10 000 ms and clamps at 0, so at 6 000 ms it seeks to 0. After the seek,
     * a player that was paused or auto-completed is paused again, so a skip does not start
     * playback.
     */
    open fun configSkipView() {
        backSpaceView?.setClick({
            startDismissControlViewTimer()
            var pre =
                currentPlayer.getCurrentPositionWhenPlaying() - 10 * 1000 // 10 秒
            if (pre <= 0) {
                pre = 0
            }
            LogUtils.eTag("GSYVideoPlayer", "----->configSkipView:$pre")
            getGSYVideoManager().seekTo(pre)
            val state = getCurrentState()
            if (state == CURRENT_STATE_PAUSE || state == CURRENT_STATE_AUTO_COMPLETE) {
                getGSYVideoManager().pause()
            }
        }, 200)

        // Forward-skip compares the position plus 10 000 ms with the duration. At 95 000 of 100
        // 000 ms the target 105 000 is past the end, so playNext moves to the next entry instead
        // of seeking.
        skipSpaceView?.setClick({
            startDismissControlViewTimer()
            var prePosition = currentPlayer.getCurrentPositionWhenPlaying() + 10 * 1000
            LogUtils.eTag(
                "GSYVideoPlayer",
                "----->configSkipView:prePosition:" + prePosition + "   duration:" + currentPlayer.duration
            )
            if (prePosition > currentPlayer.duration) {
                playNext()
            } else {
                getGSYVideoManager().seekTo(currentPlayer.getCurrentPositionWhenPlaying() + 10 * 1000) // 10 秒
                val state = getCurrentState()
                if (state == CURRENT_STATE_PAUSE || state == CURRENT_STATE_AUTO_COMPLETE) {
                    getGSYVideoManager().pause()
                }
            }
        }, 200)
    }

    /**
     * Jumps to any index in the list and starts it. An index outside 0 until size returns false
     * and changes nothing. setUp is called with changeState false, so the state is not reset to
     * normal before startPlayLogic runs.
     */
    open fun toPlayPosition(playPosition: Int = 0): Boolean {
        if (playPosition >= 0 && playPosition < mUriList.size) {
            mPlayPosition = playPosition
            val gsyVideoModel = mUriList.get(this.playPosition)
            // Resets the base class's saved view-change time for the new entry.
            mSaveChangeViewTIme = 0
            setUp(
                mUriList,
                mCache,
                this.playPosition,
                null,
                mMapHeadData,
                false
            )
            if (!TextUtils.isEmpty(gsyVideoModel.title)) {
                mTitleTextView?.setText(gsyVideoModel.title)
            }
            startPlayLogic()
            return true
        }
        return false
    }

    /**
     * Returns null for an empty list or an index past the end. Each entry is expected to be a
     * VideoPlayerModel, because the cast throws otherwise.
     */
    fun getPlayerModel(): VideoPlayerModel? {
        if (mUriList.size > 0 && mPlayPosition < mUriList.size) {
            return mUriList.get(mPlayPosition) as VideoPlayerModel
        }
        return null;
    }

    /**
     * Removing the pending clear before posting a new one restarts the one-second window, so quick
     * repeated taps keep the latest hint up for a full second after the last tap.
     */
    fun showScaleHit(resID: Int) {
        scaleHitView?.setText(getContext().getString(resID))
        removeCallbacks(cancelScaleHitTask)
        postDelayed(cancelScaleHitTask, 1000)
    }

    /**
     * Advances the index and starts the entry if isValidLink accepts it; otherwise it recurses to
     * try the one after. For example, at index 0 with entry 1 invalid and entry 2 valid, entry 2
     * plays and true is returned. false comes back only when no later entry was started.
     */
    override fun playNext(): Boolean {
        if (mPlayPosition < mUriList.size - 1) {
            mPlayPosition++
            val gsyVideoModel = mUriList.get(this.playPosition) as VideoPlayerModel
            if (gsyVideoModel.isValidLink()) {
                mSaveChangeViewTIme = 0
                setUp(
                    mUriList,
                    mCache,
                    this.playPosition,
                    null,
                    mMapHeadData,
                    false
                )
                if (!TextUtils.isEmpty(gsyVideoModel.title)) {
                    mTitleTextView?.setText(gsyVideoModel.title)
                }
                startPlayLogic()
                return true;
            } else {
                return playNext()
            }
        }
        return false
    }

    /**
     * Hands this player's listener to the full-screen player returned by the base class, then
     * re-applies its scale icon without the hint and its zero top margin. Both players are
     * expected to be MediasPlayer.
     */
    override fun startWindowFullscreen(
        context: Context?,
        actionBar: Boolean,
        statusBar: Boolean
    ): GSYBaseVideoPlayer? {
        val player =
            super.startWindowFullscreen(context, actionBar, statusBar) as MediasPlayer?;
        player?.setOnGsyVideoPlayControlListener(gsyVideoPlayControlListener)
        player?.syncScaleType(false)
        player?.fixStatusBarHeight()
        Debuger.printfLog("startWindowFullscreen")
        return player
    }

    /**
     * Runs when leaving full screen. The listener is handed back, the title is restored from the
     * current entry, and the icon and status-bar margin are reset for the inline layout. mUriList
     * must still hold playPosition here, or the get throws.
     */
    override fun resolveNormalVideoShow(
        oldF: View?,
        vp: ViewGroup?,
        gsyVideoPlayer: GSYVideoPlayer?
    ) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer)
        if (gsyVideoPlayer != null) {
            (gsyVideoPlayer as MediasPlayer).setOnGsyVideoPlayControlListener(
                gsyVideoPlayControlListener
            )
            val gsyVideoModel = mUriList.get(this.playPosition)
            if (!TextUtils.isEmpty(gsyVideoModel.title)) {
                mTitleTextView?.setText(gsyVideoModel.title)
            }
        }
        syncScaleType(false)
        fixStatusBarHeight()
        Debuger.printfLog("resolveNormalVideoShow")
    }

    /**
     * The three shorter overloads fill in a null cache path or an empty header map and end in the
     * six-argument version with changeState true.
     */
    override fun setUp(url: List<GSYVideoModel>, cacheWithPlay: Boolean, position: Int): Boolean {
        return setUp(
            url,
            cacheWithPlay,
            position,
            null,
            HashMap<String, String>()
        )
    }

    override fun setUp(url: List<GSYVideoModel>, cacheWithPlay: Boolean, position: Int, cachePath: File?): Boolean {
        return setUp(url, cacheWithPlay, position, cachePath, HashMap<String, String>())
    }


    override fun setUp(
        url: List<GSYVideoModel>,
        cacheWithPlay: Boolean,
        position: Int,
        cachePath: File?,
        mapHeadData: Map<String, String>?
    ): Boolean {
        return setUp(url, cacheWithPlay, position, cachePath, mapHeadData, true)
    }

    /**
     * Every external setUp ends here. It stores the list and index first, so later calls read the
     * new entry, and then forwards the single entry's URL, headers and title to the base
     * single-URL setUp. The entry must be a VideoPlayerModel, and position must be in range.
     */
    override fun setUp(
        url: List<GSYVideoModel>, cacheWithPlay: Boolean, position: Int,
        cachePath: File?,
        mapHeadData: Map<String, String>?, changeState: Boolean
    ): Boolean {
        mUriList = url
        mPlayPosition = position
        val gsyVideoModel = url.get(position) as VideoPlayerModel
        val url = gsyVideoModel.url
        // The M3U8 loader is prepared only for M3U8 URLs that also carry a query string.
        if (M3U8UriUtils.isM3U8Url(Uri.parse(url))) {
            if (M3U8UriUtils.hasQuery(url)) {
                M3U8DataSourceLoader.initM3U8ParseTSLoader()
            }
        }
        LogUtils.eTag("cacheWithPlay", cacheWithPlay.toString())
        // The Range header is removed from the model's own header map, so it is gone for every
        // later setUp of this entry too.
        if (gsyVideoModel.mediaBeanImp?.heards?.containsKey("Range") == true) {
            gsyVideoModel.mediaBeanImp?.heards?.remove("Range")
        }
        val result = setUp(
            gsyVideoModel.url,
            cacheWithPlay,
            cachePath,
            gsyVideoModel.mediaBeanImp?.heards,
            gsyVideoModel.title,

        )

        LogUtils.eTag("cacheWithPlay", gsyVideoModel.mediaBeanImp.toString())

        if (!TextUtils.isEmpty(gsyVideoModel.title)) {
            mTitleTextView?.setText(gsyVideoModel.title)
        }
        // toPlayPosition and playNext pass false here, because they call startPlayLogic right
        // after.
        if (changeState) {
            setStateAndUi(CURRENT_STATE_NORMAL)
        }
        return result
    }

    /**
     * The listener is notified only after the base start logic has run, and only when the index is
     * in range and the entry is a VideoPlayerModel.
     */
    override fun startPlayLogic() {
        super.startPlayLogic()
        if (playPosition >= 0 && playPosition < mUriList.size) {
            val videoModel = mUriList[playPosition]
            if (videoModel is VideoPlayerModel) {
                gsyVideoPlayControlListener?.startPlayLogic(videoModel)
            }
        }
    }

    //亮度dialog
    override fun showBrightnessDialog(percent: Float) {
        // The dialog is built once. It is sized to this player's width and height and placed at
        // its on-screen location, so it overlays the video exactly. The non-focusable,
        // non-touch-modal and non-touchable flags let touches pass through the dialog window.
        if (mBrightnessDialog == null) {
            val localView = LayoutInflater.from(activityContext)
                .inflate(brightnessLayoutId, null);
            val progressBar = localView.findViewById<ProgressBar>(R.id.video_brightness_progressbar)
            mBrightnessProgressBar = progressBar
            mBrightnessDialog = Dialog(activityContext, com.shuyu.gsyvideoplayer.R.style.video_style_dialog_progress)
            mBrightnessDialog.setContentView(localView)
            mBrightnessDialog.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            mBrightnessDialog.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            mBrightnessDialog.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            val localLayoutParams = mBrightnessDialog.window?.getAttributes()

            // hide the navigation bar
            val decorView = mBrightnessDialog.window?.getDecorView();
            decorView?.setSystemUiVisibility(2);

            mBrightnessDialog.window?.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            localLayoutParams?.width = width
            localLayoutParams?.height = height
            val location = IntArray(2)
            getLocationOnScreen(location)
            localLayoutParams?.x = location[0]
            localLayoutParams?.y = location[1]
            mBrightnessDialog.window?.attributes = localLayoutParams

        }
        if (!mBrightnessDialog.isShowing()) {
            mBrightnessDialog.show()
        }
        // The percent arrives as a fraction: 0.37 becomes progress 37.
        val progress = (percent * 100).toInt()
        LogUtils.eTag("GSYVideoPlayer", "progress" + progress + "     mBrightnessProgressBar:" + mBrightnessProgressBar)
        mBrightnessProgressBar?.setProgress(progress)
    }

    /**
     * Start-button state machine. From normal or error it starts playback, unless the network
     * confirmation dialog is needed. From playing it pauses and reports a stop. From paused it
     * reports a resume, starts the manager and sets the playing state. From auto-complete it
     * restarts, and a pending complete2Seek becomes the seek-on-start position.
     */
    override fun clickStartIcon() {
        if (TextUtils.isEmpty(mUrl)) {
            Debuger.printfError("********" + resources.getString(com.shuyu.gsyvideoplayer.R.string.no_url))
            return
        }
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
            if (isShowNetConfirm()) {
                showWifiDialog()
                return
            }
            startButtonLogic()
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            // The pause and start calls are wrapped so an exception in the media layer only logs
            // and the UI state still changes.
            try {
                onVideoPause()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            setStateAndUi(CURRENT_STATE_PAUSE)
            if (mVideoAllCallBack != null && isCurrentMediaListener) {
                if (mIfCurrentIsFullscreen) {
                    Debuger.printfLog("onClickStopFullscreen")
                    mVideoAllCallBack.onClickStopFullscreen(
                        mOriginUrl,
                        mTitle,
                        this
                    )
                } else {
                    Debuger.printfLog("onClickStop")
                    mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this)
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mVideoAllCallBack != null && isCurrentMediaListener) {
                if (mIfCurrentIsFullscreen) {
                    Debuger.printfLog("onClickResumeFullscreen")
                    mVideoAllCallBack.onClickResumeFullscreen(
                        mOriginUrl,
                        mTitle,
                        this
                    )
                } else {
                    Debuger.printfLog("onClickResume")
                    mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this)
                }
            }
            // When the first play has not happened and no start is already queued for after
            // preparation, this queues one before the manager is started.
            if (!mHadPlay && !mStartAfterPrepared) {
                startAfterPrepared()
            }
            try {
                getGSYVideoManager().start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            setStateAndUi(CURRENT_STATE_PLAYING)
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            LogUtils.eTag("GSYVideoPlayer", "currentPositionWhenPlaying:" + getCurrentPositionWhenPlaying() + "    duration:" + getDuration())
            // mCurrentPosition was set by onStopTrackingTouch from the dragged percentage, so the
            // restart begins there rather than at 0.
            if (complete2Seek) {
                complete2Seek = false
                val seekTimePosition = mCurrentPosition
                setSeekOnStart(seekTimePosition)
            }
            startButtonLogic()
        }
    }

    override fun onVideoPause() {
        super.onVideoPause()
        LogUtils.eTag("GSYVideoPlayer", "onVideoPause  mCurrentState   " + mCurrentState)
    }

    override fun getPlayPosition(): Int {
        return mPlayPosition
    }

    /**
     * The release or pause is posted to the main looper, so the view state changes run on the UI
     * thread. mReleaseWhenLossAudio decides between releasing and only pausing.
     */
    override fun onLossAudio() {
        LogUtils.eTag("GSYVideoPlayer", "___onLossAudio")
        Handler(Looper.getMainLooper()).post(Runnable {
            if (mReleaseWhenLossAudio) {
                releaseVideos()
            } else {
                setStateAndUi(CURRENT_STATE_PAUSE)
                onVideoPause()
            }
        })
    }

    override fun onLossTransientAudio() {
        LogUtils.eTag("GSYVideoPlayer", "----->onLossTransientAudio")
        super.onLossTransientAudio()
    }

    /**
     * The manager is asked for a position only while playing or paused, and an exception there
     * returns 0. A 0 result falls back to the last cached mCurrentPosition, but only when the
     * manager's current index matches this player's, so another entry's stale position is not
     * shown.
     */
    override fun getCurrentPositionWhenPlaying(): Long {
        var position: Long = 0
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
            try {
                position = getGSYVideoManager().getCurrentPosition()
            } catch (e: Exception) {
                e.printStackTrace()
                return 0
            }
        }
        if (position == 0L && mCurrentPosition > 0 && getGSYVideoManager().getPlayPosition() == playPosition) return mCurrentPosition
        return position
    }

    /**
     * Nothing is reset unless the main progress bar and both time views exist. The bottom bar is
     * reset only inside that condition.
     */
    override fun resetProgressAndTime() {
        if (mProgressBar != null && mTotalTimeTextView != null && mCurrentTimeTextView != null) {
            mProgressBar.setProgress(0)
            mProgressBar.secondaryProgress = 0
            mCurrentTimeTextView.setText(CommonUtil.stringForTime(0L))
            mTotalTimeTextView.setText(CommonUtil.stringForTime(0L))
            if (mBottomProgressBar != null) {
                mBottomProgressBar.setProgress(0)
                mBottomProgressBar.secondaryProgress = 0
            }
        }
    }

    /**
     * The progress listener hears only the playing state. While the user is dragging after a seek
     * touch, none of the views update.
     */
    override fun setProgressAndTime(
        progress: Long,
        secProgress: Long,
        currentTime: Long,
        totalTime: Long,
        forceChange: Boolean
    ) {
        var secProgress = secProgress
        if (mGSYVideoProgressListener != null && mCurrentState == CURRENT_STATE_PLAYING) {
            mGSYVideoProgressListener.onProgress(progress, secProgress, currentTime, totalTime)
        }
        if (mProgressBar != null && mTotalTimeTextView != null && mCurrentTimeTextView != null) {
            if (mHadSeekTouch) {
                return
            }
            // A zero currentTime does not move the bar unless forceChange is set, so the bar is
            // not pulled back to 0 by an early callback.
            if (!mTouchingProgressBar && (currentTime != 0L || forceChange)) {
                mProgressBar.setProgress(progress.toInt())
            }
            // A positive buffered percentage from the manager overrides the passed secondary
            // value, and anything above 94 is shown as 100. For example, 95 becomes 100 and 94
            // stays 94.
            if (getGSYVideoManager().getBufferedPercentage() > 0) {
                secProgress = getGSYVideoManager().getBufferedPercentage().toLong()
            }
            if (secProgress > 94) secProgress = 100
            setSecondaryProgress(secProgress)
            mTotalTimeTextView.setText(CommonUtil.stringForTime(totalTime))
            // The current-time text keeps its old value when currentTime is 0.
            if (currentTime > 0) mCurrentTimeTextView.setText(CommonUtil.stringForTime(currentTime))
            if (mBottomProgressBar != null) {
                if (progress != 0L || forceChange) {
                    mBottomProgressBar.setProgress(progress.toInt())
                }
                setSecondaryProgress(secProgress)
            }
        }
    }

    /**
     * Called when switching between inline and full-screen instances. It copies the two flags that
     * exist only on this class, and both players must be MediasPlayer.
     */
    override fun cloneParams(from: GSYBaseVideoPlayer?, to: GSYBaseVideoPlayer?) {
        super.cloneParams(from, to)
        val fromM3U8 = from as MediasPlayer
        val toDetail = to as MediasPlayer
        toDetail.complete2Seek = fromM3U8.complete2Seek
        toDetail.nextEnable = fromM3U8.nextEnable
        LogUtils.eTag("GSYVideoPlayer", "cloneParams:" + toDetail)
    }

    override fun changeUiToClear() {
        super.changeUiToClear()
        spaceUiContainer(View.INVISIBLE)
    }

    /**
     * Keeps the playlist button visible after completion even while the skip buttons are hidden.
     */
    override fun changeUiToCompleteClear() {
        super.changeUiToCompleteClear()
        spaceUiContainer(View.INVISIBLE, View.VISIBLE)
    }

    override fun changeUiToCompleteShow() {
        super.changeUiToCompleteShow()
        setViewShowState(getTitleTextView(), if (mIfCurrentIsFullscreen) View.VISIBLE else View.INVISIBLE)
        topUIContainer(View.INVISIBLE)
        spaceUiContainer(View.INVISIBLE)
        setViewShowState(playListView, View.VISIBLE)
    }

    /**
     * The error UI shows the top container, hides the top buttons except the core switch, and
     * keeps the playlist button available, so the user can change core or entry after a failure.
     */
    override fun changeUiToError() {
        super.changeUiToError()
        setViewShowState(mTopContainer, View.VISIBLE)
        topUIContainer(View.INVISIBLE, View.VISIBLE)
        spaceUiContainer(View.INVISIBLE, View.VISIBLE)
    }

    /**
     * In this and the other Show variants, the title appears only in full screen.
     */
    override fun changeUiToNormal() {
        super.changeUiToNormal()
        setViewShowState(getTitleTextView(), if (mIfCurrentIsFullscreen) View.VISIBLE else View.INVISIBLE)
        spaceUiContainer(View.VISIBLE)
    }

    override fun changeUiToPauseClear() {
        super.changeUiToPauseClear()
        //暂停
        spaceUiContainer(View.INVISIBLE)
    }

    override fun changeUiToPauseShow() {
        super.changeUiToPauseShow()
        setViewShowState(getTitleTextView(), if (mIfCurrentIsFullscreen) View.VISIBLE else View.INVISIBLE)
        spaceUiContainer(View.VISIBLE)
    }

    override fun changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear()
        spaceUiContainer(View.VISIBLE)
    }

    /**
     * Unlike the other Show states, buffering sets the extra buttons one by one. The lock button
     * shows only in full screen when locking is enabled.
     */
    override fun changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow()
        setViewShowState(getTitleTextView(), if (mIfCurrentIsFullscreen) View.VISIBLE else View.INVISIBLE)
        setViewShowState(backSpaceView, View.VISIBLE)
        setViewShowState(skipSpaceView, View.VISIBLE)
        setViewShowState(playListView, View.VISIBLE)
        setViewShowState(mStartButton, View.VISIBLE)
        setViewShowState(mLockScreen, if (mIfCurrentIsFullscreen && mNeedLockFull) View.VISIBLE else View.GONE)
    }

    override fun changeUiToPlayingClear() {
        super.changeUiToPlayingClear()
        spaceUiContainer(View.INVISIBLE)
    }

    override fun changeUiToPlayingShow() {
        super.changeUiToPlayingShow()
        LogUtils.eTag("GSYVideoPlayer", "changeUiToPlayingShow:mCurrentState:-->" + mCurrentState)
        setViewShowState(getTitleTextView(), if (mIfCurrentIsFullscreen) View.VISIBLE else View.INVISIBLE)
        topUIContainer(View.VISIBLE)
        spaceUiContainer(View.VISIBLE)
    }

    override fun changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear()
        spaceUiContainer(View.INVISIBLE)
    }

    override fun changeUiToPreparingShow() {
        super.changeUiToPreparingShow()
        setViewShowState(getTitleTextView(), if (mIfCurrentIsFullscreen) View.VISIBLE else View.INVISIBLE)
        topUIContainer(View.INVISIBLE)
        spaceUiContainer(View.INVISIBLE)
    }

    /**
     * playList -1 means the playlist button follows visibility; any other value sets it on its
     * own.
     */
    fun spaceUiContainer(visibility: Int, playList: Int = -1) {
        setViewShowState(backSpaceView, visibility)
        setViewShowState(skipSpaceView, visibility)
        if (playList != -1) {
            setViewShowState(playListView, playList)
        } else {
            setViewShowState(playListView, visibility)
        }
    }

    /**
     * Same -1 rule for the core-switch button. Hiding the top bar also clears the scale hint text,
     * so it does not remain on screen alone.
     */
    open fun topUIContainer(visibility: Int, coreChangeVisibility: Int = -1) {
        setViewShowState(playListView, visibility)
        setViewShowState(winPlayView, visibility)
        setViewShowState(scalePlayView, visibility)
        setViewShowState(abPlayView, visibility)
        setViewShowState(speedView, visibility)
        if (coreChangeVisibility != -1) {
            setViewShowState(coreChangeView, coreChangeVisibility)
        } else {
            setViewShowState(coreChangeView, visibility)
        }
        if (visibility != View.VISIBLE) {
            clearScaleHitText()
        }
    }

    fun clearScaleHitText() {
        scaleHitView?.text = ""
    }

    override fun onPrepared() {
        super.onPrepared()
    }

    /**
     * Only an ImageView start button is updated. Every state other than playing and error shows
     * the play icon.
     */
    override fun updateStartImage() {
        if (mStartButton is ImageView) {
            val imageView = mStartButton as ImageView
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.icon_pagevideo_stop)
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.icon_pagevideo_err)
            } else {
                imageView.setImageResource(R.drawable.icon_pagevideo_play)
            }
        }
    }

    fun clearUI() {
        Debuger.printfLog("clearUI")
        hideAllWidget()
    }

    /**
     * Extends the base hide to the extra skip and playlist buttons and the scale hint. The top
     * buttons are handled through topUIContainer instead.
     */
    override fun hideAllWidget() {
        super.hideAllWidget()
        Debuger.printfLog("hideAllWidget")
        setViewShowState(backSpaceView, View.INVISIBLE)
        setViewShowState(skipSpaceView, View.INVISIBLE)
        setViewShowState(playListView, View.INVISIBLE)
        clearScaleHitText()
    }

    /**
     * Toggles the lock flag and swaps its icon, and locking also hides every widget. Because the
     * locked icon is set in the unlock branch, the icon set in each branch shows the state being
     * left.
     */
    override fun lockTouchLogic() {
        LogUtils.eTag("GSYVideoPlayer", "mLockCurScreen" + mLockCurScreen)
        if (mLockCurScreen) {
            mLockScreen.setImageResource(R.drawable.icon_play_locked)
            mLockCurScreen = false
        } else {
            mLockScreen.setImageResource(R.drawable.icon_play_lock)
            mLockCurScreen = true
            hideAllWidget()
        }
    }

    override fun onSeekComplete() {
        super.onSeekComplete()
    }

    override fun onClickUiToggle(e: MotionEvent?) {
        LogUtils.eTag("GSYVideoPlayer", "onClickUiToggle")
        super.onClickUiToggle(e)
    }

    override fun getLayoutId(): Int {
        return R.layout.video_layout_standard
    }

    override fun getBrightnessLayoutId(): Int {
        return R.layout.video_brightness
    }

    override fun getVolumeLayoutId(): Int {
        return R.layout.video_volume_dialog
    }

    override fun setDialogProgressColor(highLightColor: Int, normalColor: Int) {
        super.setDialogProgressColor(highLightColor, normalColor)
    }

    override fun getProgressDialogLayoutId(): Int {
        return com.shuyu.gsyvideoplayer.R.layout.video_progress_dialog
    }

    /**
     * Null views are skipped, which lets the optional extra views be passed without checks.
     * Visible state is applied through showViewFix instead of setting visibility directly.
     */
    override fun setViewShowState(view: View?, visibility: Int) {
        if (view != null) {
            view.showViewFix(visibility)
        }
    }

    /**
     * The list is emptied before the base release, so getPlayerModel returns null afterward. Any
     * exception here only logs, so super.release always runs.
     */
    override fun release() {
        try {
            mUriList = mutableListOf<GSYVideoModel>()
            dismissProgressDialog()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.release()
    }

    /**
     * Any progress change, from the user or from playback, asks the listener to hide the video
     * list. Preparing a new video does the same.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        super.onProgressChanged(seekBar, progress, fromUser)
        gsyVideoPlayControlListener?.showVideoList(false)
    }

    override fun prepareVideo() {
        super.prepareVideo()
        gsyVideoPlayControlListener?.showVideoList(false)
    }

    /**
     * After completion the dragged seek-bar percentage is turned into milliseconds: 40 on a 120
     * 000 ms video gives 48 000. The value is stored in mCurrentPosition with complete2Seek set,
     * for clickStartIcon to use on restart.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        super.onStopTrackingTouch(seekBar)
        if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            val progressBar = seekBar.progress
            val duration = getDuration()
            val time = progressBar * duration / 100
            complete2Seek = true
            LogUtils.eTag("GSYVideoPlayer", "complete2Seek" + complete2Seek + "   time" + time + "  mHadPlay" + mHadPlay)
            mCurrentPosition = time
        }
    }

    override fun onAutoCompletion() {
        super.onAutoCompletion()
    }

    override fun onError(what: Int, extra: Int) {
        super.onError(what, extra)
    }

    override fun getGSYVideoManager(): GSYVideoViewBridge {
        return super.getGSYVideoManager()
    }

    /**
     * The view's layout params must be MarginLayoutParams, because the cast fails otherwise. Only
     * the top margin changes: the status bar height when isAdd is true, and 0 when it is false.
     */
    fun setMarginStatusBarHeight(view: View?, isAdd: Boolean = true) {
        var layoutParams = view?.layoutParams as ViewGroup.MarginLayoutParams?
        if (isAdd) {
            layoutParams?.let {
                it.topMargin = statusBarHeight()
            }
        } else {
            layoutParams?.let {
                it.topMargin = 0
            }
        }
        // The params are assigned back to the view so it lays out again with the new margin.
        view?.layoutParams = layoutParams
    }

    override fun getDuration(): Long {
        return super.getDuration()
    }

    fun setOnGsyVideoPlayControlListener(onGsyVideoPlayControlListener: OnGsyVideoPlayControlListener?) {
        this.gsyVideoPlayControlListener = onGsyVideoPlayControlListener
    }

    /**
     * Posted by showScaleHit to clear the hint one second later.
     */
    var cancelScaleHitTask: Runnable = Runnable { clearScaleHitText() }

    /**
     * Reads the platform's status-bar height dimension. Any failure in the lookup leaves the
     * result at 0, so the top bar then gets no margin.
     */
    open fun statusBarHeight(): Int {
        var result = 0;
        try {
            val resources = getContext().getResources();
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            result = resources.getDimensionPixelSize(resourceId);
        } catch (e: Exception) {
        }
        return result;
    }
}
