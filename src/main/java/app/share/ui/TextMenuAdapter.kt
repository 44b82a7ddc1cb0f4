package app.share.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.quatelin.libresource.R
import app.databinding.TextMenuItemBinding
import app.common.ext.gone2
import app.common.ext.textColor
import app.common.ext.visible2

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
            // Only the last row shows its divider. Because the condition depends on the list size,
            // adding or removing items changes which row should show it.
            if (position == items.size - 1) {
                holder.binding.divider.visible2()
            } else {
                holder.binding.divider.gone2()
            }

            // selectedPosition starts at -1, so no row is checked until it is set. Changing it
            // does not refresh rows on its own, so affected rows must be rebound.
            if (position == selectedPosition) {
                // Both branches set the icon and the colour, because recycled holders keep
                // whatever state was applied last.
                holder.binding.checkIcon.visible2()
                holder.binding.label textColor ColorUtils.getColor(R.color.main_color)
            } else {
                holder.binding.checkIcon.gone2()
                holder.binding.label textColor ColorUtils.getColor(R.color.text_main)
            }

            holder.binding.label.text = it
        }
    }

    inner class TextMenuViewHolder(
        parent: ViewGroup,
        val binding: TextMenuItemBinding = TextMenuItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)
}
