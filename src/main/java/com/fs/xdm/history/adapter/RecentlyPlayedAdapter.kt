/*
 * Shows recently played video and audio entries grouped under date headers, with a choose mode for
 * picking entries. isTimeHead and getTimeName tell the decoration base class where a new date
 * group starts. mChooseModel and mChooseList are the shared selection state: the choose methods
 * change them, and onBindViewHolder reads them to swap the more button for a check mark.
 * upDateItem keeps the latest played entry at the top, moving an existing url's row there instead
 * of adding a second one.
 */
package com.fs.xdm.history.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fs.base_lib.utils.TimeUtil
import com.fs.base_lib.utils.ext.showViewFix
import com.fs.base_lib.utils.ext.textFix
import com.fs.room.entry.RecentlyPlayedBean
import com.fs.widget.adpter.BaeDecorationAdapter
import com.fs.xdm.R
import com.fs.xdm.databinding.ItemRecentlyPlayedBinding

class RecentlyPlayedAdapter : BaeDecorationAdapter<RecentlyPlayedBean, RecentlyPlayedAdapter.RecentlyPlayedVH>() {

    inner class RecentlyPlayedVH(
        var parent: ViewGroup,
        var binding: ItemRecentlyPlayedBinding = ItemRecentlyPlayedBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    var mChooseModel: Boolean = false
    /**
     * contains and remove match entries by the bean's equals.
     */
    var mChooseList: MutableList<RecentlyPlayedBean> = mutableListOf()

    fun getChooseModel() = mChooseModel

    fun setChooseModel(chooseModel: Boolean) {
        this.mChooseModel = chooseModel
        // Leaving choose mode drops the selection, while entering keeps it. The full refresh
        // rebinds every row to show or hide its check mark.
        if (!chooseModel) {
            mChooseList.clear()
        }
        notifyDataSetChanged()
    }

    fun addChooseItem(position: Int) {
        // An out-of-range position gives no item, so the method returns without any toggle or
        // refresh.
        val item = getItem(position) ?: return
        if (!mChooseList.contains(item)) {
            mChooseList.add(item)
        } else {
            mChooseList.remove(item)
        }
        notifyItemChanged(position)
    }

    fun cleanChoose() {
        // Refreshes no rows, so check marks already on screen stay until the next rebind.
        mChooseList.clear()
    }

    fun cancelAllChoose() {
        mChooseList.clear()
        notifyDataSetChanged()
    }

    /**
     * 全选
     */
    fun chooseAll() {
        mChooseList.clear()
        mChooseList.addAll(items)
        notifyDataSetChanged()
    }

    fun getRecentlyPlayedList(): List<RecentlyPlayedBean> {
        // A new list holding the same beans, so changes to it do not alter the adapter's items.
        val list = mutableListOf<RecentlyPlayedBean>()
        for (item in items) {
            list.add(item)
        }
        return list
    }

    fun changeChooseItem() {
        // Drops selected entries that are no longer in items, for example after a delete; it does
        // not refresh.
        mChooseList.removeAll { !items.contains(it) }
    }

    override fun isTimeHead(position: Int): Boolean {
        // Position 0 always starts a group. Any other row starts one when its formatted timestamp
        // differs from the previous row's; a missing item counts as timestamp 0.
        return position == 0 || TimeUtil.convert2(getItem(
                position
            )?.timestamp ?: 0L) != TimeUtil.convert2(getItem(position - 1)?.timestamp ?: 0L)
    }

    override fun getTimeName(position: Int): String {
        var name = ""
        try {
            // A null item, or an exception while formatting, yields an empty name.
            name = if (getItem(position) != null) TimeUtil.convert2(getItem(
                position
            )?.timestamp ?: 0L) else ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return name
    }

    override fun onBindViewHolder(
        holder: RecentlyPlayedVH,
        position: Int,
        item: RecentlyPlayedBean?
    ) {
        item?.let { bean ->
            if (bean.type == 0) {
                holder.binding.ivType.setImageResource(R.drawable.ic_history_recently_played_video)
            } else {
                holder.binding.ivType.setImageResource(R.drawable.ic_history_recently_played_music)
            }

            holder.binding.tvTitle.textFix(bean.title)
            holder.binding.tvDuration.textFix(formatDuration(bean.duration))
            // Progress is 0 when either position or duration is 0, and 100 within the last second:
            // for duration 60000 and position 59500 the gap is 500, giving 100. Otherwise the
            // stored progress is truncated to an Int.
            val progress = if (bean.currentPosition == 0L || bean.duration == 0L) 0 else {
                if (bean.duration - bean.currentPosition < 1000) {
                    100
                } else {
                    bean.progress.toInt()
                }
            }
            if (bean.type == 0) {
                holder.binding.tvProgress.textFix(
                    String.format(
                        context.getString(R.string.watched_progress),
                        "$progress%"
                    )
                )
            } else {
                holder.binding.tvProgress.textFix(
                    String.format(
                        context.getString(R.string.listened_progress),
                        "$progress%"
                    )
                )
            }

            // Outside choose mode isSelected is reset as well, so a recycled holder carries no
            // stale check mark.
            if (mChooseModel) {
                holder.binding.ivMore.showViewFix(View.GONE)
                holder.binding.ivChoose.showViewFix(View.VISIBLE)
                holder.binding.ivChoose.isSelected = mChooseList.contains(item)
            } else {
                holder.binding.ivMore.showViewFix(View.VISIBLE)
                holder.binding.ivChoose.showViewFix(View.GONE)
                holder.binding.ivChoose.isSelected = false
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): RecentlyPlayedVH {
        return RecentlyPlayedVH(parent)
    }

    /**
     * Formats milliseconds as HH:MM:SS, padding each part to two digits; anything under 1000 ms
     * gives "00:00:00", and 100 hours or more gives more than two hour digits.
     */
    fun formatDuration(duration: Long): String {
        return if (duration < 1000) {
            "00:00:00"
        } else if (duration < 60000) {
        // 小于1分钟
            val seconds = duration / 1000
            // For 9500 ms, seconds is 9 and the result is "00:00:09".
            if (seconds < 10) {
                "00:00:0$seconds"
            } else {
                "00:00:$seconds"
            }
        } else if (duration < 3600000) {
        // 小于1小时
            val dMinutes = (duration / 60) / 1000
            // For 125000 ms, the minutes are 125000/60/1000 = 2 and the seconds are 125 % 60 = 5,
            // giving "00:02:05".
            val dSeconds = (duration / 1000) % 60
            val minutes = if (dMinutes < 10) {
                "0$dMinutes"
            } else {
                "$dMinutes"
            }
            val seconds = if (dSeconds < 10) {
                "0$dSeconds"
            } else {
                "$dSeconds"
            }
            "00:$minutes:$seconds"
        } else {
            val dHours = ((duration / 60) / 60) / 1000
            // For 3725000 ms, the hours are 1, the minutes are 62 % 60 = 2 and the seconds are
            // 3725 % 60 = 5, giving "01:02:05".
            val dMinutes = (duration / 60) / 1000 % 60
            val dSeconds = (duration / 1000) % 60
            val hours = if (dHours < 10) {
                "0$dHours"
            } else {
                "$dHours"
            }
            val minutes = if (dMinutes < 10) {
                "0$dMinutes"
            } else {
                "$dMinutes"
            }
            val seconds = if (dSeconds < 10) {
                "0$dSeconds"
            } else {
                "$dSeconds"
            }
            "$hours:$minutes:$seconds"
        }
    }

    /**
     * Any exception thrown while changing the list is caught and printed, and the list may then be
     * left part-way through the change.
     */
    fun upDateItem(newItem: RecentlyPlayedBean) {
        try {
            if (items.isEmpty()) {
                add(0, newItem)
            } else {
                var index = -1
                // return@run leaves forEachIndexed at the first matching url, so only the first
                // occurrence is found.
                run {
                    items.forEachIndexed { subIndex, recentlyPlayedBean ->
                        if (recentlyPlayedBean.url == newItem.url) {
                            index = subIndex
                            return@run
                        }
                    }
                }
                // The same url with the same timestamp means nothing changed, so the list is left
                // untouched.
                if (index != -1 && items[index].timestamp == newItem.timestamp) return
                // A new url is inserted at the top, a url already at the top is replaced in place,
                // and a url lower down is removed and reinserted at position 0.
                if (index == -1) {
                    add(0, newItem)
                }else if (index == 0) {
                    set(0, newItem)
                }else {
                    removeAt(index)
                    add(0, newItem)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
