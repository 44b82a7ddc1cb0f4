/*
 * Implements a three-slot selector: a mask child can be dragged or tapped into one of three equal
 * horizontal slots. Drags go through ViewDragHelper and taps through a GestureDetector, and both
 * end in settleCapturedViewAt. That method animates the mask with positionMask and, only when the
 * slot changes, updates currentPosition and calls onSelectedCallback. computeScroll advances each
 * slide frame by frame.
 */
package com.quatelin.cloud.media.fastscroll

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.customview.widget.ViewDragHelper
import com.quatelin.cloud.R
import com.quatelin.cloud.media.MediaFilterUtil
import app.databinding.DateDragViewBinding
import kotlin.jvm.JvmOverloads
import androidx.core.math.MathUtils

/**
 * 日期拖动View
 */
class DateDragView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayoutCompat(context, attrs) {

    private val binding: DateDragViewBinding

    // 遮罩视图的起始外边距，构造时读取一次
    private val marginStart: Int

    /**
     * Any child may be captured; the mask is kept inside the view with marginStart padding on both
     * sides.
     */
    private val dragHelper = ViewDragHelper.create(this, object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean = true
        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            // 限制子视图的水平移动范围
            return MathUtils.clamp(left, marginStart, width - child.width - marginStart)
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            // 限制子视图的垂直移动范围
            return marginStart
        }

        // Snaps to the slot chosen from the mask's offset; e.g. width 900, marginStart 10, left
        // 200 gives 190, which lies in 150..450, so slot 1.
        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            val currentMargin = releasedChild.left - marginStart
            if (currentMargin < width / 6) {
                settleCapturedViewAt(0);
            } else if (currentMargin in (width / 6)..(width / 2)) {
                settleCapturedViewAt(1);
            } else {
                settleCapturedViewAt(2);
            }
        }
    })
    /**
     * Slot index 0..2 last reported through onSelectedCallback.
     */
    var currentPosition = MediaFilterUtil.loadState
    var onSelectedCallback: ((Int) -> Unit)? = null

    private val gestureDetector =
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            // Picks the slot by which third of the width was tapped; e.g. on a 900 px view, x 650
            // is not below 600, so slot 2.
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                if (e.x < width / 3) {
                    settleCapturedViewAt(0)
                } else if (e.x < width * 2 / 3) {
                    settleCapturedViewAt(1)
                } else {
                    settleCapturedViewAt(2)
                }
                return true
            }
        })

    init {
        LayoutInflater.from(context).inflate(R.layout.date_drag_view_layout, this, true)
        binding = DateDragViewBinding.bind(this)
        // The mask's layout margin, or 0 if its params carry no margins.
        marginStart = when (val layoutParams = binding.maskView.layoutParams) {
            is MarginLayoutParams -> {
                layoutParams.marginStart
            }
            else -> 0
        }
        // Three equal weights make each slot a third of the width, matching the width / 3 steps
        // used for the mask.
        weightSum = 3f
        // Deferred until layout so that width is known when the mask is placed.
        post {
            positionMask(currentPosition)
        }
    }

    /**
     * Slides the mask's left edge to width / 3 or width * 2 / 3 for slots 1 and 2; any other value
     * goes to the start slot.
     */
    fun positionMask(position: Int) {
        if (position == 1) {
            dragHelper.smoothSlideViewTo(binding.maskView, width / 3, marginStart);
        } else if (position == 2) {
            dragHelper.smoothSlideViewTo(binding.maskView, width * 2 / 3, marginStart);
        } else {
            dragHelper.smoothSlideViewTo(binding.maskView, marginStart, marginStart);
        }
        invalidate()
    }

    override fun computeScroll() {
        super.computeScroll()
        // Keeps redrawing while the slide started by smoothSlideViewTo is still moving.
        if (dragHelper.continueSettling(true)) {
            invalidate()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val shouldIntercept = dragHelper.shouldInterceptTouchEvent(ev)
        // Stops ancestors from taking over the gesture, so the horizontal drag is not stolen.
        parent.requestDisallowInterceptTouchEvent(true)
        return shouldIntercept
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.processTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // Consuming every event keeps the rest of the gesture coming to both the drag helper and
        // the tap detector.
        return true
    }

    fun settleCapturedViewAt(position: Int) {
        // Runs even when the slot is unchanged, so a short drag snaps back into place.
        positionMask(position)
        if (position == currentPosition) {
            return
        }
        currentPosition = position
        onSelectedCallback?.invoke(position)
    }
}
