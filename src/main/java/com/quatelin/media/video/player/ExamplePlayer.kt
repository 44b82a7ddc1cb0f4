/*
 * Wraps the standard GSY player with a custom layout, a cover image and its own start icons. The
 * cover, found in init, stays up until the video size first changes, is hidden 50 ms later, and is
 * shown again when playback completes. Dragging the seek bar only updates the current-time label.
 * The listener is told after the base class starts playback following preparation.
 */
package com.quatelin.media.video.player

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.SeekBar
import app.common.ext.setInvisible
import app.common.ext.setVisible
import com.quatelin.media.R
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class ExamplePlayer : StandardGSYVideoPlayer {

    /**
     * Null until init finds the thumbnail view, so the cover setters do nothing before init has
     * run.
     */
    private var coverImage: ImageView? = null
    var videoPlayerListener: VideoPlayerListener? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    fun setCoverImageResource(resId: Int) {
        coverImage?.setImageResource(resId)
    }

    override fun changeUiToCompleteShow() {
        super.changeUiToCompleteShow()
        setCoverVisible(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_gsy_player_example
    }

    override fun init(context: Context?) {
        super.init(context)
        mDismissControlTime = 3000;
        GSYVideoType.setShowType(4)
        coverImage = findViewById(R.id.imgVideoThumb)
        setCoverImageResource(com.quatelin.libresource.R.drawable.icon_test_task_cover)
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            // Maps the 0–100 bar position to a time. For example, progress 25 with a duration of
            // 200000 gives 50000, which stringForTime formats for the label. Super is not called,
            // so a user drag does nothing else here.
            val time = (progress * duration / 100)
            if (mCurrentTimeTextView != null) mCurrentTimeTextView.text =
                CommonUtil.stringForTime(time)
        }
    }

    override fun onVideoSizeChanged() {
        super.onVideoSizeChanged()
        postDelayed({ setCoverVisible(false) }, 50)
    }

    // 设置封面显示的状态
    fun setCoverVisible(show: Boolean) {
        if (show) coverImage?.setVisible() else coverImage?.setInvisible()
    }

    override fun startAfterPrepared() {
        super.startAfterPrepared()
        videoPlayerListener?.onPrepared()
    }

    override fun updateStartImage() {
        // Only an ImageView start button is changed. The pause icon is shown while playing, and
        // the start icon in the error state and every other state.
        if (mStartButton is ImageView) {
            val imageView: ImageView = mStartButton as ImageView
            when (mCurrentState) {
                CURRENT_STATE_PLAYING -> {
                    imageView.setImageResource(com.quatelin.libresource.R.mipmap.icon_example_video_pause)
                }

                CURRENT_STATE_ERROR -> {
                    imageView.setImageResource(com.quatelin.libresource.R.mipmap.icon_example_video_start)
                }

                else -> {
                    imageView.setImageResource(com.quatelin.libresource.R.mipmap.icon_example_video_start)
                }
            }
        }
    }

    fun interface VideoPlayerListener {

        fun onPrepared()

    }

}
