/*
 * Draws a row of dot indicators whose count and selected index live in the shared config.
 * updateIndicatorState or the ViewPager2 callbacks change that state; onMeasure sizes the row to
 * fit every dot and caches the radii and vertical center that onDraw uses to paint each dot in the
 * selected or normal color.
 */
package com.quatelin.libbase.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.youth.banner.config.IndicatorConfig
import kotlin.math.max

class CircleIndicator @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    var config = IndicatorConfig()
    var offset = 0f
    private var selectedRadius: Int = 0
    private var normalRadius: Int = 0
    private var centerY: Int = 0
    var mPaint = Paint().apply {
        isAntiAlias = true
        color = Color.TRANSPARENT
        color = config.normalColor
    }

    init {
        normalRadius = config.normalWidth / 2
        selectedRadius = config.selectedWidth / 2
    }

    /**
     * Requests layout, not just a redraw, because the count changes the measured width.
     */
    fun updateIndicatorState(count: Int, position: Int) {
        config.setIndicatorSize(count)
        config.setCurrentPosition(position)
        requestLayout()
    }

    fun setupWithViewPager(viewPager2: ViewPager2) {
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                offset = positionOffset
                invalidate()
            }

            // A redraw is enough here, since the measured width does not depend on which dot is
            // selected.
            override fun onPageSelected(position: Int) {
                config.setCurrentPosition(position)
                invalidate()
            }
        })
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Dots are laid out left to right, each advancing startX by its full width plus the
        // spacing.
        val count = config.indicatorSize.takeIf { it > 1 } ?: return
        var startX = 0f
        for (i in 0 until count) {
            mPaint.color = if (config.currentPosition == i) config.selectedColor else config.normalColor
            val radius = (if (config.currentPosition == i) config.selectedWidth else config.normalWidth).toFloat()
            val radiusF = (if (config.currentPosition == i) selectedRadius else normalRadius).toFloat()
            canvas.drawCircle(startX + radiusF, centerY.toFloat(), radiusF, mPaint)
            startX += radius + config.indicatorSpace
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // With fewer than two dots, the dimensions already set by the superclass are kept.
        val count = config.indicatorSize.takeIf { it > 1 } ?: return
        normalRadius = config.normalWidth / 2
        selectedRadius = config.selectedWidth / 2
        centerY = max(selectedRadius, normalRadius)
        // For 3 dots with selected width 10, normal width 6 and spacing 4, this gives 10 + 12 + 8
        // = 30 wide by 10 high, with centerY 5.
        val width =
            config.selectedWidth + (count - 1) * config.normalWidth + (count - 1) * config.indicatorSpace
        val height = max(config.normalWidth, config.selectedWidth)
        setMeasuredDimension(width, height)
    }
}
