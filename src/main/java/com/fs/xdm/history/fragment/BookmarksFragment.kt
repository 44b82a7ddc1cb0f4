/*
 * Shows the bookmarks of one folder at a time in a RecyclerView and lets the user open bookmarks,
 * step into and back out of folders, search folders and bookmarks by keyword, reorder rows by
 * dragging, select rows to delete or move, and import or export bookmark HTML. Reads go through
 * BookMarksViewModel.getDataList(folderId), whose LiveData is observed in initData and pushed into
 * the single BookMarksAdapter. Most edits are sent to the view model and then mirrored in the
 * adapter in place. folderId, currentFolder and the mPreFolders stack together track where the
 * user is in the folder tree. mode (kept in step with adapter.chooseModel) and searching decide
 * what the header buttons do.
 */
package com.fs.xdm.history.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.arialyy.aria.util.FileUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.dragswipe.QuickDragAndSwipe
import com.chad.library.adapter.base.dragswipe.listener.OnItemDragListener
import com.fs.base_lib.base.AppBaseConfig
import com.fs.base_lib.base.BaseFragment
import com.fs.base_lib.utils.ActivityUtils
import com.fs.base_lib.utils.GsonUtils
import com.fs.base_lib.utils.LogUtils
import com.fs.base_lib.utils.OpenFiles
import com.fs.base_lib.utils.ShareUtils
import com.fs.base_lib.utils.SizeUtils
import com.fs.base_lib.utils.SnackBarUtil
import com.fs.base_lib.utils.ext.setClick
import com.fs.base_lib.utils.ext.showViewFix
import com.fs.base_lib.utils.ext.textFix
import com.fs.base_lib.widget.dialog.CusDialog
import com.fs.base_lib.widget.dialog.CusDialogBuilder
import com.fs.libdownload.utils.NotifySysAlbumUtils
import com.fs.room.bean.BookMarksBean
import com.fs.room.entry.BookmarkBean
import com.fs.room.entry.BookmarkFolderBean
import com.fs.widget.pop.DeleteBookMarkSheet
import com.fs.widget.pop.ListPop
import com.fs.widget.pop.SimpleListPop
import com.fs.xdm.R
import com.fs.xdm.databinding.FragmentBookmarksBinding
import com.fs.xdm.history.activity.BookmarkMoveActivity
import com.fs.xdm.history.activity.HistoryActivity
import com.fs.xdm.history.dialog.EdittextBookMarkPop
import com.fs.xdm.history.interface_.HistoryInter
import com.fs.xdm.ui.adapter.BookMarksAdapter
import com.fs.xdm.ui.pop.BookMarkBottomSheet
import com.fs.xdm.ui.pop.EditBookmarkPop
import com.fs.xdm.viewmodel.BookMarksViewModel
import com.google.android.material.snackbar.Snackbar
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jsoup.Jsoup

/**
 * Browsing, searching and choose mode all share the one adapter in mAdapter; switching between
 * them swaps that adapter's list and empty view rather than using separate adapters.
 */
class BookmarksFragment : BaseFragment() {


    /**
     * Created in initView; handlers reach it through ?. but the drag listener and updateChooseUi
     * use !!, so they need initView to have run first.
     */
    var mAdapter: BookMarksAdapter? = null

    /**
     * Overflow menu for one row; a menu still showing is dismissed before a new one is built for
     * the tapped row.
     */
    private var itemMenuPop: SimpleListPop? = null

    private var popItems: ArrayList<ListPop.Companion.PopItem>? = null

    private var settingsPop: ListPop? = null

    /**
     * Dismissed and cleared in onDestroy together with editFolderPop, editBookmarkPop and
     * exportDialog.
     */
    private var bottomSheet: BookMarkBottomSheet? = null

    private var editFolderPop: EdittextBookMarkPop? = null

    private var editBookmarkPop: EditBookmarkPop? = null

    private var exportDialog: CusDialog? = null

    private var deleteSheet: DeleteBookMarkSheet? = null

    /**
     * Host callback set through setHistoryInter, used to show or hide the host menu and to pass
     * back events on; every use is null-checked, so the fragment also runs without it.
     */
    private var historyInter: HistoryInter? = null

    /**
     * Value of mode while browsing; chooseMode (1) marks multi-select, and mode is only ever
     * compared against these two values.
     */
    var normalMode = 0
        private set

    /**
     * Id of the folder whose children are listed; 0 is the top level. It is also the parent id for
     * new folders and the filter used when undone items are restored.
     */
    private var folderId = 0L


    /**
     * Folder currently shown. It is pushed onto mPreFolders when a child folder is opened and
     * replaced by the popped entry when backing out.
     */
    private var currentFolder: BookmarkFolderBean? = null

    /**
     * Scoped to this fragment, so its data lives as long as the fragment does.
     */
    val viewmodel: BookMarksViewModel by lazy {
        ViewModelProvider(this).get(BookMarksViewModel::class.java)
    }

    /**
     * Copy of the last list delivered by the view model's LiveData.
     */
    private var bookmarks: MutableList<BookMarksBean> = ArrayList()

    /**
     * True while the search panel replaces the header; set by the search icon and cleared by
     * normalStatusUI.
     */
    var searching: Boolean = false

    private var searchResults: MutableList<BookMarksBean> = ArrayList()

