/*
 * Binds recommendation items into rows for a grouped list whose group headers come from each
 * item's tagTitle. The base adapter calls isTimeHead to decide where a header goes and getTimeName
 * for its text. onBindViewHolder hides rows without a tag, and otherwise fills the icon, label and
 * include/add badge.
 */
package com.fs.xdm.browser.recommend.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fs.base_lib.utils.AvatarTarget
import com.fs.base_lib.utils.GlideUtils
import com.fs.base_lib.utils.ext.showViewFix
import com.fs.room.entry.RecommendBean
import com.fs.widget.adpter.BaeDecorationAdapter
import com.fs.xdm.R
import com.fs.xdm.databinding.ItemRecommendMoreViewBinding

class RecommendMoreAdapter : BaeDecorationAdapter<RecommendBean, RecommendMoreAdapter.MoreVH>() {

    /**
     * A tagTitle of "--" gives a blank header name; a null item or null tagTitle also gives "".
     */
    override fun getTimeName(position: Int): String {
        return if(getItem(position)?.tagTitle=="--"){
            ""
        }else{
            getItem(position)?.tagTitle ?: ""
        }
    }

    /**
     * A header is marked whenever tagTitle is non-empty, so "--" still marks a header, just with
     * empty text from getTimeName; any exception gives false.
     */
    override fun isTimeHead(position: Int): Boolean {
        return  try {
            !(getItem(position)?.tagTitle.isNullOrEmpty())
        }catch (e:Exception){
            e.printStackTrace()
            false
        }
    }

    override fun onBindViewHolder(
        holder: MoreVH,
        position: Int,
        item: RecommendBean?
    ) {
        // Rows whose tag is null or empty are set to GONE, and none of their fields are rebound.
        if (item?.tag.isNullOrEmpty()) {
            holder.binding.parentView.showViewFix(View.GONE)
        } else {
            holder.binding.parentView.showViewFix(View.VISIBLE)
            // AvatarTarget gets the cover, the iconDes text view, the languageTitle and a default
            // drawable for the icon load.
            GlideUtils.loadAvatar(holder.binding.cover,item?.icon,
                AvatarTarget(holder.binding.cover,holder.binding.iconDes,item?.languageTitle ?:"", R.drawable.ic_default_recommend_icon))
            holder.binding.label.text = item?.languageTitle ?: ""
            // Only included == true shows the include icon; false or null shows the add icon.
            holder.binding.action.setImageResource(if (item?.included == true) R.drawable.icon_homepop_include else R.drawable.icon_homepop_add)
        }
    }


    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): MoreVH {
        // MoreVH inflates its own binding without attaching it, leaving attachment to
        // RecyclerView.
        return MoreVH(parent)
    }


    inner class MoreVH(
        var parent: ViewGroup,
        var binding: ItemRecommendMoreViewBinding = ItemRecommendMoreViewBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)

}
