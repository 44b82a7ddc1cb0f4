/*
 * A video player view built on MediasPlayer that adds a download button and a spinning loading
 * indicator. Each UI-state override calls the parent first. It then starts the shared rotate
 * animation (normal, preparing, buffering) or cancels it (clear, complete, pause, error, playing),
 * but only when the indicator is an ImageView. The download view is looked up in init, copies the
 * top container's visibility and is hidden with the other widgets. Completion, transient audio
 * loss, audio loss and screen lock handling are replaced so that a next item can play, playback
 * pauses during focus loss and a locked screen is unlocked at the end.
 */
package com.fs.media.video.player.normal

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.blankj.utilcode.util.LogUtils
import com.quatelin.libbase.common.setClick
import com.fs.controler.event.EventPost
import com.fs.media.R
import com.fs.media.video.VideoPlayerConfig
import com.shuyu.gsyvideoplayer.utils.Debuger

class MediasOnlinePlayer : MediasPlayer {

    /**
     * Null until init finds it by R.id.downLoad, so every use goes through nullable-tolerant
     * calls.
     */
    var downLoadView: View? = null

    /**
     * Loaded lazily by the first startLoadingAnimation call and then reused; the cancel calls do
     * nothing while it is still null.
     */
    private var loadingAnimation: Animation? = null

    constructor(context: Context?, fullFlag: Boolean?) : super(context, fullFlag)

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun changeUiToClear() {
        super.changeUiToClear()
        // Only an ImageView indicator is rotated by this class, so only then is the rotation
        // stopped.
        if (mLoadingProgressBar is ImageView) {
            loadingAnimation?.cancel()
        }
    }

    override fun changeUiToCompleteClear() {
        super.changeUiToCompleteClear()
        if (mLoadingProgressBar is ImageView) {
            loadingAnimation?.cancel()
        }
        LogUtils.eTag(
            "GSYVideoPlayer",
            "---------------------------------------------->changeUiToCompleteClear:" + mCurrentState
        )
        // The top container is shown again after the parent's complete-clear state, so the top bar
        // stays on screen once playback ends.
        setViewShowState(mTopContainer, View.VISIBLE)
    }

    override fun changeUiToCompleteShow() {
        super.changeUiToCompleteShow()
        if (mLoadingProgressBar is ImageView) {
            loadingAnimation?.cancel()
        }
    }

    override fun changeUiToError() {
        super.changeUiToError()
        if (mLoadingProgressBar is ImageView) {
            loadingAnimation?.cancel()
        }
    }

    override fun changeUiToNormal() {
        super.changeUiToNormal()
        if (mLoadingProgressBar is ImageView) {
            startLoadingAnimation()
        }
    }

    override fun changeUiToPauseShow() {
        super.changeUiToPauseShow()
        if (mLoadingProgressBar is ImageView) {
            loadingAnimation?.cancel()
        }
    }

