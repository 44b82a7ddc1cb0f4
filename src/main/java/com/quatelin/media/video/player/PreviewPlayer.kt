/*
 * Plays a video or audio item only up to a preview limit, 60 seconds by default, then pauses it
 * and lays an end view over the player. checkIsPreviewEnd compares the current position with that
 * limit and builds the end view at most once, guarded by hasShownPreviewEnd, which onVideoResume
 * also reads to keep playback stopped. The end view offers back, which closes the activity, and
 * save-to-cloud, which posts an event. restorePlayback lifts the limit, hides the end view and
 * resumes or restarts playback. Saved positions are never read or written.
 */
package com.quatelin.media.video.player

import app.preference.OkPreferences
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.common.ext.dipToPx
import app.common.ext.getStringSafe
import app.common.ext.setGone
import app.common.ext.setTextFromRes
import app.common.ext.setTextIfChanged
import app.common.ext.setViewPadding
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import com.quatelin.media.R
import com.quatelin.media.video.VideoPlayActivity
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge
import event.SaveToCloudEvent
import org.greenrobot.eventbus.EventBus

/**
 * 预览播放视图
 */
class PreviewPlayer : NewVideoPlayer {

    /** 预览截止时长 */
    private var previewDuration = 60 * 1000L
    /** 已到达预览截止 */
    private var isPreviewEnd = false
    /** 是否已经展示过预览结束图层 */
    private var hasShownPreviewEnd = false

    constructor(context: Context, fullFlag: Boolean?) : super(context, fullFlag)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getLayoutId(): Int {
        return R.layout.preview_video_player_layout
    }

    override fun checkIsPreviewEnd(): Boolean {
        val gsyVideoManager: GSYVideoViewBridge? = getGSYVideoManager()
        // A missing manager counts as position 0. For example, 61000 ms >= 60000 ms ends the
        // preview, and 59000 ms does not.
        isPreviewEnd = (gsyVideoManager?.currentPosition ?: 0L) >= previewDuration
        // The flag keeps repeated checks from pausing again and stacking more end views.
        if (isPreviewEnd && !hasShownPreviewEnd) {
            onVideoPause()
            changeUiToPreviewEnd()
            hasShownPreviewEnd = true
        }
        return isPreviewEnd
    }

