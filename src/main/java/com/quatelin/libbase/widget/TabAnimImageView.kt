/*
 * Animates an image between a small thumbnail rectangle and its full drawable size, then hands
 * drawing back to the top-cropping parent view. show() and hide() only set the direction and a
 * pending flag and then invalidate. The next onDraw builds the start, end and current transforms
 * once the drawable and view size are known, draws the current frame, and only then starts the
 * animator. Each animator update writes interpolated values into the shared current transform and
 * invalidates, so onDraw renders every frame. When the animation ends the matching callback runs,
 * the current transform is dropped and the state returns to normal, where the parent's drawing
 * takes over.
 */
package com.quatelin.libbase.widget

import android.animation.Animator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils

class TabAnimImageView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : TopCropImageView(context, attributeSet) {

    companion object {

        const val ANIM_SCALE = "animScale"
        const val ANIM_LEFT = "animLeft"
        const val ANIM_TOP = "animTop"
        const val ANIM_WIDTH = "animWidth"
        const val ANIM_HEIGHT = "animHeight"
        const val ANIM_DURATION = 300L
    }

    /**
     * Start and end callbacks are picked by the animator listener from the state at that moment;
     * show() overwrites onInEnd.
     */
    var onInStart: ((TabAnimImageView) -> Unit)? = null

    var onInEnd: ((TabAnimImageView) -> Unit)? = null

    var onOutStart: ((TabAnimImageView) -> Unit)? = null

    var onOutEnd: ((TabAnimImageView) -> Unit)? = null

    /**
     * Size of the drawable's content in pixels, set by initTransforms; it is the divisor of the
     * thumbnail scale and the clip size of the end transform.
     */
    private var drawableWidth: Int = 0
    private var drawableHeight: Int = 0
    /**
     * Picks the drawing path in onDraw and the animation direction in startAnimation; it is reset
     * to STATE_NORMAL when an animation ends.
     */
    private var state = Status.STATE_NORMAL