    override fun changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear()
        if (mLoadingProgressBar is ImageView) {
            startLoadingAnimation()
        }
        LogUtils.eTag("GSYVideoPlayer", "changeUiToPlayingBufferingClear:topUIContainer");

    }

    override fun changeUiToPlayingBufferingShow() {
        // Does not call the parent; it sets every widget itself. Bars and loader are shown,
        // thumbnail, bottom progress and start button are hidden, the title appears only in full
        // screen, and the lock button only when full screen and mNeedLockFull are both true.
        Debuger.printfLog("changeUiToPlayingBufferingShow")
        setViewShowState(mTopContainer, View.VISIBLE)
        setViewShowState(mBottomContainer, View.VISIBLE)
        setViewShowState(mLoadingProgressBar, View.VISIBLE)
        setViewShowState(mThumbImageViewLayout, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.INVISIBLE)
        if (mLoadingProgressBar is ImageView) {
            startLoadingAnimation()
        }

        setViewShowState(titleTextView, if (mIfCurrentIsFullscreen) View.VISIBLE else View.INVISIBLE)

        setViewShowState(backSpaceView, View.INVISIBLE)
        setViewShowState(skipSpaceView, View.INVISIBLE)
        setViewShowState(playListView, View.VISIBLE)

        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mLockScreen, if (mIfCurrentIsFullscreen && mNeedLockFull) View.VISIBLE else View.GONE)
        setViewShowState(downLoadView, View.VISIBLE)

    }

    override fun changeUiToPlayingShow() {
        super.changeUiToPlayingShow()
        if (mLoadingProgressBar is ImageView) {
            loadingAnimation?.cancel()
        }
    }

    override fun changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear()
        if (mLoadingProgressBar is ImageView) {
            loadingAnimation?.cancel()
        }
    }

    override fun changeUiToPreparingShow() {
        super.changeUiToPreparingShow()
        if (mLoadingProgressBar is ImageView) {
            startLoadingAnimation()
        }
    }

    override fun hideAllWidget() {
        super.hideAllWidget()
        // Hiding the download view here means lockTouchLogic's hideAllWidget call also removes it
        // while locked.
        setViewShowState(downLoadView, View.INVISIBLE)
    }

    override fun init(context: Context?) {
        // The parent init must run first so the layout from getLayoutId exists before findViewById
        // and the click wiring.
        super.init(context)
        downLoadView = findViewById(R.id.downLoad)

        initDownLoadClick()
    }
    override fun lockTouchLogic() {
        LogUtils.eTag("GSYVideoPlayer", "mLockCurScreen" + mLockCurScreen);
        // Toggles the lock: an unlocked screen becomes locked and all widgets are hidden, while a
        // locked screen only flips the flag and icon.
        if (mLockCurScreen) {
            mLockScreen.setImageResource(R.drawable.icon_play_locked)
            mLockCurScreen = false
        } else {
            mLockScreen.setImageResource(R.drawable.icon_play_lock)
            mLockCurScreen = true
            hideAllWidget()
        }
    }

    override fun onAutoCompletion() {
        LogUtils.eTag("GSYVideoPlayer", "onAutoCompletion:" + nextEnable);
        // When nextEnable is set and playNext returns true, the next item takes over and none of
        // the completion reset below runs.
        if (nextEnable) {
            if (playNext()) {
                return
            }
        }

        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE)
        // Both positions are zeroed so a replay starts from the beginning.
        mSaveChangeViewTIme = 0
        mCurrentPosition = 0
        if (mTextureViewContainer.childCount > 0) {
            mTextureViewContainer.removeAllViews()
        }
        // The last listener is dropped only outside full screen.
        if (!mIfCurrentIsFullscreen) {
            getGSYVideoManager().setLastListener(null)
        }
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener)
        // Keep-screen-on is cleared only for an Activity context, and any failure is printed and
        // ignored.
        if (mContext is Activity) {
            try {
                (mContext as Activity).window.clearFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        releaseNetWorkState()
        if (mVideoAllCallBack != null && isCurrentMediaListener) {
            Debuger.printfLog("onAutoComplete")
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this)
        }
        // mHadPlay going false stops prepareVideo from restarting the spinner until playback
        // happens again.
        mHadPlay = false

        // A locked screen is unlocked through lockTouchLogic, which sets mLockCurScreen to false,
        // and the lock button is then removed.
        if (mLockCurScreen) {
            lockTouchLogic()
            mLockScreen.setVisibility(View.GONE)
        }
    }

    override fun onLossTransientAudio() {
        LogUtils.eTag("GSYVideoPlayer", "----->onLossTransientAudio:" + mCurrentState);
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            // Records that focus was lost before preparation finished, so the parent can act on
            // that once the video is prepared.
            mPauseBeforePrepared = true
        }
        if (mCurrentState == CURRENT_STATE_ERROR) return
        try {
            // Only a playing video is paused, and its position is stored in mCurrentPosition
            // before the pause call; exceptions are printed and swallowed.
            if (getGSYVideoManager() != null && getGSYVideoManager().isPlaying()) {
                setStateAndUi(CURRENT_STATE_PAUSE)
                mCurrentPosition = getGSYVideoManager().getCurrentPosition()
                if (getGSYVideoManager() != null) {
                    getGSYVideoManager().pause()
                }
                LogUtils.eTag("GSYVideoPlayer", "onLossTransientAudio:----->pause");
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPrepared() {
        // Leftover drag and seek-touch flags are cleared before the parent handles the prepared
        // event.
        mTouchingProgressBar = false
        mHadSeekTouch = false
        LogUtils.eTag("GSYVideoPlayer", "mCurrentState   " + mStartAfterPrepared);
        super.onPrepared()
        LogUtils.eTag("GSYVideoPlayer", "mCurrentState   " + mCurrentState);
    }

    override fun prepareVideo() {
        super.prepareVideo()
        // The spinner restarts only after an earlier play and when mPlayPosition indexes mUriList:
        // with 3 URIs, position 2 starts it and position 3 does not.
        if (mHadPlay && mPlayPosition < mUriList.size) {
            if (mLoadingProgressBar is ImageView) {
                startLoadingAnimation()
            }
        }
    }

    fun startLoadingAnimation() {
        if (null == loadingAnimation) {
            loadingAnimation =
                AnimationUtils.loadAnimation(context, com.fs.base_lib.R.anim.rotate_animation)
        }
        LogUtils.eTag("MediasOnlinePlayer", "startPlayingAnimation");
        // Safe call: nothing runs when the indicator view is absent.
        mLoadingProgressBar?.startAnimation(loadingAnimation)
    }

    override fun topUIContainer(visibility: Int, corechaneg: Int) {
        super.topUIContainer(visibility, corechaneg)
        // The download view takes exactly the visibility given to the top container.
        setViewShowState(downLoadView, visibility)

    }

    override fun configCoreChangeView() {
        // On click the core type cycles: 1 becomes 3, 2 and 3 become 1 (passing false), and any
        // other value is left unchanged. The core view is then re-rendered and the control
        // listener is told.
        coreChangeView?.setClick {
            when (VideoPlayerConfig.getVideoType()) {
                1 -> {
                    VideoPlayerConfig.setVideoType(3)
                }

                2 -> {
                    VideoPlayerConfig.setVideoType(1, false)
                }

                3 -> {
                    VideoPlayerConfig.setVideoType(1, false)
                }
            }
            renderCoreView()
            if (gsyVideoPlayControlListener != null) {
                gsyVideoPlayControlListener?.coreChangeView()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.video_layout_standard_download
    }

    override fun onLossAudio() {

        // Handling is posted to the main looper's queue. mReleaseWhenLossAudio decides between a
        // full release and a pause.
        Handler(Looper.getMainLooper()).post {
            if (mReleaseWhenLossAudio) {
                releaseVideos()
            } else {
                onVideoPause()
            }
        }
    }

    fun initDownLoadClick() {
        // Posts the current model's mediaBeanImp as a download event; nothing happens when the
        // model or bean is null.
        downLoadView.setClick {
            playerModel?.mediaBeanImp?.run {
                EventPost.downLoadVideo(this)
            }
        }
    }

}
