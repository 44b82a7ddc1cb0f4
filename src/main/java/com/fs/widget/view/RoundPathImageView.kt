/*
 * An image view that clips its drawing to a circle, to a rounded rectangle with one radius, or to
 * a rectangle with four separate corner radii, chosen by the pathType attribute. Attributes are
 * read once when the view is built. onDraw rebuilds the clip path at the current size on each draw
 * and clips the canvas before the image is painted. Type 0, the default, leaves drawing unclipped.
 */
package com.fs.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.blankj.utilcode.util.SizeUtils
import com.fs.widget.R
import kotlin.math.min

class RoundPathImageView: AppCompatImageView {


    // 根据类型绘制。1为圆形，2为圆角矩形，3为分别设置四个角的圆角
    private val defaultPathType = 0
    private val circleType = 1
    private val roundRectType = 2
    private val customType = 3

    private var pathType: Int = defaultPathType

    /**
     * This is the fallback when pathRadius is not set. Property initializers run before the
     * constructor body, so initAttributes sees this value.
     */
    private var pathRadius: Int = SizeUtils.dp2px(10f)


    var clipPath: Path? = null
    var clipRect: RectF? = null

    /**
     * Corner radii in pixels, used only by type 3. A value of 0 leaves that corner square.
     */
    private var topLeftRadius = 0
    private var topRightRadius = 0
    private var bottomLeftRadius = 0
    private var bottomRightRadius = 0


    /**
     * Both shorter constructors lead into the three-argument one, so attributes are read once
     * however the view is created.
     */
    constructor(context: Context) : this(context, null) {

    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttributes(context, attrs, defStyleAttr)
    }


    private fun initAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        clipPath = Path()
        clipRect = RectF()
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PathRoundImageView, defStyleAttr, 0)
        // When an attribute is absent, it falls back to the field's current value, so unset
        // attributes keep the defaults above.
        pathType = if (typedArray.hasValue(R.styleable.PathRoundImageView_pathType)) {
            typedArray.getInt(R.styleable.PathRoundImageView_pathType, defaultPathType)
        } else defaultPathType
        pathRadius = if (typedArray.hasValue(R.styleable.PathRoundImageView_pathRadius)) {
            typedArray.getDimensionPixelSize(R.styleable.PathRoundImageView_pathRadius, pathRadius)
        } else pathRadius

        topLeftRadius = if (typedArray.hasValue(R.styleable.PathRoundImageView_topLeftRadius)) {
            typedArray.getDimensionPixelSize(R.styleable.PathRoundImageView_topLeftRadius, topLeftRadius)
        } else topLeftRadius
        topRightRadius = if (typedArray.hasValue(R.styleable.PathRoundImageView_topRightRadius)) {
            typedArray.getDimensionPixelSize(R.styleable.PathRoundImageView_topRightRadius, topRightRadius)
        } else topRightRadius
        bottomLeftRadius = if (typedArray.hasValue(R.styleable.PathRoundImageView_bottomLeftRadius)) {
            typedArray.getDimensionPixelSize(R.styleable.PathRoundImageView_bottomLeftRadius, bottomLeftRadius)
        } else bottomLeftRadius

        bottomRightRadius = if (typedArray.hasValue(R.styleable.PathRoundImageView_bottomRightRadius)) {
            typedArray.getDimensionPixelSize(R.styleable.PathRoundImageView_bottomRightRadius, bottomRightRadius)
        } else bottomRightRadius
        typedArray.recycle()   //typedArray，Android将会维护一个对象池，如果不将不需要的TypedArray对象进行回收，会影响性能。
    }


    override fun onDraw(canvas: Canvas) {
        // Reset first so that shapes from earlier draws or sizes don't pile up in the reused path.
        clipPath?.reset()
        if (pathType == circleType) {
            // Integer halving: a 101x60 view gives radius 30 centred at (50, 30), touching the
            // shorter sides.
            val radius = min(width, height) / 2
            clipPath?.addCircle((width / 2).toFloat(), (height / 2).toFloat(), radius.toFloat(), Path.Direction.CW)
            clipPath?.let {
                canvas.clipPath(it)
            }
        } else if (pathType == roundRectType) {
            // Uses the same radius on both axes and at all four corners.
            clipPath?.addRoundRect(
                0f, 0f, width.toFloat(), height.toFloat(),
                pathRadius.toFloat(), pathRadius.toFloat(), Path.Direction.CW
            )
            clipPath?.let {
                canvas.clipPath(it)
            }
        } else if (pathType == customType) {
            clipRect?.set(0f, 0f, width.toFloat(), height.toFloat())
            clipRect?.let {
                // Radii go clockwise from top-left as x,y pairs: top-left, top-right,
                // bottom-right, bottom-left.
                clipPath?.addRoundRect(
                    it, floatArrayOf(
                        topLeftRadius.toFloat(),
                        topLeftRadius.toFloat(),
                        topRightRadius.toFloat(),
                        topRightRadius.toFloat(),
                        bottomRightRadius.toFloat(),
                        bottomRightRadius.toFloat(),
                        bottomLeftRadius.toFloat(),
                        bottomLeftRadius.toFloat()
                    ), Path.Direction.CW
                )
            }
            clipPath?.let {
                canvas.clipPath(it)
            }
        }
        // The clip set above limits what the parent draws here, so the clipping has to happen
        // first.
        super.onDraw(canvas)
    }
}
