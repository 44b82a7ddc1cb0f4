/*
 * Shows a single-choice list of strings, where selectedIndex marks the one row whose image is in
 * the selected state. selectIndex stores the new index and rebinds every row, so the previous mark
 * is cleared.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.SitSetItemBinding
import app.common.ext.setTextIfChanged
import com.chad.library.adapter4.BaseQuickAdapter

class SelectAdapter : BaseQuickAdapter<String, SelectAdapter.SelectViewHolder>() {

    /**
     * Starts at 0, so the first row appears selected before any call to selectIndex; no range
     * check is made.
     */
    var selectedIndex = 0
    fun getSelectedPosition(): Int {
        return selectedIndex
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): SelectViewHolder {
        return SelectViewHolder(parent)
    }

    fun selectIndex(position: Int) {
        selectedIndex = position
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SelectViewHolder, position: Int, item: String?) {
        holder.binding.tvItemName.setTextIfChanged(item)
        // An index matching no row leaves every image unselected.
        holder.binding.imageView.isSelected = selectedIndex == position
    }

    inner class SelectViewHolder(
        var parent: ViewGroup,
        var binding: SitSetItemBinding =
            SitSetItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
    ) : RecyclerView.ViewHolder(binding.root)
}
