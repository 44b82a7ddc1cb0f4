/*
 * Shows three date labels above a DateDragView and keeps exactly one label enabled for the
 * selected slot. A slot change from the drag view reaches onDateClick, which toggles the labels
 * and passes the index on through onSelectedCallback.
 */
package com.quatelin.cloud.media.fastscroll

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import com.quatelin.cloud.R
import com.quatelin.cloud.media.MediaFilterUtil
import app.databinding.DateSelectViewBinding
import kotlin.jvm.JvmOverloads

/**
 * 日期选择View
 */
class DateSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : CardView(context, attrs, defStyle) {

    companion object {
        const val POSITION_LEFT = 0
        const val POSITION_CENTER = 1
        const val POSITION_RIGHT = 2
    }

    private val binding: DateSelectViewBinding

    private val dateViews: List<View>

    var selectedIndex = MediaFilterUtil.loadState
    var onSelectedCallback: ((Int) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.date_select_view_layout, this, true)
        binding = DateSelectViewBinding.bind(this)
        binding.dateDragView.onSelectedCallback = { onDateClick(it) }
        // List order matches slot indexes 0..2 of the drag view.
        dateViews = listOf(
            binding.tvYears,
            binding.tvMonths,
            binding.tvDays
        )
        // getOrNull leaves every label unchanged if the loaded index is outside 0..2.
        dateViews.getOrNull(selectedIndex)?.isEnabled = true
    }

    private fun setDateSelected(position: Int) {
        // Reads the old selectedIndex, so onDateClick must update it only after this call.
        dateViews.getOrNull(selectedIndex)?.isEnabled = false
        dateViews.getOrNull(position)?.isEnabled = true
        onSelectedCallback?.invoke(position)
    }

    private fun onDateClick(it: Int) {
        setDateSelected(it)
        selectedIndex = it
    }
}
