/*
 * Treats two share files as the same list entry when their ids match, and as unchanged when their
 * name and duration match.
 */
package sharing.adapter

import androidx.recyclerview.widget.DiffUtil
import com.quatelin.libhttp.bean.ShareFile

class ShareFileDiffCallback : DiffUtil.ItemCallback<ShareFile>() {
    override fun areItemsTheSame(oldItem: ShareFile, newItem: ShareFile) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: ShareFile, newItem: ShareFile) =
        oldItem.name == newItem.name && oldItem.duration == newItem.duration
}
