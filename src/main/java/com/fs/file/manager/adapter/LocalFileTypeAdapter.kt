/*
 * Binds XdFileType entries as labels. Checked entries get the theme background and white text, and
 * the others get a gray background and the main text color. Names of entries whose type is null or
 * empty are shown in uppercase using the default locale.
 */
package com.fs.file.manager.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fs.file.manager.R
import com.fs.file.manager.bean.XdFileType
import com.fs.file.manager.databinding.ItemLocalFileTypeBinding
import java.util.Locale

/**
 * 本地文件类型列表
 */
class LocalFileTypeAdapter : BaseQuickAdapter<XdFileType, LocalFileTypeAdapter.LocalFileTypeVH>() {
    var mediaType = "all"
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): LocalFileTypeVH {
        return LocalFileTypeVH(parent)
    }

    override fun onBindViewHolder(holder: LocalFileTypeVH, position: Int, item: XdFileType?) {
        // A null item leaves the recycled view's previous text and colors in place.
        if (item != null) {
            if (TextUtils.isEmpty(item.type)) {
                holder.binding.tvName.text = item.name.uppercase(Locale.getDefault())
            } else {
                holder.binding.tvName.text = item.name
            }
            if (item.isCheck) {
                holder.binding.tvName.setBackgroundResource(R.drawable.bg_btn_theme_r6)
                holder.binding.tvName.setTextColor(context.getColor(com.fs.base_lib.R.color.white))
            } else {
                holder.binding.tvName.setBackgroundResource(R.drawable.bg_btn_gray_f0f2f5_r6)
                holder.binding.tvName.setTextColor(context.getColor(R.color.text_main))
            }
        }
    }

    inner class LocalFileTypeVH(var parent: ViewGroup, var binding: ItemLocalFileTypeBinding = ItemLocalFileTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root) {

    }

}
