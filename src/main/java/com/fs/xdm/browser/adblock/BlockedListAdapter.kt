/*
 * Binds each entry of a string-to-string LinkedHashMap to one item_block_info row, showing the key
 * in tvUrl and the value in tvNumber.
 */
package com.fs.xdm.browser.adblock

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fs.xdm.R

class BlockedListAdapter(private val layoutInflater: LayoutInflater) :
    RecyclerView.Adapter<BlockedRequestViewHolder>() {

    /**
     * Insertion order of the LinkedHashMap fixes the row order, so position n shows the n-th
     * inserted entry.
     */
    var data: LinkedHashMap<String, String> = LinkedHashMap(0)

    override fun onBindViewHolder(holder: BlockedRequestViewHolder, position: Int) {
        val cur = getEntryAt(data, position)
        holder.tvUrl.text = cur?.key
        holder.tvNumber.text = cur?.value
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BlockedRequestViewHolder {
        val view = layoutInflater.inflate(R.layout.item_block_info, parent, false)
        return BlockedRequestViewHolder(view)

    }
    /**
     * Walks the entries linearly on every bind; for {a, b, c}, index 2 returns c. An index outside
     * the map returns null, so the row gets null text.
     */
    fun getEntryAt(map: LinkedHashMap<String, String>, index: Int): Map.Entry<String, String>? {
        var i = 0
        for (entry in map.entries) {
            if (i == index) {
                return entry
            }
            i++
        }
        return null
    }
    override fun getItemCount(): Int {
        return data.size
    }

}
