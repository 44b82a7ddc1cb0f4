/*
 * Shows bookmark titles in a list and highlights the checked one. PdfMenuVH inflates each row
 * once, and onBindViewHolder sets the title and picks the colors from the bookmark's isCheck flag
 * on every bind.
 */
package com.fs.file.manager.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quatelin.libbase.common.textFix
import com.fs.file.manager.R
import com.fs.file.manager.bean.PdfBookMark
import com.fs.file.manager.databinding.ItemPdfMenuListBinding

class PdfMenuListAdapter :
    BaseQuickAdapter<PdfBookMark, PdfMenuListAdapter.PdfMenuVH>() {
    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): PdfMenuVH {
        return PdfMenuVH(parent)
    }

    override fun onBindViewHolder(holder: PdfMenuVH, position: Int, item: PdfBookMark?) {
        // A null item leaves the row as it was last bound.
        if (item != null) {
            holder.binding.tvName.textFix(item.title)
            // Both the background and the text color are set in each branch, so a recycled row
            // does not keep the highlight of a bookmark that was checked before.
            if (item.isCheck) {
                holder.binding.llTitle.setBackgroundResource(R.color.purple_F2EBFF)
                holder.binding.tvName.setTextColor(context.getColor(R.color.purple_7F3FFB))
            } else {
                holder.binding.llTitle.setBackgroundResource(com.fs.base_lib.R.color.white)
                holder.binding.tvName.setTextColor(context.getColor(R.color.text_main))
            }
        }
    }

    inner class PdfMenuVH(
        var parent: ViewGroup,
        var binding: ItemPdfMenuListBinding = ItemPdfMenuListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)
}
