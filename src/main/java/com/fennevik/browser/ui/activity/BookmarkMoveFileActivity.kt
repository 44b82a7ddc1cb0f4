/*
 * Shows the bookmarks of one folder as a picker for where to move a list of bookmarks. Tapping a
 * folder opens another instance of this screen for that folder, carrying the same list, so nested
 * pickers stack up. Done sets each listed bookmark's parent to the shown folder, saves it in the
 * background and posts a true StatusEvent. Every open picker finishes when it receives that event,
 * so the whole stack closes together.
 */
package com.fennevik.browser.ui.activity

import app.bookmarks.adapter.BookmarkAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.fs.room.entry.BookmarkBean
import com.quatelin.libbase.base.BaseActivity
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libbase.common.setClick
import com.quatelin.libbase.widget.TitleBar
import com.quatelin.libresource.R
import com.fennevik.browser.viewmodel.BookMarksViewModel
import app.common.TitleBarHelper
import app.common.ToastHelper
import app.ui.binding.BookMarkMoveBinding
import event.EventPoster
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import message.StatusEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BookmarkMoveFileActivity : BaseActivity<BookMarkMoveBinding>(BookMarkMoveBinding::inflate) {

    var titleBar: TitleBar? = null
    private var adapter: BookmarkAdapter? = null
    private var title = ""
    private var folderId = "0"
    val viewModel by lazy { ViewModelProvider(this)[BookMarksViewModel::class.java] }

    var moveList = arrayListOf<BookmarkBean?>()

    override fun initView(savedInstanceState: Bundle?) {
        TitleBarHelper.setup(
            binding.root,
            titleText = title,
            leftText = getString(com.quatelin.libresource.R.string.cancel),
        )
        // Defaults to "0", the same fallback used below for a folder with no uuid.
        folderId = intent.getStringExtra("folderId") ?: "0"
        title = intent.getStringExtra("title") ?: ""
        // The screen must be launched through start, because a missing extra makes this cast fail.
        moveList = (intent.getSerializableExtra("moveList") as ArrayList<BookmarkBean?>)
        if (title.isEmpty()) title = getString(R.string.moveto)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = BookmarkAdapter().apply {
            // Non-folder rows do nothing when tapped; a folder opens a deeper picker and this one
            // stays below it.
            setOnItemClickListener { quickAdapter, _, position ->
                val item = quickAdapter.items[position]

                // Only folders can be opened as a move target
                if (item.type == 1) {
                    start(
                        this@BookmarkMoveFileActivity,
                        item.bookmarkFolderBean?.uuid ?: "0",
                        item.bookmarkFolderBean?.title ?: "",
                        moveList
                    )
                }
            }
        }
        // 确保正确查找TitleBar视图
        titleBar = findViewById<TitleBar>(com.quatelin.libresource.R.id.titleBar)

        binding.recyclerView.adapter = adapter
        titleBar?.setTitleText(title)
        titleBar?.titleTextView?.gravity = Gravity.START
        // The event closes every open picker, this one included, without saving anything.
        titleBar?.rightIv?.setClick {
            EventPoster.postStatus(true)
            finish()
        }

        binding.tvDone.setOnClickListener { moveBookMark() }

        // Loads this folder's children; each emission replaces the adapter's list.
        viewModel.getDataList(folderId)
        viewModel.bookmarksLiveData.observe(this) {
            adapter?.submitList(it)
        }
    }

    fun moveBookMark() {
        // Runs in the application scope so the saves can carry on after finish() ends this screen.
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            for (item in moveList) {
                // The parent is set in place on each item before it is saved; null entries are
                // skipped.
                item?.parentUuid = folderId
                item?.let { viewModel.saveBookmark(it) }
            }
        }
        ToastHelper.showShort(getString(com.quatelin.libresource.R.string.move_success))
        EventPoster.postStatus(true)
        finish()
    }

    /**
     * Runs on the main thread so finish() is called there; a false status is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun moveDone(bookMarkEvent: StatusEvent) {
        if (bookMarkEvent.status) {
            finish()
        }
    }

    /**
     * Opts in to event delivery so moveDone can close this picker.
     */
    override fun isEventBusEnabled(): Boolean {
        return true
    }

    companion object {
        fun start(
            context: Context,
            folderId: String,
            title: String,
            moveList: ArrayList<BookmarkBean?>
        ) {
            val intent = Intent(
                context,
                BookmarkMoveFileActivity::class.java
            )
            intent.putExtra("folderId", folderId)
            intent.putExtra("title", title)
            // The same list is passed down every level, so the deepest picker moves the original
            // selection.
            intent.putExtra("moveList", moveList)
            context.startActivity(intent)
        }
    }
}
