/*
 * Builds a zoom-in that grows a view's scaleX and scaleY together from startScale, 0.5 by default,
 * to full size over duration milliseconds.
 */
package app.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import com.chad.library.adapter4.animation.ItemAnimator
import android.view.animation.DecelerateInterpolator
import kotlin.jvm.JvmOverloads

/**
 * Scales a view up from the given start scale to its full size.
 */
class ZoomAnimator @JvmOverloads constructor(
    private val duration: Long = 300,
    private val startScale: Float = DEFAULT_START_SCALE
) : ItemAnimator {
    private val interpolator = DecelerateInterpolator()

    override fun animator(view: View): Animator {
        // Both axes start at the same startScale, so the aspect ratio holds throughout; at 0.5, a
        // 200x100 view begins at 100x50.
        val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", startScale, 1.0f)
        val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", startScale, 1.0f)
        val animator = AnimatorSet()
        animator.duration = duration
        animator.interpolator = interpolator
        // with() schedules the two scale animators to start together, and the set returned here is
        // what the caller runs.
        animator.play(scaleXAnimator).with(scaleYAnimator)
        return animator
    }

    companion object {
        const val DEFAULT_START_SCALE = 0.5f
    }

}
