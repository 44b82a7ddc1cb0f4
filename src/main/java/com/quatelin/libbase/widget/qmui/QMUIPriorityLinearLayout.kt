package com.quatelin.libbase.widget.qmui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.quatelin.libresource.R

/**
 * Horizontal LinearLayout whose children carry qmui_layout_priority: when the children are wider
 * than the row, the missing width is taken first from the mini-content-protected children (down
 * to their qmui_layout_miniContentProtectionSize), then the disposable children are dropped.
 * Incompressible children keep their width.
 */
class QMUIPriorityLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (orientation != HORIZONTAL || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) return
        val children = (0 until childCount).map { getChildAt(it) }.filter { it.visibility != View.GONE }
        fun usedWidth() = children.sumOf { it.measuredWidth + (it.layoutParams as LayoutParams).run { leftMargin + rightMargin } }
        var overflow = usedWidth() + paddingLeft + paddingRight - MeasureSpec.getSize(widthMeasureSpec)
        if (overflow <= 0) return
        for (priority in intArrayOf(PRIORITY_MINI_CONTENT_PROTECTION, PRIORITY_DISPOSABLE)) {
            for (child in children) {
                val lp = child.layoutParams as LayoutParams
                if (overflow <= 0 || lp.priority != priority) continue
                val min = if (priority == PRIORITY_DISPOSABLE) 0 else minOf(lp.miniContentProtectionSize, child.measuredWidth)
                val width = maxOf(min, child.measuredWidth - overflow)
                overflow -= child.measuredWidth - width
                child.measure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(child.measuredHeight, MeasureSpec.EXACTLY)
                )
            }
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = LayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): LayoutParams =
        LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): LayoutParams = LayoutParams(lp)

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean = p is LayoutParams

    class LayoutParams : LinearLayout.LayoutParams {
        var priority = PRIORITY_INCOMPRESSIBLE
        var miniContentProtectionSize = 0

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.QMUIPriorityLinearLayout_Layout)
            priority = a.getInt(R.styleable.QMUIPriorityLinearLayout_Layout_qmui_layout_priority, PRIORITY_INCOMPRESSIBLE)
            miniContentProtectionSize = a.getDimensionPixelSize(
                R.styleable.QMUIPriorityLinearLayout_Layout_qmui_layout_miniContentProtectionSize, 0
            )
            a.recycle()
        }

        constructor(width: Int, height: Int) : super(width, height)
        constructor(source: ViewGroup.LayoutParams?) : super(source)
    }

    companion object {
        const val PRIORITY_DISPOSABLE = 1
        const val PRIORITY_MINI_CONTENT_PROTECTION = 2
        const val PRIORITY_INCOMPRESSIBLE = 3
    }
}
