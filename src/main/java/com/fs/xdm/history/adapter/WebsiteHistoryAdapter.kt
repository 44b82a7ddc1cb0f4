/*
 * Binds browsing-history records into RecyclerView rows grouped under time headers, and tracks a
 * multi-select mode over them. The decoration base class calls getTimeName and isTimeHead to
 * decide where a header goes. onBindViewHolder fills each row with a shortened title, a favicon
 * delivered through a callback and the url's host. Selected records live in mChooseList.
 * chooseModel, addChooseItem, chooseAll and cancelAllChoose change that list and then trigger
 * rebinds so the check marks follow it. When the items are replaced, changeChooseItem prunes
 * selected records that are no longer present.
 */
package com.fs.xdm.history.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.fs.base_lib.utils.SizeUtils
import com.fs.base_lib.utils.TimeUtil
import com.fs.base_lib.utils.ext.showViewFix
import com.fs.base_lib.utils.ext.textFix
import com.fs.browser.favicon.FaviconModel
import com.fs.room.entry.HistoryRecordBean
import com.fs.widget.adpter.BaeDecorationAdapter
import com.fs.xdm.R
import com.fs.xdm.databinding.ItemWebsiteHistoryBinding
import java.net.MalformedURLException
import java.net.URL
import kotlin.collections.removeAll

class WebsiteHistoryAdapter : BaeDecorationAdapter<HistoryRecordBean, WebsiteHistoryAdapter.WebsiteHistoryVH>() {

    var mChooseModel = false

    /**
     * Membership is tested with contains and remove, so records are matched by equals.
     */
    var mChooseList = mutableListOf<HistoryRecordBean>()

    // Switching selection mode off drops the current selection
    var chooseModel: Boolean
        get() = mChooseModel
        set(value) {
            mChooseModel = value
            if (!value) {
                mChooseList.clear()
            }
            notifyDataSetChanged()
        }

    /**
     * Toggles the record at position in or out of the selection and redraws only that row. A null
     * item leaves everything unchanged.
     */
    fun addChooseItem(position: Int) {
        val item = getItem(position)
        if (item != null) {
            if (!mChooseList.contains(item)) {
                mChooseList.add(item)
            } else {
                mChooseList.remove(item)
            }
            notifyItemChanged(position)
        }
    }

    fun cancelAllChoose() {
        mChooseList.clear()
        notifyDataSetChanged()
    }

    fun chooseAll() {
        mChooseList.clear()
        mChooseList.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Builds a new ArrayList from the items on every read, so changes to the returned list do not
     * affect the adapter's items.
     */
    val histories: List<HistoryRecordBean>
        get() {
            val list: MutableList<HistoryRecordBean> = ArrayList()
            for (webHistory in this.items) {
                list.add(webHistory)
            }
            return list
        }

    /**
     * Header label for position. A missing item gives an empty string, and any exception from
     * TimeUtil.convert2 is printed and also gives an empty string.
     */
    override fun getTimeName(position: Int): String {
        try {
            return if (getItem(position) != null) {
                TimeUtil.convert2(getItem(position)?.timestamp ?: 0L)
            } else {
                ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    override fun isTimeHead(position: Int): Boolean {
        // A header starts at row 0 or wherever the converted label differs from the previous
        // row's. For example, rows labelled A, A, B get headers at positions 0 and 2, so equal
        // labels must sit next to each other.
        return position == 0 || (position - 1 >= 0 && TimeUtil.convert2(getItem(position)?.timestamp ?: 0L) != TimeUtil.convert2(getItem(position - 1)?.timestamp ?: 0L))
    }

    override fun onBindViewHolder(holder: WebsiteHistoryVH, position: Int, item: HistoryRecordBean?) {
        if (item != null) {
            // Titles longer than 30 characters are cut to their first 30 characters plus "...", so
            // a 45-character title shows as 33 characters.
            if (item.title.length>30){
                holder.binding.tvTitle.textFix(item.title.substring(0,30)+"...")
            }else{
                holder.binding.tvTitle.textFix(item.title )
            }
            // When the callback delivers no bitmap, the default history icon is shown instead.
            FaviconModel.faviconForUrl(item.url) { bitmap ->
                if (bitmap != null) {
                    holder.binding.ivIcon.setImageBitmap(bitmap)
                } else {
                    holder.binding.ivIcon.setImageResource(R.drawable.ic_history_icon_default)
                }
            }
            if (!TextUtils.isEmpty(item.url)) {
                // URL throws MalformedURLException for a string without a known protocol; such a
                // url is shown as stored.
                try {
                    val url = URL(item.url)
                    // Only the host part is shown, so a url with scheme, host and path displays
                    // just the host.
                    holder.binding.tvUrl.textFix(url.host.toString())
                } catch (e: MalformedURLException) {
                    holder.binding.tvUrl.textFix(item.url)
                }
            }
            holder.binding.tvUrl.showViewFix(View.VISIBLE)
            if (mChooseModel) {
                // In choose mode the title gets a 16dp right margin, the more button is hidden and
                // the check mark reflects membership in mChooseList. Both branches set the margin,
                // both visibilities and the selected flag, so a reused holder takes on the current
                // mode fully.
                val layoutParams = holder.binding.tvTitle.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.rightMargin = SizeUtils.dp2px(16f)
                holder.binding.tvTitle.layoutParams = layoutParams
                holder.binding.ivMore.showViewFix(View.GONE)
                holder.binding.ivChoose.showViewFix(View.VISIBLE)
                holder.binding.ivChoose.isSelected = mChooseList.contains(item)
            } else {
                val layoutParams = holder.binding.tvTitle.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.rightMargin = 0
                holder.binding.tvTitle.layoutParams = layoutParams
                holder.binding.ivMore.showViewFix(View.VISIBLE)
                holder.binding.ivChoose.showViewFix(View.GONE)
                holder.binding.ivChoose.isSelected = false
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): WebsiteHistoryVH {
        return WebsiteHistoryVH(parent)
    }

    // Drops selected entries that are no longer present in the adapter
    fun changeChooseItem() {
        // Uses equals through contains, so records that were reloaded but compare equal stay
        // selected.
        mChooseList.removeAll { !items.contains(it) }
    }

    fun cleanChoose() {
        mChooseList.clear()
    }

    /**
     * Inflates the row layout from the parent's context without attaching it to the parent;
     * RecyclerView attaches the root view itself.
     */
    inner class WebsiteHistoryVH(var parent: ViewGroup, var binding: ItemWebsiteHistoryBinding = ItemWebsiteHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)
}
