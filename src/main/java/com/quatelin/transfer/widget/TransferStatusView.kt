/*
 * A horizontally scrolling tab bar of radio buttons that filters transfers by status code (0 all,
 * 1 completed, 2 in progress, 3 failed) and shows a count on three of the tabs. The radio group's
 * listener turns a newly checked button into a status code for onCheckChange, and it remembers
 * checkedId so re-checks are ignored. The counts live in the stats object, which addCount and
 * subtractCount change in place before redrawing through setStatusCount. dispatchTouchEvent keeps
 * parent views from taking over drags that start on the bar.
 */
package com.quatelin.transfer.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.RadioButton
import android.widget.RadioGroup
import app.common.ext.getStringSafe
import app.transfer.binding.TransferStatusTabBinding
import com.quatelin.libhttp.bean.Stats
import com.quatelin.transfer.R
import kotlin.math.abs

/**
 * Receives the status code 0 to 3 for the newly chosen tab.
 */
typealias OnCheckChange = ((status: Int) -> Unit)

class TransferStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    // Held by reference, so addCount and subtractCount change the same Stats object that was
    // passed to setStatusCount.
    var stats: Stats? = null

    /** 当前 checked 的 id */
    private var checkedId: Int = R.id.rbAll

    /** 当前 checked 的 index */
    var checkedIndex: Int = 0
        set(value) {
            // The index counts every child of the radio group. An out-of-range index gives null
            // and a non-RadioButton child fails the cast, so no check happens, but the field still
            // stores the value.
            val radioButton: RadioButton? = binding.radioGroup.getChildAt(value) as? RadioButton
            radioButton?.isChecked = true
            field = value
        }

    /** 是否可以改变checked */
    var canChangeCheck: Boolean = true

        set(value) {
            // The listener also reads this flag. While it is false, a programmatic check still
            // ticks the button but reports nothing and leaves checkedId unchanged.
            val count: Int = binding.radioGroup.childCount
            repeat(count) { index: Int ->
                val child: View = binding.radioGroup.getChildAt(index)
                (child as? RadioButton)?.isEnabled = value
            }
            field = value
        }

    var onCheckChange: OnCheckChange? = null

    // Position of the ACTION_DOWN event, compared against each later move.
    private var lastTouchX: Int = 0
    private var lastTouchY: Int = 0

    private lateinit var binding: TransferStatusTabBinding

    init {
        isHorizontalScrollBarEnabled = false

        // Inflates the layout into this view before binding to it. binding must exist before
        // resetStatusCounts and the listener below use it.
        View.inflate(context, R.layout.transfer_status_tab_layout,this)
        binding = TransferStatusTabBinding.bind(this)

        resetStatusCounts()

        // Also fires for programmatic checks such as those from checkedIndex. Comparing with
        // checkedId drops re-checks of the current tab.
        binding.radioGroup.setOnCheckedChangeListener { group: RadioGroup, id: Int ->

            if (id != checkedId && canChangeCheck) {
                if (id == R.id.rbAll) {
                    onCheckChange?.invoke(0)
                    // Scrolls the bar fully left for All and, below, fully right for Failed. The
                    // other tabs keep the current scroll position.
                    fullScroll(FOCUS_LEFT)
                } else if (id == R.id.rbCompleted) {
                    onCheckChange?.invoke(1)
                } else if (id == R.id.rbProgress) {
                    onCheckChange?.invoke(2)
                } else if (id == R.id.rbFailed) {
                    onCheckChange?.invoke(3)
                    fullScroll(FOCUS_RIGHT)
                }
                
                // Ids matching no branch still update checkedId, but they fire no callback.
                checkedId = id
            }
        }

    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {

        when (ev?.action) {

            // 当手指第一次触摸view时，让父窗体不要拦截这个事件
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = ev.x.toInt()
                lastTouchY = ev.y.toInt()
                //不拦截
                parent.requestDisallowInterceptTouchEvent(true)
            }

            // 判断是否发生了横向滑动
            MotionEvent.ACTION_MOVE -> {
                val x: Int = ev.x.toInt()
                val y: Int = ev.y.toInt()
                val distanceX: Int = abs(x - lastTouchX)
                val distanceY: Int = abs(y - lastTouchY)
                // For example, a move of 30 px right and 10 px down gives 30 > 10, so the request
                // is repeated. A tie or a taller move makes no call, and the request from
                // ACTION_DOWN stays in place.
                if (distanceX > distanceY) {
                    parent.requestDisallowInterceptTouchEvent(true) //不拦截
                }
            }

            // 当手指离开时，恢复父授权状态
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // Lets the parent intercept again once the gesture ends.
                parent.requestDisallowInterceptTouchEvent(false)
            }

            else -> Unit
        }
        // Always passes the event on, so the view still scrolls and the buttons still get clicks.
        return super.dispatchTouchEvent(ev)
    }

    // Shows zero on the three counted tabs. The All tab's text is left as it is.
    fun resetStatusCounts() {
        binding.rbCompleted.text = getStringSafe(com.quatelin.libresource.R.string.completed_count, 0)
        binding.rbProgress.text = getStringSafe(com.quatelin.libresource.R.string.in_progress_count, 0)
        binding.rbFailed.text = getStringSafe(com.quatelin.libresource.R.string.failed_count, 0)
    }

    fun setStatusCount(stats: Stats?) {
        this.stats = stats
        if (stats != null) {
            // A null count shows 0, and a negative count is clamped for display only. For example,
            // a stored processingNum of -2 shows 0 but stays -2.
            binding.rbCompleted.text = getStringSafe(com.quatelin.libresource.R.string.completed_count, stats.completedNum?.coerceAtLeast(0) ?: 0)
            binding.rbProgress.text = getStringSafe(com.quatelin.libresource.R.string.in_progress_count, stats.processingNum?.coerceAtLeast(0) ?: 0)
            binding.rbFailed.text = getStringSafe(com.quatelin.libresource.R.string.failed_count, stats.failedNum?.coerceAtLeast(0) ?: 0)
        } else {
            resetStatusCounts()
        }
    }

    // When stats is null, nothing is added and the counts are reset to zero. When a single field
    // is null, it stays null and shows 0.
    fun addCount(status: Int) {
        when (status) {
            1 -> {
                stats?.completedNum = stats?.completedNum?.plus(1)
                setStatusCount(stats)
            }

            2 -> {
                stats?.processingNum = stats?.processingNum?.plus(1)
                setStatusCount(stats)
            }

            3 -> {
                stats?.failedNum = stats?.failedNum?.plus(1)
                setStatusCount(stats)
            }

            else -> Unit
        }
    }

    // Subtracts num with no lower bound, so a stored count can go negative, and setStatusCount
    // then shows it as 0. Status 0 and unknown codes do nothing.
    fun subtractCount(status: Int, num: Int = 1) {
        when (status) {
            1 -> {
                stats?.completedNum = stats?.completedNum?.minus(num)
                setStatusCount(stats)
            }

            2 -> {
                stats?.processingNum = stats?.processingNum?.minus(num)
                setStatusCount(stats)
            }

            3 -> {
                stats?.failedNum = stats?.failedNum?.minus(num)
                setStatusCount(stats)
            }

            else -> Unit
        }
    }

}
