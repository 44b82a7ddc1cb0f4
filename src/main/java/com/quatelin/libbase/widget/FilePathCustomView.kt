/*
 * Shows a path as a fixed first entry followed by a horizontal list of the remaining entries, each
 * a pair of a key and a display label. setData decides which parts are visible and fills the list
 * with all but the first pair. Clicks on either part go to itemClick as an index into the full
 * data list plus that entry's key.
 */
package com.quatelin.libbase.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ColorUtils
import com.quatelin.libresource.R
import app.binding.FilePathCustomViewBinding
import app.adapter.PairAdapter
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.quatelin.libbase.common.gone
import com.quatelin.libbase.common.visible

class FilePathCustomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    private var data: List<Pair<*, String>>? = mutableListOf()
    var itemClick: ((Int, Any?) -> Unit)? = null
    private var adapter: PairAdapter? = null
    private var binding: FilePathCustomViewBinding? = null

    init {
        View.inflate(context, com.quatelin.libbase.R.layout.layout_file_path_custom_view, this)
        binding = FilePathCustomViewBinding.bind(this)
        initViews()
    }

    private fun initViews() {
        binding?.apply {
            filePathList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            PairAdapter().also {
                adapter = it
            }.setOnDebouncedItemClick(300) { _, _, position ->
                if (adapter?.items?.lastIndex == position) {
                    return@setOnDebouncedItemClick
                }
                // The position is offset by one because the first pair sits in firstItemLayout.
                // With three pairs, list position 0 reports index 1 and data[1].first, while
                // position 1, the last, does nothing.
                adapter?.getItem(position)?.let { item ->
                    itemClick?.invoke(position + 1, item.first)
                }
            }
            filePathList.adapter = adapter
            ClickUtils.applySingleDebouncing(firstItemLayout, 500L) {
                // The first entry always reports index 0.
                itemClick?.invoke(0, data!![0].first)
            }
        }
    }

    fun <K> setData(data: List<Pair<K, String>>?) {
        this.data = data
        // Null or empty data hides both the list and the first entry.
        if (data.isNullOrEmpty()) {
            binding?.apply {
                this.filePathList.gone()
                this.firstItemLayout.gone()
            }
        } else if (data.size == 1) {
            binding?.apply {
                this.filePathList.gone()
                this.moreImage.gone()
                this.firstItemLayout.visible()
                this.firstItemText.text = data[0].second
                this.firstItemText.setTextColor(ColorUtils.getColor(R.color.sub_text_color))
            }
        } else {
            binding?.apply {
                this.filePathList.visible()
                this.moreImage.visible()
                this.firstItemLayout.visible()
                this.firstItemText.text = data[0].second
                this.firstItemText.setTextColor(ColorUtils.getColor(R.color.main_text_color))
                // The list holds every pair after the first.
                val newData = data.drop(1).toMutableList()
                adapter?.submitList(newData)
                // Posted rather than run inline, so the scroll to the last entry happens after
                // this update returns.
                this.filePathList.post {
                    scrollToLast(this@apply, newData)
                }
            }
        }
    }

    private fun scrollToLast(it: FilePathCustomViewBinding, newData: List<*>) {
        it.filePathList.scrollToPosition(newData.size - 1)
    }
}
