/*
 * Binds a list of BookMarksBean items, each either a folder or a bookmark, into rows that share
 * one item layout. onCreateViewHolder inflates a BookmarkViewHolder per row. onBindViewHolder
 * chooses what to show from the item's type: a fixed folder icon and title, or a URL-based
 * favicon, title and URL.
 */
package app.bookmarks.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.ext.setGone
import app.common.ext.setTextIfChanged
import app.common.ext.setVisible
import app.ui.binding.BookmarkItemBinding
import com.chad.library.adapter4.BaseQuickAdapter
import com.fs.browser.favicon.FaviconModel
import com.fs.room.bean.BookMarksBean
import com.quatelin.libresource.R

class BookmarkAdapter : BaseQuickAdapter<BookMarksBean, BookmarkAdapter.BookmarkViewHolder>() {

    public override fun onBindViewHolder(holder: BookmarkViewHolder, position: Int, bean: BookMarksBean?) {
        // Null items leave the row unchanged.
        if (bean == null) return
        // Type 1 is a folder and 0 is a bookmark. Rows are reused, so each branch sets the URL
        // view's visibility itself.
        when (bean.type){
            // folder
            1 -> {
                holder.run {
                    binding.ivIcon.setImageResource(R.drawable.ic_bookmarks_move_folder)
                    binding.tvTitle.setTextIfChanged(bean.bookmarkFolderBean?.title)
                    // Folders show no URL. The bookmark branch makes the URL view visible again
                    // when this holder is reused.
                    binding.tvUrl.setGone()
                }
            }
            // bookmark
            0 -> {
                if (bean.bookmarkBean != null){
                    holder.run {
                        // The icon comes from the bookmark URL through FaviconModel, not from a
                        // drawable.
                        FaviconModel.faviconForUrl(binding.ivIcon,bean.bookmarkBean!!.url)
                        binding.tvTitle.setTextIfChanged(bean.bookmarkBean?.title)
                        binding.tvUrl.setTextIfChanged(bean.bookmarkBean?.url)
                        binding.tvUrl.setVisible()
                    }
                }
            }
        }
    }

    /**
     * context and viewType are not used; every row gets the same layout.
     */
    public override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): BookmarkViewHolder {
        return BookmarkViewHolder(parent)
    }

    /**
     * By default the binding is inflated with attachToRoot false, because RecyclerView attaches
     * the row root itself.
     */
    inner class BookmarkViewHolder constructor(
        var parentView: ViewGroup,
        var binding: BookmarkItemBinding = BookmarkItemBinding.inflate(
            LayoutInflater.from(parentView.context),parentView, false)
    ) : RecyclerView.ViewHolder(binding.root)
}
