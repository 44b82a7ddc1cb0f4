/*
 * Tells DiffUtil how to compare FileManageItem rows: identity by path, content by path (or its Uri
 * path), name and ryPosition, and builds a FilesItemPayload flagging which of these changed so a
 * bound row can refresh only those parts.
 */
package app.bean

import android.net.Uri
import androidx.recyclerview.widget.DiffUtil
import com.quatelin.libbase.bean.FileManageItem
import com.quatelin.libbase.bean.FilesItemPayload

class FileItemDiffCallback : DiffUtil.ItemCallback<FileManageItem>() {
    // 当地址一样, 则是相同的 item
    override fun areItemsTheSame(oldItem: FileManageItem, newItem: FileManageItem): Boolean {
        return oldItem.path == newItem.path
    }

    // 当地址或其 Uri 路径一样, 且名称与选择位置不变, 则内容相同
    override fun areContentsTheSame(oldItem: FileManageItem, newItem: FileManageItem): Boolean {
        if (oldItem.path != newItem.path) {
            // Different path strings still count as the same content when their parsed Uri paths
            // match; a null path parses as an empty string.
            if (Uri.parse(oldItem.path ?: "").path != Uri.parse(newItem.path ?: "").path){
                return false
            }
        }
        if (oldItem.name != newItem.name || oldItem.ryPosition != newItem.ryPosition) {
            return false
        }
        return true
    }

    // 当地址内容都不一样, 则部分更新 item (item 里面局部更新)
    override fun getChangePayload(
        oldItem: FileManageItem,
        newItem: FileManageItem
    ): Any {
        return FilesItemPayload(
                refreshCover = oldItem.path != newItem.path,         // 更新目录标记
                refreshName = oldItem.name != newItem.name,         // 更新名称标记
                refreshPosition = oldItem.ryPosition != newItem.ryPosition // 更新选择标记
        )
    }
}
