/*
 * Draws section header strips in a RecyclerView for items the adapter reports as heads, and pins
 * the current section title at the top of the list. getItemOffsets reserves a gap of sectionOffset
 * above each head item. onDraw paints the head's title into that gap. onDrawOver then paints a
 * pinned strip over the items for the first visible position. All three steps run only for the
 * decoration adapter types and print any exception instead of throwing it. Paints are built once
 * in init.
 */
package bookmark.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fs.widget.adpter.BaeDecorationAdapter as BaseDecorationAdapter
import com.fs.widget.adpter.BaseDiffDecorationAdapter
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.quatelin.libresource.R

/**
 * textColor is a color resource id. It is resolved only in init into headerTextPaint and paint3,
 * so assigning it later does not recolor the text.
 */
class StickyHeaderDecoration(
    var textColor: Int = R.color.text_color_8e
) : RecyclerView.ItemDecoration(){

    //画笔
    private var background: Paint
    /**
     * background and headerTextPaint draw the pinned header in onDrawOver.
     */
    private var headerTextPaint: Paint

    /**
     * 标签高度
     */
    private var sectionHeight = ConvertUtils.dp2px(25f)

    /**
     * Text size and left inset, from the list's left padding, of the pinned header title.
     */
    private var headerTextSize = ConvertUtils.dp2px(15f)
    private var headerTextX = ConvertUtils.dp2px(15f)

    private var bounds = Rect()
    /**
     * Equal to sectionHeight, so the gap reserved above a head and the inline strip drawn in it
     * have the same height as the full pinned strip.
     */
    private var sectionOffset = sectionHeight

    /**
     * paint2 fills and paint3 writes the inline headers drawn by onDraw.
     */
    private var paint2: Paint
    private var paint3: Paint
    private var textSize = ConvertUtils.dp2px(15f)
    private var textX = ConvertUtils.dp2px(15f)
    private var bounds2 = Rect()
    private var borderPaint: Paint

    init {

        background = Paint().apply {
            style = Paint.Style.FILL
            isAntiAlias = true
            strokeWidth = 5F
            color = ColorUtils.getColor(R.color.white)
        }

        headerTextPaint = Paint().apply {
            color = ColorUtils.getColor(textColor)
            style = Paint.Style.FILL
            isAntiAlias = true
            textSize = headerTextSize.toFloat()
        }

        paint2 = Paint().apply {
            isAntiAlias = true
            strokeWidth = 5F
            style = Paint.Style.FILL
            color = ColorUtils.getColor(R.color.white)
        }

        paint3 = Paint().apply {
            color = ColorUtils.getColor(textColor)
            style = Paint.Style.FILL
            isAntiAlias = true
            textSize = this@StickyHeaderDecoration.textSize.toFloat()
        }

        borderPaint = Paint().apply {
            isAntiAlias = true
            strokeWidth = 1f
            style = Paint.Style.FILL_AND_STROKE
            color = ColorUtils.getColor(R.color.white)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        try {
            if (parent.adapter is BaseDecorationAdapter<*, *> || parent.adapter is BaseDiffDecorationAdapter<*, *>) {
                val baseDecorationAdapter = parent.adapter as BaseDecorationAdapter<*, *>
                // For a view being removed this can be RecyclerView.NO_POSITION (-1), which is
                // passed to isTimeHead unchanged.
                val position = parent.getChildAdapterPosition(view) //获取view在adapter中的下标
                // A head item gets a top inset of sectionOffset (25dp) for its header strip. Every
                // other item gets 5px. If anything throws, outRect keeps the zero inset set by
                // super.
                if (baseDecorationAdapter.isTimeHead(position)) {
                    outRect.set(0, sectionOffset, 0, 0) //预留顶部头部部高度
                } else
                    outRect.set(0, 5, 0, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        try {
            if (parent.adapter is BaseDecorationAdapter<*, *> || parent.adapter is BaseDiffDecorationAdapter<*, *>) {
                val baseDecorationAdapter = parent.adapter as BaseDecorationAdapter<*, *>
                val childCount = parent.childCount
                val startX = parent.paddingLeft
                val endX = parent.width - parent.paddingRight

                for (i in 0 until childCount) {
                    val view = parent.getChildAt(i)
                    val pivotPosition = parent.getChildAdapterPosition(view)
                    val pivotTop: Int = view.top

                    // Only heads whose whole strip lies at or below the top padding get an inline
                    // header. For example, with paddingTop 0 and sectionOffset 75px, a head at top
                    // 60 is skipped, since 60 - 75 < 0. The pinned header in onDrawOver covers
                    // that area instead.
                    if (pivotTop - sectionOffset >= parent.paddingTop && baseDecorationAdapter.isTimeHead(pivotPosition)) {
                        val title = baseDecorationAdapter.getTimeName(pivotPosition)
                        val bottom = pivotTop
                        val top = bottom - sectionOffset
                        // The strip spans from sectionOffset above the item's top down to that
                        // top, which is exactly the gap reserved in getItemOffsets.
                        var mBounds = Rect(startX, top, endX, bottom)  //边界范围
                        paint3.getTextBounds(title, 0, title.length, bounds2)
                        // An empty title collapses the rect to zero, so no background is painted
                        // and the empty text draws nothing.
                        if (title.isEmpty()) {
                            mBounds = Rect(0, 0, 0, 0)
                        }
                        // The title baseline sits 5dp above the item's top, inside the strip.
                        c.drawRect(mBounds, paint2)

                        // Print chapters' header
                        c.drawText(title, (textX + startX).toFloat(), (pivotTop - ConvertUtils.dp2px(5f)).toFloat(), paint3)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * onDrawOver runs after the items are drawn, so the pinned strip covers whatever has scrolled
     * under the top padding.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        try {
            if (parent.adapter is BaseDecorationAdapter<*, *> || parent.adapter is BaseDiffDecorationAdapter<*, *>) {
                val baseDecorationAdapter = parent.adapter as BaseDecorationAdapter<*, *>
                val manager = parent.layoutManager as? LinearLayoutManager
                // Without a LinearLayoutManager there is no first visible position to use, so
                // nothing is pinned.
                if (manager == null) return

                val position = manager.findFirstVisibleItemPosition()
                // The holder is null when no view is laid out for that position, for example
                // NO_POSITION in an empty list. In that case nothing is drawn.
                val holder = parent.findViewHolderForAdapterPosition(position)
                val view = holder?.itemView

                val startX = parent.paddingLeft
                val endX = parent.width - parent.paddingRight
                val startY = parent.paddingTop
                var bottomY: Int
                var mBounds: Rect
                var title: String

                if (view != null) {
                    // When the next item is a head, the strip's height shrinks to the distance
                    // from the top padding to the first view's bottom. This lets the incoming
                    // header push the pinned one up. For example, with sectionHeight 75px and
                    // view.bottom - startY = 40, the strip is 40px tall.
                    if (baseDecorationAdapter.isTimeHead(position + 1)) {  //考虑到当前layout的情况
                        bottomY = Math.min(sectionHeight, view.bottom - startY)
                        val top = startY
                        val bottom = top + bottomY
                        mBounds = Rect(startX, top, endX, bottom)  //边界范围
                        title = baseDecorationAdapter.getTimeName(position)
                        headerTextPaint.getTextBounds(title, 0, title.length, bounds)
                        if (title.isEmpty()) {
                            mBounds = Rect(0, 0, 0, 0)
                        }
                        c.drawRect(mBounds, background)

                        c.save()
                        // The clip trims the title to the shrunken strip. The baseline stays at
                        // the fixed canvas y of sectionOffset minus 5dp, so the text is cut off
                        // rather than moved.
                        c.clipRect(Rect(startX, startY, endX, bottom))
                        // Print chapters' header
                        c.drawText(
                            title,
                            (startX + headerTextX).toFloat(),
                            (sectionOffset - ConvertUtils.dp2px(5f)).toFloat(),
                            headerTextPaint
                        )
                        // Restoring drops the clip, so later drawing on this canvas is not limited
                        // to the strip.
                        c.restore()

                    } else {
                        // With no head coming next, the pinned strip keeps its full sectionHeight.
                        bottomY = sectionHeight
                        val top = startY
                        val bottom = top + bottomY
                        mBounds = Rect(startX, top, endX, bottom)  //边界范围
                        // getTimeName is called with the first visible position whether or not
                        // that item is a head.
                        title = baseDecorationAdapter.getTimeName(position)
                        if (title.isEmpty()) {
                            mBounds = Rect(0, 0, 0, 0)
                        }
                        c.drawRect(mBounds, background)

                        headerTextPaint.getTextBounds(title, 0, title.length, bounds)
                        // Print chapters' header
                        c.drawText(
                            title,
                            (startX + headerTextX).toFloat(),
                            (sectionOffset - ConvertUtils.dp2px(5f)).toFloat(),
                            headerTextPaint
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
