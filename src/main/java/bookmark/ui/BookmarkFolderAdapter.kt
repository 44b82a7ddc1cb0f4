/*
 * Binds folder beans to rows that show each title, and styles the row at the last adapter position
 * apart from the rest, with its arrow hidden and its title blue. Every other row shows the arrow
 * and uses the content color. Each view holder inflates its own binding when it is created.
 */
package bookmark.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.ext.setGone
import app.common.ext.setVisible
import app.ui.binding.BookmarkMoveTitleBinding
import com.chad.library.adapter4.BaseQuickAdapter
import com.fs.room.entry.BookmarkFolderBean
import com.quatelin.libresource.R

class BookmarkFolderAdapter: BaseQuickAdapter<BookmarkFolderBean, BookmarkFolderAdapter.FolderViewHolder>() {
    override fun onBindViewHolder(holder: FolderViewHolder, position: Int, item: BookmarkFolderBean?) {
        holder.binding.tvName.text = item?.title
        // Both branches set the color and the arrow's visibility, so a recycled holder never keeps
        // the last-row style. With three items, only position 2 takes the blue branch.
        if (holder.position == items.size -1){
            holder.binding.ivArrow.setGone()
            holder.binding.tvName.setTextColor(context.getColor(R.color.blue_0D46FD))
        }else{
            holder.binding.tvName.setTextColor(context.getColor(R.color.text_content))
            holder.binding.ivArrow.setVisible()
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): FolderViewHolder {return FolderViewHolder(parent)}

    inner class FolderViewHolder(var container: ViewGroup, var binding: BookmarkMoveTitleBinding = BookmarkMoveTitleBinding.inflate(LayoutInflater.from(container.context), container,false)): RecyclerView.ViewHolder(binding.root)
}
