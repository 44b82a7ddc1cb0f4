/*
 * Binds a list of quality choices into rows that show a label and a formatted file size, and
 * highlights the row whose quality equals selectedValue. A caller moves the highlight just by
 * assigning selectedValue, because the setter rebinds every row. Rows whose quality is "--" show
 * the file suffix instead.
 */
package com.fennevik.browser.browser.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import app.common.ext.formatFileSize
import app.ui.binding.AdapterItemChooseQualityBinding

class ChooseQualityAdapter :
    BaseQuickAdapter<ChooseQualityAdapter.ChooseQualityItem, ChooseQualityAdapter.QualityViewHolder>() {

    /**
     * Assigning this calls notifyDataSetChanged, so every bound row re-evaluates its highlight.
     * Matching is exact string equality against item.quality.
     */
    var selectedValue: String = ""
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    inner class QualityViewHolder(
        parent: ViewGroup,
        val binding: AdapterItemChooseQualityBinding = AdapterItemChooseQualityBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(
        holder: QualityViewHolder,
        position: Int,
        item: ChooseQualityItem?
    ) {
        item ?: return
        holder.binding.tvQuality.text =
            if (item.quality == "--") item.suffix.removePrefix(".") else item.quality
        holder.binding.tvSize.text = item.size.formatFileSize()
        /**
         * Both branches set all three views, so a recycled holder never keeps a stale selected
         * state from an earlier item.
         */
        if (item.quality == selectedValue) {
            holder.binding.itemLayout.isSelected = true
            holder.binding.tvQuality.isSelected = true
            holder.binding.tvSize.isSelected = true
        } else {
            holder.binding.itemLayout.isSelected = false
            holder.binding.tvQuality.isSelected = false
            holder.binding.tvSize.isSelected = false
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QualityViewHolder {
        return QualityViewHolder(parent)
    }

    data class ChooseQualityItem(val quality: String, val suffix: String, val size: Long)

}
