/*
 * Turns off item animations on a RecyclerView by installing a fresh DefaultItemAnimator with zero
 * add, change, move and remove durations and with change animations disabled.
 */
package com.fs.base_lib.utils

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/**
 * RecyclerView 条目关闭默认动画
 */
object RecyclerViewAnimUtil {



    /**
     * RecyclerView 关闭默认动画
     *
     * @param recyclerView
     */
    fun closeDefaultAnimator(recyclerView: RecyclerView?) {
        // A null view is ignored.
        recyclerView?: return
        // Replacing the animator means the later cast to SimpleItemAnimator always succeeds.
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.itemAnimator?.addDuration = 0
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.itemAnimator?.moveDuration = 0
        recyclerView.itemAnimator?.removeDuration = 0
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }



}
