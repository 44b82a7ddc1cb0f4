/*
 * Draws thin horizontal divider lines under RecyclerView rows. getItemOffsets reserves 0.5dp below
 * every item, and onDraw paints into that gap with the line colour. Each line starts 144dp in from
 * the row's left edge, and the last two attached children get no line.
 */
package grid

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.quatelin.libresource.R
import app.common.ext.dipToPx

class DividerDecoration : RecyclerView.ItemDecoration() {
    private val paint: Paint = Paint().apply {
        color = ColorUtils.getColor(R.color.color_line)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        //设置item间距
        outRect.bottom = 0.5f.dipToPx()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        // With two or fewer children on screen, nothing is drawn.
        if (parent.childCount <= 2) {
            return
        }
        // For example, 5 children means only indices 0 to 2 get a line.
        for (i in 0 until parent.childCount - 2) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val left = child.left + 144.0f.dipToPx()
            val right = child.right
            // Including the bottom margin puts the line inside the reserved offset, below the
            // row's margin.
            val bottom =( child.bottom + params.bottomMargin)
            c.drawRect(left.toFloat(), bottom.toFloat(), right.toFloat(), (bottom+0.5f.dipToPx()).toFloat(), paint)
        }
    }
}
