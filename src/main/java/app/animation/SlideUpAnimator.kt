/*
 * Builds a decelerating slide that raises a view from one of its own heights below its place back
 * to translationY 0.
 */
package app.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import com.chad.library.adapter4.animation.ItemAnimator
import android.view.animation.DecelerateInterpolator
import kotlin.jvm.JvmOverloads

class SlideUpAnimator @JvmOverloads constructor(private val duration: Long = 400) : ItemAnimator {
    private val interpolator = DecelerateInterpolator(1.3f)
    override fun animator(view: View): Animator {
        // This uses the view's own measured height, not the root's, so a 150 px item starts 150 px
        // down, and an unmeasured view gives 0.
        val value = view.measuredHeight
        val animator = ObjectAnimator.ofFloat(view, "translationY", value.toFloat(), 0f)
        animator.duration = duration
        animator.interpolator = interpolator
        return animator
    }

}
