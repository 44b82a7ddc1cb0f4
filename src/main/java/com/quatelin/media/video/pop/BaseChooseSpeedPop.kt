/*
 * Base popup for picking a speed, with two groups of views that can be selected. Before the popup
 * shows, it clears each group and marks at most one view per group. The two listener fields are
 * for callers to set; nothing here calls them.
 */
package com.quatelin.media.video.pop

import app.ui.base.PopupWindowDialog
import android.content.Context
import android.view.View

open class BaseChooseSpeedPop(context: Context) : PopupWindowDialog(context) {

    val primaryViews = ArrayList<View>()
    val secondaryViews = ArrayList<View>()

    var primarySelectListener: ((position: Int) -> Unit)? = null
    var secondarySelectListener: ((position: Int) -> Unit)? = null

    /**
     * An index1 out of range leaves every primary view unselected. A null index2 leaves the
     * secondary group untouched, and an out-of-range index2 clears it.
     */
    fun selectAndShow(index1: Int, index2: Int? = null) {
        primaryViews.forEach {
            it.isSelected = false
        }
        primaryViews.getOrNull(index1)?.isSelected = true
        index2?.let { pos ->
            secondaryViews.forEach {
                it.isSelected = false
            }
            secondaryViews.getOrNull(pos)?.isSelected = true
        }
        showPopupWindow()
    }

}
