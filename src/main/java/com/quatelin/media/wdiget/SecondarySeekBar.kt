/*
 * A seek bar that paints translucent percentage ranges, such as cached parts of a media source,
 * under its normal track. setSecondaryRange merges each new 0–100 range into a list kept in the
 * companion object. That list is shared by every instance and tied to one cache key built from the
 * uri, and a different key wipes it first. onSizeChanged sets the bar's vertical bounds and track
 * width, which onDraw needs, through positionToX, to place ranges. clearSecondary empties the
 * shared list.
 */
package com.quatelin.media.wdiget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import color.withAlpha
import app.common.ext.dipToPx
import tv.danmaku.ijk.media.exo2.ExoSourceManager

class SecondarySeekBar @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null
) : AppCompatSeekBar(context, attributeSet) {

    private val barHeight: Int
    private var barTop: Float = 0f
    private var barBottom: Float = 0f
    private var trackWidth: Float = 0f
    private var hasSecondary: Boolean = false
    private val radius: Float
    private val paint: Paint
    companion object {

        /**
         * Cache key paired with the merged, non-overlapping ranges; being static, it outlives any
         * single view.
         */
        private var cachedRanges: Pair<String?, ArrayList<Pair<Int, Int>>> = Pair(first = null, arrayListOf())
    }

    init {
        val drawable = progressDrawable
        // Falls back to 4 dp when there is no progress drawable.
        barHeight = drawable?.intrinsicHeight ?: dipToPx(4F)
        radius = barHeight / 2F
        paint = Paint().apply {
            // White at alpha 0x66, i.e. 102 of 255.
            color = 0xFFFFFFFF.toInt().withAlpha("66".toInt(16))
            isAntiAlias = true
        }
    }


    fun clearSecondary() {
        cachedRanges.second.clear()
        invalidate()
    }


    fun setSecondaryRange(uri: String,start: Int, end: Int) {
        // Invalid ranges are ignored without notice; start equal to end is rejected.
        if (start < end && start >= 0 && end <= 100) {
            var start = start
            var end = end
            val cusKeyUri=  ExoSourceManager.sCusCacheKeyFactory.buildCacheKey(uri)
            var secondaryRange = cachedRanges.second
            //新的Uri
            if (cachedRanges.first != cusKeyUri){
                secondaryRange.clear()
            }
            if (secondaryRange.isEmpty()) {
                secondaryRange.add(Pair<Int, Int>(start, end))
            } else {
                val temp = arrayListOf<Pair<Int, Int>>()
                // E.g. stored [10,20] and [40,50], new [18,45]: both overlap it, so start becomes
                // 10 and end 50, giving [10,50]; ranges that only touch at an edge merge too.
                for ((last, next) in secondaryRange) {
                    if (next < start) {
                        temp.add(Pair(last, next))
                    } else if (last > end) {
                        temp.add(Pair(last, next))
                    } else {
                        start = kotlin.math.min(start, last)
                        end = kotlin.math.max(end, next)
                    }
                }
                // The merged range is appended last, so the list is not kept sorted.
                temp.add(Pair<Int, Int>(start, end))
                secondaryRange.clear()
                secondaryRange.addAll(temp)
            }
            cachedRanges = Pair(cusKeyUri,secondaryRange)
            // Zeroes the built-in secondary progress so only these ranges show.
            if (secondaryProgress > 0) {
                secondaryProgress = 0
            }
            hasSecondary = true
            invalidate()
        }
    }

    /**
     * Drawn before super, so progress and thumb paint over the ranges.
     */
    override fun onDraw(canvas: Canvas) {
        if (hasSecondary) {
            for ((first, second) in cachedRanges.second) {
                canvas.drawRoundRect(positionToX(first), barTop, positionToX(second), barBottom, radius, radius, paint)
            }
        }
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        barTop = (h - barHeight) / 2F
        barBottom = barTop + barHeight
        trackWidth = (w - paddingStart - paddingEnd).toFloat()
    }

    override fun setMax(max: Int) {
        if (getMax() != max) {
            super.setMax(max)
        }
    }

    private fun positionToX(position: Int): Float {
        // E.g. 25 on a 400 px track with 16 px start padding gives 25/100 × 400 + 16 = 116 px.
        return position / 100F * trackWidth + paddingStart
    }
}
