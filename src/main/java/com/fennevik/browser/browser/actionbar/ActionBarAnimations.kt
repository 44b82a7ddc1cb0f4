/*
 * Slides the browser's top bar and bottom divider by animating one margin of their layout params.
 * buildAnimation returns an unstarted animator for callers that start or combine it themselves,
 * animateMove starts one and reports its end, and the instant forms write the final margin
 * directly. Every path ends in setMargin, so only views whose params are margin params move.
 */
package com.fennevik.browser.browser.actionbar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

/**
 * Moves the browser bars by their margins: the top bar by its top margin (a negative margin puts
 * it above the screen), the bottom divider by its bottom margin (the bottom bar's height keeps it
 * on top of the bar, 0 puts it at the bottom edge).
 */
object ActionBarAnimations {

    private const val DURATION = 200L

    /** An animator of the top margin (isTop) or the bottom margin of the view, from -> to. */
    fun buildAnimation(view: View, from: Int, to: Int, isTop: Boolean): Animator =
        ValueAnimator.ofInt(from, to).apply {
            duration = DURATION
            addUpdateListener { setMargin(view, it.animatedValue as Int, isTop) }
        }

    /** Runs buildAnimation at once and calls onEnd when it ends. */
    fun animateMove(view: View, from: Int, to: Int, isTop: Boolean, onEnd: () -> Unit) {
        buildAnimation(view, from, to, isTop).apply {
            addListener(object : AnimatorListenerAdapter() {
                // Android also calls onAnimationEnd after a cancel, so onEnd runs for an
                // interrupted move too.
                override fun onAnimationEnd(animation: Animator) = onEnd()
            })
            start()
        }
    }

    /** Places the top bar at the given top margin without animation. */
    fun moveInstant(view: View, offset: Int) = setMargin(view, offset, true)

    /** Places the divider at the given bottom margin without animation. */
    fun slideLine(view: View, offset: Int) = setMargin(view, offset, false)

    private fun setMargin(view: View, value: Int, isTop: Boolean) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        if (isTop) params.topMargin = value else params.bottomMargin = value
        // Assigning the params back requests a new layout; changing the field alone would not move
        // the view.
        view.layoutParams = params
    }
}
