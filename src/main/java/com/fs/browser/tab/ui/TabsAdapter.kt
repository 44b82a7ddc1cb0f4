/*
 * Binds Label records to the page-selection cards, drawing each card's selection, background, icon
 * and title. In incognito mode every card gets a fixed incognito icon background, and the current
 * tab gets its own background. No favicon is requested in that mode. In normal mode, cards use one
 * white background, and blank URLs show the home icon while others load a favicon. Drag moves and
 * swipe removals are applied to the adapter's list.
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
import com.fs.browser.databinding.ItemPagesSelectViewBinding
import com.fs.browser.favicon.FaviconModel
import com.fs.browser.search.UrlFilter
import com.fs.room.entry.Label

class TabsAdapter :
    BaseQuickAdapter<Label, TabsAdapter.ItemPagesSelectVH>(), DragAndSwipeDataCallback {
    var isIncognito: Boolean = false

    override fun onBindViewHolder(holder: ItemPagesSelectVH, position: Int, item: Label?) {
        item?.let {
            holder.binding.root.setSelected(it.curPosition)
            // In incognito no favicon lookup is made, so ivIcon itself is not set in this branch.
            if (isIncognito) {
                holder.binding.ivIconBG.setBackgroundResource(R.drawable.icon_tab_website_incognito)
                // The current tab gets the selected incognito shape, and the others get the plain
                // incognito shape.
                holder.binding.root.setBackgroundResource(
                    if (it.curPosition) R.drawable.shape_tab_pop_selected_incognito else R.drawable.shape_eee5ff_r8
                )
            } else {
                holder.binding.root.setBackgroundResource(R.drawable.radius_white_12_select)
                // This check ignores loadingUrl, so a loading tab whose URL is still blank shows
                // the home icon here.
                if (UrlFilter.isBlankUrl(it.url)) {
                    holder.binding.ivIcon.setImageResource(R.drawable.icon_tab_home)
                } else {
                    FaviconModel.faviconForUrl(it.url) { bitmap ->
                        if (bitmap != null) {
                            holder.binding.ivIcon.setImageBitmap(bitmap)
                        } else {
                            // A null bitmap means no favicon was found, so the no-icon placeholder
                            // is shown.
                            holder.binding.ivIcon.setImageResource(R.drawable.icon_history_noicon)
                        }
                    }
                }
            }
            if (UrlFilter.isBlankUrl(it.url)) {
                holder.binding.tvPageTitle.textFix(Utils.getApp().getString(R.string.main_page))
            } else {
                // The stored title is shown as is, even when empty, because this adapter has no
                // loading placeholder.
                holder.binding.tvPageTitle.textFix(it.title)
            }

        }

    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemPagesSelectVH {
        return ItemPagesSelectVH(
            parent
        )
    }

    override fun dataMove(fromPosition: Int, toPosition: Int) {
        this.move(fromPosition, toPosition)
    }

    override fun dataRemoveAt(position: Int) {
        // A swipe removal deletes the item from the adapter's data through removeAt.
        this.removeAt(position)
    }

    inner class ItemPagesSelectVH(
        var parent: ViewGroup,
        var binding: ItemPagesSelectViewBinding = ItemPagesSelectViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root)
}
