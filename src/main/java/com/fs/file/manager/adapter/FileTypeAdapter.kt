/*
 * Binds FileType entries into category tiles that show a name, a count, an optional badge and an
 * icon picked by the type string. The badge is hidden when markNumber is zero. It shows a red
 * number up to 99, and above 99 it is replaced by the icon_count_more background with no text.
 */
package com.fs.file.manager.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quatelin.libbase.common.showViewFix
import com.quatelin.libbase.common.textFix
import com.fs.file.manager.R
import com.fs.file.manager.bean.FileType
import com.fs.file.manager.databinding.ItemFileTypeBinding

class FileTypeAdapter : BaseQuickAdapter<FileType, FileTypeAdapter.FileTypeVH>() {

    override fun onBindViewHolder(holder: FileTypeVH, position: Int, item: FileType?) {
        holder.binding.tvName.textFix(item?.name)
        holder.binding.tvNumber.textFix(item?.number.toString())

        // A null item or null markNumber counts as 0 and hides the badge. The elvis operator binds
        // before the comparison, so this reads (markNumber ?: 0) > 0.
        if (item?.markNumber ?: 0 > 0) {
            holder.binding.tvMarkNumber.showViewFix(View.VISIBLE)
            // For example, 150 clears the text and uses the icon_count_more background, while 7
            // shows "7" on bg_btn_red. Both branches set text and background, so a recycled badge
            // never mixes the two.
            if (item?.markNumber ?: 0 > 99) {
                holder.binding.tvMarkNumber.textFix("")
                holder.binding.tvMarkNumber.setBackgroundResource(R.drawable.icon_count_more)
            } else {
                holder.binding.tvMarkNumber.textFix(item?.markNumber.toString())
                holder.binding.tvMarkNumber.setBackgroundResource(R.drawable.bg_btn_red)
            }
        } else {
            holder.binding.tvMarkNumber.showViewFix(View.GONE)
        }

        // Type strings are matched exactly. The "all" tile also blanks its count text. A type that
        // matches no branch leaves ivThumb with whatever image the recycled view last had.
        when (item?.type) {
            "all" -> {
                holder.binding.tvNumber.textFix("")
                holder.binding.ivThumb.setImageResource(R.drawable.icon_file_storage)
            }

            "image" -> {
                holder.binding.ivThumb.setImageResource(R.drawable.icon_file_image)
            }

            "audio" -> {
                holder.binding.ivThumb.setImageResource(R.drawable.icon_file_audio)
            }

            "video" -> {
                holder.binding.ivThumb.setImageResource(R.drawable.icon_file_video)
            }

            "documents" -> {
                holder.binding.ivThumb.setImageResource(R.drawable.icon_file_documents)
            }


            "apps" -> {
                holder.binding.ivThumb.setImageResource(R.drawable.icon_file_apps)
            }

            "zipped" -> {
                holder.binding.ivThumb.setImageResource(R.drawable.icon_file_zipped)
            }

            "other" -> {
                holder.binding.ivThumb.setImageResource(R.drawable.icon_file_others)
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): FileTypeVH {
        return FileTypeVH(parent)
    }

    /**
     * Inflates ItemFileTypeBinding unattached from the parent's context, the same way the search
     * adapter's holder does.
     */
    inner class FileTypeVH(
        var parent: ViewGroup, var binding: ItemFileTypeBinding = ItemFileTypeBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)
}
