/*
 * Binds FeedbackAppBean items to list rows inflated from ItemFeedbackAppBinding.
 * onCreateViewHolder passes only the parent, and the holder's default parameter inflates the
 * binding against it without attaching it, leaving RecyclerView to add the view.
 */
package com.fs.xdm.feedback.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.fs.xdm.databinding.ItemFeedbackAppBinding
import com.fs.xdm.feedback.bean.FeedbackAppBean

class FeedbackAppAdapter() :
    BaseQuickAdapter<FeedbackAppBean, FeedbackAppAdapter.FeedbackAppVH>() {

    override fun onBindViewHolder(holder: FeedbackAppVH, position: Int, item: FeedbackAppBean?) {
        item?.apply {
            // iconUrl holds a drawable resource id, so it goes to setImageResource. A null item
            // leaves the row unchanged.
            holder.binding.ivIcon.setImageResource(iconUrl)
            holder.binding.ivName.text = name
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): FeedbackAppVH {
        return FeedbackAppVH(parent)
    }


    inner class FeedbackAppVH(
        var parent: ViewGroup,
        var binding: ItemFeedbackAppBinding =
            ItemFeedbackAppBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) : RecyclerView.ViewHolder(binding.root)
}
