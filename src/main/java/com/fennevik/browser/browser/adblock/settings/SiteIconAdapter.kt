package com.fennevik.browser.browser.adblock.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ads.AdMark
import app.ui.binding.ItemExcludedSiteBinding
import com.chad.library.adapter4.BaseQuickAdapter
import com.fs.browser.favicon.FaviconModel

/**
 * Shows each AdMark as a title with its favicon loaded from iconUrl.
 */
class SiteIconAdapter : BaseQuickAdapter<AdMark, SiteIconAdapter.SiteIconViewHolder>() {
    inner class SiteIconViewHolder(
        var parent: ViewGroup,
        var binding: ItemExcludedSiteBinding = ItemExcludedSiteBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)


    override fun onBindViewHolder(holder: SiteIconViewHolder, position: Int, item: AdMark?) {
        /**
         * A null item leaves the recycled view with the previous row's title and icon.
         */
        item?.let {

            holder.binding.title.text = it.title
            FaviconModel.loadIcon(holder.binding.exIcon, it.iconUrl)
        }
    }


    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): SiteIconViewHolder {
        return SiteIconViewHolder(parent)
    }
}
