/*
 * Renders path segments as a breadcrumb row, where each item is a pair and only its second value,
 * the segment name, is displayed. Styling depends on whether a row is the last one in the adapter.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.FilePathItemBinding
import app.common.ext.setGone
import app.common.ext.setVisible
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.quatelin.libresource.R

class PairAdapter : BaseQuickAdapter<Pair<*, String>, PairAdapter.PairViewHolder>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): PairViewHolder {
        return PairViewHolder(parent)
    }

    /**
     * Example: with three items, positions 0 and 1 show the arrow in the main colour, and position
     * 2, the last, hides it.
     */
    override fun onBindViewHolder(holder: PairViewHolder, position: Int, item: Pair<*, String>?) {
        // The last path segment has no arrow and a dimmed colour
        if (position != itemCount - 1) {
            holder.binding.moreImage.setVisible()
            holder.binding.filePath.setTextColor(ColorUtils.getColor(R.color.main_text_color))
        } else {
            holder.binding.moreImage.setGone()
            holder.binding.filePath.setTextColor(ColorUtils.getColor(R.color.sub_text_color))
        }
        // A null item shows empty text.
        holder.binding.filePath.text = item?.second ?: ""
    }

    inner class PairViewHolder(
        parent: ViewGroup,
        val binding: FilePathItemBinding =
            FilePathItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
    ) : RecyclerView.ViewHolder(binding.root)
}
