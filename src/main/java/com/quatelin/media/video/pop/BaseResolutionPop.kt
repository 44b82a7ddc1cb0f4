/*
 * Base popup that lists a video's resolution options in a tab-switcher adapter and reports the
 * tapped item through onItemSelected. updateData fills the list, marks the current index and shows
 * the popup. Subclasses attach the adapter to their own RecyclerView.
 */
package com.quatelin.media.video.pop

import app.ui.base.PopupWindowDialog
import adapter.RvAdapterTabSwitcher
import android.content.Context
import com.quatelin.libbase.bean.SnifferParseRes
import com.quatelin.media.video.NewGSYVideoModel

open class BaseResolutionPop(context: Context) : PopupWindowDialog(context) {

    val resolutionAdapter = RvAdapterTabSwitcher()

    var onItemSelected: ((SnifferParseRes) -> Unit)? = null

    init {

        resolutionAdapter.run {
            setOnItemClickListener { adapter, _, position ->
                if (adapter.itemCount > 1) {
                    getItem(position)?.let {
                        onItemSelected?.invoke(it)
                    }
                }
                dismiss()
            }
        }
    }

    fun updateData(videoMode: NewGSYVideoModel?) {
        // A missing or empty list is replaced by one placeholder item that carries the model's
        // showResolution, or "--", so the adapter always gets at least one item.
        val list = videoMode?.videoItemBean?.parseMediaRes?.list?.takeIf { it.isNotEmpty() } ?: listOf(
            SnifferParseRes().apply {
                resolution = videoMode?.showResolution ?: "--"
            }
        )
        resolutionAdapter.submitList(list)
        // A null or negative index becomes 0, so -1 selects the first item and scrolls to it.
        val checkIndex = (videoMode?.curResolutionIndex ?: 0).coerceAtLeast(0).apply {
            //init select index
            resolutionAdapter.setSelectedIndex(this)
        }

        resolutionAdapter.recyclerView.scrollToPosition(checkIndex)
        showPopupWindow()
    }

}
