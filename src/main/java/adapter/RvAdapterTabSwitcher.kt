/*
 * Binds resolution rows for a list: each row shows its item's showResolution, and only the row at
 * selectedIndex shows the check icon and has the selected state. The choice changes only through
 * setSelectedIndex, which rebinds every row.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ResolutionItemBinding
import app.common.ext.setGone
import app.common.ext.setVisible
import com.chad.library.adapter4.BaseQuickAdapter
import com.quatelin.libbase.bean.SnifferParseRes

/**
 * The resolutions of the playing video; the row at the selected index shows the check mark.
 */
class RvAdapterTabSwitcher : BaseQuickAdapter<SnifferParseRes, RvAdapterTabSwitcher.ViewHolder>() {

    var selectedIndex = 0
        private set

    class ViewHolder(val binding: ResolutionItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Rebinds all rows because the old and new checked rows both change; moving from 0 to 2 hides
     * row 0's mark and shows row 2's.
     */
    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ResolutionItemBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: SnifferParseRes?) {
        // A null item sets null text, which leaves the row's label empty.
        holder.binding.tvResolution.text = item?.showResolution
        if (position == selectedIndex) holder.binding.ivChecked.setVisible() else holder.binding.ivChecked.setGone()
        holder.binding.root.isSelected = position == selectedIndex
    }
}
