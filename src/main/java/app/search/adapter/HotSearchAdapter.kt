/*
 * Binds each hot-search word to a row showing a rank icon, the word's text and a background picked
 * by rank. The row's adapter position alone chooses both icon and background, so the order of the
 * submitted list is the ranking shown. Views come from ItemHotSearchBinding, inflated once per
 * holder and reused on each bind.
 */
package app.search.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.ext.setTextIfChanged
import com.chad.library.adapter4.BaseQuickAdapter
import com.quatelin.libhttp.bean.Word
import com.quatelin.libresource.R
import search.databinding.ItemHotSearchBinding

class HotSearchAdapter : BaseQuickAdapter<Word, HotSearchAdapter.HotSearchViewHolder>() {

    /**
     * Indexed by adapter position: position 0 gets ic_index_1 and position 9 gets ic_index_10; no
     * entry exists for position 10 or later.
     */
    private val rankIcons = listOf(
        R.drawable.ic_index_1,
        R.drawable.ic_index_2,
        R.drawable.ic_index_3,
        R.drawable.ic_index_4,
        R.drawable.ic_index_5,
        R.drawable.ic_index_6,
        R.drawable.ic_index_7,
        R.drawable.ic_index_8,
        R.drawable.ic_index_9,
        R.drawable.ic_index_10
    )

    override fun onBindViewHolder(holder: HotSearchViewHolder, position: Int, item: Word?) {
        with(holder.binding) {
            ivIndex.apply {
                // Past the tenth row getOrNull returns null, and then setImageResource is not
                // called for that bind.
                rankIcons.getOrNull(position)?.let { setImageResource(it) }
            }
            // A null item passes null content through to setTextIfChanged.
            tvName.setTextIfChanged(item?.content)

            // position + 1 is the 1-based rank: position 0 takes bg_item_hot_search_1, position 2
            // takes bg_item_hot_search_3, and position 3 onward takes the normal background.
            root.setBackgroundResource(when(position + 1) {
                1 -> R.drawable.bg_item_hot_search_1
                2 -> R.drawable.bg_item_hot_search_2
                3 -> R.drawable.bg_item_hot_search_3
                else -> R.drawable.bg_item_hot_search_normal
            })
        }
    }

    inner class HotSearchViewHolder(
        parent: ViewGroup,
        val binding: ItemHotSearchBinding = ItemHotSearchBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): HotSearchViewHolder = HotSearchViewHolder(parent)
}
