/*
 * Binds each guide step to a page of the pager. Each page shows its title and then either the step
 * image or, when the step has a description, the description text, with the other view hidden.
 * View holders come from GuideBottomSheet.GuideVH.
 */
package com.fs.xdm.ui.pop

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.fs.base_lib.utils.GlideUtils
import com.fs.base_lib.utils.Utils
import com.fs.base_lib.utils.ext.showViewFix
import com.fs.base_lib.utils.ext.textFix
import com.fs.room.bean.GuideBean

class GuideAdapter : BaseQuickAdapter<GuideBean, GuideBottomSheet.GuideVH>() {
    override fun onBindViewHolder(holder: GuideBottomSheet.GuideVH, position: Int, item: GuideBean?) {
        // The title is a string resource id, so it is turned into text through the application
        // context.
        item?.let { holder.binding.tvTitle.setText(Utils.getApp().getString(it.title)) }
        // A null item counts as having no description, so the image branch runs but nothing is
        // loaded into it.
        if (item?.des.isNullOrEmpty()) {
            holder.binding.tvGuideDes.showViewFix(View.GONE)
            holder.binding.ivGuideImg.showViewFix(View.VISIBLE)
            // The image is a drawable resource id rather than a URL.
            item?.let { GlideUtils.loadRes(it.image, holder.binding.ivGuideImg) }
        } else {
            holder.binding.tvGuideDes.showViewFix(View.VISIBLE)
            holder.binding.ivGuideImg.showViewFix(View.GONE)
            item?.let { holder.binding.tvGuideDes.textFix(it.des) }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): GuideBottomSheet.GuideVH {
        return GuideBottomSheet.GuideVH(parent)
    }
}
