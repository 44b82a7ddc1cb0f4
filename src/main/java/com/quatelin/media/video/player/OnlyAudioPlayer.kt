/*
 * Floating player variant that shows playback only through a background image and a Lottie
 * animation, without a video surface. Init clears the media player's surface, finds both views in
 * the audio layout and draws the playing or paused look to match the current state. The state
 * callbacks then map each state to a playing look, a loading look or a paused look. Touch seeking,
 * volume and brightness gestures, the texture view, the progress timer and double taps are all
 * switched off.
 */
package com.quatelin.media.video.player

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.quatelin.libresource.R

class OnlyAudioPlayer : FloatVideoPlayer {

    private var audioBackground: ImageView? = null
    private var animationView: LottieAnimationView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attr: AttributeSet?) : super(context, attr)

    override fun init(context: Context?) {
        super.init(context)

        // Clears any surface still attached to the manager's media player, since this view never
        // adds a texture to render into.
        getGSYVideoManager()?.player?.mediaPlayer?.setSurface(null)

        animationView = findViewById(com.quatelin.media.R.id.lottieView)
        audioBackground = findViewById(com.quatelin.media.R.id.ivAudioBg)

        // Init can run while the manager is already playing, so the first look shown matches the
        // current state.
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            changeUiToPlayingShow()
        } else {
            changeUiToPauseShow()
        }
    }

    override fun getLayoutId(): Int {
        return com.quatelin.media.R.layout.only_audio_player_layout
    }

    override fun changeUiToPlayingShow() {
        audioBackground?.setBackgroundResource(R.drawable.bg_only_audio_float)
        animationView?.setAnimation(R.raw.audio_playing_anim)
        animationView?.playAnimation()
    }

    override fun changeUiToPlayingBufferingShow() {
        changeUiToPreparingShow()
    }

    override fun changeUiToPauseShow() {
        audioBackground?.setBackgroundResource(R.drawable.bg_only_audio_float_stop)
        animationView?.setImageResource(R.drawable.icon_audio_pause)
    }

    override fun changeUiToError() {
        changeUiToPauseShow()
    }

    override fun changeUiToCompleteShow() {
        changeUiToPauseShow()
    }

    override fun changeUiToPreparingShow() {
        audioBackground?.setBackgroundResource(R.drawable.bg_only_audio_float)
        animationView?.setAnimation(R.raw.audio_loading_anim)
        animationView?.playAnimation()
    }

    override fun touchSurfaceMoveFullLogic(absDeltaX: Float, absDeltaY: Float) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY)
        //不给触摸快进，如果需要，屏蔽下面代码即可
        mChangePosition = false
        //不给触摸音量，如果需要，屏蔽下面代码即可
        mChangeVolume = false
        //不给触摸亮度，如果需要，屏蔽下面代码即可
        mBrightness = false
    }

    override fun addTextureView() {
        //不添加
    }

    override fun startProgressTimer() {
        //不开启
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animationView?.cancelAnimation()
        // Dropping the reference makes later state callbacks skip the animation through the safe
        // calls.
        animationView = null
    }

    override fun touchDoubleUp(e: MotionEvent?) {
    }
}
