/*
 * Decorates a RecyclerView whose adapter is a BaeDecorationAdapter or BaseDiffDecorationAdapter,
 * using the adapter's isTimeHead and getTimeName. getItemOffsets reserves a gap above each time
 * head before layout, and onDraw paints a white band with the time name into that gap, beneath the
 * items. Both passes ask isTimeHead for the same position, so they stay in step. Paints are set up
 * once in init and reused on every draw, and any exception in a pass is printed and that pass is
 * skipped.
 */
package com.fs.xdm.browser.recommend

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.fs.base_lib.utils.ColorUtils
import com.fs.base_lib.utils.SizeUtils
import com.fs.widget.adpter.BaeDecorationAdapter
import com.fs.widget.adpter.BaseDiffDecorationAdapter

import onebrowser.downloader.player.R

class RecommendDecoration : RecyclerView.ItemDecoration() {

    /**
     * Gap above each time head, 35dp in pixels. headerOffset reuses it both as the reserved space
     * and as the band height above heads that are not the first attached child.
     */
    private val headerHeight = SizeUtils.dp2px(35f)

    private var backgroundPaint = Paint()
    private var textPaint = Paint()
    private var TEXT_SIZE = SizeUtils.dp2px(15f)
    /**
     * Band height used only when the head is the first attached child, so a head at the top of the
     * visible list gets a 24dp band instead of 35dp.
     */
    private val firstHeaderOffset = SizeUtils.dp2px(24f)
    private val headerOffset = headerHeight

    private var headerPaint = Paint()
    private var headerTextPaint = Paint()
    private var HEADER_TEXT_SIZE = SizeUtils.dp2px(15f)
    private val textPaddingLeft = SizeUtils.dp2px(15f)
    private var textBounds = Rect()
    private var strokePaint = Paint()

    init {
        backgroundPaint.isAntiAlias = true
        backgroundPaint.strokeWidth = 5f
        backgroundPaint.style = Paint.Style.FILL
        backgroundPaint.color = ColorUtils.getColor(R.color.white)

        textPaint.color = ColorUtils.getColor(R.color.text_color_8e)
        textPaint.style = Paint.Style.FILL
        textPaint.isAntiAlias = true
        textPaint.textSize = TEXT_SIZE.toFloat()

        headerPaint.isAntiAlias = true
        headerPaint.strokeWidth = 5f
        headerPaint.style = Paint.Style.FILL
        headerPaint.color = ColorUtils.getColor(R.color.white)

        headerTextPaint.color = ColorUtils.getColor(R.color.text_color_8e)
        headerTextPaint.style = Paint.Style.FILL
        headerTextPaint.isAntiAlias = true
        headerTextPaint.textSize = HEADER_TEXT_SIZE.toFloat()

        strokePaint.isAntiAlias = true
        strokePaint.strokeWidth = 1f
        strokePaint.style = Paint.Style.FILL_AND_STROKE
        strokePaint.color = ColorUtils.getColor(R.color.white)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        try {
            if (parent.adapter is BaeDecorationAdapter<*, *> || parent.adapter is BaseDiffDecorationAdapter<*, *>) {
                val adapter = parent.adapter as BaeDecorationAdapter<*, *>
                // Adapter position of this view; the adapter's isTimeHead answer for it picks
                // which top gap is reserved.
                val pos = parent.getChildAdapterPosition(view)
                val isTimeHead = adapter.isTimeHead(pos)
                if (isTimeHead) {
                    // Kotlin indexed assignment calls Rect.set(left, top, right, bottom), so this
                    // leaves only a top inset of headerOffset pixels and zero on the other three
                    // sides.
                    outRect[0, headerOffset, 0] = 0
                } else {
                    // Non-head items get a fixed top gap of 5 pixels, not converted from dp.
                    outRect[0, 5, 0] = 0
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        try {
            if (parent.adapter is BaeDecorationAdapter<*, *> || parent.adapter is BaseDiffDecorationAdapter<*, *>) {
                val adapter = parent.adapter as BaeDecorationAdapter<*, *>
                // Only attached children are visited, and i == 0 below means the topmost attached
                // child.
                val m = parent.childCount
                val left = parent.paddingLeft
                val right = parent.width - parent.paddingRight
                for (i in 0 until m) {
                    val child = parent.getChildAt(i)
                    val position = parent.getChildAdapterPosition(child)
                    val isTimeHead = adapter.isTimeHead(position)
                    if (isTimeHead) {
                        val typeName: String = adapter.getTimeName(position)
                        // The band spans the parent's width inside its padding and ends at the
                        // child's top edge. For example, with child.top = 200 and 35dp = 105px on
                        // a 3x screen, it covers y 95 to 200.
                        val bounds = if (i == 0) {
                            Rect(left, child.top - firstHeaderOffset, right, child.top)
                        } else {
                            Rect(left, child.top - headerOffset, right, child.top)
                        }
                        headerTextPaint.getTextBounds(
                            typeName,
                            0,
                            typeName.length,
                            textBounds
                        )
                        // An empty time name swaps in a zero-size rect, so no band shows for it.
                        val bound = if (typeName.isEmpty()) {
                            Rect(0, 0, 0, 0)
                        } else {
                            bounds
                        }
                        c.drawRect(bound, headerPaint)
                        // The text baseline sits 5dp above the child's top, inside the band, and
                        // starts textPaddingLeft to the right of the parent's left padding.
                        c.drawText(
                            typeName,
                            (left + textPaddingLeft).toFloat(),
                            (child.top - SizeUtils.dp2px(
                                5f
                            )).toFloat(),
                            headerTextPaint
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
    }
}
