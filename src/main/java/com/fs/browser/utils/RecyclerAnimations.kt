/*
 * Turns off item animations for a RecyclerView by installing a new animator with every duration
 * set to zero and change animations switched off; a null view is ignored.
 */
package com.fs.browser.utils

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

object RecyclerAnimations {

    fun disableItemAnimations(recyclerView: RecyclerView?) {
        recyclerView?.apply {
            // Replaces any existing animator, so the cast below always finds a SimpleItemAnimator.
            itemAnimator = DefaultItemAnimator()
            itemAnimator?.addDuration = 0
            itemAnimator?.changeDuration = 0
            itemAnimator?.moveDuration = 0
            itemAnimator?.removeDuration = 0
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }
}
