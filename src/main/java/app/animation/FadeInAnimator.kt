/*
 * Builds a linear fade for list items that animates a view's alpha from startAlpha up to 1.0 over
 * duration milliseconds, 300 by default.
 */
package app.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import com.chad.library.adapter4.animation.ItemAnimator
import android.view.animation.LinearInterpolator
import kotlin.jvm.JvmOverloads

/**
 * Fades a view in from the given start alpha to fully opaque.
 */
class FadeInAnimator @JvmOverloads constructor(
    private val duration: Long = 300,
    private val startAlpha: Float = DEFAULT_START_ALPHA
) : ItemAnimator {
    private val interpolator = LinearInterpolator()
    override fun animator(view: View): Animator {
        // The "alpha" name drives View.setAlpha, so with the default start of 0.0 the view goes
        // from fully transparent to opaque.
        val animator = ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1.0f)
        animator.duration = duration
        animator.interpolator = interpolator
        return animator
    }

    companion object {
        const val DEFAULT_START_ALPHA = 0.0f
    }

}
