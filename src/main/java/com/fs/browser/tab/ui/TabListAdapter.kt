/*
 * Binds the tab list's rows from Label records. Each row gets its selected state, an icon, a
 * title, and text color and background that depend on isIncognito. Blank pages that are not
 * loading get the home icon and main-page title. Other pages get their favicon fetched by URL and
 * their stored title, or a loading placeholder while the title is empty. Drag callbacks reorder
 * the list through the base adapter.
 */
package com.fs.browser.tab.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.dragswipe.listener.DragAndSwipeDataCallback
import com.blankj.utilcode.util.Utils
import com.fs.base_lib.utils.ext.textFix
import com.fs.browser.R
import com.fs.browser.databinding.ItemTabListBinding
import com.fs.browser.favicon.FaviconModel
import com.fs.browser.search.UrlFilter
import com.fs.room.entry.Label

class TabListAdapter :
    BaseQuickAdapter<Label, TabListAdapter.ItemTabListVH>(), DragAndSwipeDataCallback {
    /**
     * Read only while binding, so a change affects rows as they are rebound. It picks the title
     * color and the row background.
     */
    var isIncognito: Boolean = false

    override fun onBindViewHolder(holder: ItemTabListVH, position: Int, item: Label?) {
        item?.let {
            // Set on every bind because holders are recycled, so a row never keeps the previous
            // item's selection.
            holder.binding.root.setSelected(it.curPosition)
            // A tab that is loading takes the favicon branch even if its URL is still blank, so it
            // does not show the home icon.
            if (UrlFilter.isBlankUrl(it.url) && !it.loadingUrl) {
                holder.binding.ivIcon.setImageResource(R.drawable.icon_web_home)
            } else {
                FaviconModel.faviconForUrl(it.url) { bitmap ->
                    if (bitmap != null) {
                        holder.binding.ivIcon.setImageBitmap(bitmap)
                    } else {
                        holder.binding.ivIcon.setImageResource(R.drawable.icon_web_default)
                    }
                }
            }
            if (UrlFilter.isBlankUrl(it.url) && !it.loadingUrl) {
                holder.binding.tvPageTitle.textFix(Utils.getApp().getString(R.string.main_page))
            } else {
                if (it.title.isNotEmpty()) {
                    holder.binding.tvPageTitle.textFix(it.title)
                } else {
                    // A non-blank page with an empty title, for example one still loading, shows
                    // the loading text.
                    holder.binding.tvPageTitle.textFix(R.string.loading_dot)
                }
            }
            holder.binding.tvPageTitle.setTextColor(
                holder.binding.tvPageTitle.context.getColor(
                    if (isIncognito) R.color.tab_list_text_inco_color else R.color.tab_list_text_color
                )
            )
            holder.binding.root.setBackgroundResource(if (isIncognito) R.drawable.bg_tab_list_item_inco else R.drawable.bg_tab_list_item)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemTabListVH {
        return ItemTabListVH(parent)
    }

    override fun dataMove(fromPosition: Int, toPosition: Int) {
        // Drag reordering is delegated to the base adapter's move, which shifts the item in the
        // backing list.
        this.move(fromPosition, toPosition)
    }

    override fun dataRemoveAt(position: Int) {

    }

    inner class ItemTabListVH(
        var parent: ViewGroup,
        var binding: ItemTabListBinding = ItemTabListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root)
}