    /**
     * Stack of parent folders; size 0 means the top level. Its size decides the right-hand icon
     * and whether the right button opens the settings menu or creates a folder.
     */
    var mPreFolders: ArrayList<BookmarkFolderBean> = ArrayList()

    val chooseMode = 1

    /**
     * Private setter, so only enterChooseMode and exitChooseMode switch modes.
     */
    var mode = normalMode
        private set

    /**
     * Header text outside choose mode, restored by updateSelectionTitle and updateTitle.
     */
    private var title = ""

    /**
     * Adapter positions recorded by the drag listener; -1 means no drag yet.
     */
    private var dragStart = -1
    private var dragEnd = -1

    /**
     * Trimmed latest query, written by textWatcher.
     */
    private var searchText = ""

    /**
     * Drag flags allow only up and down moves, matching the vertical LinearLayoutManager.
     */
    val quickDragAndSwipe: QuickDragAndSwipe = QuickDragAndSwipe()
        .setDragMoveFlags(ItemTouchHelper.DOWN or ItemTouchHelper.UP)


    /**
     * Inflated on first access from layoutInflater and returned as the fragment's root in
     * initViewBinding.
     */
    val viewBind by lazy { FragmentBookmarksBinding.inflate(layoutInflater) }

    /**
     * Creates the adapter before anything uses it: setEmptyViewType, the drag helper and
     * initListeners all go through mAdapter, so the order of these steps matters.
     */
    override fun initView(){
        this.title = getString(R.string.bookmarks)
        this.mAdapter = BookMarksAdapter()
        viewBind.rvBookmarks.layoutManager = LinearLayoutManager(context)
        (viewBind.rvBookmarks.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        viewBind.rvBookmarks.adapter = this.mAdapter
        viewBind.tvTitle.textFix(title)
        bottomSheet = BookMarkBottomSheet(
            activity
        )
        deleteSheet = DeleteBookMarkSheet(
            activity
        )
        // Typing runs the live search through textWatcher, and the keyboard's search key runs the
        // same search on the trimmed text. Returning true consumes every editor action, not only
        // search.
        viewBind.editText.addTextChangedListener(this.textWatcher)
        viewBind.editText.setOnEditorActionListener { tv, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                this.updateSearchList(viewBind.editText.text.toString().trim())
            }
            true
        }

        //长按拖拽排序
        setEmptyViewType(0)

        // Only the final drop is written to storage: start records the source position, and end
        // checks both positions before calling updateDb2. For example, dragging row 2 to row 0
        // calls updateDb2(2, 0), while dropping it back on row 2 writes nothing.
        val dragListener = object : OnItemDragListener {
            override fun onItemDragMoving(source: RecyclerView.ViewHolder, from: Int, target: RecyclerView.ViewHolder, to: Int) {
            }

            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                LogUtils.e("test", " onItemDragStart postion=${pos}")
                dragStart = pos
            }

            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                dragEnd = pos
                LogUtils.e("test", " onItemDragEnd postion=${pos}   mDragStart=${dragStart}  mdragEnd=${dragEnd}  ")
                // Skips out-of-range positions, including the -1 left when no drag start was
                // recorded.
                if (dragEnd < 0 || dragEnd >= mAdapter!!.items.size ||dragStart<0|| dragStart >= mAdapter!!.items.size) {
                    return;
                }
                if (dragStart == dragEnd) {
                    return
                }
                mAdapter?.updateDb2(dragStart, dragEnd);

            }

        }
        // The adapter is the data callback, so it receives the move events while the row is
        // dragged; dragListener only handles start and end.
        quickDragAndSwipe.attachToRecyclerView(viewBind.rvBookmarks)
            .setDataCallback(this.mAdapter!!)
            .setItemDragListener(dragListener);
        // Placeholder for the top level, with parent id 0. The third argument is the parent folder
        // id, as in the other BookmarkFolderBean constructor calls here.
        currentFolder = BookmarkFolderBean(
            getString(R.string.bookmarks), System.currentTimeMillis(), 0L, 0
        )

        initListeners()
        // Loads the top level (folderId is still 0) after the listeners are attached.
        this.viewmodel.getDataList(folderId)

    }

    /**
     * Wires the header buttons, row clicks, long presses, the overflow menus and the search
     * controls.
     */
    private fun initListeners() {

        // In normal mode this goes up one folder level, or passes the back event to the host at
        // the top level. In choose mode it only leaves selection.
        viewBind.ivBack.setClick {
            if (this.mode == normalMode) {
                this.backPreFolder()
            } else {
                this.exitChooseMode()
            }
        }

        // ivRemoveTo is selected only while at least one row is chosen (see updateChooseUi). The
        // selection is turned into JSON before exitChooseMode clears it, which is why the launch
        // comes first; the outcome arrives in onMoveResult.
        viewBind.ivRemoveTo.setClick {
            if (viewBind.ivRemoveTo.isSelected) {
                moveLauncher.launch(
                    BookmarkMoveActivity.getIntent(
                        requireActivity(),
                        getString(com.fs.file.manager.R.string.move_to),
                        folderId,
                        GsonUtils.toJson(mAdapter?.mChooseList)
                    )
                )
                exitChooseMode()
            }
        }


        // Normal mode: at the top level this opens the settings menu, inside a folder it creates
        // an "Untitled folder" sibling. Choose mode: it deletes the chosen rows.
        viewBind.ivRight.setClick {
            if (this.mode == this.normalMode) {
                if (mPreFolders.size > 0) {
                    checkFolderNameAndCreate(getString(R.string.Untitled_folder))
                } else {
                    showSettingsPopup()
                }
            } else if (mode == this.chooseMode) {
                // A copy is passed to deleteBookmarks because mChooseList is cleared a few lines
                // later.
                val deleLists: ArrayList<BookMarksBean> = ArrayList()
                deleLists.addAll(mAdapter?.mChooseList!!)
                this.viewmodel.deleteBookmarks(deleLists)
                // A bookmark counts as 1 and a folder counts as its childCount (0 if missing). For
                // example, one bookmark plus a folder with 4 children gives 5, and because two
                // rows were chosen the bookmark_deleted2 text is used. If only empty folders are
                // chosen the total is 0 and no undo snackbar is shown.
                var sizeInt = 0
                for (item in deleLists) {
                    if (item.type == 0) {
                        sizeInt += 1
                    } else {
                        sizeInt += item.bookmarkFolderBean?.childCount ?: 0
                    }
                }
                var tipStr = ""
                if (sizeInt > 0) {
                    if (deleLists.size > 1) {
                        tipStr = String.format(
                            getString(R.string.bookmark_deleted2), sizeInt.toString()
                        )
                    } else {
                        tipStr =
                            String.format(getString(R.string.bookmark_deleted), sizeInt.toString())
                    }
                    showUndoSnack(tipStr)
                }

                // Removes the rows from the adapter directly instead of reloading the folder.
                mAdapter?.mChooseList?.let {
                    for (item in it) {
                        mAdapter?.remove(item)
                    }
                }
                mAdapter?.cleanChoose()
                updateChooseUi()
                exitChooseMode()
            }
        }

        // A long press on a row enters choose mode with that row selected. It is ignored when
        // already in choose mode or while the search panel is visible, and it always consumes the
        // press.
        mAdapter?.addOnItemChildLongClickListener(R.id.clContent) { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            if (this.mode == normalMode && viewBind.clSearch.visibility == View.GONE) {
                enterChooseMode()
                mAdapter?.addChooseItem(position)
                updateChooseUi()
            }
            true
        }

        // In choose mode a tap only changes the selection, and leaves choose mode if nothing is
        // left selected. Otherwise a bookmark opens in a new tab through HistoryActivity and the
        // host is asked to go back, while a folder becomes the new current folder.
        mAdapter?.addOnItemChildClickListener(R.id.clContent) { adapter1: BaseQuickAdapter<*, *>, view: View, position: Int ->
            if (this.mAdapter?.chooseModel == true) {
                mAdapter?.addChooseItem(position)
                updateChooseUi()
                if ((mAdapter?.mChooseList?.size ?: 0) == 0) {
                    exitChooseMode()
                }
                return@addOnItemChildClickListener
            }
            // Both the bookmark branch and the folder branch depend on the row type returned by
            // the view model.
            val item = adapter1.getItem(position) as BookMarksBean?
            if (item != null && item.type == viewmodel.getBookMarkType()) {
                val historyActivity = activity as? HistoryActivity?
                historyActivity?.openInNewTab(
                    item.bookmarkBean?.url,
                    item.bookmarkBean?.title,
                    item.bookmarkBean?.id
                )
                historyInter?.backEvent()
            } else {
                item?.bookmarkFolderBean?.let {
                    this.title = it.title
                    this.updateTitle()
                    // The folder being left is pushed, so backPreFolder can restore its title and
                    // id later.
                    if (currentFolder != null) {
                        this.mPreFolders.add(currentFolder!!)
                    }
                    currentFolder = item.bookmarkFolderBean
                    this.folderId = it.id
                    // Closes any search state before the new folder's contents are requested.
                    this@BookmarksFragment.normalStatusUI()
                    this.viewmodel.getDataList(folderId)
                }
            }
        }

        // Acts only when the icon is selected, which the observer and updateSearchIcon allow only
        // when the list has rows. The list is cleared and the empty view turned off, so nothing
        // shows until a query is typed.
        viewBind.ivSearch.setOnClickListener {
            if (viewBind.ivSearch.isSelected) {
                viewBind.clHead.showViewFix(View.GONE)
                viewBind.clSearch.showViewFix(View.VISIBLE)
                searching = true
                if (historyInter != null) {
                    historyInter!!.changeMenuShow(HistoryActivity.MENU_HIDE)
                }
                setEmptyViewType(1)
                mAdapter?.setEmptyViewEnable(false)
                mAdapter?.submitList(ArrayList<BookMarksBean>())
                mAdapter?.notifyDataSetChanged()
                viewBind.editText.requestFocus()
                showSoftKeyboard(viewBind.editText)
            }

        }

        // Returns to the normal header and reloads the current folder.
        viewBind.tvSearchCancel.setOnClickListener { view ->
            setNormalStatus()
        }

        // In choose mode the overflow icon only changes the selection. Otherwise it builds a menu
        // of 8 entries for a bookmark or 3 for a folder. The same index therefore means different
        // actions: index 0 is "open in new tab" for a bookmark but "Edit" for a folder.
        mAdapter?.addOnItemChildClickListener(R.id.ivMore) { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            if (this.mAdapter?.chooseModel == true) {
                mAdapter?.addChooseItem(position)
                updateChooseUi()
                return@addOnItemChildClickListener
            }
            if (itemMenuPop?.isShowing == true) {
                itemMenuPop?.dismiss()
                itemMenuPop = null
            }
            // Stops when detached, because requireContext below would throw.
            context ?: return@addOnItemChildClickListener
            val bookMarksBean = adapter.getItem(position) as BookMarksBean?
            itemMenuPop = if (bookMarksBean?.type == viewmodel.getBookMarkType()) {
                SimpleListPop(
                    context = requireContext(),
                    items = listOf(
                        SimpleListPop.Item(getString(R.string.open_in_new_tab)),
                        SimpleListPop.Item(getString(R.string.openinbackgroundtab)),
                        SimpleListPop.Item(getString(R.string.share)),
                        SimpleListPop.Item(getString(R.string.copy_link)),
                        SimpleListPop.Item(getString(R.string.Edit)),
                        SimpleListPop.Item(getString(R.string.moveto)),
                        SimpleListPop.Item(getString(R.string.add_to_speed_dial)),
                        SimpleListPop.Item(getString(R.string.delete)),
                    ),
                    onItemClick = { index ->
                        onItemChildLongClickMenu(bookMarksBean, position, index)
                    }
                )
            } else {
                SimpleListPop(
                    context = requireContext(),
                    items = listOf(
                        SimpleListPop.Item(getString(R.string.Edit)),
                        SimpleListPop.Item(getString(R.string.moveto)),
                        SimpleListPop.Item(getString(R.string.delete)),
                    ),
                    onItemClick = { index ->
                        onItemChildLongClickMenu(bookMarksBean, position, index)
                    }
                )
            }
            itemMenuPop?.showPopupWindow(view)
        }


    }

    private fun onItemChildLongClickMenu(
        bookMarksBean: BookMarksBean?,
        position: Int,
        index: Int
    ) {


    }

    /**
     * Handles the move screen's result, only for RESULT_OK. The "folderList" extra lists the moved
     * items, which are removed here, and "folderId" is the destination (0 if absent). For example,
     * if the destination id is 7 and it is listed at position 3, its size is updated and row 3 is
     * redrawn. If it is not listed, the folder is reloaded, and if the id is 0 neither happens.
     */
    private fun onMoveResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val intent: Intent? = result.data
            val folderList =
                GsonUtils.fromJson<List<BookmarkFolderBean>?>(
                    intent?.getStringExtra("folderList"),
                    object : TypeToken<List<BookmarkFolderBean?>?>() {
                    }.getType()
                )
            val upDataFolderId = intent?.getLongExtra("folderId", 0) ?: 0

            this.mAdapter?.removeById(folderList)

           // The position is looked up after the removal above, so it matches the adapter's
           // current list.
           val  position = mAdapter?.items?.indexOfFirst { it.bookmarkFolderBean?.id == upDataFolderId } ?: -1

            if (upDataFolderId != 0L) {
                if (position != -1) {
                    this.viewmodel.upDataFolderSize(upDataFolderId) {
                        mAdapter?.notifyItemChanged(position)
                    }
                } else {
                    this.viewmodel.getDataList(folderId)
                }
            }
            // Turns the empty view back on in case the move emptied the folder.
            mAdapter?.setEmptyViewEnable(true)
        }
    }

    /**
     * Only afterTextChanged does any work. It passes the untrimmed text to the search, while the
     * keyboard search action passes trimmed text.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            if (s == null) {
                return
            }
            searchText = s.toString().trim()
            // The emptiness check uses the raw text, so a query of only spaces still runs a
            // search.
            if (TextUtils.isEmpty(s.toString())) {
                LogUtils.eTag("test", "----afterTextChanged empty")
                mAdapter?.submitList(ArrayList<BookMarksBean>())
            } else {
                updateSearchList(s.toString())
            }
        }
    }

    /**
     * Runs the database queries on the IO dispatcher: matching folders first (type 1), then
     * matching bookmarks (type 0). The result is posted back through the activity's UI thread and
     * dropped if the fragment is detached. With no matches, the empty view (the search layout at
     * this point) is switched on.
     */
    private fun updateSearchList(key: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            val searchResults: MutableList<BookMarksBean> = ArrayList()
            val list1: List<BookmarkFolderBean> =
                viewmodel.getFoldersByTitleLikeKey(key)
            for (item in list1) {
                val searchBean = BookMarksBean()
                searchBean.type = 1
                searchBean.bookmarkFolderBean = item
                searchResults.add(searchBean)
            }
            val list2: List<BookmarkBean> =
                viewmodel.getBookmarkByTitleUrlLikeKey(key)
            for (item in list2) {
                val searchBean = BookMarksBean()
                searchBean.type = 0
                searchBean.bookmarkBean = item
                searchResults.add(searchBean)
            }
            activity?.runOnUiThread {
                if (searchResults.size == 0) {
                    mAdapter?.setEmptyViewEnable(true)
                }
                // A new list is handed to the adapter so it never holds the searchResults buffer
                // that this search filled.
                val list = mutableListOf<BookMarksBean>()
                list.addAll(searchResults)
                mAdapter?.submitList(list)
            }
        }
    }

    /**
     * The picked file is imported only if its path contains ".html" anywhere. A root-level folder
     * with a name made unique from imported_bookmarks is added first, then every <a> element
     * becomes a bookmark in it, with the link text as title and href as URL.
     */
    private fun importBookmarks(uri: Uri) {
        val file = FileUtil.uriToFileApiQ(uri, requireContext())
        if (file.toString().contains(
                ".html"
            ) == false
        ) {
            return
        }
        val baseName = getString(R.string.imported_bookmarks)
        lifecycleScope.launch(Dispatchers.IO) {
            viewmodel.checkSameFolderNameReturnNew(0L, baseName) { newName ->
                val bookmarkFolderBean =
                    BookmarkFolderBean(newName, System.currentTimeMillis(), 0L, 0)
                viewmodel.addFolder2(bookmarkFolderBean)
                lifecycleScope.launch(Dispatchers.IO) {
                    val result: MutableList<BookmarkBean> = ArrayList()
                    try {
                        // Jsoup.parse(File, charset) reads and parses the whole file and throws
                        // IOException if it cannot be read.
                        val doc = Jsoup.parse(file, "utf-8")
                        val elements = doc.getElementsByTag("a")
                        for (element in elements) {
                            result.add(
                                BookmarkBean(
                                    element.text(),
                                    element.attr("href"),
                                    System.currentTimeMillis(),
                                    bookmarkFolderBean.id
                                )
                            )
                        }
                    } catch (e: IOException) {
                        // On a read failure the list passed to addBookmarks below is empty.
                        e.printStackTrace()
                    }

                    viewmodel.addBookmarks(result, bookmarkFolderBean)
                }
            }
        }
    }

    /**
     * registerForActivityResult has to be called while the fragment is being created, which is why
     * both launchers are property initializers.
     */
    private val moveLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onMoveResult(result)
    }

    private val editLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        onBookmarkEditResult(result)
    }

    /**
     * The "type" extra chooses how the "bookMarkBean" JSON is parsed: as a bookmark when it equals
     * "bookmark", otherwise as a folder. The first row holding a bean with the same id is replaced
     * in place. For example, an edited bookmark with id 12 shown at row 4 replaces row 4, and if
     * no row matches nothing changes.
     */
    private fun onBookmarkEditResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            if (intent?.getStringExtra("type") == "bookmark") {
                val bookmarkBean =
                    GsonUtils.fromJson<BookmarkBean?>(
                        intent.getStringExtra("bookMarkBean"),
                        object : TypeToken<BookmarkBean?>() {
                        }.getType()
                    )
                if (bookmarkBean != null) {
                    var position = -1
                    mAdapter?.items?.let {
                        for (i in it.indices) {
                            if (it[i].bookmarkBean != null) {
                                if (bookmarkBean.id == it[i].bookmarkBean!!.id) {
                                    position = i
                                    break
                                }
                            }
                        }
                    }
                    if (position != -1) {
                        val bookmarks =
                            BookMarksBean(bookmarkBean = bookmarkBean, type = viewmodel.getBookMarkType())
                        mAdapter?.set(position, bookmarks)
                    }
                }
            } else {
                val folder =
                    GsonUtils.fromJson<BookmarkFolderBean?>(
                        intent?.getStringExtra("bookMarkBean"),
                        object : TypeToken<BookmarkFolderBean?>() {
                        }.getType()
                    )
                if (folder != null) {
                    var position = -1
                    mAdapter?.items?.let {
                        for (i in it.indices) {
                            if (it[i].bookmarkFolderBean != null) {
                                if (folder.id == it[i].bookmarkFolderBean!!.id) {
                                    position = i
                                    break
                                }
                            }
                        }
                    }
                    if (position != -1) {
                        val bookmarks =
                            BookMarksBean(bookmarkFolderBean = folder, type = viewmodel.getBookFolderType())
                        mAdapter?.set(position, bookmarks)
                    }
                }
            }
        }
    }


    /**
     * Closes the pop-ups and dialog so none of them stays on screen after the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        bottomSheet?.dismiss()
        bottomSheet = null
        editFolderPop?.dismiss()
        editFolderPop = null
        editBookmarkPop?.dismiss()
        editBookmarkPop = null
        exportDialog?.dismiss()
        exportDialog = null
    }

    /**
     * Acts only in normal mode with the search panel hidden. An empty list turns off the search
     * icon and shows the empty view, and a non-empty list turns the icon on.
     */
    private fun updateSearchIcon() {
        if (mode == this.normalMode) {
            if (viewBind.clSearch.visibility == View.GONE && mAdapter != null) {
                if (mAdapter!!.items.isEmpty()) {
                    mAdapter!!.setEmptyViewEnable(true)
                    mAdapter!!.setEmptyViewEnable(true)
                    viewBind.ivSearch.isSelected = false
                } else {
                    viewBind.ivSearch.isSelected = true
                }
            }
        }
    }

    fun setHistoryInter(inter: HistoryInter) {
        historyInter = inter
    }

    /**
     * Leaves search and choose mode together and reloads the current folder. exitChooseMode(true)
     * skips the title and search-icon refresh. Any exception is printed and swallowed, so the
     * steps after a failing one are skipped.
     */
    fun setNormalStatus() {
        try {
            setEmptyViewType(0)
            mAdapter?.setEmptyViewEnable(true)
            normalStatusUI()
            viewmodel.getDataList(folderId)
            exitChooseMode(true)
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    /**
     * Clears and unfocuses the query field and shows the header again in place of the search
     * panel.
     */
    fun normalStatusUI(){
        try {
            viewBind.editText.textFix("")
            viewBind.editText.clearFocus()
            viewBind.clHead.showViewFix(View.VISIBLE)
            viewBind.clSearch.showViewFix(View.GONE)

            searching = false
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    /**
     * Puts back the add icon, search icon and hidden move button, clears the adapter's selection
     * and shows the host menu again. When isSearchClear is true it returns before the title and
     * search icon are refreshed.
     */
    private fun exitChooseMode(isSearchClear : Boolean = false) {
        viewBind.ivRight.setImageResource(R.drawable.ic_bookmark_add_selected)
        viewBind.ivSearch.showViewFix(View.VISIBLE)
        viewBind.ivRemoveTo.showViewFix(View.GONE)
        mAdapter?.chooseModel = false
        mAdapter?.cleanChoose()
        mode = this.normalMode
        historyInter?.changeMenuShow(HistoryActivity.MENU_SHOW)
        if(isSearchClear){
            return
        }
        updateSelectionTitle()
        updateSearchIcon()
    }


    /**
     * Rebuilds the list after an undo. It merges the adapter's current rows with cached deleted
     * items whose parent is this folder (folderId for bookmarks, upFolderId for folders). Folders
     * come first, each group sorted by id in descending order. For example, bookmarks 5 and 2 plus
     * restored bookmark 4 and folder 9 give [folder 9, bookmark 5, bookmark 4, bookmark 2].
     */
    private fun recoverUndoData() {
        val folderList: MutableList<BookmarkFolderBean> = ArrayList()
        val bookmarkList: MutableList<BookmarkBean> = ArrayList()
        val resultList: MutableList<BookMarksBean> = ArrayList()
        mAdapter?.let {
            for (i in it.items.indices) {
                // Type 0 is a bookmark; any other type is treated as a folder.
                if (it.items[i].type == 0) {
                    it.items[i].bookmarkBean?.let { bmb ->
                        bookmarkList.add(
                            bmb
                        )
                    }
                } else {
                    it.items[i].bookmarkFolderBean?.let { bmbf ->
                        folderList.add(
                            bmbf
                        )
                    }
                }
            }
        }

        for (i in viewmodel.cacheDeletedBookmarks.indices) {

            if (viewmodel.cacheDeletedBookmarks[i].type == 0) {
                val bookmarksBean =  viewmodel.cacheDeletedBookmarks[i].bookmarkBean
                if (bookmarksBean != null) {
                    if (bookmarksBean.folderId == folderId) {
                        bookmarkList.add(bookmarksBean)
                    }
                }
            } else {
                val bookmarkFolderBean = viewmodel.cacheDeletedBookmarks[i].bookmarkFolderBean
                if (bookmarkFolderBean != null) {
                    if (bookmarkFolderBean.upFolderId == folderId) {
                        folderList.add(bookmarkFolderBean)
                    }
                }
            }
        }

        if (folderList.size > 1) {
            folderList.sortByDescending { it.id }
        }
        if (bookmarkList.size > 1) {
            bookmarkList.sortByDescending { it.id }
        }
        for (i in folderList.indices) {
            resultList.add(
                BookMarksBean(
                    bookmarkFolderBean = folderList[i],
                    type = viewmodel.getBookFolderType()
                )
            )
        }
        for (i in bookmarkList.indices) {
            resultList.add(
                BookMarksBean(
                    bookmarkBean = bookmarkList[i],
                    type = viewmodel.getBookMarkType()
                )
            )
        }

        // The merged list is handed back to the view model instead of being set on the adapter
        // here.
        viewmodel.setNewBookMarksList(resultList)
    }

    /**
     * In choose mode the header shows the chosen count, and ivRight is selected only when every
     * row is chosen and the list is not empty. For example, 3 of 5 gives false and 5 of 5 gives
     * true.
     */
    private fun updateSelectionTitle() {
        if (mode == this.chooseMode) {
            val selectedCount = mAdapter?.mChooseList?.size ?: 0
            viewBind.tvTitle.textFix(String.format(getString(R.string.Selected),selectedCount) )
            viewBind.ivRight.isSelected = selectedCount == mAdapter?.itemCount &&  mAdapter?.itemCount != 0
        } else {
            viewBind.tvTitle.textFix(this.title)
        }
    }

    private fun setAddIcon() {
        viewBind.ivRight.setImageResource(R.drawable.ic_bookmark_add_selected)
    }

    private fun setCreateFolderIcon() {
        viewBind.ivRight.setImageResource(R.drawable.ic_bookmark_create_folder)
    }

    private fun updateTitle() {
        viewBind.tvTitle.textFix(this.title)
    }

    /**
     * Requires mAdapter to be non-null, because of the !!.
     */
    private fun updateChooseUi() {
        val count = mAdapter!!.mChooseList.size
        viewBind.ivRemoveTo.setSelected(count > 0)
        viewBind.ivRight.setSelected(count  > 0)
        com.bskj.m3u8library.utils.LogUtils.e(this.TAG, "  isSelected=" + viewBind.ivRight.isSelected)
        // This runs last, so the ivRight.isSelected value it sets replaces the one set above.
        updateSelectionTitle()
    }

    /**
     * Leaves choose mode if it is active; does nothing otherwise.
     */
    fun backNormal() {
        if (this.mode == this.chooseMode) {
            exitChooseMode()
        }
    }

    /**
     * Pops one level of the folder stack. Example: top level → A (id 3) → B leaves the stack as
     * [top placeholder, A]. Back once pops A and leaves one entry, so folderId becomes 3. Back
     * again empties the stack, so folderId is set to 0 and the add icon returns. The placeholder's
     * own id is never read. At the top level the back event goes to the host.
     */
    fun backPreFolder() {
        if (this.mPreFolders.size > 0) {
            currentFolder = this.mPreFolders.removeAt(this.mPreFolders.size - 1)
            if (this.mPreFolders.size == 0) {
                this.folderId = 0
            } else {
                this.folderId = currentFolder!!.id
            }
            this.title = currentFolder!!.title
            this.updateTitle()
            this.viewmodel.getDataList(folderId)
            if (this.mPreFolders.size == 0) {
                this.setAddIcon()
            }
        } else {
            if (historyInter != null) {
                historyInter!!.backEvent()
            }
        }
    }

    /**
     * Returns the root of the binding that is inflated on first use.
     */
    override fun initViewBinding(container: ViewGroup?): View? {
        return viewBind.root
    }

    /**
     * Type 0 uses the normal empty layout with a 25dp top margin, image and text. Any other value
     * uses the search layout. The non-null cast to FrameLayout.LayoutParams throws if the empty
     * view or its params are missing.
     */
    private fun setEmptyViewType(type: Int) {
        if (type == 0) {
            mAdapter?.setEmptyViewLayout(requireContext(), R.layout.empty_view_history)
            val param = mAdapter?.emptyView?.layoutParams as FrameLayout.LayoutParams
            param.apply { topMargin = SizeUtils.dp2px(25f) }
            mAdapter?.emptyView?.layoutParams = param
            mAdapter?.emptyView?.findViewById<ImageView>(R.id.empty_iv)
                ?.setBackgroundResource(R.drawable.ic_history_bookmark_empty)
            mAdapter?.emptyView?.findViewById<TextView>(R.id.empty_tv)?.run {
                textFix(R.string.bookmark_empty)
            }
        } else {
            mAdapter?.setEmptyViewLayout(requireContext(), R.layout.empty_view_history_search)
        }
    }

    /**
     * The pop-up is built once and reused. On submit it creates a folder whose parent is folderId
     * as read at that moment, not when the pop-up was built. If there is no activity, nothing is
     * built or shown.
     */
    private fun showEditFolderPop(title: String = "", position: Int = 0) {
        if (editFolderPop == null) {
            val b = activity
            editFolderPop = b?.let { it ->
                EdittextBookMarkPop(
                    it,
                    R.string.new_folder,
                    confirmStringId = R.string.ok,
                    listener = object : EdittextBookMarkPop.OnEditSubmitListener{
                        override fun onSubmit(title: String, isEdit: Boolean) {
                            val folder = BookmarkFolderBean(title, System.currentTimeMillis(), folderId, 0)
                            b.runOnUiThread {
                                viewmodel.addBookmarkFolder(folder)
                            }
                            editFolderPop?.dismiss()
                        }
                    }
                )
            }
        }
        editFolderPop?.setMUpFolderId(folderId)
        editFolderPop?.setMContent(title)
        editFolderPop?.showSoftInput()
        editFolderPop?.setOnDismissListener { }
    }


    /**
     * Observes with the fragment as lifecycle owner. Each delivered list updates the search and
     * right-button state, replaces the cached copy and the adapter's rows, and picks the
     * create-folder icon inside folders or the add icon at the top level.
     */
    override fun initData(savedInstanceState: Bundle?) {
        viewmodel.getBookMarksList().observe(
            this
        ) { list ->
            if (list.isEmpty()) {
                mAdapter?.setEmptyViewEnable(true)
                viewBind.ivRight.isSelected = false
            } else {
                viewBind.ivSearch.isSelected = true
                viewBind.ivRight.isSelected = true
            }
            bookmarks.clear()
            bookmarks.addAll(list)
            mAdapter?.submitList(list)
            mAdapter?.notifyDataSetChanged()
            if (mPreFolders.size > 0) {
                this.setCreateFolderIcon()
            } else {
                this.setAddIcon()
            }
            activity?.let {
                viewBind.root.setBackgroundColor(
                    ContextCompat.getColor(
                        it,
                        onebrowser.downloader.player.R.color.white
                    )
                )
            }
        }
    }

    /**
     * Opened only at the top level (see the right button). It rebuilds the menu each time: the
     * first entry creates an Untitled folder, the second picks a file to import, and the third
     * exports on the IO dispatcher.
     */
    private fun showSettingsPopup() {
        if (settingsPop?.isShowIng() == true) {
            settingsPop?.dismiss()
            settingsPop = null
        }
        settingsPop = ListPop(    context = requireContext())
        val menuList = ArrayList<ListPop.Companion.PopItem>()
        menuList.add(ListPop.Companion.PopItem().apply {
            setTitle(this@BookmarksFragment.getString(R.string.new_bookmark))
            setIc(0)
            setAction {
                checkFolderNameAndCreate(this@BookmarksFragment.getString(R.string.Untitled_folder))
                settingsPop?.dismiss()
            }
        })
        menuList.add(ListPop.Companion.PopItem().apply {
            setTitle(this@BookmarksFragment.getString(R.string.import_bookmarks))
            setIc(0)
            setAction {
                openFilePicker()
                settingsPop?.dismiss()
            }
        })
        menuList.add(ListPop.Companion.PopItem().apply {
            setTitle(this@BookmarksFragment.getString(R.string.export_bookmarks))
            setIc(0)
            setAction { lifecycleScope.launch(Dispatchers.IO){exportBookmark2()} }
        })
        popItems = menuList
        settingsPop?.showAsDropDown(viewBind.ivRight, menuList, 15)


    }

    /**
     * Request code 1 is matched in onActivityResult to start the import.
     */
    private fun openFilePicker() {
        startActivityForResult(OpenFiles.getDocumentIntent(), 1)
    }

    /**
     * Runs on the IO dispatcher when called from the settings menu. The callback registers the
     * file with the media store using its path, then shows the dialog on the UI thread.
     */
    private fun exportBookmark2() {
        viewmodel.exportBookmark {
            NotifySysAlbumUtils.getInstance()
                .refreshMediaStore(requireContext(), it.path)
            activity?.runOnUiThread {
                showExportDialog(it)
            }
        }
    }

    /**
     * The search icon is made INVISIBLE rather than GONE, so it keeps its space in the header. The
     * host menu is hidden while rows are being selected.
     */
    private fun enterChooseMode() {
        viewBind.ivRight.setImageResource(R.drawable.ic_history_delete_selected)
        viewBind.ivRemoveTo.showViewFix(View.VISIBLE)
        viewBind.ivSearch.showViewFix(View.INVISIBLE)
        mAdapter?.chooseModel = true
        this.mode = this.chooseMode
        updateChooseUi()
        historyInter?.changeMenuShow(HistoryActivity.MENU_HIDE)
    }

    /**
     * An empty title opens the name editor. Otherwise the view model returns a name that does not
     * clash with the siblings in folderId, and the folder is added on the UI thread when an
     * activity is present, or directly on the callback's thread otherwise.
     */
    private fun checkFolderNameAndCreate(title: String = "", position: Int = 0) {
        if (TextUtils.isEmpty(title)) {
            showEditFolderPop()
        } else {
            lifecycleScope.launch(Dispatchers.IO) {
                viewmodel.checkSameFolderNameReturnNew(
                    folderId, title
                ) { newName ->
                    val bookmarkFolderBean =
                        BookmarkFolderBean(newName, System.currentTimeMillis(), folderId, 0)
                    val ph = activity
                    if (ph != null) {
                        ph.runOnUiThread {
                            viewmodel.addBookmarkFolder(bookmarkFolderBean)
                        }
                    } else {
                        viewmodel.addBookmarkFolder(bookmarkFolderBean)
                    }
                }
            }
        }
    }


    /**
     * Shows the exported file's absolute path. The def_cancel view shares the file, and def_submit
     * only closes the dialog.
     */
    private fun showExportDialog(file: File) {
        val builder = CusDialogBuilder(context)
        exportDialog = builder
            .setLayoutId(R.layout.dialog_export_bookmark)
            .setCancelable(true)
            .create()
        builder.show()
        val contentTv = exportDialog?.findViewById<TextView>(R.id.def_content)
        val canleTv = exportDialog?.findViewById<TextView>(R.id.def_cancel)
        val okTv = exportDialog?.findViewById<TextView>(R.id.def_submit)

        contentTv?.setText(file.absolutePath)
        canleTv.setClick {
            ShareUtils.shareFile(requireContext(), file.absolutePath, file)
            exportDialog?.dismiss()
        }
        okTv?.setOnClickListener { exportDialog?.dismiss() }

    }

    /**
     * Request 1 is the import file picker; the import starts only for RESULT_OK with a non-null
     * URI.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                val uri = data?.data
                uri?.let { importBookmarks(it) }
            }
        }
    }

    /**
     * SHOW_IMPLICIT asks for the keyboard on the field that was just given focus.
     */
    private fun showSoftKeyboard(et: EditText) {
        val imm =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Shows the message with an undo action on the top activity's root view, offset by the
     * navigation bar height. Undo first asks the view model to restore the items, then rebuilds
     * the list in recoverUndoData, then closes the snackbar.
     */
    fun showUndoSnack(tipStr: String) {
        SnackBarUtil.getInstance().showSnackBar(ActivityUtils.getTopActivity(),
            ActivityUtils.getTopActivity().window.decorView.rootView,
            tipStr,
            R.string.undo,
            AppBaseConfig.mNavigationBottomHeight,
            object : SnackBarUtil.ISnackBarClickEventKt {
                override fun onShown(sb: Snackbar?) {

                }

                override fun onDismissed(sb: Snackbar?, event: Int) {
                    SnackBarUtil.getInstance().setProgressBarGone(true)
                }

                override fun operaClickEventKt() {
                    viewmodel.undoBookmarks {
                        recoverUndoData()
                    }
                    SnackBarUtil.getInstance().dismissSnackBar()
                }
            })
    }


    companion object {
        /**
         * Returns a new instance with no arguments attached.
         */
        fun getIntent(): BookmarksFragment {
            return BookmarksFragment()
        }
    }

    override fun onResume() {
        super.onResume()
    }

}
