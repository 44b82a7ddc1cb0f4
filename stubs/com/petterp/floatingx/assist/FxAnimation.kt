// Stand-in for FloatingX's FxAnimation (not served): the show (from) and dismiss (to) animators of
// a floating view.
package com.petterp.floatingx.assist

import android.animation.Animator
import android.widget.FrameLayout

abstract class FxAnimation {
    abstract fun fromAnimator(view: FrameLayout?): Animator?

    abstract fun toAnimator(view: FrameLayout?): Animator?
}
