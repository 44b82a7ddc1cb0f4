/*
 * Shows visited-site records as fixed-width items, each with an icon and a title. When the
 * record's websiteImg names an existing file, that file is loaded into ivIcon and iconDes is
 * hidden. Otherwise iconDes is shown and an online favicon for the record's host is loaded through
 * an AvatarTarget that is kept per icon view. Item width is set once, when the holder is created.
 */
package com.fs.xdm.browser.recommend.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.fs.base_lib.utils.AvatarTarget
import com.fs.base_lib.utils.FileUtils
import com.fs.base_lib.utils.GlideUtils
import com.fs.base_lib.utils.LogUtils
import com.fs.base_lib.utils.ScreenUtils
import com.fs.base_lib.utils.dp2px
import com.fs.base_lib.utils.UrlUtils
import com.fs.base_lib.utils.ext.showViewFix
import com.fs.base_lib.utils.ext.textFix
import com.fs.room.entry.VisitedRecordBean
import com.fs.xdm.R
import com.fs.xdm.databinding.TabViewItemBinding

class VisitedAdapter :
    BaseQuickAdapter<VisitedRecordBean, VisitedAdapter.TabVH>() {
    /**
     * Keyed by the icon ImageView instance, so a recycled holder finds its existing target again.
     * Entries are only added here.
     */
    var avatarMap: HashMap<View, AvatarTarget> = HashMap()
    override fun onBindViewHolder(holder: TabVH, position: Int, item: VisitedRecordBean?) {
        LogUtils.eTag("VisitedTask", item?.websiteImg.toString())
        item?.apply {
            // The isNotEmpty check lets an empty path skip the file lookup and go straight to the
            // online favicon.
            if (websiteImg.isNotEmpty() && FileUtils.isFileExists(websiteImg)) {
                holder.binding.iconDes.showViewFix(View.GONE)
                GlideUtils.load(
                    websiteImg,
                    holder.binding.ivIcon,
                    R.drawable.ic_default_recommend_icon,
                    R.drawable.ic_default_recommend_icon
                )
            } else {
                holder.binding.iconDes.showViewFix(View.VISIBLE)
                // One avatar target per icon view, reused when the holder is rebound
                if (avatarMap.containsKey(holder.binding.ivIcon)) {
                    avatarMap[holder.binding.ivIcon]?.apply {
                        // A reused target still holds the title of the record it was last bound
                        // to, so it is given the current record's title.
                        setAvaTagName(item.title)
                    }
                } else {
                    AvatarTarget(
                        holder.binding.ivIcon,
                        holder.binding.iconDes,
                        title,
                        R.drawable.ic_default_recommend_icon
                    ).also { avatar ->
                        avatarMap[holder.binding.ivIcon] = avatar
                    }
                }
                // This runs for both branches above, so a new target and a reused one load the
                // same way: the host's favicon at size 64.
                avatarMap[holder.binding.ivIcon]?.apply {
                    GlideUtils.loadAvatar(
                        holder.binding.ivIcon, UrlUtils.urlOnlineFavicon(
                            item.visitHost(),
                            64
                        ), this
                    )
                }

            }
            // An empty title falls back to the host, so the label is not left blank.
            holder.binding.tvTitle.textFix(title.ifEmpty { host })
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): VisitedAdapter.TabVH {
        return TabVH(parent)
    }

    /**
     * attachToParent is false because the RecyclerView adds the item view itself.
     */
    inner class TabVH(
        var parent: ViewGroup,
        var binding: TabViewItemBinding = TabViewItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Screen width minus 16 and 48 dp, divided by 4.3. For example, with a 1080-pixel
            // screen where 16.dp2px() is 48 and 48.dp2px() is 144, the width is (1080 - 192) / 4.3
            // ≈ 206.5, stored as 206.
            val itemWidth = (ScreenUtils.getScreenWidth()- 16.dp2px() -48.dp2px()) / 4.3f
            binding.root.layoutParams.width = itemWidth.toInt()
            binding.ivIcon.scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }
}
