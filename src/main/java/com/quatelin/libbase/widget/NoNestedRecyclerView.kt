/*
 * Keeps nested scrolling off by gating every setNestedScrollingEnabled call on the nestedEnable
 * flag. This includes calls made while RecyclerView reads its XML attributes and calls from other
 * code.
 */
package com.quatelin.libbase.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView that takes no part in nested scrolling, so a parent scroll view or app bar does not
 * react to its flings, until setNestedEnable(true) lets it.
 */
class NoNestedRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        isNestedScrollingEnabled = false
    }

    private var nestedEnable = false

    fun setNestedEnable(enable: Boolean) {
        nestedEnable = enable
        isNestedScrollingEnabled = enable
    }

    /**
     * Enabling works only after setNestedEnable(true); setNestedScrollingEnabled(true) on its own
     * leaves nested scrolling off.
     */
    override fun setNestedScrollingEnabled(enabled: Boolean) =
        super.setNestedScrollingEnabled(enabled && nestedEnable)
}
