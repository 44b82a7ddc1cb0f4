/*
 * Binds AdBlocker.BlockItem entries into list rows through BaseQuickAdapter, inflating one
 * BlockInfoBinding per view holder and writing each item's url and rule into two text views.
 */
package com.fennevik.browser.browser.adblock

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import app.ui.binding.BlockInfoBinding
import app.common.ext.setTextIfChanged
import jp.syvozo.yuzubrowser.adblock.AdBlocker

class AdBlockAdapter : BaseQuickAdapter<AdBlocker.BlockItem, AdBlockAdapter.AdBlockViewHolder>() {
    /**
     * The holder keeps its binding, so binding a row touches its views directly. The binding is
     * inflated against the parent with attachToParent false, leaving RecyclerView to attach the
     * row.
     */
    inner class AdBlockViewHolder(
        var parentView: ViewGroup,
        var binding: BlockInfoBinding = BlockInfoBinding.inflate(LayoutInflater.from(parentView.context), parentView, false))
        : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: AdBlockViewHolder, position: Int, item: AdBlocker.BlockItem?) {
        holder.binding.apply {
            // A null item passes null for both url and rule.
            tvUrl.setTextIfChanged(item?.url)
            tvRule.setTextIfChanged(item?.rule)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): AdBlockViewHolder {
        return AdBlockViewHolder(parent)
    }
}
