/*
 * Builds a decelerating slide that moves a view horizontally from one root-view width past the
 * right edge back to its resting place.
 */
package app.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import com.chad.library.adapter4.animation.ItemAnimator
import android.view.animation.DecelerateInterpolator
import kotlin.jvm.JvmOverloads

/**
 * Slides a view in from the right edge of its root view.
 */
class SlideInRightAnimator @JvmOverloads constructor(
    private val duration: Long = 400
) : ItemAnimator {
    private val interpolator = DecelerateInterpolator(1.8f)
    override fun animator(view: View): Animator {
        // A positive width puts the start to the right, for example +1080 for a 1080 px root, and
        // a width of 0 yields no motion.
        val value = view.rootView.width
        val animator = ObjectAnimator.ofFloat(view, "translationX", value.toFloat(), 0f)
        animator.duration = duration
        animator.interpolator = interpolator
        return animator
    }

}
