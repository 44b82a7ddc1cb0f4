/*
 * Pages groups of hot-search words in a ViewPager2, each page a vertical list drawn by a
 * HotSearchAdapter. Submitting groups resizes the pager to fit its largest group at 48dp per word,
 * so every page has the same height. A click on any word in any page is forwarded to
 * clickHotSearch.
 */
package app.search.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.common.ext.dipToPx
import com.chad.library.adapter4.BaseQuickAdapter
import com.quatelin.libhttp.bean.Word
import search.databinding.ItemHotSearchVpBinding

class HotSearchVpAdapter(private val pager: ViewPager2?,
                         private val clickHotSearch: (Word) -> Unit) :
    BaseQuickAdapter<List<Word>, HotSearchVpAdapter.HotSearchVpHolder>() {

    // Sizes the pager so that its tallest page fits, 48dp per word.
    fun updateHeight() {
        val height = dipToPx(48f)
        pager?.run {
            updateLayoutParams<ViewGroup.LayoutParams> {
                // With a null pager nothing is resized; groups of 10, 6 and 4 words give 10 times
                // the 48dp row height.
                this.height = height * getMaxItemCount()
            }
        }
    }

    override fun submitList(list: List<List<Word>>?) {
        super.submitList(list)
        // Runs after super.submitList so that getMaxItemCount measures the newly submitted groups.
        updateHeight()
    }

    /**
     * Returns the word count of the largest group, or 0 when there are no groups, which makes the
     * pager height 0.
     */
    fun getMaxItemCount(): Int {
        var maxSize = 0
        items.forEach {
            maxSize = maxOf(maxSize, it.size)
        }

        return maxSize
    }

    override fun onBindViewHolder(holder: HotSearchVpHolder, position: Int, item: List<Word>?) {
        holder.submitWords(item)
    }

    inner class HotSearchVpHolder(
        parent: ViewGroup,
        val binding: ItemHotSearchVpBinding = ItemHotSearchVpBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Each page holder owns its own inner adapter, which is refilled when the holder is bound
         * to another group.
         */
        val adapter = HotSearchAdapter()

        init {
            // The position indexes this page's inner list; if getItem returns null the click is
            // ignored.
            adapter.setOnItemClickListener { a, v, i ->
                a.getItem(i)?.let(clickHotSearch)
            }
            binding.recyclerView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
            binding.recyclerView.adapter = adapter
        }

        fun submitWords(list: List<Word>?) {
            adapter.submitList(list)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): HotSearchVpHolder = HotSearchVpHolder(parent)
}
