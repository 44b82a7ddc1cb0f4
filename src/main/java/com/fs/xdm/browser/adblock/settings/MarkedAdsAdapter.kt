/*
 * Binds manually marked ad records to list rows, reusing the excluded-site row layout: each row
 * shows the record's href as its title and a favicon fetched for that href. MarkedAdsListActivity
 * owns the instance, fills it with submitList and removes rows itself after deletions; the arrow
 * view in this layout is wired there as a delete control.
 */
package com.fs.xdm.browser.adblock.settings

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fs.base_lib.utils.GlideUtils
import com.fs.base_lib.utils.UrlUtils
import com.fs.xdm.R
import com.fs.xdm.databinding.ItemExcludedSiteBinding
import jp.syvozo.yuzubrowser.adblock.repository.abp.entity.MarkedAdsEntity

class MarkedAdsAdapter : BaseQuickAdapter<MarkedAdsEntity, MarkedAdsAdapter.ItemExcludedSiteVH>() {


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: ItemExcludedSiteVH,
        position: Int,
        item: MarkedAdsEntity?,
    ) {
        item?.run {

            holder.binding.apply {
                // href is both the shown text and the favicon source, with the argument 64 and the
                // same default drawable for both fallback slots.
                title.text = href
                GlideUtils.load(
                    UrlUtils.urlFavicon(href, 64),
                    exIcon,
                    R.drawable.url_background_def_icon,
                    R.drawable.url_background_def_icon
                )
            }

        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): ItemExcludedSiteVH {
        return ItemExcludedSiteVH(parent)
    }

    inner class ItemExcludedSiteVH(
        var parent: ViewGroup,
        var binding: ItemExcludedSiteBinding = ItemExcludedSiteBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)
}
