/*
 * Shows a mixed list of bookmarks (type 0) and bookmark folders (type 1) from BookMarksBean rows,
 * binding each row's icon, title and subtitle. In choose mode, each row shows a selector backed by
 * mChooseList, and turning chooseModel off empties that list and rebinds every row. Drag
 * reordering calls dataMove, which moves the row in items. updateDb2 reads the moved row at its
 * end position, so it must run after the move. It gives that row a timestamp one step from a
 * same-type neighbour and saves it through the Room DAOs on the IO dispatcher. removeById drops
 * rows matched by bookmark or folder id.
 */
package com.fs.xdm.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.dragswipe.listener.DragAndSwipeDataCallback
import com.fs.base_lib.base.BaseApplication
import com.fs.base_lib.utils.LogUtils
import com.fs.base_lib.utils.SizeUtils
import com.fs.base_lib.utils.ext.showViewFix
import com.fs.base_lib.utils.ext.textFix
import com.fs.browser.favicon.FaviconModel
import com.fs.room.XDMDataBase
import com.fs.room.bean.BookMarksBean
import com.fs.room.entry.BookmarkBean
import com.fs.room.entry.BookmarkFolderBean
import com.fs.xdm.R
import com.fs.xdm.databinding.ItemBookmarksBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.URL

class BookMarksAdapter : BaseQuickAdapter<BookMarksBean, BookMarksAdapter.BookMarksVH>(),
    DragAndSwipeDataCallback {
    /**
     * Backing flag read by onBindViewHolder; assigning it directly skips the clearing and full
     * refresh done by chooseModel's setter.
     */
    var mChooseModel: Boolean = false
    var chooseModel: Boolean
        get() = mChooseModel
        set(value) {
            mChooseModel = value
            if (!value) {
                cleanChoose()
            }
            // Full rebind so every row switches its selector and trailing icon together.
            notifyDataSetChanged()
        }
    var mChooseList:MutableList<BookMarksBean> = mutableListOf()

    fun changeChooseItem(){
        // Drops selections whose row is no longer in items, such as after removeById, comparing by
        // BookMarksBean equality.
        mChooseList.removeAll { !items.contains(it) }
    }

    fun cleanChoose(){
        mChooseList.clear()
    }


    /**
     * Collects bookmark entities in list order; the !! assumes every type 0 row carries a
     * bookmarkBean, otherwise this throws.
     */
    fun getBookMarks(): List<BookmarkBean> {
        val bookMarksList = arrayListOf<BookmarkBean>()
        items.forEach {
            if (it.type == 0) {
                bookMarksList.add(it.bookmarkBean!!)
            }
        }
        return bookMarksList
    }


    /**
     * Same as getBookMarks but for type 1 rows and their folder entities.
     */
    fun getFolderLost(): List<BookmarkFolderBean> {
        val bookMarksList = arrayListOf<BookmarkFolderBean>()
        items.forEach {
            if (it.type == 1) {
                bookMarksList.add(it.bookmarkFolderBean!!)
            }
        }
        return bookMarksList
    }


    /**
     * A given row with a bookmarkBean matches by bookmark id, otherwise by folder id; only the
     * first match is removed, and rows not found are ignored.
     */
    fun removeById(list: MutableList<BookMarksBean>?) {
        list?.forEach { item ->
            val removeIndex = items.indexOfFirst {
                if (item.bookmarkBean != null) {
                    item.bookmarkBean?.id == it.bookmarkBean?.id
                } else {
                    item.bookmarkFolderBean?.id == it.bookmarkFolderBean?.id
                }
            }
            if (removeIndex != -1) {
                removeAt(removeIndex)
            }
        }
    }

    /**
     * By default inflates the row layout without attaching it, leaving that to RecyclerView.
     */
    inner class BookMarksVH(
        var parent: ViewGroup,
        var binding: ItemBookmarksBinding = ItemBookmarksBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): BookMarksVH {
        return BookMarksVH(parent)
    }

    override fun onBindViewHolder(
        holder: BookMarksVH,
        position: Int,
        item: BookMarksBean?,
    ) {
        item?.let {
            when (it.type) {
                0 -> {
                    it.bookmarkBean?.let {
                        holder.binding.ivIconBg.visibility = View.VISIBLE
                        holder.binding.ivIcon.visibility = View.VISIBLE
                        holder.binding.ivFolderIcon.visibility = View.GONE

                        // A null bitmap from the favicon lookup falls back to the default history
                        // icon.
                        FaviconModel.faviconForUrl(it.url) {
                            if (it != null) {
                                holder.binding.ivIcon.setImageBitmap(it)
                            } else {
                                holder.binding.ivIcon.setImageResource(R.drawable.ic_history_icon_default)
                            }
                        }

                        holder.binding.tvTitle textFix item.bookmarkBean?.title

                        // Only a non-empty url is parsed; a malformed one is shown as saved. When it
                        // is empty, tvUrl keeps the text from its earlier binding but is still
                        // made visible.
                        if (!TextUtils.isEmpty(item.bookmarkBean?.url)) {
                            val url = runCatching { URL(item.bookmarkBean?.url) }.getOrNull()

                            holder.binding.tvUrl textFix (url?.host?.toString() ?: item.bookmarkBean?.url)
                        }
                        holder.binding.tvUrl.showViewFix(View.VISIBLE)

                    }

                }
                1 -> {
                    // INVISIBLE rather than GONE keeps the icon background's space, so folder
                    // titles line up with bookmark titles.
                    holder.binding.ivIconBg.visibility = View.INVISIBLE
                    holder.binding.ivIcon.visibility = View.GONE
                    holder.binding.ivFolderIcon.visibility = View.VISIBLE

                    holder.binding.tvTitle textFix item.bookmarkFolderBean?.title
                    // No subtitle for an empty folder; a count of 1 gives "1 bookmark" and 3 gives
                    // "3 bookmarks", with the string resource lowercased.
                    if (item.bookmarkFolderBean?.childCount == 0) {
                        holder.binding.tvUrl.showViewFix(View.GONE)
                    } else {
                        holder.binding.tvUrl.showViewFix(View.VISIBLE)
                        val bookmark: String =
                            if (item.bookmarkFolderBean!!.childCount <= 1) context.getString(
                                R.string.bookmark
                            ) else context.getString(
                                R.string.bookmarks
                            )
                            holder.binding.tvUrl textFix "${item.bookmarkFolderBean?.childCount} ${bookmark.lowercase()}"
                    }

                }
            }
        }
        // Both branches set margin, icon and selector every time, so a recycled row never keeps
        // the other mode's look: a 16dp margin with a drag handle in choose mode, 10dp with a more
        // icon otherwise.
        if (mChooseModel) {
            holder.binding.ivMore.layoutParams =
                (holder.binding.ivMore.layoutParams as ConstraintLayout.LayoutParams).apply {
                    this.rightMargin = SizeUtils.dp2px(16f)
                }
            holder.binding.ivMore.setImageResource(R.drawable.ic_bookmark_drag)
            holder.binding.ivChoose.showViewFix(View.VISIBLE)
            // Selection is looked up by BookMarksBean equality, not by position.
            holder.binding.ivChoose.isSelected = mChooseList.contains(item)
        } else {
            holder.binding.ivMore.layoutParams =
                (holder.binding.ivMore.layoutParams as ConstraintLayout.LayoutParams).apply {
                    this.rightMargin = SizeUtils.dp2px(10f)
                }
            holder.binding.ivMore.setImageResource(R.drawable.ic_history_more)
            holder.binding.ivChoose.showViewFix(View.GONE)
            holder.binding.ivChoose.isSelected = false
        }
    }


    /**
     * Toggles the row at position in or out of the selection and rebinds only that row.
     */
    fun addChooseItem(position: Int) {
        getItem(position)?.let {
            if (!mChooseList.contains(it)) {
                mChooseList.add(it)
            } else {
                mChooseList.remove(it)
            }
            notifyItemChanged(position)
        }
    }

    fun cancelAllChoose(){
        mChooseList.clear()
        notifyDataSetChanged()
    }

    /**
     * Replaces the selection with every row currently in items.
     */
    fun chooseAll(){
        mChooseList.clear()
        mChooseList.addAll(items)
        notifyDataSetChanged()
    }

    override fun dataRemoveAt(position: Int) {

    }

    override fun dataMove(fromPosition: Int, toPosition: Int) {
        // Equal positions are skipped so no move is performed for a drop in place.
        if (fromPosition != toPosition) {
            move(fromPosition, toPosition)
        }
    }

    /**
     * Expects items to already reflect the move. Moving down, the row takes the timestamp of the
     * row above minus one, so 1000 gives 999. Moving up, it takes the row below plus one. A new
     * value is set only when the neighbour has the same type as the moved row.
     */
    fun updateDb2(startPosition:Int,endPosition:Int){
        var newTimestamp = 0L
        // Equal start and end positions fall to the moving-up branch.
        if(endPosition > startPosition){
            //从小位置往大位置移动
            if(endPosition-1 >= 0 && endPosition-1 < items.size){
                if(items[endPosition-1].type == 0 && items[endPosition].type == 0){
                    //都是书签  直接给书签 timestamp-1
                    newTimestamp = items[endPosition-1].bookmarkBean!!.timestamp - 1
                }else if(items[endPosition-1].type == 1 && items[endPosition].type == 1){
                    //都是文件夹 直接给文件夹 timestamp-1
                    newTimestamp = items[endPosition-1].bookmarkFolderBean!!.timestamp - 1
                }
            }

        }else{
            //从大位置往小位置移动
            if(endPosition + 1 >= 0 && endPosition + 1 < items.size){
                if(items[endPosition+1].type == 0 && items[endPosition].type == 0){
                    //都是书签  直接给书签 timestamp+1
                    newTimestamp = items[endPosition+1].bookmarkBean!!.timestamp + 1
                }else if(items[endPosition+1].type == 1 && items[endPosition].type == 1){
                    //都是文件夹 直接给文件夹 timestamp+1
                    newTimestamp = items[endPosition+1].bookmarkFolderBean!!.timestamp + 1
                }
            }
        }
        // Zero marks that no same-type neighbour was found, so nothing is written.
        if(newTimestamp == 0L){
            return
        }
        // Runs on the application-wide scope, so the write is not tied to the adapter's lifetime;
        // items is read from the IO thread when the coroutine runs.
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            if(items[endPosition].type == 0){
                val bookmarkBean = items[endPosition].bookmarkBean
                if(bookmarkBean != null){
                    // Updated in place on the list's own entity before logging, so the log shows
                    // the new value and the row in items matches what is saved.
                    bookmarkBean.timestamp = newTimestamp
                    LogUtils.e("test","更新数据库 书签  fromTime=${bookmarkBean.timestamp} title=${bookmarkBean.title}")
                    XDMDataBase.getInstance().bookmarkDao().updateBookmark(bookmarkBean)

                }
            }else{
                val bookmarkFolderBean = items[endPosition].bookmarkFolderBean
                if(bookmarkFolderBean != null){
                    // As for bookmarks, the folder entity in items is changed in place before the
                    // folder DAO saves it.
                    bookmarkFolderBean.timestamp = newTimestamp
                    LogUtils.e("test","更新数据库 文件夹  fromTime=${bookmarkFolderBean.timestamp}  title=${bookmarkFolderBean.title} ")
                    XDMDataBase.getInstance().bookmarkFolderDao().updateFolder(bookmarkFolderBean)
                }
            }
        }
    }
}
