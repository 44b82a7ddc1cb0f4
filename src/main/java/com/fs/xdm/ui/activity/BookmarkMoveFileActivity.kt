/*
 * Lets the user pick a destination folder for bookmarks passed in by intent, browsing one folder
 * level per instance of this activity. Each instance reads folderId, title and moveList from its
 * intent, asks the view model for that folder's entries and shows them in the list. Tapping a
 * folder entry opens a new instance for that folder with the same moveList, so the levels stack
 * up. Done assigns the current folderId to each bookmark in the list, saves them in the
 * background, posts a move event and finishes. Cancel posts the same event and finishes, and any
 * open instance finishes when it receives a BookMarkEvent whose moveDone is set.
 */
package com.fs.xdm.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fs.base_lib.base.BaseActivity
import com.fs.base_lib.base.BaseApplication
import com.fs.base_lib.utils.TitleUtils
import com.fs.base_lib.utils.ToastUtils
import com.fs.base_lib.utils.ext.setClick
import com.fs.base_lib.widget.TitleBar
import com.fs.controler.event.BookMarkEvent
import com.fs.controler.event.EventPost
import com.fs.room.bean.BookMarksBean
import com.fs.room.entry.BookmarkBean
import com.fs.xdm.databinding.ActivityBookMarkMoveBinding
import com.fs.xdm.ui.adapter.BookmarkMoveAdapter
import com.fs.xdm.viewmodel.BookMarksViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BookmarkMoveFileActivity : BaseActivity() {
    val viewBind by lazy { ActivityBookMarkMoveBinding.inflate(layoutInflater) }
    val viewmodel by lazy { ViewModelProvider(this)[BookMarksViewModel::class.java] }
    private var adapter: BookmarkMoveAdapter? = null
    var titleBar: TitleBar? = null
    private var folderId = 0L
    private var title = ""
    var moveList = arrayListOf<BookmarkBean?>()
    /**
     * The title bar text set up here is replaced in initView by setTitleText, once the fallback
     * title has been chosen.
     */
    override fun initViewBinding(): View = TitleUtils.addTitleBar(
        viewBind.root, title, rightText = getString(com.fs.base_lib.R.string.cancel)
    )

    override fun initIntent() {

    }

    fun initView() {
        // A missing extra gives 0, and handleItemClick also passes 0 when a folder entry has no
        // id.
        folderId = intent.getLongExtra("folderId", 0)
        title = intent.getStringExtra("title") ?: ""
        // The moveList extra must be present, because casting a missing (null) extra to ArrayList
        // throws.
        @Suppress("UNCHECKED_CAST")
        moveList = intent.getSerializableExtra("moveList") as ArrayList<BookmarkBean?>

        if (title.isEmpty()) {
            title = getString(R.string.moveto)
        }
        viewBind.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = BookmarkMoveAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                handleItemClick(adapter, view, position)
            }
        }

        titleBar = findViewById(com.fs.base_lib.R.id.titleBar)
        viewBind.recyclerView.adapter = adapter
        titleBar?.setTitleText(title)
        titleBar?.titleTextView?.gravity = Gravity.START
        // The right control is the cancel action: it posts the move event and closes this level
        // without changing any bookmark.
        titleBar?.rightIv.setClick {
            EventPost.postBookMarkMove(true)
            finish()
        }
        viewBind.tvDone.setOnClickListener { handleDoneClick(it) }

        viewmodel.getDataList(folderId)
        viewmodel.bookMarksList.observe(this) {
            adapter?.submitList(it)
        }
    }

    private fun handleItemClick(
        adapter: BaseQuickAdapter<*, *>, view: View, position: Int
    ) {
        @Suppress("UNCHECKED_CAST") val bean =
            adapter.items[position] as BookMarksBean
        // Only type 1 entries (folders) react to a tap, and any other type is ignored, so
        // bookmarks can only be moved into folders.
        when (bean.type) {
            1 -> redirectTo(
                this, folderId = bean.bookmarkFolderBean?.id ?: 0,
                title = bean.bookmarkFolderBean?.title ?: "",
                this.moveList
            )
        }
    }

    private fun handleDoneClick(view: View) {
        moveBookMark()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun moveDone(bookMarkEvent: BookMarkEvent) {
        if (bookMarkEvent.moveDone) {
            finish()
        }
    }

    private fun moveBookMark() {
        // The coroutine runs in the application scope, so the updates continue after this activity
        // finishes, and the toast and finish below run without waiting for them.
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            moveList.forEach {
                // This changes the bean objects held in moveList directly, giving each one the
                // current folderId. Null entries are skipped.
                it?.folderId = folderId
                it?.let { it1 -> viewmodel.updateBookmark(it1) }
            }
        }
        ToastUtils.showShort(getString(R.string.move_success))
        EventPost.postBookMarkMove(true)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is set before super.onCreate, so it is in place before the base class's creation
        // logic runs.
        setRegister(true)
        super.onCreate(savedInstanceState)
        initView()
    }

    companion object {
        fun redirectTo(context: Context, folderId: Long, title: String, moveList: ArrayList<BookmarkBean?>) {
            val intent = Intent(context, BookmarkMoveFileActivity::class.java)
            intent.putExtra("folderId", folderId)
            intent.putExtra("title", title)
            intent.putExtra("moveList", moveList)
            context.startActivity(intent)
        }
    }

}
