/*
 * An audio-only list player built on ListGSYVideoPlayer. It uses an empty layout, creates no small
 * window, ignores double taps and cancels drag gestures, and it can move on to the next list entry
 * when a track ends. The multi-argument setUp stores the model list and index, then loads the
 * chosen entry's URL and title through the single-item setUp. startPlayLogic passes the current
 * entry to the control listener when that entry is a VideoPlayerModel. Entering and leaving
 * fullscreen hands the listener and nextEnable to the other player instance, and losing audio
 * focus releases or pauses playback on the main thread.
 */
package com.fs.media.video.player.audio

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.ActionMode
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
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
import java.io.File

class AudioPlayer : ListGSYVideoPlayer {

    constructor(context: Context?, fullFlag: Boolean?) : super(context, fullFlag)

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * 播放完成后是否自动播放下一首
     * */
    var nextEnable =false
    /**
     * 播放列表
     * */
    fun getPlayingModes(): List<VideoPlayerModel>{
        // The cast is unchecked because of erasure, so a list entry that is not a VideoPlayerModel
        // fails only when a caller reads it as one.
        return mUriList as List<VideoPlayerModel>
    }

    /**
     * Carried over to the other player instance in startWindowFullscreen and
     * resolveNormalVideoShow, so callbacks follow playback between windowed and fullscreen views.
     */
    var gsyVideoPlayControlListener: OnGsyVideoPlayControlListener? = null

    fun setOnGsyVideoPlayControlListener(gsyVideoPlayControlListener: OnGsyVideoPlayControlListener?) {
        this.gsyVideoPlayControlListener = gsyVideoPlayControlListener
    }

    /**
     * Inflates R.layout.video_layout_empty in place of the library's default control layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.video_layout_empty
    }

    /**
     * Returning null means no floating small-window player is ever created.
     */
    override fun showSmallVideo(size: Point?, actionBar: Boolean, statusBar: Boolean): GSYBaseVideoPlayer? {
        return null
    }

    override fun startWindowFullscreen(
        context: Context?,
        actionBar: Boolean,
        statusBar: Boolean
    ): GSYBaseVideoPlayer? {
        // The fullscreen copy must be an AudioPlayer; it receives the same control listener so
        // callbacks keep arriving while in fullscreen.
        var player = super.startWindowFullscreen(context, actionBar, statusBar)
        if (player != null) {
            (player as AudioPlayer).setOnGsyVideoPlayControlListener(gsyVideoPlayControlListener)
        }
        return player;
    }

    /**
     * Takes over the end-of-track handling. When nextEnable is true and playNext succeeds, it
     * returns at once, the completed state is never set, and the next entry keeps playing.
     * Otherwise it marks the track complete and tears down the playback surface and its resources.
     */
    override fun onAutoCompletion() {
        LogUtils.eTag("GSYVideoPlayer","onAutoCompletion:$nextEnable")
            if (nextEnable){
                if (playNext()){
                    return
                }
            }

        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE)

        // Resets the saved and current positions so that a replay starts from 0.
        mSaveChangeViewTIme = 0

        mCurrentPosition = 0

