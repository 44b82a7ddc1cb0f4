/*
 * Shows browser history records, each with a rounded site icon, a title and a URL. It also gives
 * the decoration base class the date data it needs to draw section headers. isTimeHead compares
 * each record's day string from getTime with the day string of the previous position. A header
 * therefore appears only where the day changes, so records from the same day must sit next to each
 * other in the list.
 */
package com.fs.xdm.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.dragswipe.listener.DragAndSwipeDataCallback
import com.fs.base_lib.utils.GlideUtils
import com.fs.base_lib.utils.TimeUtil
import com.fs.base_lib.utils.TimeUtils
import com.fs.base_lib.utils.ext.textFix
import com.fs.room.entry.HistoryRecordBean
import com.fs.widget.adpter.BaeDecorationAdapter
import com.fs.xdm.R
import com.fs.xdm.databinding.ItemBrowserHistoryBinding

class BrowserHistoryAdapter : BaeDecorationAdapter<HistoryRecordBean, BrowserHistoryAdapter.BrowserHistoryVH>(),
    DragAndSwipeDataCallback {


    /**
     * Formats the record's timestamp as "yyyy.MM.dd", so two records from 09:00 and 23:00 on the
     * same day give equal strings. It returns an empty string for a null item or on any exception.
     */
    fun getTime(position: Int): String {
        var ss = ""
        try {
            val item = getItem(position)
            ss = if (item != null) {
                TimeUtils.millis2String(item.timestamp, "yyyy.MM.dd")
            } else {
                ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ss
    }

    /**
     * Builds the header label from the item's timestamp with TimeUtil.convert, using 0 when the
     * timestamp is null. It returns an empty string when there is no item or the conversion
     * throws.
     */
    override fun getTimeName(position: Int): String {
        var name = ""
        try {
            name = if (getItem(position) != null) {
                TimeUtil.convert(getItem(position)?.timestamp ?: 0)
            } else {
                ""
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return name
    }

    /**
     * Position 0 is always a header. For example, if positions 3 and 4 format to the same day,
     * position 4 is not a header, while a position 5 on a different day is.
     */
    override fun isTimeHead(position: Int): Boolean {
        var isHead = true
        if (position != 0) {
            var isItem = position
            val time = getTime(isItem)
            isItem -= 1
            val time_D = if (isItem >= 0) {
                getTime(isItem)

            } else {
                time
            }
            isHead = time != time_D
        }
        return isHead
    }

    override fun dataRemoveAt(position: Int) {
    }

    override fun dataMove(fromPosition: Int, toPosition: Int) {

    }

    override fun onBindViewHolder(
        holder: BrowserHistoryVH,
        position: Int,
        item: HistoryRecordBean?
    ) {
        // Loads the site image into the icon view, passing 10 as the rounding argument and
        // icon_history_noicon as the fallback drawable.
        GlideUtils.displayRound(
            holder.binding.ivIcon,
            item?.websiteImg,
            10,
            R.drawable.icon_history_noicon
        )

        // A record with an empty title shows its URL in the title line as well, so the URL appears
        // twice.
        if (TextUtils.isEmpty(item?.title)) {
            holder.binding.tvTitle.textFix(item?.url)

        } else {
            holder.binding.tvTitle.textFix(item?.title)
        }
        holder.binding.tvUrl.textFix(item?.url)

    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BrowserHistoryVH {
        return BrowserHistoryVH(parent)
    }


    inner class BrowserHistoryVH(
        var parent: ViewGroup,
        var binding: ItemBrowserHistoryBinding = ItemBrowserHistoryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) :
        RecyclerView.ViewHolder(binding.root) {

    }
}
