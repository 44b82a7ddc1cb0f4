/*
 * Binds marked-ad entries into rows of the excluded-site item layout. The holder inflates its row
 * through its default binding argument, and onBindViewHolder fills the title and icon.
 */
package com.fennevik.browser.browser.adblock.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.syvozo.yuzubrowser.adblock.repository.abp.entity.MarkedAdsEntity
import app.ui.binding.ItemExcludedSiteBinding
import com.chad.library.adapter4.BaseQuickAdapter
import com.fs.browser.favicon.FaviconModel

/**
 * Shows each marked ad by its href, with the favicon of that href.
 */
class SiteIconAdapter : BaseQuickAdapter<MarkedAdsEntity, SiteIconAdapter.SiteIconViewHolder>() {
    inner class SiteIconViewHolder(
        var parent: ViewGroup,
        var binding: ItemExcludedSiteBinding = ItemExcludedSiteBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)


    override fun onBindViewHolder(holder: SiteIconViewHolder, position: Int, item: MarkedAdsEntity?) {
        /**
         * A null item leaves the recycled row showing whatever it held before.
         */
        item?.let {

            holder.binding.title.text = it.href
            // The icon is fetched for the same href that the title shows.
            FaviconModel.faviconForUrl(holder.binding.exIcon, it.href)
        }
    }


    /**
     * Every row uses the same layout, whatever the viewType.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): SiteIconViewHolder {
        return SiteIconViewHolder(parent)
    }
}
