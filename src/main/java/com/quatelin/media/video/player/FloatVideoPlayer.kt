/*
 * Extends NewVideoPlayer for a floating window and handles audio focus itself. The inherited clear
 * and restore audio listener hooks are emptied, and focus is requested again after playback
 * completes. A full focus loss is passed to onLossAudioCallback, while transient losses are only
 * logged. postAudioCallback lets a caller retry focus after a delay and run code only when focus
 * is granted.
 */
package com.quatelin.media.video.player

import android.content.Context
import android.media.AudioManager
import android.util.AttributeSet
import android.view.MotionEvent
import app.functional.Callback2
import com.blankj.utilcode.util.LogUtils

open class FloatVideoPlayer : NewVideoPlayer {

    var onLossAudioCallback: Callback2<Unit>? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun init(context: Context?) {
        super.init(context)
    }

    /**
     * Empty overrides replace the inherited clear and restore steps with no action.
     */
    override fun clearAudioListener() {
    }

    override fun restoreAudioListener() {
    }

    override fun changeUiToError() {
        super.changeUiToError()
    }

    override fun onAutoCompletion() {
        super.onAutoCompletion()
        requestAudioFocus()
    }

    override fun onCompletion() {
        super.onCompletion()
        requestAudioFocus()
    }

    override fun release() {
        super.release()
    }

    override fun onLossAudio() {
        onLossAudioCallback?.invoke()
        LogUtils.wTag("WindowVideoPlayer", "onLossAudio: ")
    }

    override fun onLossTransientAudio() {
        LogUtils.wTag("WindowVideoPlayer", "onLossTransientAudio: ")
    }

    override fun onLossTransientCanDuck() {
        LogUtils.wTag("WindowVideoPlayer", "onLossTransientCanDuck: ")
    }

    /**
     * Releases the texture view and removes every child of its container, dropping the rendering
     * surface.
     */
    open fun releaseRenderer() {
        mTextureView?.release()
        mTextureViewContainer?.removeAllViews()
    }

    fun postAudioCallback(
        delayMillis: Long = 0,
        callback: Callback2<Unit>? = null,
    ) {
        postDelayed({
            // 延迟后再次获取音频焦点，获取成功时回调
            if (requestAudioFocus() == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                callback?.invoke()
                LogUtils.wTag("WindowVideoPlayer", "requestAudioListener: ")
            }
        }, delayMillis)
    }

    override fun touchDoubleUp(e: MotionEvent?): Unit = clickStartIcon()

    /**
     * Asks for transient focus on the music stream. It returns null when there is no audio
     * manager, and the check in postAudioCallback treats that as not granted.
     */
    fun requestAudioFocus(): Int? =
        mAudioManager?.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)

}
