/*
 * Tells DiffUtil how to compare filter entities: entries are the same row when their entityId
 * matches, and unchanged only when equals holds.
 */
package com.fs.xdm.browser.adblock.settings

import androidx.recyclerview.widget.DiffUtil
import jp.syvozo.yuzubrowser.adblock.repository.abp.AbpEntity

class FilterDiffCallback : DiffUtil.ItemCallback<AbpEntity>() {
    override fun areItemsTheSame(oldItem: AbpEntity, newItem: AbpEntity): Boolean {
        return oldItem.entityId == newItem.entityId
    }

    override fun areContentsTheSame(oldItem: AbpEntity, newItem: AbpEntity): Boolean {
        return oldItem == newItem
    }
}
