/*
 * Plays the list kept in SnifferResultStore in a player view that is created at runtime.
 * handleIntent reads the list before initView builds the player; an empty list closes the screen
 * at once. The player type depends on the preview flag and on whether the starting item is audio.
 * The player reports back through VideoStateListener: a model switch refreshes audio mode and the
 * download/save buttons, preparing shows the ready UI, and finishing closes the screen. Rotation
 * is left free, and each configuration change recomputes full-screen mode from the orientation.
 */
package com.quatelin.media.video

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.binding2.VideoPlayBinding
import com.quatelin.libbase.base.BaseActivity
import com.quatelin.libcommon.bean.VideoItemBean
import com.quatelin.media.util.VideoUtil
import com.quatelin.media.video.player.NewAudioPlayer
import com.quatelin.media.video.player.NewVideoPlayer
import com.quatelin.media.video.player.PreviewPlayer
import com.quatelin.media.video.pop.BaseResolutionPop
import com.quatelin.media.video.pop.ResolutionLandPop
import com.quatelin.media.video.pop.ResolutionPortraitPop
import com.quatelin.media.video.viewmodel.VideoPlayViewModel
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.model.GSYVideoModel
import router.CommonRouter
import app.sniffer.SnifferResultStore

/**
 * 视频播放页：播放 CommonRouter.openVideoPlay 交给 SnifferResultStore 的列表，从 videoIndex 开始。
 * 预览用 PreviewPlayer，音频用 NewAudioPlayer，其余用 NewVideoPlayer；横屏即全屏。
 */
class VideoPlayActivity : BaseActivity<VideoPlayBinding>(VideoPlayBinding::inflate), VideoStateListener {

    private val viewModel: VideoPlayViewModel by lazy {
        ViewModelProvider(this)[VideoPlayViewModel::class.java]
    }

    /**
     * Null before initView and after onDestroy. Every callback goes through ?., so calls that
     * arrive after release do nothing.
     */
    var player: NewVideoPlayer? = null
        private set
    private var videoList: List<VideoItemBean> = emptyList()
    /**
     * Only the newest popup is kept, so it can be closed on rotation, on a model switch or on
     * destroy.
     */
    private var resolutionPop: BaseResolutionPop? = null

    /**
     * Returning false leaves orientation unlocked; landscape is treated as full screen throughout
     * this class.
     */
    override fun isOrientationLocked(): Boolean = false