    /**
     * 显示预览结束视图
     */
    fun changeUiToPreviewEnd() {
        LogUtils.wTag("oldpan", "changeUiToPreviewEnd: ")
        (this.getChildAt(0) as? ViewGroup)?.addView(
            this.createPreviewEndView(),
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /** 创建预览结束视图 */
    fun createPreviewEndView(): View {
        // Inflated with no parent; changeUiToPreviewEnd attaches it to the player's first child at
        // full size.
        val endView = View.inflate(context, R.layout.preview_end_layout, null)
        // Copies the top container's start and top padding so the end view's content lines up with
        // the top bar.
        endView.findViewById<View?>(R.id.llEndView)?.let { endLayout ->
            setViewPadding(
                endLayout,
                this.mTopContainer?.paddingStart,
                this.mTopContainer?.paddingTop,
            )
        }
        endView.findViewById<View?>(R.id.ivEndBack)?.run {
            // Clicks within 500 ms are ignored, and nothing happens unless the context is an
            // Activity.
            ClickUtils.applySingleDebouncing(this, 500) { (this@PreviewPlayer.context as? Activity)?.finish() }
        }
        endView.findViewById<TextView?>(R.id.tvEndTitle)?.apply {
            this.text = mTitle
        }?.isSelected = true
        endView.findViewById<TextView?>(R.id.tvHint)?.let { tvHint ->
            var strRes: Int? = com.quatelin.libresource.R.string.audio_preview_end_hint.takeIf { isAudioOnly() }
            strRes = strRes ?: com.quatelin.libresource.R.string.video_preview_end_hint
            tvHint.setTextFromRes(strRes)
            var resId: Int? = com.quatelin.libresource.R.mipmap.bg_audio_preview_fail.takeIf { isAudioOnly() }
            resId = resId ?: com.quatelin.libresource.R.mipmap.bg_video_preview_fail
            tvHint.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0)
        }
        endView.findViewById<TextView?>(R.id.tvSaveToCloud)?.let { tvSaveToCloud ->
            if (OkPreferences.isLogin()) {
                tvSaveToCloud.setTextIfChanged(com.quatelin.libresource.R.string.save_to_cloud.getStringSafe())
            } else {
                tvSaveToCloud.setTextIfChanged(com.quatelin.libresource.R.string.log_in_and_save.getStringSafe())
            }
            ClickUtils.applySingleDebouncing(tvSaveToCloud, 500) {
                // In full-screen landscape mode, a user who is not logged in is first taken out of
                // full screen.
                if (isFullLandMode() && !OkPreferences.isLogin()) {
                    (context as? VideoPlayActivity)?.exitFullScreen()
                    // Posted so the padding is read again after leaving full screen has updated
                    // the top container.
                    post {
                        // 重新按 TopContainer 的 padding 设置结束视图的 padding
                        endView.findViewById<View>(
                            R.id.llEndView
                        )?.let { endLayout -> setViewPadding(
                            endLayout,
                            mTopContainer?.paddingStart,
                            mTopContainer?.paddingTop
                        ) }
                    }
                }
                // The event is posted whether or not the user is logged in.
                EventBus.getDefault().post(SaveToCloudEvent())
            }
        }
        // restorePlayback finds the end view by this tag.
        endView.tag = "endView"
        return endView
    }

    /**
     * Forcing the start offset to 0 makes each preview start from the beginning, whatever position
     * was saved.
     */
    override fun restoreLastWatchPosition() {
        // 预览播放总是从头开始
        mSeekOnStart = 0L
    }

    /**
     * Only the left and bottom padding change. Full-screen landscape gives 24 dp on both, other
     * modes 12 dp left and 18 dp bottom. The top and right padding are kept.
     */
    override fun updateBottomLayoutSize() {
        (mBottomContainer as? LinearLayoutCompat)?.let { bottom ->
            val hp = dipToPx(if (isFullLandMode()) 24f else 12f)
            val bp = dipToPx(if (isFullLandMode()) 24f else 18f)
            bottom.setPadding(hp, bottom.paddingTop, bottom.paddingRight, bp)
        }
    }

    override fun startProgressTimer() {
        super.startProgressTimer()
        // Set after the super call, so it is true whatever the parent's timer logic left it as.
        mPostProgress = true
    }

    override fun startProgressTimer(delayTime: Long) {
        super.startProgressTimer(delayTime)
        mPostProgress = true
    }

    override fun cancelProgressTimer() {
        super.cancelProgressTimer()
        mPostProgress = true
    }

    override fun onSeekComplete() {
        super.onSeekComplete()
        // A seek past the limit ends the preview at once, without waiting for the next progress
        // update.
        checkIsPreviewEnd()
    }

    override fun onVideoResume() {
        // While the end view is up, resume requests are dropped so playback stays paused.
        if (!hasShownPreviewEnd) {
            super.onVideoResume()
        }
    }

    /**
     * Left empty so preview playback never stores a position.
     */
    override fun saveCurrentPosition(save: Boolean) {
        // 预览播放过程中不记录播放位置
    }

    fun restorePlayback() {
        (this.getChildAt(0) as? ViewGroup)?.let { innerGroup ->
            previewDuration = Long.MAX_VALUE
            val endView = innerGroup.findViewWithTag<View>("endView")
            // The view is only hidden, not removed, and stays in the layout.
            endView?.let { it.setGone() }
            hasShownPreviewEnd = false
            if (isInPlayingState()) {
                // 5: 暂停状态
                mCurrentState = 5
                onVideoResume()
            } else {
                // When not in a playing state, playback starts again from the start logic instead
                // of resuming.
                startPlayLogic()
            }
        }
    }
}
