/*
 * Binds site ad-block exception records to list rows: each row shows the record's host as its
 * title and loads that host's favicon into an icon view, falling back to a default drawable. The
 * adapter's base class holds the item list and calls onCreateViewHolder, then onBindViewHolder for
 * each visible row.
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
import jp.syvozo.yuzubrowser.adblock.repository.abp.SiteAdBlock

class ExceptionListAdapter: BaseQuickAdapter<SiteAdBlock, ExceptionListAdapter.ItemExcludedSiteVH>() {


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ItemExcludedSiteVH, position: Int, item: SiteAdBlock?) {
        // A null item skips binding, so a reused row keeps whatever it showed before.
        item?.run {
            holder.binding.apply {

                title.text = item.host
                // The favicon URL is built from the host with the argument 64, and the same
                // default drawable fills both fallback slots.
                GlideUtils.load(
                    UrlUtils.urlFavicon(item.host, 64),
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
    ):  ItemExcludedSiteVH = ItemExcludedSiteVH(parent)

    inner class ItemExcludedSiteVH(
        var parent: ViewGroup,
        var binding: ItemExcludedSiteBinding = ItemExcludedSiteBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)
}
