/*
 * Extends the GSY list player with a floating layout, a flag that lets playback continue to the
 * next list entry when one finishes, and a control listener that is told when playback starts and
 * when videos are released. The listener is handed to the other player whenever the view switches
 * to or from fullscreen, and cloneParams copies nextEnable, so both instances keep the same
 * behaviour. Starting after preparation and auto-completion are written out here rather than
 * delegated to the base class. Playback speed is applied again once the media is prepared.
 * Position reads fall back to the last saved position when the manager reports zero.
 */
package com.fs.media.video.player.floating

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.SeekBar
import com.blankj.utilcode.util.LogUtils
import com.fs.media.R
import com.fs.media.video.common.VideoPlayerModel
import com.fs.media.video.player.normal.MediasPlayer
import com.fs.media.video.player.normal.OnGsyVideoPlayControlListener
import com.shuyu.gsyvideoplayer.model.GSYVideoModel
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.video.ListGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge

class
FloatGsyPlayer : ListGSYVideoPlayer {
    constructor(context: Context?) : super(context) {}

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)


    // When true, onAutoCompletion first tries playNext and runs the completion teardown only if
    // that returns false.
    var nextEnable: Boolean = false


    override fun getGSYVideoManager(): GSYVideoViewBridge {
        return super.getGSYVideoManager()
    }

    fun setOnGsyVideoPlayControlListener(gsyVideoPlayControlListener: OnGsyVideoPlayControlListener?) {
        this.gsyVideoPlayControlListener = gsyVideoPlayControlListener
    }


    // Receives startPlayLogic for VideoPlayerModel entries and releaseVideos; while it is null,
    // those notifications are skipped.
    var gsyVideoPlayControlListener: OnGsyVideoPlayControlListener? = null
    override fun getLayoutId(): Int {
        return R.layout.layout_gsy_player_float
    }

    constructor(context: Context?, fullFlag: Boolean?) : super(context, fullFlag)

    override fun getPlayPosition(): Int {
        return mPlayPosition
    }

    override fun init(context: Context?) {
        super.init(context)

        // Runs after super.init, so this value is the one in effect once initialisation ends.
        mNeedShowWifiTip = false
    }

    // The manager is asked only in the playing or paused state; if the manager throws, the method
    // returns 0 at once and skips the fallback below.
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

        // A zero reading, from another state or from the manager, falls back to mCurrentPosition
        // when that is positive; for example, an idle state with mCurrentPosition 5000 returns
        // 5000.
        if (position == 0L && mCurrentPosition > 0) {
            "getCurrentPositionWhenPlaying:$mCurrentPosition"
            position = mCurrentPosition
        } else {
            "getCurrentPositionWhenPlaying__:$position"
        }

        return position
    }


    override fun onVideoPause() {
        super.onVideoPause()
    }

    override fun onVideoResume() {
        super.onVideoResume()
    }


    override fun cloneParams(from: GSYBaseVideoPlayer?, to: GSYBaseVideoPlayer?) {
        super.cloneParams(from, to)
        // Both casts throw ClassCastException if either player is not a FloatGsyPlayer.
        val sampleFrom: FloatGsyPlayer = from as FloatGsyPlayer
        val sampleTo: FloatGsyPlayer = to as FloatGsyPlayer
        sampleTo.nextEnable = sampleFrom.nextEnable

        LogUtils.eTag("GSYVideoPlayer", "cloneParams:$sampleTo")
    }

    override fun startAfterPrepared() {
        // Prepares first if that has not happened yet, so the start call below has media to play.
        if (!mHadPrepared) {
            prepareVideo()
        }
        try {
            if (getGSYVideoManager() != null) getGSYVideoManager().start()
            setStateAndUi(CURRENT_STATE_PLAYING)
            // A pending start offset is applied once and then cleared, so a later start does not
            // seek to it again.
            if (getGSYVideoManager() != null && mSeekOnStart > 0) {
                getGSYVideoManager().seekTo(mSeekOnStart)
                mSeekOnStart = 0
            }
        } catch (e: Exception) {
            // A failure in start or seek is only printed; the texture view, network listening and
            // flags below are still set up.
            e.printStackTrace()
        }
        addTextureView()
        createNetWorkState()
        listenerNetWorkState()
        mHadPlay = true
        if (mTextureView != null) mTextureView.onResume()
        // A pause requested before preparation finished takes effect now, after playback began,
        // and the request flag is cleared.
        if (mPauseBeforePrepared) {
            onVideoPause()
            mPauseBeforePrepared = false
        }
    }

    override fun onBufferingUpdate(percent: Int) {
        super.onBufferingUpdate(percent)
    }


    override fun startPrepare() {

        super.startPrepare()

    }

    override fun onAutoCompletion() {
        LogUtils.eTag("GSYVideoPlayer", "onAutoCompletion:$nextEnable")
        // With nextEnable set, a successful playNext ends handling here, so none of the teardown
        // or the completion callback runs.
        if (nextEnable) {
            if (playNext()) {
                return
            }
        }
        // Otherwise the saved progress is reset to 0, the surface is cleared, audio focus and
        // keep-screen-on are dropped, and network state is released before the callback fires.
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE)
        mSaveChangeViewTIme = 0
        mCurrentPosition = 0
        if (mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews()
        }
        // Only the non-fullscreen player clears the manager's last listener.
        if (!mIfCurrentIsFullscreen) {
            getGSYVideoManager().setLastListener(null)
        }
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener)
        if (mContext is Activity) {
            try {
                (mContext as Activity).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        releaseNetWorkState()

        // The onAutoComplete callback fires only when this player is the manager's current
        // listener.
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            Debuger.printfLog("onAutoComplete")
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this)
        }
        mHadPlay = false
        // A locked screen is unlocked through lockTouchLogic, and the lock button is hidden.
        if (mLockCurScreen) {
            lockTouchLogic()
            mLockScreen.setVisibility(GONE)
        }

    }


    override fun onVideoSizeChanged() {
        super.onVideoSizeChanged()
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        super.onProgressChanged(seekBar, progress, fromUser)

    }

    override fun onPrepared() {
        super.onPrepared()
        "onPrepared: speed" + speed
        // Applies the current speed again after preparation, so a speed chosen earlier still holds
        // for the new media.
        setSpeedPlaying(speed, true)
    }

    override fun onCompletion() {
        super.onCompletion()
    }

    override fun releaseVideos() {
        super.releaseVideos()
        // The control listener is notified after the base class has released the videos.
        if (gsyVideoPlayControlListener != null) {
            gsyVideoPlayControlListener!!.releaseVideos()
        }
    }

    override fun release() {
        try {
            // Replaces the playlist with an empty list before the base release, so the released
            // player holds no entries.
            mUriList = java.util.ArrayList<GSYVideoModel>()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.release()
    }

    override fun onInfo(what: Int, extra: Int) {
        super.onInfo(what, extra)
    }

    override fun onError(what: Int, extra: Int) {
        super.onError(what, extra)

    }

    override fun startWindowFullscreen(context: Context?, actionBar: Boolean, statusBar: Boolean): GSYBaseVideoPlayer? {
        // The fullscreen and normal-size players are FloatGsyPlayer instances; the control listener
        // is copied across in both directions so callbacks keep reaching the same receiver after
        // switching.
        val sampleCover: GSYBaseVideoPlayer? = super.startWindowFullscreen(context, actionBar, statusBar)
        if (sampleCover != null) {
            (sampleCover as FloatGsyPlayer).setOnGsyVideoPlayControlListener(this.gsyVideoPlayControlListener)
        }
        return sampleCover
    }

    override fun resolveNormalVideoShow(oldF: View?, vp: ViewGroup?, gsyVideoPlayer: GSYVideoPlayer?) {


        // Passes the listener to the player that is restored to normal size before the base class
        // shows it.
        if (gsyVideoPlayer != null) {
            val sampleVideo: FloatGsyPlayer = gsyVideoPlayer as FloatGsyPlayer
            sampleVideo.setOnGsyVideoPlayControlListener(this.gsyVideoPlayControlListener)
        }
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer)
    }

    override fun touchSurfaceMoveFullLogic(absDeltaX: Float, absDeltaY: Float) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY)
        // Runs the base gesture check and then clears the seek, volume and brightness flags, so
        // none of those gesture modes stays selected after this move.
        mChangePosition = false
        mChangeVolume = false
        mBrightness = false
    }

    override fun startPlayLogic() {
        super.startPlayLogic()
        // An out-of-range position, such as -1 or a value equal to the list size, returns without
        // notifying the listener.
        if (playPosition < 0 || playPosition >= mUriList.size) {
            return
        }
        val gsyModel: GSYVideoModel? = mUriList.get(playPosition)
        // Only VideoPlayerModel entries are passed to the listener; plain GSYVideoModel entries
        // are ignored.
        if (gsyModel is VideoPlayerModel) {
            if (gsyVideoPlayControlListener != null) {
                gsyVideoPlayControlListener!!.startPlayLogic(gsyModel)
            }
        }

    }

    override fun updateStartImage() {
        // Shows the stop icon while playing, the error icon on error and the play icon in any
        // other state; nothing changes if the start button is not an ImageView.
        if (mStartButton is ImageView) {
            val imageView: ImageView = mStartButton as ImageView
            when (mCurrentState) {
                CURRENT_STATE_PLAYING -> imageView.setImageResource(R.drawable.icon_pagevideo_stop)
                CURRENT_STATE_ERROR -> imageView.setImageResource(R.drawable.icon_pagevideo_err)
                else -> imageView.setImageResource(R.drawable.icon_pagevideo_play)
            }
        }
    }
}
