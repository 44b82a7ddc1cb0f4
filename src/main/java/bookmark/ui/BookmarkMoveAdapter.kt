/*
 * Lists bookmark folders as destinations for a move and greys out the folders that are themselves
 * being moved, so a folder cannot be dropped into its own selection. submitMove stores the folder
 * being browsed and the ids being moved, and onBindViewHolder checks each row against that state
 * through isFolderDisabled. submitMove does not refresh the list, so call it before items are
 * bound or refresh afterwards. Only the first row shows the head view.
 */
package bookmark.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quatelin.libbase.common.showViewFix
import com.fs.room.entry.BookmarkFolderBean
import com.quatelin.libresource.R
import app.ui.binding.ItemBookmarkMoveBinding

class BookmarkMoveAdapter :
    BaseQuickAdapter<BookmarkFolderBean, BookmarkMoveAdapter.BookmarkMoveVH>() {

    /**
     * submitMove only appends to this list, so ids from earlier calls stay in it.
     */
    private var moveFolderIds: MutableList<Long> = mutableListOf()
    /**
     * Compared with each folder's parentUuid; starts as "0".
     */
    private var currentFolderId: String = "0"

    inner class BookmarkMoveVH(
        var parent: ViewGroup,
        var binding: ItemBookmarkMoveBinding =
            ItemBookmarkMoveBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) : RecyclerView.ViewHolder(binding.root)

    private fun isFolderDisabled(folderBean: BookmarkFolderBean): Boolean {
        if (moveFolderIds.isEmpty()) {
            return false
        }
        /**
         * A row is disabled only when it sits directly in the current folder and is one of the
         * moved ids. For example, with current "0" and moved [5], folder 5 under "0" is disabled,
         * while folder 5 under another parent stays enabled.
         */
        return currentFolderId == folderBean.parentUuid && moveFolderIds.contains(folderBean.id)
    }

    fun submitMove(
        currentFolderId: String,
        movFolders: List<Long>?
    ) {
        this@BookmarkMoveAdapter.currentFolderId = currentFolderId
        // A null or empty list leaves the moved ids unchanged, but currentFolderId is still
        // replaced.
        if (movFolders.isNullOrEmpty().not()) {
            movFolders?.let {
                moveFolderIds.addAll(it)
            }
        }
    }

    override fun onBindViewHolder(holder: BookmarkMoveVH, position: Int, item: BookmarkFolderBean?) {
        item?.let { bean ->
            if (position == 0) {
                holder.binding.viewHead.showViewFix(View.VISIBLE)
            } else {
                holder.binding.viewHead.showViewFix(View.GONE)
            }

            holder.binding.tvName.text = bean.title
            // Both branches set the icon, alpha and clickability because holders are recycled, so
            // a reused row must not keep a disabled look.
            if (isFolderDisabled(bean)) {
                holder.binding.ivFolderIcon.setImageResource(R.drawable.ic_bookmarks_folder_unuse)
                holder.binding.tvName.alpha = .5f
                holder.binding.container.isClickable = false
            } else {
                holder.binding.container.isClickable = true
                holder.binding.ivFolderIcon.setImageResource(R.drawable.ic_bookmarks_move_folder)
                holder.binding.tvName.alpha = 1f
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BookmarkMoveVH {
        return BookmarkMoveVH(parent)
    }
}