    private var animator: ValueAnimator? = null
    /**
     * Set by show() and hide() and consumed by the next onDraw that has a current transform, so
     * the animator starts only after the transforms exist.
     */
    private var pendingStart = false
    /**
     * The frame being drawn: cloned from the start or end transform, then changed in place by
     * every animator update; null outside an animation.
     */
    private var currentTransform: Transform? = null
    private var startTransform: Transform? = null
    private var endTransform: Transform? = null
    /**
     * Thumbnail bounds in this view's coordinates; it is read when the transforms are built at the
     * start of each animation, so set it before show() or hide().
     */
    private var thumbRect: Rect? = null
    private val paint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.TRANSPARENT
    }

    private val matrix = Matrix()

    fun setThumbRect(rect: Rect?) {
        thumbRect = rect
    }

    /**
     * Copies the five values named by the ANIM_ constants into currentTransform; the casts hold
     * because every holder is built with ofFloat.
     */
    private fun applyAnimatedValues(animation: ValueAnimator) {
        currentTransform?.apply {
            scale = animation.getAnimatedValue(ANIM_SCALE) as Float
            left = animation.getAnimatedValue(ANIM_LEFT) as Float
            top = animation.getAnimatedValue(ANIM_TOP) as Float
            width = animation.getAnimatedValue(ANIM_WIDTH) as Float
            height = animation.getAnimatedValue(ANIM_HEIGHT) as Float
        }
        invalidate()
    }

    /**
     * Does nothing while there is no drawable or the view has no size yet, so onDraw keeps
     * retrying on later frames; it also returns early when all three transforms already exist.
     */
    private fun initTransforms() {

        if (drawable == null) return

        if (startTransform != null && endTransform != null && currentTransform != null) return
        if (width == 0 || height == 0) return

        if (drawable is BitmapDrawable) {
            val bitmap = (drawable as BitmapDrawable).bitmap
            if (bitmap == null) {
                drawableWidth = width
                drawableHeight = height
            } else {
                drawableWidth = bitmap.width
                drawableHeight = bitmap.height
            }
        } else if (drawable is ColorDrawable) {
            drawableWidth = drawable.intrinsicWidth
            drawableHeight = drawable.intrinsicHeight
        } else {
            // Any other drawable type is sized by its intrinsic size through a throwaway bitmap;
            // an intrinsic size of -1 or 0 falls back to the view size.
            val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth.takeIf { it > 0 } ?: width, drawable.intrinsicHeight.takeIf { it > 0 } ?: height, Bitmap.Config.RGB_565)
            drawableWidth = bitmap.width
            drawableHeight = bitmap.height
        }

        // Without a thumbnail the animation starts from a zero-size rect at the view centre, e.g.
        // a 1080x1920 view gives left 540, top 960, width 0 and scale 0.
        if (thumbRect == null) {
            thumbRect = Rect(width / 2, height / 2, width / 2, height / 2)
        }

        startTransform = thumbRect!!.transform()
        LogUtils.wTag("devuser", "initTransform: ${startTransform!!.scale}")



        // Full size means scale 1 at the view's top-left corner, clipped to the drawable's own
        // size.
        endTransform = Transform().apply {
            scale = 1F
            this.width = drawableWidth.toFloat()
            this.height = drawableHeight.toFloat()
            this.left = 0F
            this.top = 0F

        }

        // The current transform starts on the side the animation leaves from: the thumbnail when
        // coming in, full size when going out.
        when (state) {
            Status.STATE_IN -> {
                currentTransform = startTransform!!.clone()
            }
            Status.STATE_OUT -> {
                currentTransform = endTransform!!.clone()
            }
            else -> {}
        }
    }

    /**
     * Prepares the outward animation after moving the view so its top and left edges sit at its
     * parent's origin. hide() takes no callback, so onOutEnd must be set directly.
     */
    fun hide() {
        if (top != 0) {
            offsetTopAndBottom(-top)
        }

        if (left != 0) {
            offsetLeftAndRight(-left)
        }
        pendingStart = true
        state = Status.STATE_OUT
        invalidate()
    }

    /**
     * With no drawable there is nothing to animate, so onEnd runs at once.
     */
    fun show(onEnd: (TabAnimImageView) -> Unit) {
        onInEnd = onEnd
        if (drawable == null) {
            onInEnd?.invoke(this)
            return
        }
        pendingStart = true
        state = Status.STATE_IN
        invalidate()
    }

    fun clearBitmap() {
        (drawable as? BitmapDrawable)?.bitmap?.recycle()
        setImageBitmap(null)
    }

    /**
     * Clears the pending flag first so onDraw starts this animation only once; it returns if the
     * transforms were never built.
     */
    fun startAnimation() {
        pendingStart = false


        if (currentTransform == null) return

        // Listeners are removed before cancel because cancelling calls onAnimationEnd, which would
        // otherwise fire the old callbacks and reset the state for the new run.
        animator?.removeAllListeners()
        animator?.cancel()
        animator = ValueAnimator().apply {
            duration = ANIM_DURATION
            interpolator = DecelerateInterpolator()

            if (state == Status.STATE_IN) {
                val start = startTransform!!
                val end = endTransform!!

                val scaleHolder = PropertyValuesHolder.ofFloat(ANIM_SCALE, start.scale, end.scale)
                val leftHolder = PropertyValuesHolder.ofFloat(ANIM_LEFT, start.left, end.left)
                val topHolder = PropertyValuesHolder.ofFloat(ANIM_TOP, start.top, end.top)
                val widthHolder = PropertyValuesHolder.ofFloat(ANIM_WIDTH, start.width, end.width)
                val heightHolder = PropertyValuesHolder.ofFloat(ANIM_HEIGHT, start.height, end.height)
                setValues(scaleHolder, leftHolder, topHolder, widthHolder, heightHolder)
            } else if (state == Status.STATE_OUT) {
                val start = endTransform!!
                val end = startTransform!!

                val scaleHolder = PropertyValuesHolder.ofFloat(ANIM_SCALE, start.scale, end.scale)
                val leftHolder = PropertyValuesHolder.ofFloat(ANIM_LEFT, start.left, end.left)
                val topHolder = PropertyValuesHolder.ofFloat(ANIM_TOP, start.top, end.top)
                val widthHolder = PropertyValuesHolder.ofFloat(ANIM_WIDTH, start.width, end.width)
                val heightHolder = PropertyValuesHolder.ofFloat(ANIM_HEIGHT, start.height, end.height)
                setValues(scaleHolder, leftHolder, topHolder, widthHolder, heightHolder)
            }

            addUpdateListener {
                applyAnimatedValues(it)
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator?) {
                    if (state == Status.STATE_IN) {
                        onInEnd?.invoke(this@TabAnimImageView)
                    } else if (state == Status.STATE_OUT) {
                        onOutEnd?.invoke(this@TabAnimImageView)
                    }
                    // Clearing the current transform sends the next onDraw through the parent's
                    // drawing and forces fresh transforms on the next show() or hide().
                    currentTransform = null
                    state = Status.STATE_NORMAL
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                    if (state == Status.STATE_IN) {
                        onInStart?.invoke(this@TabAnimImageView)
                    } else if (state == Status.STATE_OUT) {
                        onOutStart?.invoke(this@TabAnimImageView)
                    }
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }
            })
        }
        animator!!.start()
    }


    /**
     * Geometry of one frame: the translation to left and top, the clip size width by height, and a
     * uniform scale for the drawable. All fields are primitives, so the shallow clone gives an
     * independent copy.
     */
    inner class Transform : Cloneable {

        var scale: Float = 0f
        var left: Float = 0f
        var top: Float = 0f
        var width: Float = 0f
        var height: Float = 0f

        public override fun clone(): Transform = super.clone() as Transform
        override fun toString(): String {
            return GsonUtils.toJson(this)
        }
    }

    /**
     * Scale maps the drawable's width onto the rect's width, e.g. a 270-pixel-wide thumbnail of a
     * 1080-pixel bitmap gives 0.25; the drawable is scaled uniformly by this factor and then
     * clipped to the rect's height.
     */
    private fun Rect.transform(): Transform {
        return Transform().apply {
            scale = this@transform.width().toFloat() / drawableWidth
            left = this@transform.left.toFloat()
            top = this@transform.top.toFloat()
            width = this@transform.width().toFloat()
            height = this@transform.height().toFloat()
        }
    }

    /**
     * The listeners stay attached, so cancelling a running animator here still calls
     * onAnimationEnd: the end callback fires and the state returns to normal.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
        animator = null
    }

    override fun onDraw(canvas: Canvas) {
        if (drawable == null) return
        when (state) {
            Status.STATE_IN, Status.STATE_OUT -> {

                // Transforms are built on the first animated frame because only then are the view
                // size and the drawable known.
                if (startTransform == null || endTransform == null || currentTransform == null) {
                    initTransforms()
                }

                // If they still cannot be built, the view draws normally and pendingStart stays
                // set, so a later draw retries.
                if (currentTransform == null) {
                    super.onDraw(canvas)
                    return
                }

                canvas.drawPaint(paint)
                // Canvas order: translate to the frame's corner, clip to its size in those
                // coordinates, then scale the drawable about that corner.
                val saved = canvas.save()
                currentTransform!!.apply {
                    matrix.setScale(scale, scale)

                    matrix.postTranslate(0f, 0f)

                    canvas.translate(left, top)
                    canvas.clipRect(0f, 0f, width, height)

                    canvas.concat(matrix)
                    drawable.draw(canvas)
                    LogUtils.wTag("devuser", "onDraw: $currentTransform")

                }

                canvas.restoreToCount(saved)
                // The animator starts only after the first frame has been drawn at its starting
                // geometry.
                if (pendingStart) {
                    startAnimation()
                }

            }
            else -> {
                canvas.drawPaint(paint)
                super.onDraw(canvas)
            }
        }
    }

    enum class Status {
        STATE_NORMAL,
        STATE_IN,
        STATE_OUT
    }
}
