/*
 * Tells DiffUtil how to match CloudItem rows by id, when their shown content counts as changed,
 * and which FilesItemPayload flags to send so only the changed parts are redrawn.
 */
package cloud.galtavel.adapter

import android.net.Uri
import androidx.recyclerview.widget.DiffUtil
import com.fs.room.bean.CloudItem
import com.quatelin.libbase.bean.FilesItemPayload

class FileManageDiffCallback : DiffUtil.ItemCallback<CloudItem>() {

    override fun areItemsTheSame(
        oldItem: CloudItem,
        newItem: CloudItem
    ): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * 内容比较：当这个返回 false 时，就会走 onBindViewHolder(holder, position, payloads)
     */
    override fun areContentsTheSame(
        oldItem: CloudItem,
        newItem: CloudItem
    ): Boolean {
        // Thumbnail URLs that differ only outside the path, such as a.jpg?t=1 against a.jpg?t=2,
        // are treated as the same cover; a null URL is parsed as an empty string.
        if(oldItem.thumbUrl != newItem.thumbUrl){
            // 地址不同但路径相同时视为同一封面
            if (Uri.parse(oldItem.thumbUrl.orEmpty()).path != Uri.parse(newItem.thumbUrl.orEmpty()).path) {
                return false
            }
        }
        return oldItem.name == newItem.name
                && oldItem.folderCheck == newItem.folderCheck
                && oldItem.updateTime == newItem.updateTime
    }

    /**
     * 返回局部更新数据
     */
    override fun getChangePayload(
        oldItem: CloudItem, newItem: CloudItem
    ): Any {
        // Each flag compares one field directly; refreshCover uses the raw URL, so a query-only
        // difference sets it when the row changed for another reason.
        return FilesItemPayload(
            refreshCover = oldItem.thumbUrl != newItem.thumbUrl,
            refreshName = oldItem.name != newItem.name,
            refreshPosition = oldItem.ryPosition != newItem.ryPosition,
            refreshTime = oldItem.updateTime != newItem.updateTime
        )
    }
}
