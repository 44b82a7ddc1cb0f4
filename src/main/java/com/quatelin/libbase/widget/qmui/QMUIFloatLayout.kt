package com.quatelin.libbase.widget.qmui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.quatelin.libresource.R

/**
 * Lays its children out in rows, left to right, starting a new row when the next child would not
 * fit (tags and chips); qmui_childHorizontalSpacing / qmui_childVerticalSpacing between them,
 * android:maxLines and qmui_maxNumber cap how many are shown, android:gravity aligns each row.
 */
class QMUIFloatLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    private var childHorizontalSpacing: Int
    private var childVerticalSpacing: Int
    private var gravity: Int
    private var maxLines: Int
    private var maxNumber: Int

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.QMUIFloatLayout)
        childHorizontalSpacing = a.getDimensionPixelSize(R.styleable.QMUIFloatLayout_qmui_childHorizontalSpacing, 0)
        childVerticalSpacing = a.getDimensionPixelSize(R.styleable.QMUIFloatLayout_qmui_childVerticalSpacing, 0)
        gravity = a.getInt(R.styleable.QMUIFloatLayout_android_gravity, Gravity.START)
        maxLines = a.getInt(R.styleable.QMUIFloatLayout_android_maxLines, Int.MAX_VALUE)
        maxNumber = a.getInt(R.styleable.QMUIFloatLayout_qmui_maxNumber, Int.MAX_VALUE)
        a.recycle()
    }

    fun setChildHorizontalSpacing(spacing: Int) {
        childHorizontalSpacing = spacing
        requestLayout()
    }

    fun setChildVerticalSpacing(spacing: Int) {
        childVerticalSpacing = spacing
        requestLayout()
    }

    /** Rows of child indexes, as the last measure placed them. */
    private val rows = mutableListOf<List<Int>>()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val maxWidth = if (widthMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
        else MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        rows.clear()
        var row = mutableListOf<Int>()
        var rowWidth = 0
        var usedWidth = 0
        var height = 0
        var rowHeight = 0
        var shown = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val w = child.measuredWidth
            if (row.isNotEmpty() && rowWidth + childHorizontalSpacing + w > maxWidth) {
                rows.add(row)
                height += rowHeight + childVerticalSpacing
                row = mutableListOf()
                rowWidth = 0
                rowHeight = 0
            }
            if (rows.size >= maxLines || shown >= maxNumber) break
            rowWidth += if (row.isEmpty()) w else childHorizontalSpacing + w
            rowHeight = maxOf(rowHeight, child.measuredHeight)
            usedWidth = maxOf(usedWidth, rowWidth)
            row.add(i)
            shown++
        }
        if (row.isNotEmpty()) {
            rows.add(row)
            height += rowHeight
        } else if (rows.isNotEmpty()) {
            height -= childVerticalSpacing
        }
        setMeasuredDimension(
            resolveSize(usedWidth + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val shown = rows.flatten().toSet()
        for (i in 0 until childCount) {
            if (i !in shown) getChildAt(i).layout(0, 0, 0, 0)
        }
        val available = r - l - paddingLeft - paddingRight
        var top = paddingTop
        rows.forEach { row ->
            val rowWidth = row.sumOf { getChildAt(it).measuredWidth } + childHorizontalSpacing * (row.size - 1)
            var left = paddingLeft + when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                Gravity.CENTER_HORIZONTAL -> (available - rowWidth) / 2
                Gravity.RIGHT -> available - rowWidth
                else -> 0
            }
            var rowHeight = 0
            row.forEach {
                val child = getChildAt(it)
                child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
                left += child.measuredWidth + childHorizontalSpacing
                rowHeight = maxOf(rowHeight, child.measuredHeight)
            }
            top += rowHeight + childVerticalSpacing
        }
    }
}
