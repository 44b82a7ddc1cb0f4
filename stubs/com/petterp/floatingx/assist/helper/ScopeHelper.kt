// Stand-in for FloatingX's ScopeHelper (not served): the settings of a floating view that lives in
// one parent FrameLayout (no window permission), and the control that shows it there. The view is
// dragged with a finger in Normal mode and kept inside the parent unless scrolling outside is on;
// with edge adsorption it snaps to the nearer side when let go.
package com.petterp.floatingx.assist.helper

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.petterp.floatingx.assist.FxAnimation
import com.petterp.floatingx.assist.FxDisplayMode
import com.petterp.floatingx.assist.FxGravity
import com.petterp.floatingx.listener.IFxTouchListener
import com.petterp.floatingx.listener.control.IFxConfigControl
import com.petterp.floatingx.listener.control.IFxScopeControl
import com.petterp.floatingx.listener.provider.IFxHolderProvider
import com.petterp.floatingx.view.FxViewHolder

class ScopeHelper private constructor(builder: Builder) {
    val layoutId = builder.layoutId
    val gravity = builder.gravity
    val offsetX = builder.offsetX
    val offsetY = builder.offsetY
    var displayMode = builder.displayMode
    var enableEdgeAdsorption = builder.enableEdgeAdsorption
    val enableScrollOutsideScreen = builder.enableScrollOutsideScreen
    val enableAnimation = builder.enableAnimation
    val animation = builder.animation
    var touchListener = builder.touchListener
    val clickListener = builder.clickListener

    /** Shows the floating view in group. */
    fun <T : FrameLayout> toControl(group: T): IFxScopeControl<T> = Control(this, group)

    class Builder {
        internal var layoutId = 0
        internal var gravity = FxGravity.DEFAULT
        internal var offsetX = 0f
        internal var offsetY = 0f
        internal var displayMode = FxDisplayMode.Normal
        internal var enableEdgeAdsorption = true
        internal var enableScrollOutsideScreen = true
        internal var enableAnimation = false
        internal var animation: FxAnimation? = null
        internal var touchListener: IFxTouchListener? = null
        internal var clickListener: View.OnClickListener? = null

        fun setLayout(layoutId: Int) = apply { this.layoutId = layoutId }
        fun setGravity(gravity: FxGravity) = apply { this.gravity = gravity }
        fun setX(x: Float) = apply { offsetX = x }
        fun setY(y: Float) = apply { offsetY = y }
        fun setDisplayMode(mode: FxDisplayMode) = apply { displayMode = mode }
        fun setEnableEdgeAdsorption(isEnable: Boolean) = apply { enableEdgeAdsorption = isEnable }
        fun setEnableScrollOutsideScreen(isEnable: Boolean) = apply { enableScrollOutsideScreen = isEnable }
        fun setEnableAnimation(isEnable: Boolean) = apply { enableAnimation = isEnable }
        fun setAnimationImpl(animation: FxAnimation) = apply { this.animation = animation }
        fun setTouchListener(listener: IFxTouchListener) = apply { touchListener = listener }
        fun setOnClickListener(listener: View.OnClickListener) = apply { clickListener = listener }
        fun build() = ScopeHelper(this)
    }

    private class Control<T : FrameLayout>(
        private val helper: ScopeHelper,
        private val group: T,
    ) : IFxScopeControl<T>, IFxConfigControl {
        private var view: FrameLayout? = null
        private var holder: FxViewHolder? = null

        private fun ensureView(): FrameLayout = view ?: FrameLayout(group.context).also { frame ->
            if (helper.layoutId != 0) {
                LayoutInflater.from(group.context).inflate(helper.layoutId, frame, true)
            }
            holder = FxViewHolder(frame)
            frame.setOnTouchListener(DragListener())
            frame.setOnClickListener(helper.clickListener)
            view = frame
        }

        override fun show() {
            val frame = ensureView()
            if (frame.parent == null) {
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                    helper.gravity.value,
                )
                group.addView(frame, params)
                frame.translationX = helper.offsetX
                frame.translationY = helper.offsetY
            }
            frame.visibility = View.VISIBLE
            if (helper.enableAnimation) helper.animation?.fromAnimator(frame)?.start()
        }

        override fun hide() {
            view?.visibility = View.GONE
        }

        override fun cancel() {
            val frame = view ?: return
            val animator = if (helper.enableAnimation) helper.animation?.toAnimator(frame) else null
            if (animator == null) {
                group.removeView(frame)
            } else {
                animator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        group.removeView(frame)
                    }
                })
                animator.start()
            }
            view = null
            holder = null
        }

        override fun isShow(): Boolean = view?.parent != null && view?.visibility == View.VISIBLE

        override fun getView(): View? = view

        override fun move(x: Float, y: Float, useAnimation: Boolean) {
            val frame = view ?: return
            if (useAnimation) {
                frame.animate().x(x).y(y).start()
            } else {
                frame.x = x
                frame.y = y
            }
        }

        override fun updateViewContent(provider: IFxHolderProvider) {
            ensureView()
            holder?.let { provider.apply(it) }
        }

        override fun getConfigControl(): IFxConfigControl = this

        override fun setDisplayMode(mode: FxDisplayMode) {
            helper.displayMode = mode
        }

        override fun setTouchListener(listener: IFxTouchListener?) {
            helper.touchListener = listener
        }

        override fun setEnableEdgeAdsorption(isEnable: Boolean) {
            helper.enableEdgeAdsorption = isEnable
        }

        private inner class DragListener : View.OnTouchListener {
            private var downRawX = 0f
            private var downRawY = 0f
            private var downX = 0f
            private var downY = 0f
            private var dragging = false

            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                helper.touchListener?.onTouch(event)
                if (helper.displayMode == FxDisplayMode.DisplayOnly) return true
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        downRawX = event.rawX
                        downRawY = event.rawY
                        downX = v.x
                        downY = v.y
                        dragging = false
                        helper.touchListener?.onDown()
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val dx = event.rawX - downRawX
                        val dy = event.rawY - downRawY
                        if (helper.displayMode == FxDisplayMode.Normal && (dragging || dx * dx + dy * dy > 64)) {
                            dragging = true
                            var x = downX + dx
                            var y = downY + dy
                            if (!helper.enableScrollOutsideScreen) {
                                x = x.coerceIn(0f, (group.width - v.width).coerceAtLeast(0).toFloat())
                                y = y.coerceIn(0f, (group.height - v.height).coerceAtLeast(0).toFloat())
                            }
                            v.x = x
                            v.y = y
                            helper.touchListener?.onDragIng(event, x, y)
                        }
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        if (dragging && helper.enableEdgeAdsorption) {
                            val toLeft = v.x + v.width / 2f < group.width / 2f
                            move(if (toLeft) 0f else (group.width - v.width).toFloat(), v.y, true)
                        }
                        helper.touchListener?.onUp()
                        if (!dragging && event.actionMasked == MotionEvent.ACTION_UP) v.performClick()
                    }
                }
                return true
            }
        }
    }
}
