/*
 * Binds tab recommendation items, showing either a local drawable or a remotely loaded avatar plus
 * a title, and takes drag callbacks to reorder them. An item with iconRes set is loaded straight
 * with Glide. Any other item goes through an AvatarTarget cached per icon view in avatarMap,
 * created once per view and renamed on each bind. Moves are accepted only between items flagged
 * isAction.
 */
package com.fs.xdm.browser.recommend.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.dragswipe.QuickDragAndSwipe
import com.chad.library.adapter.base.dragswipe.listener.DragAndSwipeDataCallback
import com.fs.base_lib.utils.AvatarTarget
import com.fs.base_lib.utils.GlideUtils
import com.fs.base_lib.utils.LogUtils
import com.fs.base_lib.utils.ext.gone
import com.fs.base_lib.utils.ext.visible
import com.fs.room.entry.RecommendBean
import com.fs.xdm.R
import com.fs.xdm.databinding.TabViewItemBinding

class TabRecommendAdapter : BaseQuickAdapter<RecommendBean, TabRecommendAdapter.TabVH>(),
    DragAndSwipeDataCallback {

    var quickDragAndSwipe: QuickDragAndSwipe? = null

    /**
     * Keyed by each holder's ivIcon, so recycled holders reuse one AvatarTarget rather than
     * creating one per bind.
     */
    var avatarMap:HashMap<View,AvatarTarget> = HashMap()

    /**
     * Both ends must be isAction: dragging from 1 to 4 moves only if items 1 and 4 are both true.
     * A null item at either position also blocks the move.
     */
    override fun dataMove(fromPosition: Int, toPosition: Int) {
        val toItem=getItem(toPosition)
        if(toItem?.isAction==true){
            val fromItem = getItem(fromPosition)
            if(fromItem?.isAction==true){
                move(fromPosition, toPosition)
            }
        }
    }

    override fun dataRemoveAt(position: Int) {

    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(
        holder: TabVH,
        position: Int,
        item: RecommendBean?
    ) {
        item?.let {
            // -1 marks the absence of a local icon resource. When one is present, iconDes is
            // cleared so no leftover avatar text shows over it.
            if (it.iconRes != -1) {
                Glide.with(context).load(it.iconRes).into(holder.binding.ivIcon)
                holder.binding.iconDes.text = ""
            } else {
                LogUtils.eTag(
                    "TabRecommendAdapter",
                    "item" + item + "--->" + item?.languageTitle
                )
                // Reuse the existing target for this view and update only its name; otherwise
                // create a target and store it before loading.
                if(avatarMap.containsKey(holder.binding.ivIcon)){
                    avatarMap[holder.binding.ivIcon]?.setAvaTagName(item?.languageTitle ?:"")
                }else{
                    AvatarTarget(holder.binding.ivIcon,holder.binding.iconDes,item?.languageTitle ?: "", R.drawable.ic_default_recommend_icon).apply {
                        avatarMap[holder.binding.ivIcon] = this
                    }
                }
                avatarMap[holder.binding.ivIcon]?.run {
                    GlideUtils.loadAvatar(holder.binding.ivIcon,it.icon,this)
                }
            }
            // Visibility depends on title, but the text shown is languageTitle, so an item with an
            // empty title hides its languageTitle too.
            if (it.title.isNotEmpty()) {
                holder.binding.tvTitle.visible()
            } else {
                holder.binding.tvTitle.gone()
            }
            holder.binding.tvTitle.text = it.languageTitle
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): TabVH {
        return TabVH(parent)
    }

    /**
     * TabVH inflates its binding without attaching it to parent; RecyclerView attaches the root.
     */
    inner class TabVH(
        var parent: ViewGroup,
        var binding: TabViewItemBinding = TabViewItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(
        binding.root
    )
}
