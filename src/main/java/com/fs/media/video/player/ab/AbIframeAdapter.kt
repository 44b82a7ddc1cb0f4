/*
 * Shows a row of frame thumbnails. setList sets the row's item count, and updateIframes sets the
 * size of every cell. Bitmaps come from map, keyed by adapter position, and map is filled from
 * outside this adapter. Positions with no entry show a downloading placeholder.
 */
package com.fs.media.video.player.ab

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fs.media.R
import com.fs.media.databinding.ItemVideoIframeBinding

class AbIframeAdapter : RecyclerView.Adapter<AbIframeAdapter.AbVH>() {

    var iFrames: Int = 0

    /**
     * accessOrder is true, so each get moves an entry to the end. Adding a 601st entry evicts the
     * least recently read one.
     */
    var map = object : LinkedHashMap<Int, Bitmap?>(600, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Int, Bitmap?>): Boolean {
            return (this.size > 600)
        }
    }

    /**
     * Positions run from 0 to iFrames - 1, and the whole list is rebound.
     */
    fun setList(iFrames: Int) {
        this.iFrames = iFrames
        notifyDataSetChanged()
    }

    var iframeHeight: Int = 0

    var iframeWidth: Int = 0

    fun updateIframes(iframeWidth: Int, iframeHeight: Int) {
        this.iframeHeight = iframeHeight
        this.iframeWidth = iframeWidth
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: AbVH, position: Int) {
        holder.binding.iframe.layoutParams.height = iframeHeight
        holder.binding.iframe.layoutParams.width = iframeWidth
        holder.binding.iframe.requestLayout()
        // A key mapped to null passes this check and clears the image rather than showing the
        // placeholder.
        if (map.containsKey(position)) {
            holder.binding.iframe.setImageBitmap(map[position])
        } else {
            holder.binding.iframe.setImageResource(R.drawable.jpg_downloading_nocover)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbVH {
        return AbVH(parent)
    }

    override fun getItemCount(): Int {
        return iFrames
    }

    inner class AbVH(var parent: ViewGroup, var binding: ItemVideoIframeBinding = ItemVideoIframeBinding.inflate(LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Size is set when the holder is created and reapplied on every bind, so updateIframes
            // reaches existing holders through the full rebind.
            binding.iframe.layoutParams.height = iframeHeight
            binding.iframe.layoutParams.width = iframeWidth
        }
    }
}
