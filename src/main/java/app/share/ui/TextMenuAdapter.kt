/*
 * Lists string titles and marks the row at selectedPosition with a check image and the main
 * colour, while a description shows only under the last row. selectedPosition is a plain public
 * field read at bind time, so changing it redraws nothing until the caller notifies the adapter
 * for the affected rows.
 */
package app.share.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.quatelin.libresource.R
import Drarivo.TextMenuItemBinding
import app.common.ext.setGone
import app.common.ext.setVisible

/**
 * 菜单适配器
 */
class TextMenuAdapter : BaseQuickAdapter<String, TextMenuAdapter.TextMenuViewHolder>() {

    /** 选择的位置 */
    var selectedPosition = -1

    public override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): TextMenuViewHolder {
        return TextMenuViewHolder(parent)
    }

    public override fun onBindViewHolder(
        holder: TextMenuViewHolder, position: Int, item: String?
    ) {
        item?.let {
            // With 4 items only position 3 shows tvDesc; other rows hide it explicitly because a
            // recycled view keeps its earlier visibility.
            if (position == items.size - 1) {
                holder.binding.tvDesc.setVisible()
            } else {
                holder.binding.tvDesc.setGone()
            }

            // The initial -1 matches no position, so no row starts highlighted; both branches set
            // image and colour so a recycled row drops an old highlight.
            if (position == selectedPosition) {
                holder.binding.imgSelect.setVisible()
                holder.binding.tvTitle.setTextColor(ColorUtils.getColor(R.color.main_color))
            } else {
                holder.binding.imgSelect.setGone()
                holder.binding.tvTitle.setTextColor(ColorUtils.getColor(R.color.text_main))
            }

            holder.binding.tvTitle.text = it
        }
    }

    /**
     * Inflates without attaching; RecyclerView adds the row to parent itself.
     */
    inner class TextMenuViewHolder(
        parent: ViewGroup,
        val binding: TextMenuItemBinding = TextMenuItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)
}
