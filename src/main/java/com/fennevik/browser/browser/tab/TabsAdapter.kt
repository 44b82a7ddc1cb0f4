/*
 * Binds browser tab entries (Label) into a RecyclerView, showing each tab's favicon, snapshot,
 * title and whether it is the current tab. Changes are diffed by TabsDiffCallback. When the diff
 * delivers TabsPayloads, the partial bind updates only what they ask for; otherwise the full bind
 * runs. Favicons resolve in order: the home icon for blank URLs, the default icon when no host
 * parses, a cached bitmap for the host, and finally a favicon URL loaded with the default icon as
 * placeholder.
 */
package com.fennevik.browser.browser.tab

import com.chad.library.adapter4.BaseDifferAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.net.toUri
import androidx.recyclerview.widget.RecyclerView
import com.fs.browser.favicon.FaviconModel
import com.fs.room.entry.Label
import app.ui.binding.AdapterTabsItemBinding
import app.common.ext.dipToPx
import app.common.ext.loadImage
import app.common.ext.setTextIfChanged
import app.common.UrlUtils

class TabsAdapter : BaseDifferAdapter<Label, TabsAdapter.TabViewHolder>(TabsDiffCallback()) {

    /**
     * Inflates its own binding from the parent's context. attachToParent is false because
     * RecyclerView adds the item view itself.
     */
    inner class TabViewHolder(
        parent: ViewGroup,
        val binding: AdapterTabsItemBinding = AdapterTabsItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): TabViewHolder {
        return TabViewHolder(parent)
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int, item: Label?) {
        item?.let { label ->
            holder.binding.ivWebIcon.loadIcon(label.url)
            holder.binding.ivSnapshot.loadSnapshot(label.snapshot)
            holder.binding.tvTitle.setTextIfChanged(label.title)
            // The current tab is marked selected and raised by 14 dp of elevation, converted to
            // px. Every other tab is reset to 0, which matters because views are recycled.
            holder.itemView.isSelected = label.curPosition
            holder.itemView.setElevation(if (label.curPosition) 14f.dipToPx().toFloat() else 0f)

        }
    }

    override fun onBindViewHolder(
        holder: TabViewHolder,
        position: Int,
        item: Label?,
        payloads: List<Any>
    ) {
        // An empty payload list or a null item goes to the base adapter's handling instead of this
        // payload path.
        if (payloads.isNotEmpty() && item != null) {
            payloads.forEach { payload ->
                if (payload is TabsPayloads) {
                    // Snapshot and icon reload only when the payload flags them, while selection,
                    // elevation and title are refreshed on every payload.
                    if (payload.changeSnapshot) {
                        holder.binding.ivSnapshot.loadSnapshot(item.snapshot)
                    }
                    if (payload.changeIcon) {
                        holder.binding.ivWebIcon.loadIcon(item.url)
                    }
                    holder.itemView.isSelected = item.curPosition
                    holder.itemView.setElevation(if (item.curPosition) 14f.dipToPx().toFloat() else 0f)
                    holder.binding.tvTitle.setTextIfChanged(item.title)
                }
            }
        } else {
            super.onBindViewHolder(holder, position, item, payloads)
        }
    }

    private fun ImageView.loadSnapshot(url: String) {
        loadImage(url)
    }

    /**
     * 加载网页图标
     */
    private fun ImageView.loadIcon(url: String) {
        if (UrlUtils.isBlankUrl(url)) {
            setImageResource(com.quatelin.libresource.R.drawable.icon_tab_home)
            return
        }

        val host = url.toUri().host
        if (host.isNullOrEmpty()) {
            setImageResource(com.quatelin.libresource.R.drawable.ic_favicon_default)
            return
        }

        // runCatching is inline, so the return on a cache hit exits loadIcon itself. Recycled
        // cached bitmaps are skipped because they cannot be drawn, and any thrown error falls back
        // to the default icon.
        runCatching {
            val cachedIcon = FaviconModel.getFaviconFromMemCache(host)
            if (cachedIcon != null && !cachedIcon.isRecycled) {
                setImageBitmap(cachedIcon)
                return
            }

            val faviconUrl = UrlUtils.getFaviconUrl(host, 64)
            loadImage(faviconUrl, com.quatelin.libresource.R.drawable.ic_favicon_default)
        }.onFailure {
            setImageResource(com.quatelin.libresource.R.drawable.ic_favicon_default)
        }
    }
}
