/*
 * Runs show and hide animations one at a time through a shared singleton. Each request wraps a
 * view property animator and a value animator in a step that starts both; whichever ends first
 * triggers the caller's end callback once, then playNext starts the next queued step or clears the
 * running state. While a step runs, new requests go to a first-in, first-out queue, except that a
 * request of the same type as the running one is dropped.
 */
package com.fennevik.browser.browser.actionbar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewPropertyAnimator
import java.util.LinkedList
import java.util.Queue

class AnimationManager {
    
    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AnimationManager() }
    }
    
    // Animation queue system
    private val pendingQueue: Queue<Pair<AnimationStep, AnimationType>> = LinkedList()
    private var isAnimating = false
    /**
     * Null exactly when nothing runs; enqueue compares only against this, so a queued step of one
     * type does not block another request of the same type.
     */
    private var currentType: AnimationType? = null

    enum class AnimationType {
        SHOW, HIDE
    }
    
    interface AnimationStep {
        fun execute()
    }

    class DualAnimationStep(
        private val viewPropertyAnimator: ViewPropertyAnimator,
        private val valueAnimator: Animator,
        private val onAnimationEndCallback: () -> Unit
    ) : AnimationStep {
        /**
         * Guards the one listener attached to both animators, so the callback, and with it
         * playNext, runs once per step.
         */
        private var hasEnded = false

        override fun execute() {
            val listener = object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (!hasEnded) {
                        onAnimationEndCallback()
                        hasEnded = true
                    }
                }
            }

            viewPropertyAnimator.setListener(listener)
            viewPropertyAnimator.start()

            valueAnimator.addListener(listener)
            valueAnimator.start()
        }
    }
    
    fun showAnimated(viewPropertyAnimator: ViewPropertyAnimator, valueAnimator: Animator, onAnimEnd: () -> Unit) {
        enqueue(DualAnimationStep(viewPropertyAnimator, valueAnimator) { 
            onAnimEnd()
            playNext()
        }, AnimationType.SHOW)
    }
    
    fun hideAnimated(viewPropertyAnimator: ViewPropertyAnimator, valueAnimator: Animator, onAnimEnd: () -> Unit) {
        enqueue(DualAnimationStep(viewPropertyAnimator, valueAnimator) { 
            onAnimEnd()
            playNext()
        }, AnimationType.HIDE)
    }
    
    private fun enqueue(step: AnimationStep, type: AnimationType) {
        // Skip if an animation of the same type is currently running
        if (currentType == type) return

        if (isAnimating) {
            pendingQueue.add(Pair(step, type))
        } else {
            isAnimating = true
            currentType = type
            step.execute()
        }
    }
    
    private fun playNext() {
        if (pendingQueue.isEmpty()) {
            isAnimating = false
            currentType = null
        } else {
            // The queue is non-empty here, so poll returns a step, and isAnimating stays true
            // across the hand-off.
            val nextWrapper = pendingQueue.poll()
            currentType = nextWrapper.second
            nextWrapper.first.execute()
        }
    }
}
