/*
 * Binds a list of BookMarksBean rows, where type 0 shows a bookmark with its favicon, title and
 * URL, and type 1 shows a folder with a fixed folder icon and only a title. Each row's views come
 * from the ItemBookmarksBinding that the view holder inflates. The favicon is set later, through a
 * callback that supplies either the fetched bitmap or a default icon.
 */
package com.fs.xdm.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.fs.base_lib.utils.ext.showViewFix
import com.fs.base_lib.utils.ext.textFix
import com.fs.browser.favicon.FaviconModel
import com.fs.room.bean.BookMarksBean
import com.fs.xdm.R
import com.fs.xdm.databinding.ItemBookmarksBinding

class BookmarkMoveAdapter : BaseQuickAdapter<BookMarksBean, BookmarkMoveAdapter.BookMarksVH>() {


    override fun onBindViewHolder(
        holder: BookMarksVH,
        position: Int,
        item: BookMarksBean?
    ) {
        item?.let {
            when (it.type) {
                0 -> {
                    // When a type 0 item has no bookmarkBean, nothing is bound, and the row keeps
                    // whatever the recycled holder showed before.
                    if (it.bookmarkBean != null) {
                        // The callback sets the fetched bitmap, or sets the default history icon
                        // when the lookup returns null.
                        FaviconModel.faviconForUrl(it.bookmarkBean!!.url) { bitmap ->
                            if (bitmap != null) {
                                holder.binding.ivIcon.setImageBitmap(bitmap)
                            } else {
                                holder.binding.ivIcon.setImageResource(R.drawable.ic_history_icon_default)

                            }
                        }
                        holder.binding.tvTitle.textFix(it.bookmarkBean?.title)
                        holder.binding.tvUrl.textFix(it.bookmarkBean?.url)
                        // The URL line is made visible again here because folder rows set it to
                        // GONE and holders are reused across both types.
                        holder.binding.tvUrl.showViewFix(View.VISIBLE)
                    }
                }

                1 -> {
                    holder.binding.ivIcon.setImageResource(R.drawable.ic_bookmarks_move_folder)
                    holder.binding.tvTitle.textFix(it.bookmarkFolderBean?.title)
                    // Folder rows have no URL, so the line is removed from the layout instead of
                    // being left blank.
                    holder.binding.tvUrl.showViewFix(View.GONE)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BookMarksVH {
        return BookMarksVH(parent)
    }

    /**
     * The binding is inflated with attachToRoot false, so RecyclerView attaches its root view
     * itself.
     */
    inner class BookMarksVH(
        var parent: ViewGroup,
        var binding: ItemBookmarksBinding = ItemBookmarksBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) :
        RecyclerView.ViewHolder(binding.root) {
    }
}
