/*
 * Binds recommendation search results, showing title, href, an include/add badge and an icon
 * loaded through GlideUtils. One AvatarTarget is kept per cover view in avatarMap, so a recycled
 * holder reuses its target across binds instead of getting a new one each time.
 */
package com.fs.xdm.browser.recommend.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fs.base_lib.utils.AvatarTarget
import com.fs.base_lib.utils.GlideUtils
import com.fs.room.entry.RecommendBean
import com.fs.xdm.R
import com.fs.xdm.databinding.ItemRecommendSearchViewBinding

class RecommendSearchAdapter : BaseQuickAdapter<RecommendBean, RecommendSearchAdapter.SearchVH>(
) {

    /**
     * The key is the holder's cover ImageView, so the map holds one entry per inflated holder, not
     * per item.
     */
    var avatarMap:HashMap<View,AvatarTarget> = HashMap()

    override fun onBindViewHolder(
        holder: SearchVH,
        position: Int,
        item: RecommendBean?
    ) {
        // Only included == true selects the include icon; false or null selects the add icon.
        holder.binding.action.setImageResource(if (item?.included == true) R.drawable.icon_homepop_include else R.drawable.icon_homepop_add)
        holder.binding.label.text =   item?.title
        holder.binding.des.text = item?.href
        // When the cover already has a target, only its tag name is updated to the new item's
        // languageTitle before the next load.
        if(avatarMap.containsKey(holder.binding.cover)){
            avatarMap[holder.binding.cover]?.setAvaTagName(item?.languageTitle ?:"")
        }else{
            AvatarTarget(holder.binding.cover,holder.binding.iconDes,item?.languageTitle ?: "", R.drawable.ic_default_recommend_icon).apply {
                avatarMap[holder.binding.cover] = this
            }
        }
        // By this point the map holds a target for this cover, so the load always runs with that
        // target.
        avatarMap[holder.binding.cover]?.run {
            GlideUtils.loadAvatar(holder.binding.cover,item?.icon,this)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): SearchVH {
        return SearchVH(parent)
    }

    inner class SearchVH(
        var parent: ViewGroup,
        var binding: ItemRecommendSearchViewBinding = ItemRecommendSearchViewBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
    ) : RecyclerView.ViewHolder(
        binding.root
    )

}
