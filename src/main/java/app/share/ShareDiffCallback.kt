/*
 * Lets RecyclerView's DiffUtil match share items by id and detect visible changes by comparing
 * name, type, expiry, origin file count and status.
 */
package app.share

import androidx.recyclerview.widget.DiffUtil
import com.quatelin.libhttp.bean.ShareData

class ShareDiffCallback:DiffUtil.ItemCallback<ShareData>() {
    override fun areItemsTheSame(oldItem: ShareData, newItem: ShareData): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * Fields outside these five are ignored, so changes to them alone trigger no rebind.
     */
    override fun areContentsTheSame(oldItem: ShareData, newItem: ShareData): Boolean {
        return oldItem.shareName == newItem.shareName &&
                oldItem.shareType == newItem.shareType &&
                oldItem.expiryTime == newItem.expiryTime &&
                oldItem.originFileNum == newItem.originFileNum &&
                oldItem.status == newItem.status
    }

}
