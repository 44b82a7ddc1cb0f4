/*
 * A FrameLayout that wraps a RecyclerView and a draggable thumb view (llFastBar) laid over it.
 * When the list scrolls, the thumb's translationY is set in proportion to the list's content
 * offset. When the thumb is dragged, its translationY is mapped back to a content offset and the
 * list jumps there by position and offset. Offsets come from per-item offsetHeight values when a
 * PhotosAdapter is present, and from a uniform row height otherwise. The thumb fades out after an
 * idle delay and shows a label only while dragging.
 */
package com.quatelin.cloud.media.fastscroll

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.Interpolator
import android.widget.FrameLayout
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FastScrollRecyclerViewBinding
import app.common.ext.dipToPx
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.quatelin.cloud.media.photos.PhotosAdapter
import com.quatelin.libbase.R
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import kotlin.math.abs
import kotlin.math.max

class FastScrollRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val TAG = "FastScrollRecyclerView"

    private val binding: FastScrollRecyclerViewBinding

    /**
     * A drag on the thumb moves the list only after the finger has travelled more than this many
     * pixels vertically from downY.
     */
    private val touchSlop =
        ViewConfiguration.get(context).scaledTouchSlop// 移动的阈值

    private var downX = 0

    private var downY = 0

    /**
     * Holds the thumb's translationY at ACTION_DOWN, then accumulates each move delta, so it is
     * the running thumb position during a drag.
     */
    private var dragStartOffset = 0

    private var lastY = 0

    /**
     * Both conversions use totalOffsetHeight minus the RecyclerView height as the scrollable
     * range, so it must hold the full content height before thumb positions mean anything.
     */
    var totalOffsetHeight = 0 // 总体高度（各元素高度相加）

    /**
     * Set only when ACTION_DOWN lands on a visible thumb. While it is true, onScrolled leaves the
     * thumb alone so the jumps made during the drag don't fight the finger.
     */
    private var isDragging = false

    val recyclerView: RecyclerView

    private var fastBarView: View

    private val fastBarInterpolator: Interpolator = FastOutLinearInInterpolator()

    /**
     * Kept so it can be removed on detach. It is also told IDLE and SETTLING by hand around thumb
     * drags.
     */
    private var externalScrollListener: RecyclerView.OnScrollListener? = null

    private val hideRunnable = Runnable { fadeOutFastBar() }

    /**
     * At alpha 0, isTouchOnFastBar returns false, so a faded thumb can't be grabbed. The label is
     * cleared only once the fade has ended.
     */
    private fun fadeOutFastBar() {
        fastBarView.animate().alpha(0f).setDuration(FADE_DURATION_MILLIS)
            .setInterpolator(fastBarInterpolator).withEndAction {
                binding.llFastBar.text = null
            }.start()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.fast_scroll_recycler_view_layout, this, true)
        binding = FastScrollRecyclerViewBinding.bind(this)
        fastBarView = binding.llFastBar // 底部快速滚动栏
        recyclerView = binding.recyclerView // 目标 RecyclerView

        // Any non-idle state cancels a pending hide, so the thumb stays up during scrolling. Idle
        // starts the countdown again.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    postHideFastBar()
                } else {
                    cancelHideFastBar()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (isDragging.not()) {
                    updateBarLayout(computeTotalScrollOffset())
                }
            }
        })
    }

    /**
     * The decorated height, margins included, of the first attached child, treated as the uniform
     * row height. It is 0 when no children are attached.
     */
    private val itemHeight: Int
        get() {
            if (recyclerView.childCount <= 0) {
                return 0
            }
            val firstView = recyclerView.getChildAt(0)
            val rect = Rect()
            recyclerView.getDecoratedBoundsWithMargins(firstView, rect)
            return rect.height()
        }

    /**
     * Only the first adapter inside a ConcatAdapter is checked. The value is null for any other
     * adapter type.
     */
    private val photosAdapter: PhotosAdapter?
        get() = (recyclerView.adapter as? ConcatAdapter)?.let { adapter ->
            adapter.adapters.firstOrNull() as? PhotosAdapter
        }

    private fun isTouchOnFastBar(x: Float, y: Float): Boolean {
        return fastBarView.alpha > 0 && fastBarView.isPointInView(x, y)
    }

    // 判断坐标是否落在 View 内（纵向位置按 translationY 计算）
    private fun View.isPointInView(x: Float, y: Float): Boolean {
        val viewLeft = left
        val viewTop = translationY
        val viewRight = right
        val viewBottom = translationY + height
        return x >= viewLeft && x <= viewRight && y >= viewTop && y <= viewBottom
    }

    /**
     * Cancelling first leaves at most one pending hide. The label clears at once, but the fade
     * waits HIDE_DELAY_MILLIS.
     */
    private fun postHideFastBar() {
        LogUtils.wTag("devuser", "postHideFastBar: ")
        cancelHideFastBar()
        binding.llFastBar.text = null
        postDelayed(hideRunnable, HIDE_DELAY_MILLIS)
    }

    private fun cancelHideFastBar() {
        removeCallbacks(hideRunnable)
    }

    fun setOnFastScrollListener(listener: RecyclerView.OnScrollListener) {
        externalScrollListener = listener
        recyclerView.addOnScrollListener(listener)
    }

    // 由 RecyclerView 的滚动偏移量换算出快速栏的位置
    private fun computeTotalScrollOffset(): Int {
        val firstVisiblePosition =
            (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
                ?: 0

        // A PhotosAdapter item carries its own content offset, so rows may differ in height.
        // Otherwise position 10 with itemHeight 100 starts at 1000.
        val startOffset = if (hasPhotosAdapter()) {
            photosAdapter?.getItem(firstVisiblePosition)?.offsetHeight ?: 0
        } else {
            firstVisiblePosition * itemHeight
        }

        val firstVisibleView =
            (recyclerView.layoutManager as? LinearLayoutManager)?.findViewByPosition(
                firstVisiblePosition
            )
        // The first visible view's y is zero or negative when its top is scrolled off. Subtracting
        // it adds the hidden part: 1000 minus -40 gives 1040.
        val visiblePartOffset = startOffset - (firstVisibleView?.y?.toInt() ?: 0)
        return (visiblePartOffset.toFloat() / (totalOffsetHeight - recyclerView.height)
                * (recyclerView.height - fastBarView.height)).toInt()
    }

    /**
     * Unlike photosAdapter, this accepts a PhotosAdapter at any index in the ConcatAdapter.
     */
    private fun hasPhotosAdapter(): Boolean {
        return (recyclerView.adapter as? ConcatAdapter)?.adapters?.any {
            it is PhotosAdapter
        } == true
    }

    /**
     * The thumb is clamped to the track [0, height - thumbHeight]. Outside a drag, a hidden thumb
     * reappears only once the list has scrolled more than one screen height.
     */
    private fun updateBarLayout(offset: Int) {
        val newOffset = offset.coerceIn(0, recyclerView.height - fastBarView.height)
        LogUtils.eTag(TAG, "updateBarLayout: $newOffset")

        fastBarView.apply {
            translationY = newOffset.toFloat()
        }
        if (!isDragging) {
            if (fastBarView.alpha <= 0f && recyclerView.computeVerticalScrollOffset() > recyclerView.height) {
                cancelHideFastBar()
                showFastBar()
            }
        }
    }

    private fun showFastBar() {
        fastBarView.alpha = 1f
    }

    /**
     * Shared by onInterceptTouchEvent and onTouchEvent. Returning isDragging makes this layout
     * take the gesture from the RecyclerView when the down lands on the thumb.
     */
    private fun handleTouchEvent(event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = x
                downY = y
                if (isTouchOnFastBar(event.x, event.y)) {
                    parent.requestDisallowInterceptTouchEvent(true)
                    dragStartOffset = fastBarView.translationY.toInt()
                    isDragging = true
                }
            }

            // Every gesture end resets the drag and restarts the hide countdown, even when the
            // thumb was never touched.
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                isDragging = false
                dragStartOffset = 0
                postHideFastBar()
                externalScrollListener?.onScrollStateChanged(
                    recyclerView, RecyclerView.SCROLL_STATE_IDLE
                )
            }

            MotionEvent.ACTION_MOVE -> {
                // Example: with downY 500 and slop 16, a move to 510 is ignored but still updates
                // lastY. A following move to 520 then applies a delta of only 10.
                if (isDragging && abs(y - downY) > touchSlop) {
                    parent.requestDisallowInterceptTouchEvent(true)
                    val deltaY = y - lastY
                    dragStartOffset += deltaY
                    scrollToThumbOffset(dragStartOffset)
                }
            }
        }
        // Updated after every event, DOWN included, so the first move delta is measured from the
        // down point.
        lastY = y
        return isDragging
    }

    /**
     * Reverses computeTotalScrollOffset: a thumb at 450 on a 900 track with a range of 2000 maps
     * to content offset 1000.
     */
    private fun scrollToThumbOffset(offset: Int) {
        cancelHideFastBar()
        val offsetFix = offset.coerceIn(0, recyclerView.height - fastBarView.height)
        updateBarLayout(offsetFix)
        LogUtils.wTag("devuser", "scrollToThumbOffset: $offsetFix")
        val offsetRange = totalOffsetHeight - recyclerView.height
        val thumbOffsetRange = recyclerView.height - fastBarView.height
        // 转换为 RecyclerView 的实际滚动偏移量
        val realOffset = (offsetFix.toFloat() / thumbOffsetRange * offsetRange).toInt()
        scrollToOffset(realOffset, offsetFix)
        externalScrollListener?.onScrollStateChanged(
            recyclerView, RecyclerView.SCROLL_STATE_SETTLING
        )
    }

    private fun scrollToOffset(scrollY: Int, thumbOffset: Int) {
        LogUtils.wTag("devuser", "scrollTo: $scrollY")
        // Halts any fling so it doesn't carry the list away from the jump target.
        recyclerView.stopScroll()
        if (hasPhotosAdapter()) {
            photosAdapter?.let { photosAdapter ->
                val (targetPosition, offsetWithinItem) = photosAdapter.findItemAtOffset(scrollY)
                scrollListToPosition(targetPosition, offsetWithinItem)

                // 取快速栏中心位置对应的条目
                val index =
                    photosAdapter.findItemIndexByHeight(scrollY + thumbOffset + fastBarView.height / 2)

                if (isDragging) {
                    val content = photosAdapter.getItem(index)?.getFastBarText(context).orEmpty()
                    SpanUtils.with(binding.llFastBar).append(content)
                        .appendSpace(12f.dipToPx()).create()
                } else {
                    binding.llFastBar.text = null
                }
            }
        } else {
            // Example: scrollY 1040 and itemHeight 100 give position 10 and offset -40. The
            // negative offset places the row 40px above the top edge.
            val itemHeight = itemHeight
            // 列表中的目标位置
            val targetPosition = max(0, scrollY / itemHeight)
            // 该位置所有偏移高度
            val offsetWithinItem = itemHeight * targetPosition - scrollY
            scrollListToPosition(targetPosition, offsetWithinItem)
        }
    }

    /**
     * Does nothing when the layout manager is not a LinearLayoutManager.
     */
    private fun scrollListToPosition(targetPosition: Int, offsetWithinItem: Int) {
        LogUtils.wTag("devuser", "scrollToPositionWithOffset: $targetPosition $offsetWithinItem")
        (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
            targetPosition, offsetWithinItem
        )
    }

    private fun removeScrollListener() {
        externalScrollListener?.let { recyclerView.removeOnScrollListener(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeScrollListener()//只解除外部监听
        externalScrollListener = null
        // Keeps a queued fade from running after the view has left the window.
        cancelHideFastBar()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return handleTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return handleTouchEvent(event)
    }

    companion object {
        const val HIDE_DELAY_MILLIS = 3000L // 3秒后隐藏
        const val FADE_DURATION_MILLIS = 150L
    }

}
