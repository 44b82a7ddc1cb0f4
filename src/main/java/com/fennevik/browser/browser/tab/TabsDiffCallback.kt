/*
 * Lets a RecyclerView adapter diff tab Labels. Items match by position. Contents compare snapshot,
 * title, URL host and curPosition. The payload flags only snapshot and host changes.
 */
package com.fennevik.browser.browser.tab

import android.net.Uri
import androidx.recyclerview.widget.DiffUtil
import com.fs.room.entry.Label

class TabsDiffCallback : DiffUtil.ItemCallback<Label>() {
    override fun areItemsTheSame(oldItem: Label, newItem: Label): Boolean {
        return oldItem.position == newItem.position
    }

    override fun areContentsTheSame(oldItem: Label, newItem: Label): Boolean {
        // Only the host is compared, so moving to another page on the same site counts as
        // unchanged unless another field differs.
        return if (oldItem.snapshot != newItem.snapshot ||
            oldItem.title != newItem.title ||
            Uri.parse(oldItem.url).host != Uri.parse(newItem.url).host ||
            oldItem.curPosition != newItem.curPosition
        ) {
            false
        } else {
            true
        }
    }

    override fun getChangePayload(oldItem: Label, newItem: Label): Any {
        //截图和域名是否变化
        val changeSnapshot = oldItem.snapshot != newItem.snapshot
        val changeIcon = Uri.parse(oldItem.url).host != Uri.parse(newItem.url).host
        return TabsPayloads(changeSnapshot, changeIcon)
    }
}
