/*
 * Provides the enter and exit animations for the FloatingX floating view. fromAnimator pops the
 * view in with a bouncing scale while it fades in. toAnimator shrinks it to nothing while it fades
 * out. Both play scale X, scale Y and alpha together over defaultTime milliseconds, which defaults
 * to 1000.
 */
package com.fs.xdm.utils.floatview

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.widget.FrameLayout
import com.petterp.floatingx.assist.FxAnimation

class FxAnimationImpl(
    private val defaultTime: Long = 1000,
) :
    FxAnimation() {
    override fun fromAnimator(view: FrameLayout?): Animator {
        // The ten keyframes are spaced evenly over the duration, giving nine steps of about 111 ms
        // at 1000 ms. Repeated values hold the scale for one step, which gives the bounce.
        val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 0f, 0.95f, 0.95f, 0.85f, 0.85f,0.95f,0.95f, 0.9f, 0.9f, 1f)
        val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 0f, 0.95f, 0.95f, 0.85f, 0.85f,0.95f,0.95f, 0.9f, 0.9f, 1f)

        val alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)

        val set = AnimatorSet()
        // The duration set on the AnimatorSet overrides each child animator, so all three run in
        // the same time.
        set.duration = defaultTime
        set.play(scaleXAnimator)
            .with(scaleYAnimator)
            .with(alphaAnimator)
        return set
    }

    override fun toAnimator(view: FrameLayout?): Animator {
        val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f)
        val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0f)

        val alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)

        val set = AnimatorSet()
        set.duration = defaultTime
        set.play(scaleXAnimator)
            .with(scaleYAnimator)
            .with(alphaAnimator)
        return set
    }
}
