/*
 * Clips an image view's drawing to a circle, to a rounded rectangle with one radius, or to a
 * rounded rectangle with a separate radius per corner. The shape and radii are read once from XML
 * attributes during construction. On each draw, onDraw rebuilds the shape in a reused Path and
 * clips the canvas to it, then lets AppCompatImageView draw the image inside that clip. A pathType
 * that matches none of the three shape constants, such as the default 0, applies no clip.
 */
package com.quatelin.libbase.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import app.common.ext.dipToPx
import com.quatelin.libresource.R
import kotlin.math.min

/**
 * The primary constructor passes defStyleAttr on to both the superclass and the attribute lookup,
 * so a style given through a theme attribute can supply the radii.
 */
class RoundPathImageView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Creates the view from code or from XML without a style attribute, using 0 for defStyleAttr.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    private val TYPE_CIRCLE = 1//圆形

    private val TYPE_ROUND = 2//4个角度数一样

    private val TYPE_CORNERS = 3//四个角分别设置

    /**
     * No branch in onDraw matches 0, so a view without a pathType attribute draws the image
     * unclipped.
     */
    private var defaultPathType = 0//0代表自由定义

    private var pathType: Int = defaultPathType
    /**
     * The 10dp default is converted to pixels when the view is built, and it stays in use if the
     * layout sets no pathRadius.
     */
    private var pathRadius: Int = dipToPx(10f)//圆角大小
    private var topRightRadius: Int = 0
    private var topLeftRadius: Int = 0
    private var bottomLeftRadius: Int = 0
    private var bottomRightRadius: Int = 0
    /**
     * Allocated in loadAttributes and reused on every draw, so onDraw creates no new Path per
     * frame.
     */
    var clipPath: Path? = null
    var clipRect: RectF? = null

    init {
        loadAttributes(context, attrs, defStyleAttr)
    }

    /**
     * The field initializers above run before the init block, so each radius field already holds
     * its default when an attribute is missing.
     */
    private fun loadAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        clipPath = Path()
        clipRect = RectF()
        // The default style resource is 0, so values come only from the XML attributes and from
        // the style named by defStyleAttr.
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.PathRoundImageView, defStyleAttr, 0
        )
        this.pathType = if (typedArray.hasValue(R.styleable.PathRoundImageView_pathType)) {
            typedArray.getInt(R.styleable.PathRoundImageView_pathType, defaultPathType)
        } else {
            defaultPathType
        }
        this.pathRadius = if (typedArray.hasValue(R.styleable.PathRoundImageView_pathRadius)) {
            typedArray.getDimensionPixelSize(R.styleable.PathRoundImageView_pathRadius, pathRadius)
        } else {
            pathRadius
        }
        this.topLeftRadius = if (typedArray.hasValue(R.styleable.PathRoundImageView_topLeftRadius)) {
            typedArray.getDimensionPixelSize(R.styleable.PathRoundImageView_topLeftRadius, topLeftRadius)
        } else {
            topLeftRadius
        }
        this.topRightRadius = if (typedArray.hasValue(R.styleable.PathRoundImageView_topRightRadius)) {
            typedArray.getDimensionPixelSize(R.styleable.PathRoundImageView_topRightRadius, topRightRadius)
        } else {
            topRightRadius
        }
        this.bottomLeftRadius = if (typedArray.hasValue(R.styleable.PathRoundImageView_bottomLeftRadius)) {
            typedArray.getDimensionPixelSize(R.styleable.PathRoundImageView_bottomLeftRadius, bottomLeftRadius)
        } else {
            bottomLeftRadius
        }
        this.bottomRightRadius = if (typedArray.hasValue(R.styleable.PathRoundImageView_bottomRightRadius)) {
            typedArray.getDimensionPixelSize(R.styleable.PathRoundImageView_bottomRightRadius, bottomRightRadius)
        } else {
            bottomRightRadius
        }
        // The TypedArray must be recycled once every value has been read, which is why it comes
        // after the last read.
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        clipPath?.reset()
        when (pathType) {
            // The radius uses integer division, so a 101 by 60 view gets radius 30 centred at (50,
            // 30).
            TYPE_CIRCLE -> {
                //是圆形的
                val radius = min(width, height) / 2
                // clipPath is reset at the start of each onDraw, so only the current shape is
                // used for the clip.
                clipPath?.addCircle(
                        (width / 2).toFloat(),
                        (height / 2).toFloat(),
                        radius.toFloat(),
                        Path.Direction.CW
                )
                clipPath?.apply {
                    canvas.clipPath(this)
                }
            }
            // The same radius is used for x and y at all four corners, for example 10dp becomes
            // 30px on a 3x density screen.
            TYPE_ROUND -> {
                //四个角都是圆角，但是大小一样
                clipPath?.addRoundRect(
                        0f,
                        0f,
                        width.toFloat(),
                        height.toFloat(),
                        pathRadius.toFloat(),
                        pathRadius.toFloat(),
                        Path.Direction.CW
                )
                clipPath?.apply {
                    canvas.clipPath(this)
                }


            }
            // The view bounds are copied into clipRect first because this addRoundRect overload
            // takes a RectF.
            TYPE_CORNERS -> {
                clipRect?.set(0f, 0f, width.toFloat(), height.toFloat())
                clipRect?.apply {
                    // The radii array holds x and y pairs in the order top-left, top-right,
                    // bottom-right, bottom-left, which is the corner order addRoundRect expects.
                    clipPath?.addRoundRect(
                            this,
                            floatArrayOf(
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
                clipPath?.apply {
                    canvas.clipPath(this)
                }

            }
        }
        // The image is drawn after the clip is set, so only the part inside the path appears.
        super.onDraw(canvas)
    }

}