    override fun handleIntent(intent: Intent, newIntent: Boolean) {
        super.handleIntent(intent, newIntent)
        // A missing list becomes empty, which initView turns into finish().
        videoList = SnifferResultStore.videoList.orEmpty()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        if (videoList.isEmpty()) {
            finish()
            return
        }
        // The start index is clamped into the list. For example, an index of 7 with 5 items starts
        // at 4, and a negative index starts at 0.
        val index = intent.getIntExtra(CommonRouter.VIDEO_INDEX_KEY, 0).coerceIn(0, videoList.lastIndex)
        val preview = intent.getBooleanExtra(CommonRouter.VIDEO_PREVIEW_KEY, false)
        val first = videoList[index]
        // A preview is limited whatever the media; otherwise audio gets the audio layout.
        val videoPlayer = when {
            preview -> PreviewPlayer(this)
            first.isAudio -> NewAudioPlayer(this)
            else -> NewVideoPlayer(this)
        }
        player = videoPlayer
        // Set from the starting item only; applyVideoModel updates it when the player moves to
        // another item.
        videoPlayer.isPlayAudio = first.isAudio
        videoPlayer.onControlListener = this
        // Inserted at index 0, so the root layout's other children draw above the player.
        binding.rootLayout.addView(
            videoPlayer, 0,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // Both callbacks look up the model at the player's current index. Reports and recent
        // records therefore follow whichever item of the list is playing, not just the first.
        videoPlayer.setVideoAllCallBack(object : GSYSampleCallBack() {
            override fun onPrepared(url: String?, vararg objects: Any?) {
                val model = videoPlayer.getVideoModelByIndex()
                viewModel.reportPlay(model?.videoItemBean)
                // The boolean marks a failed play: false here, true in onPlayError.
                viewModel.addRecentRecord(model, false)
                viewModel.createPlayRecord(model?.videoItemBean)
            }

            override fun onPlayError(url: String?, vararg objects: Any?) {
                val model = videoPlayer.getVideoModelByIndex()
                viewModel.reportPlayFailure(model?.videoItemBean, videoPlayer.getPlayErrorCause().orEmpty())
                viewModel.addRecentRecord(model, true)
            }
        })
        // Each item is wrapped in a NewGSYVideoModel, the type that applyVideoModel and
        // onModelSwitched receive back.
        val models: MutableList<GSYVideoModel> = videoList.map { NewGSYVideoModel(it) }.toMutableList()
        // Headers are filtered from the starting item and passed once for the whole list.
        videoPlayer.setUp(models, true, index, null, viewModel.filterHeaders(first), true)
        // Full-screen mode comes from the current orientation, so opening in landscape starts in
        // full screen. updateLayoutForScreenMode must follow to apply it.
        videoPlayer.setIsFullLand(resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE)
        videoPlayer.updateLayoutForScreenMode()
        // The download and save buttons depend on the item's source type. The same check runs
        // again in applyVideoModel when the item changes.
        videoPlayer.setDownloadSaveVisible(
            with(VideoUtil) { first.fromType.supportType() },
            with(VideoUtil) { first.fromType.isSniffer() }
        )
        videoPlayer.loadCoverImage(first.cover, first.fileId, 0)
        videoPlayer.startPlayLogic()
        // The gesture guide shows once, on the first video ever played.
        if (!first.isAudio && VideoUtil.tryLock()) {
            // The guide is laid out for the mode the player is in at this moment, landscape full
            // screen or portrait.
            VideoGuideControl(videoPlayer.isFullLandMode()).inflateGuide(binding.guideStub)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The popup was built for the old orientation (land or portrait), so it is closed rather
        // than kept.
        resolutionPop?.dismiss()
        resolutionPop = null
        player?.setIsFullLand(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        player?.updateLayoutForScreenMode()
    }

    /** Leaves full screen by turning back to portrait. */
    fun exitFullScreen() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /** Back: full screen goes back to portrait, portrait closes the player. */
    fun handleBackFromFullLand() {
        // Only landscape full screen rotates back; in portrait, back closes the activity.
        if (player?.isFullLandMode() == true) {
            exitFullScreen()
        } else {
            finish()
        }
    }

    /** Shows the resolutions of the video being played; picking one switches to it. */
    fun updateResolutionPop() {
        val videoPlayer = player ?: return
        // The popup variant matches the current mode; onConfigurationChanged closes it when the
        // mode flips.
        val pop = if (videoPlayer.isFullLandMode()) ResolutionLandPop(this) else ResolutionPortraitPop(this)
        pop.onItemSelected = { videoPlayer.switchResolution(it) }
        resolutionPop = pop
        // Filled from the model at the current index, so it lists the resolutions of the item
        // playing now.
        pop.updateData(videoPlayer.getVideoModelByIndex())
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        handleBackFromFullLand()
    }

    override fun onPause() {
        super.onPause()
        // Together with onResume, this keeps playback tied to the activity being in the
        // foreground.
        player?.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        player?.onVideoResume(false)
    }

    override fun onDestroy() {
        // The popup is closed and the player released before super.onDestroy. player is then
        // nulled so that later callbacks are ignored.
        resolutionPop?.dismiss()
        player?.release()
        player = null
        super.onDestroy()
    }

    override fun onPlayerStart() {
        player?.startPlayLogic()
    }

    override fun applyVideoModel(videoModel: NewGSYVideoModel?) {
        // A null model, or one without an item, leaves the player as it is.
        val item = videoModel?.videoItemBean ?: return
        player?.isPlayAudio = item.isAudio
        player?.setDownloadSaveVisible(
            with(VideoUtil) { item.fromType.supportType() },
            with(VideoUtil) { item.fromType.isSniffer() }
        )
    }

    override fun onPlayFinished() {
        finish()
    }

    override fun onPreparing() {
        player?.showReadyUi()
    }

    override fun onDismissed() {
        // Turning back to portrait fires onConfigurationChanged, which switches the player out of
        // full-screen layout.
        exitFullScreen()
    }

    override fun onVolumeChanged(offset: Int) {
    }

    override fun onModelSwitched(videoModel: NewGSYVideoModel?) {
        applyVideoModel(videoModel)
        // A popup opened for the previous item would list the wrong resolutions, so it is closed.
        resolutionPop?.dismiss()
        resolutionPop = null
    }
}