        // Removes the rendering surface, which is no longer needed once the track has finished.
        if (mTextureViewContainer.childCount > 0) {
            mTextureViewContainer.removeAllViews()
        }
        // A fullscreen copy leaves the manager's last listener in place, so the windowed player it
        // returns to stays registered.
        if (!mIfCurrentIsFullscreen) {
            getGSYVideoManager().setLastListener(null)
        }
        // Gives up the audio focus that was requested for playback.
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener)

        if (mContext is Activity) {
            try {
                //取消屏幕常亮
                (mContext as Activity)!!.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        releaseNetWorkState()
        // The completion callback fires only when this instance is the manager's current listener,
        // so a stale copy does not report completion a second time.
        if (mVideoAllCallBack != null && isCurrentMediaListener) {
            Debuger.printfLog("onAutoComplete")
            mVideoAllCallBack?.onAutoComplete(mOriginUrl, mTitle, this)
        }
        // Clearing mHadPlay marks that nothing is playing any more.
        mHadPlay = false
        if (mLockCurScreen && mLockCurScreen) {
            lockTouchLogic()
            mLockScreen.setVisibility(View.GONE)
        }

    }

    override fun onLossAudio() {
        LogUtils.eTag("AudioManager","onLossTransientAudio")
        // Posted to the main looper so that the UI state change and the pause or release run on
        // the main thread.
        Handler(Looper.getMainLooper()).post {
            if (mReleaseWhenLossAudio){
                releaseVideos()
            }else{
                setStateAndUi(CURRENT_STATE_PAUSE)
                onVideoPause()
            }
        }
    }

    override fun onPrepared() {
        super.onPrepared()
        // Reapplies the current speed each time a track finishes preparing, so a track loaded with
        // playNext or setUp keeps the chosen speed.
        setSpeedPlaying(getSpeed(), true)

    }

    override fun release() {
        try {
            LogUtils.eTag("AudioManager","release")
            // After this, getPlayingModes returns an empty list, getPlayingMode returns null and
            // startPlayLogic skips its listener call.
            mUriList = ArrayList()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.release()
    }

    /**
     * Returns the same index as getPlayPosition.
     */
    fun getMPlayPosition(): Int {
        return mPlayPosition
    }

    /**
     * Returns null instead of throwing when the list is null or the index is out of range. For
     * example, index 2 on a two-entry list gives null.
     */
    fun getPlayingMode(): GSYVideoModel?{
        return try {
            mUriList!!.get(mPlayPosition)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Unlike getPlayingMode, this throws when the index is outside the list.
     */
    fun getPlayMode(): GSYVideoModel? {
        return mUriList[getPlayPosition()]
    }

    override fun getPlayPosition(): Int {
        return mPlayPosition
    }


    /**
     * This overload and the two below fill in no cache path, an empty header map and changeState =
     * true, then all end in the six-argument setUp.
     */
    override fun setUp(url: List<GSYVideoModel>, cacheWithPlay: Boolean, position: Int): Boolean {
        return setUp(url, cacheWithPlay, position, null, HashMap())
    }

    override fun setUp(url: List<GSYVideoModel>, cacheWithPlay: Boolean, position: Int, cachePath: File?): Boolean {
        return setUp(url, cacheWithPlay, position, cachePath, HashMap())
    }

    override fun setUp(url: List<GSYVideoModel>, cacheWithPlay: Boolean, position: Int, cachePath: File?, mapHeadData: Map<String, String>?): Boolean {
        return setUp(url, cacheWithPlay, position, cachePath, mapHeadData, true)
    }

    /**
     * The position must be a valid index into url, otherwise url[position] throws. For example, a
     * list of three with position 1 stores index 1 and loads entry 1's URL and title.
     */
    override fun setUp(url: List<GSYVideoModel>, cacheWithPlay: Boolean, position: Int, cachePath: File?, mapHeadData: Map<String, String>?, changeState: Boolean): Boolean {
        mUriList = url
        mPlayPosition = position
        this.mMapHeadData = mapHeadData
        val currentVideo = url[position]
        val setUp = setUp(currentVideo.getUrl(), cacheWithPlay, cachePath,
                currentVideo.getTitle(), changeState)
        // Clears any pending seek, volume or brightness gesture, so a newly loaded track starts
        // with none of them active.
        mChangePosition = false
        mChangeVolume = false
        mBrightness = false
        return setUp
    }

    /**
     * Left empty so that a double tap has no effect on playback.
     */
    override fun touchDoubleUp(e: MotionEvent?) {
    }

    override fun touchSurfaceMoveFullLogic(absDeltaX: Float, absDeltaY: Float) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY)
        // The base class may set these flags from the drag. Clearing them straight after means the
        // drag does not go on to seek, change the volume or change the brightness.
        mChangePosition = false
        mChangeVolume = false
        mBrightness = false
    }

    override fun startActionMode(callback: ActionMode.Callback?): ActionMode {
        var mode = super.startActionMode(callback)
        return mode
    }

    override fun startAfterPrepared() {
        super.startAfterPrepared()
    }

    override fun startPlayLogic() {
        super.startPlayLogic()
        // The bounds check covers the empty list that release leaves behind. With index 0 and an
        // empty list, the listener is not called.
        if (getPlayPosition()>=0 && getPlayPosition()<mUriList.size){
            val videoModel = mUriList[getPlayPosition()]
            if (videoModel is VideoPlayerModel) {
                gsyVideoPlayControlListener?.startPlayLogic(videoModel)
            }
        }
    }

    override fun resolveNormalVideoShow(oldF: View?, vp: ViewGroup?, gsyVideoPlayer: GSYVideoPlayer?) {
        // The player passed in must be an AudioPlayer, or the cast throws. It receives the
        // listener before the base class restores the normal view.
        gsyVideoPlayer?.let {
            (it as AudioPlayer).setOnGsyVideoPlayControlListener(gsyVideoPlayControlListener)
        }
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer)
    }

    override fun setProgressAndTime(progress: Long, secProgress: Long, currentTime: Long, totalTime: Long, forceChange: Boolean) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime, forceChange)
        // Logs every progress update.
        LogUtils.eTag("AudioPlayer","setProgressAndTime:$progress")
    }

    override fun cloneParams(from: GSYBaseVideoPlayer?, to: GSYBaseVideoPlayer?) {
        super.cloneParams(from, to)
        // Both players must be AudioPlayer, or the casts throw. The base class copies the library
        // state, and this adds nextEnable so auto-advance survives the switch.
        val sf: AudioPlayer = from as AudioPlayer
        val st = to as AudioPlayer
        st.nextEnable = sf.nextEnable
        LogUtils.eTag("GSYVideoPlayer","cloneParams:$st")
    }
}
