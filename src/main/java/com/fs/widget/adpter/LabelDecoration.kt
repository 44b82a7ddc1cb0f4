/*
 * Draws grouped date labels for a RecyclerView whose adapter extends BaeDecorationAdapter or
 * BaseDiffDecorationAdapter, and does nothing for other adapters. getItemOffsets reserves a gap
 * above each header row, and onDraw writes that row's label into the gap. onDrawOver pins the
 * first visible item's label to the top and shrinks that band as the next header arrives. The
 * paints are set up once in init from the size fields and mTxColor. Each callback prints and
 * swallows any exception, so a failing adapter lookup only loses decoration for that pass.
 */
package com.fs.widget.adpter

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fs.base_lib.R
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils

/**
 * 标签
 */
class LabelDecoration(
    var mTxColor: Int = R.color.text_color_8e
) : RecyclerView.ItemDecoration() {

    /**
     * Height of the pinned band in onDrawOver; headerOffset copies it once at construction, so
     * changing headerHeight later does not change the row gap.
     */
    var headerHeight: Int = SizeUtils.dp2px(25f)

    /**
     * These paints and sizes serve the pinned label in onDrawOver, while the header* group below
     * serves the inline labels of onDraw.
     */
    var backgroundPaint: Paint = Paint()
    var textPaint: Paint = Paint()
    /**
     * Read only in init to size textPaint, so reassigning it afterwards has no effect on drawing;
     * the same holds for headerTextSize.
     */
    var textSize: Int = SizeUtils.dp2px(15f)
    var textOffsetX = SizeUtils.dp2px(15f)
    var textBounds = Rect()


    var headerOffset: Int = headerHeight
    var headerPaint: Paint = Paint()
    var headerTextPaint: Paint = Paint()
    var headerTextSize: Int = SizeUtils.dp2px(15f)
    var headerTextOffsetX = SizeUtils.dp2px(15f)
    var headerTextBounds = Rect()

    var strokePaint: Paint = Paint()


    /**
     * Runs after the property initializers, so the sizes and mTxColor are already set; mTxColor is
     * a color resource id resolved here, and later changes to it do not recolor the paints.
     */
    init {
        backgroundPaint.apply {
            isAntiAlias = true
            strokeWidth = 5f
            style = Paint.Style.FILL
            color = ColorUtils.getColor(R.color.white)
        }

        textPaint.apply {
            color = ColorUtils.getColor(mTxColor)
            style = Paint.Style.FILL
            isAntiAlias = true
            textSize = this@LabelDecoration.textSize.toFloat()
        }

        headerPaint.apply {
            isAntiAlias = true
            strokeWidth = 5f
            style = Paint.Style.FILL
            color = ColorUtils.getColor(R.color.white)
        }

        headerTextPaint.apply {
            color = ColorUtils.getColor(mTxColor)
            style = Paint.Style.FILL
            isAntiAlias = true
            textSize = this@LabelDecoration.headerTextSize.toFloat()
        }

        strokePaint.apply {
            isAntiAlias = true
            strokeWidth = 1f
            style = Paint.Style.FILL_AND_STROKE
            color = ColorUtils.getColor(R.color.white)
        }
    }

    // 两种适配器都提供时间头信息
    private fun isTimeHead(adapter: RecyclerView.Adapter<*>?, position: Int): Boolean = when (adapter) {
        is BaeDecorationAdapter<*, *> -> adapter.isTimeHead(position)
        is BaseDiffDecorationAdapter<*, *> -> adapter.isTimeHead(position)
        else -> false
    }

    /**
     * Other adapters get an empty name; for an empty name every draw method substitutes an empty
     * rect and draws no visible text.
     */
    private fun getTimeName(adapter: RecyclerView.Adapter<*>?, position: Int): String = when (adapter) {
        is BaeDecorationAdapter<*, *> -> adapter.getTimeName(position)
        is BaseDiffDecorationAdapter<*, *> -> adapter.getTimeName(position)
        else -> ""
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
                val adapter = parent.adapter
                // The position may be NO_POSITION for a view being removed; whatever the adapter
                // does with it, any exception is caught below.
                val position = parent.getChildAdapterPosition(view)

                if (isTimeHead(adapter, position)) {
                    outRect.set(0, headerOffset, 0, 0)
                } else {
                    // Non-header rows get a fixed 5 raw pixels, not dp.
                    outRect.set(0, 5, 0, 0)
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
                val adapter = parent.adapter
                val childCount = parent.childCount
                val left = parent.paddingLeft
                val right = parent.width - parent.paddingRight


                for (i in 0 until childCount) {
                    val view = parent.getChildAt(i)
                    val position = parent.getChildAdapterPosition(view)
                    // top marks where the reserved gap begins; if that lies above the top padding,
                    // this row's label is skipped entirely rather than drawn clipped.
                    val top = view.top - headerOffset
                    if (top < parent.paddingTop) {
                        continue
                    }
                    if (isTimeHead(adapter, position)) {
                        val timeName = getTimeName(adapter, position)

                        val rect = Rect(left, top, right, view.top)
                        headerTextPaint.getTextBounds(
                            timeName,
                            0, timeName.length, headerTextBounds
                        )
                        c.drawRect(if (timeName.isNullOrEmpty()) Rect(0, 0, 0, 0) else rect, headerPaint)
                        // The baseline sits 5dp above the item's top edge, so with the default
                        // sizes the 15dp text fits inside the 25dp gap.
                        c.drawText(
                            timeName,
                            (left + headerTextOffsetX).toFloat(),
                            (view.top - SizeUtils.dp2px(5f)).toFloat(),
                            headerTextPaint
                        )

                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs after the children are drawn, so the pinned band covers them; only LinearLayoutManager
     * and its subclasses are handled.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        try {
            if (parent.adapter is BaeDecorationAdapter<*, *> || parent.adapter is BaseDiffDecorationAdapter<*, *>) {
                val adapter = parent.adapter

                val layoutManager = parent.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                    val view = parent.findViewHolderForAdapterPosition(firstVisibleItemPosition)?.itemView
                    val left = parent.paddingLeft
                    val right = parent.width - parent.paddingRight
                    val top = parent.paddingTop


                    if (view != null) {


                        val headerTop: Int
                        val nextTimeHead = isTimeHead(adapter, firstVisibleItemPosition + 1)

                        if (nextTimeHead) {
                            // Example: top 0, headerHeight 75 px, first item's bottom at 40 gives
                            // bottom = min(75, 40) = 40, so the band spans 0..40. It reaches zero
                            // height as that item scrolls off and the next header takes over.
                            val bottom = Math.min(headerHeight, view.bottom - top)
                            headerTop = top + bottom

                            val rect = Rect(left, top, right, headerTop)
                            // The first visible position is asked for its name whether or not it
                            // is a header row, so the adapter's answer for ordinary rows decides
                            // the pinned text.
                            val timeName = getTimeName(adapter, firstVisibleItemPosition)
                            textPaint.getTextBounds(
                                timeName,
                                0, timeName.length, textBounds
                            )

                            c.drawRect(if (timeName.isNullOrEmpty()) Rect(0, 0, 0, 0) else rect, backgroundPaint)
                            // The label is clipped to the squeezed band, and the clip is restored
                            // afterwards.
                            val saveCount = c.save()
                            c.clipRect(Rect(left, top, right, headerTop))
                            // The baseline is headerOffset minus 5dp from the canvas top and does
                            // not follow the shrinking band, so the text is cut by the clip
                            // instead of moving.
                            c.drawText(
                                timeName,
                                (left + textOffsetX).toFloat(),
                                (headerOffset - SizeUtils.dp2px(5f)).toFloat(),
                                textPaint
                            )
                            c.restoreToCount(saveCount)
                        } else {

                            // The next item is in the same group, so the full headerHeight band is
                            // drawn without clipping.
                            val rect = Rect(left, top, right, top + headerHeight)
                            val timeName = getTimeName(adapter, firstVisibleItemPosition)
                            c.drawRect(
                                if (timeName.isNullOrEmpty()) Rect(0, 0, 0, 0) else rect,
                                backgroundPaint
                            )
                            textPaint.getTextBounds(
                                timeName,
                                0, timeName.length, textBounds
                            )

                            c.drawText(
                                timeName,
                                (left + textOffsetX).toFloat(),
                                (headerOffset - SizeUtils.dp2px(5f)).toFloat(),
                                textPaint
                            )
                        }

                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
