/*
 * Lets a list adapter diff rule entries: rows count as the same item when their entityId matches,
 * and are redrawn only when equals reports any difference.
 */
package com.fennevik.browser.browser.adblock.settings

import androidx.recyclerview.widget.DiffUtil

import app.adblock.AbpEntity

class AdblockRuleDiffCallback : DiffUtil.ItemCallback<AbpEntity>() {
    override fun areItemsTheSame(oldItem: AbpEntity, newItem: AbpEntity): Boolean {
        // 按 ID 判断是否为同一条目
        return oldItem.entityId == newItem.entityId
    }

    override fun areContentsTheSame(oldItem: AbpEntity, newItem: AbpEntity): Boolean {
        // 使用 equals 比较内容
        return oldItem == newItem
    }
}
