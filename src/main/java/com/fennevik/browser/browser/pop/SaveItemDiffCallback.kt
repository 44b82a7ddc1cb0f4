/*
 * Tells DiffUtil how to compare ParseMediaRes entries when a list of them is updated, logging each
 * decision. Identity comes from the item's own areItemsTheSame, and content from its list, cover
 * and current resolution. Changed items get a SaveItemPayload that flags which of the cover and
 * the resolution differ.
 */
package com.fennevik.browser.browser.pop

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.blankj.utilcode.util.LogUtils
import com.quatelin.libbase.bean.ParseMediaRes

class SaveItemDiffCallback : DiffUtil.ItemCallback<ParseMediaRes>() {

    /**
     * 判断两个对象是否为相同的项
     */
    override fun areItemsTheSame(oldItem: ParseMediaRes, newItem: ParseMediaRes): Boolean {
        // Identity is left entirely to ParseMediaRes.areItemsTheSame.
        val areItemsTheSame = oldItem.areItemsTheSame(newItem)
        LogUtils.wTag("SaveCloudDiff", "areItemsTheSame: $areItemsTheSame")
        return areItemsTheSame
    }

    /**
     * 当 areItemsTheSame 返回 true 时，判断两个项的内容是否相同
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: ParseMediaRes, newItem: ParseMediaRes): Boolean {
        // The list, cover and current resolution are compared, so a changed cover or resolution
        // alone is seen as a content change.
        val sameList =oldItem.list.size ==  newItem.list.size && oldItem.list == newItem.list &&
            oldItem.loadCover == newItem.loadCover &&
            oldItem.curItem?.resolution == newItem.curItem?.resolution
        LogUtils.wTag("SaveCloudDiff", "areContentsTheSame: $sameList")
        return sameList
    }

    /**
     * 可选：提供细粒度的部分更新
     */
    override fun getChangePayload(oldItem: ParseMediaRes, newItem: ParseMediaRes): Any {
        // DiffUtil asks for a payload only for items judged the same whose contents differ. For
        // example, the same cover with the resolution going from 720 to 1080 gives refreshCover
        // false and resolutionChange true. If only the list changed, both flags are false.
        val isCoverChanged = oldItem.loadCover != newItem.loadCover
        val isResolutionChanged = oldItem.curItem?.resolution != newItem.curItem?.resolution
        // Never null, so the adapter always receives a payload for a changed item.
        return SaveItemPayload(
            refreshCover = isCoverChanged,
            resolutionChange = isResolutionChanged
        )
    }
}
