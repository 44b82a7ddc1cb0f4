/*
 * Shows a player menu's options as a grid of labels and marks the one at selectedIndex.
 */
package options

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ItemFloatMenuAdapterBinding
import com.chad.library.adapter4.BaseQuickAdapter

/**
 * The options of a player menu sheet (speeds or resolutions) as a grid of labels; the label at
 * the selected index shows as selected.
 */
class OptionAdapter : BaseQuickAdapter<String, OptionAdapter.ViewHolder>() {

    /**
     * -1 matches no position, so nothing shows as selected until setSelectedIndex is called.
     */
    private var selectedIndex = -1

    class ViewHolder(val binding: ItemFloatMenuAdapterBinding) : RecyclerView.ViewHolder(binding.root)

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        /**
         * The whole list is rebound so that the old selection is cleared as well.
         */
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemFloatMenuAdapterBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: String?) {
        holder.binding.tvMenu.text = item
        // The container and the label both carry the flag so that both selector drawables react to
        // it.
        holder.binding.container.isSelected = position == selectedIndex
        holder.binding.tvMenu.isSelected = position == selectedIndex
    }
}
