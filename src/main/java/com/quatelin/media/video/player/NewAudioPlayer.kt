/*
 * Turns NewVideoPlayer into an audio player with its own layout, bottom bar, progress row and
 * error icon. showErrorView hides the title, progress, bottom areas, start button and surface and
 * shows the icon. Preparing or resetting runs hideErrorView to undo this. The preview flag, set
 * through setIsPreviewMode, decides whether the bottom layout comes back. Seek feedback is drawn
 * inline instead of in a dialog, and requests to hide the top bar, bottom bar or start button are
 * ignored.
 */
package com.quatelin.media.video.player

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.common.ext.dipToPx
import app.common.ext.setGone
import app.common.ext.setTextIfChanged
import app.common.ext.setVisible
import com.blankj.utilcode.util.ClickUtils
import com.quatelin.media.R
import com.quatelin.media.video.VideoPlayActivity

class NewAudioPlayer : NewVideoPlayer {

    private var errorView: View? = null
    private var progressLayout2: View? = null
    private var bottomLayout: View? = null
    private var isPreviewMode = false
    private val logTag = "NewAudioPlayer"

    constructor(context: Context, fullFlag: Boolean?) : super(context, fullFlag)
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun init(context: Context?) {
        super.init(context)
        progressLayout2 = findViewById(R.id.audioProgressLayout)
        bottomLayout = findViewById(R.id.audioBottomLayout)
        errorView = findViewById(R.id.ivAudioPlayError)
        val landEl = findViewById<View>(R.id.ivAudioLand)
        // The landscape icon is debounced to one click per 500 ms and asks the hosting
        // VideoPlayActivity to leave full landscape. With any other context the click does
        // nothing.
        landEl?.let {
            ClickUtils.applySingleDebouncing(it, 500, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    (context as? VideoPlayActivity)?.handleBackFromFullLand()
                }
            })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.new_audio_player_layout
    }

    /**
     * This override and clearAudioListener are empty, so these base-class hooks take no action in
     * this player.
     */
    override fun onLandChanged(isLand: Boolean) {

    }

    override fun clearAudioListener() {

    }

    override fun changeUiToPreparingShow() {
        super.changeUiToPreparingShow()
        hideErrorView()
    }

    override fun changeUiToNormal() {
        super.changeUiToNormal()
        hideErrorView()
    }

    /**
     * The error icon is hidden again on preparing and on reset, because showErrorView is the only
     * place that shows it; the bars, progress, title and surface that it hid are shown again.
     */
    private fun hideErrorView() {
        errorView?.let {
            it.setGone()
        }
        bottomLayout?.visibility = if (isPreviewMode) GONE else VISIBLE
        progressLayout2?.setVisible()
        mProgressBar?.setVisible()
        mTitleTextView?.setVisible()
        mTextureViewContainer?.setVisible()
    }

    override fun showErrorView(title: String?, content: String?) {
        super.showErrorView(title, content)
        playErrorView?.let {
            // Adds 20 dp of horizontal padding to the base error view before the other views are
            // hidden.
            it.setPadding(dipToPx(20f), 0, dipToPx(20f), 0)
        }
        errorView?.setVisible()
        mBottomContainer?.setGone()
        bottomLayout?.setGone()
        mStartButton?.setGone()
        progressLayout2?.setGone()
        mTitleTextView?.setGone()
        mProgressBar?.setGone()
        mTextureViewContainer?.setGone()
    }

    override fun showProgressDialog(
        deltaX: Float,
        seekTime: String?,
        seekTimePosition: Long,
        totalTime: String?,
        totalTimeDuration: Long
    ) {
        // No dialog is shown. The current-time label follows the seek time, and the progress bar
        // takes seekTimePosition directly unless mHadSeekTouch is set.
        mCurrentTimeTextView?.setTextIfChanged(seekTime)
        if (!mHadSeekTouch) {
            mProgressBar?.progress = seekTimePosition.toInt()
        }
    }

    override fun setViewShowState(view: View?, visibility: Int) {
        // 底部栏、顶部栏和开始按钮不随控件隐藏
        if (visibility == INVISIBLE || visibility == GONE) {
            if (view == mBottomContainer || view == mTopContainer || view == mStartButton) {
                return
            }
        }
        super.setViewShowState(view, visibility)
    }

    fun setIsPreviewMode(isPreviewMode: Boolean) {
        // hideErrorView reads this flag too, so the bottom layout stays gone in preview mode after
        // an error is cleared.
        this.isPreviewMode = isPreviewMode
        bottomLayout?.visibility = if (isPreviewMode) GONE else VISIBLE
    }

}
