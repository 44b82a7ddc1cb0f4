/*
 * Shows the user's bookmarks inside the history screen: browsing nested folders, searching,
 * multi-selecting, drag-reordering, moving, editing, deleting, importing and exporting. The data
 * comes from BookMarksViewModel. getDataList(currentFolderUuid) loads one folder, and the
 * bookmarksLiveData observer pushes each result into the adapter and refreshes the toolbar and
 * empty state. Navigation state is held in folderStack, currentFolder and currentFolderUuid, where
 * "0" is the root. editMode switches between 0 for browsing, 1 for selection and 2 for search, and
 * most handlers branch on it. The edit and move screens report back through two activity result
 * launchers, which either patch one row or reload the current folder.
 */
package com.fennevik.browser.history.fragment

import app.preference.OkPreferences
import app.mode.showTipDialog
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bookmarks.adapter.BookMarksAdapter
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter4.QuickAdapterHelper
import app.common.ShareUtils
import com.fs.room.bean.BookMarksBean
import com.fs.room.entry.BookmarkBean
import com.fs.room.entry.BookmarkFolderBean
import com.fs.room.entry.RecommendBean
import com.google.gson.reflect.TypeToken
import com.quatelin.libbase.base.BaseFragment
import com.quatelin.libbase.bean.FilesItemPayload
import com.quatelin.libbase.common.setClick
import com.quatelin.libbase.dialog.CusDialog
import com.quatelin.libbase.dialog.CusDialogBuilder
import com.quatelin.libbase.login.LoginInEvent
import com.quatelin.libbase.widget.OKLoadStateAdapter
import com.quatelin.libbase.widget.TitleBarEditAndSearch
import com.quatelin.libresource.R
import com.fennevik.biubiubiu.R as AppR
import com.fennevik.browser.history.activity.BookmarkMoveActivity
import com.fennevik.browser.history.activity.EditBookMarkActivity
import com.fennevik.browser.history.activity.HistoryActivity
import com.fennevik.browser.history.manager.BookMarkManager
import com.fennevik.browser.ui.pop.EditBookmarkPop
import com.fennevik.browser.utils.FileUtil
import com.fennevik.browser.viewmodel.BookMarksViewModel
import com.fennevik.browser.viewmodel.countFolderSize
import app.ui.binding.FragmentBookmarksBinding
import app.dialogs.EditBookmarkDialog
import com.chad.library.adapter4.dragswipe.QuickDragAndSwipe
import com.chad.library.adapter4.dragswipe.listener.OnItemDragListener
import app.net.events.NetEventsHub
import app.net.events.NetEventsQueue
import app.common.ext.AppGlobals
import app.common.ext.getStringSafe
import router.CommonRouter
import app.common.ext.setGone
import app.common.ext.setTextFromRes
import app.common.ext.setVisible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import Evverix.SimpleListPopup
import Evverix.StringPopup
import event.RecommendADDEvent
import app.pop.BookMarkBottomSheet
import app.pop.DeleteBookMarkSheet
import util.FilePicker
import app.common.ToastHelper
import app.common.UrlUtils
import java.io.File

class BookmarksFragment : BaseFragment<FragmentBookmarksBinding>(FragmentBookmarksBinding::inflate) {

    /**
     * Created in onFragmentViewCreated; none of the code here shows it.
     */
    private var bookmarkSheet: BookMarkBottomSheet? = null
    /**
     * Root "add" dropdown. It is rebuilt on every showNewMenu call, and the create and import
     * entries dismiss it after acting.
     */
    internal var menuPopup: StringPopup? = null
    /**
     * Created during view setup and dismissed in onDestroy.
     */
    private var deleteSheet: DeleteBookMarkSheet? = null
    /**
     * Keeps the item list from the last showNewMenu call.
     */
    private var dialogItems: ArrayList<StringPopup.Companion.ClickItem>? = null
    /**
     * Built once on first use and reused after that. showCreateFolderDialog refreshes its target
     * folder and title on every show.
     */
    internal var createFolderDialog: EditBookmarkDialog? = null
    /**
     * The folder being shown. Opening a child pushes it onto folderStack, and goToParentFolder
     * pops it back. It starts as a root placeholder made in onFragmentViewCreated.
     */
    private var currentFolder: BookmarkFolderBean? = null
    /**
     * Holds the dialog from the latest export, so onDestroy can dismiss it.
     */
    internal var exportDialog: CusDialog? = null
    private var editBookmarkPop: EditBookmarkPop? = null
    /**
     * 0 is normal browsing, 1 is selection (set by enterSelectMode) and 2 is search (set by
     * enterSearchMode). Back handling, event reloads and the move source folder all depend on this
     * value.
     */
    private var editMode: Int = 0
    /**
     * Per-row "more" popup. The ivMore handler dismisses any popup still showing before it builds
     * a new one.
     */
    private var itemPopup: SimpleListPopup? = null
    private val tag = "BookMarks::Fragment"
    /**
     * Scoped with ViewModelProvider(this), so the ViewModel belongs to this fragment rather than
     * to the host activity. It is created on first access.
     */
    val viewModel: BookMarksViewModel by lazy {
        ViewModelProvider(this).get(BookMarksViewModel::class.java)
    }
    var adapter: BookMarksAdapter = BookMarksAdapter()
    /**
     * Copy of the last loaded folder's rows. It is refilled on each emission and trimmed in
     * onDeleteSuccess.
     */
    private var bookmarkList = arrayListOf<BookMarksBean>()
    /**
     * Filled on the IO dispatcher. Only a copy of it is ever handed to the adapter.
     */
    private var searchList = arrayListOf<BookMarksBean>()
    /**
     * Ancestors of the current folder; the last element is the immediate parent. An empty stack
     * means the current folder is the root.
     */
    var folderStack = ArrayList<BookmarkFolderBean>()
    /**
     * "0" stands for the root. goToParentFolder sets it back to "0" once folderStack empties.
     */
    internal var currentFolderUuid = "0"
    private var folderTitle: String = ""
    /**
     * Adapter positions recorded by the drag listener. They are -1 until the first drag.
     */
    private var dragStart: Int = -1
    private var dragEnd: Int = -1
    private var searchKeyword: String = ""

    // drag flags 3 = up and down
    val itemTouchHelper: QuickDragAndSwipe = QuickDragAndSwipe().setDragMoveFlags(3)

    /**
     * Wraps the adapter with a trailing footer adapter, and the RecyclerView is given
     * helper.adapter rather than the bare adapter. Because helper and stateLayout are both lazy,
     * their declaration order does not matter; stateLayout is created the first time helper is
     * built.
     */
    private val helper by lazy {
        QuickAdapterHelper.Builder(adapter).setTrailingLoadStateAdapter(stateLayout).build()
    }

    /**
     * The footer behind this adapter is shown only while the selection menu bar is visible (see
     * setMenuBarVisible).
     */
    private val stateLayout by lazy {
        OKLoadStateAdapter(true)
    }

    /**
     * Result from the move screen. The moved items leave the list. If the target folder is
     * in the visible list, only that row is refreshed; otherwise the current folder is reloaded. A
     * target of "0" (the root) triggers neither.
     */
    internal val bookmarkMoveLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                // The move screen returns the moved rows as JSON under "folderList". A TypeToken
                // is needed to parse the generic list type.
                val list = GsonUtils.fromJson<List<BookMarksBean>>(
                    data?.getStringExtra("folderList"),
                    object : TypeToken<List<BookMarksBean>>() {}.type
                )
                // With no "folderId" extra the target counts as root, so the rows are removed but
                // nothing is refreshed.
                val folderId = data?.getStringExtra("folderId") ?: "0"

                // Removal happens before the lookup below, so the index refers to the list after
                // removal.
                adapter.removeBookmarks(list.toMutableList())

                // Example: rows [A (folder f1), B, C], with B moved into f1. After removal the
                // list is [A, C], f1 is found at index 0, and row 0 is replaced with a recounted
                // folder bean.
                val index = adapter.items.indexOfFirst {
                    it.bookmarkFolderBean?.uuid == folderId
                }
                if (folderId != "0") {
                    if (index != -1) {
                        lifecycleScope.launch {
                            // countFolderSize recomputes the folder bean on the coroutine. The
                            // callback then swaps the row for a folder-typed BookMarksBean so its
                            // shown count updates.
                            viewModel.countFolderSize(folderId) {
                                adapter[index] = BookMarksBean(
                                    bookmarkFolderBean = it,
                                    type = viewModel.folderType
                                )
                            }
                        }
                    } else {
                        // The target folder is not among the visible rows, so the whole current
                        // folder is reloaded instead.
                        viewModel.getDataList(currentFolderUuid)
                    }
                }

                // Turned back on so an empty state can show if the move left the list empty.
                adapter.isStateViewEnable = true
            }
        }

    /**
     * Result from the edit screen, branched on the "type" extra. "bookmark" patches the matching
     * bookmark row by id, and "addNewFolder" reloads the current folder. Any other value,
     * including a missing one, is parsed as a folder and patches the matching folder row by id. If
     * the row is no longer in the adapter, nothing changes.
     */
    private val bookmarkEditLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                val type = data?.getStringExtra("type")
                LogUtils.dTag("test_log", "bookmarkEditLauncher:$type")
                if (type == "bookmark") {
                    val jsonBean = data?.getStringExtra("bookMarkBean")
                    // A null parse result skips the update entirely, because of ?.also.
                    GsonUtils.fromJson<BookmarkBean>(
                        jsonBean,
                        object : TypeToken<BookmarkBean>() {}.type
                    )?.also { bookmarkBean ->
                        val index = adapter.items.indexOfFirst {
                            // Matched on the database id. The move launcher, by contrast, matches
                            // folders on uuid.
                            it.bookmarkBean?.id == bookmarkBean.id
                        }

                        if (index != -1) {
                            adapter[index] = BookMarksBean(
                                bookmarkBean = bookmarkBean,
                                type = viewModel.bookmarkType
                            )
                        }
                    }
                } else if (type == "addNewFolder") {
                    viewModel.getDataList(currentFolderUuid)
                } else {
                    // The fallback branch also runs when "type" is null, and treats the payload as
                    // a folder.
                    val jsonBean = data?.getStringExtra("bookMarkBean")
                    GsonUtils.fromJson<BookmarkFolderBean>(
                        jsonBean,
                        object : TypeToken<BookmarkFolderBean>() {}.type
                    )?.also { folderBean ->
                        val index = adapter.items.indexOfFirst {
                            // Rows with no folder bean yield a null id here and only match if
                            // folderBean.id is null as well.
                            it.bookmarkFolderBean?.id == folderBean.id
                        }
                        if (index != -1) {
                            adapter[index] = BookMarksBean(
                                bookmarkFolderBean = folderBean,
                                type = viewModel.folderType
                            )
                        }
                    }
                }
            }
        }

    companion object {
        fun newInstance(): BookmarksFragment {
            return BookmarksFragment()
        }
    }

    /**
     * Sets up the list, drag handling and the root placeholder, then requests the root folder's
     * contents. After that it wires the toolbar, the selection bar buttons, the sign-in prompt and
     * the LiveData observer.
     */
    override fun onFragmentViewCreated(savedInstanceState: Bundle?) {
        LogUtils.dTag(tag, "bookmark initView  start")
        folderTitle = getString(R.string.bookmarks)
        binding?.apply {
            bookmarksList.layoutManager = LinearLayoutManager(context)
            // No item animator and no adapter animation, so submitList calls and payload updates
            // redraw in place.
            bookmarksList.itemAnimator = null
            adapter.animationEnable = false
            bookmarksList.adapter = helper.adapter
            // Any selection change made inside the adapter refreshes the toolbar's selected count.
            adapter.selectionCallback = { updateSelectCount() }

            deleteSheet = DeleteBookMarkSheet(activity)
            bookmarkSheet = BookMarkBottomSheet(activity)
            // Starts with the browsing empty layout. enterSearchMode and exitSearchMode switch it
            // later.
            setEmptyView(0)
            val callback = object : OnItemDragListener {

                // The row is only saved when both recorded positions are valid adapter indices and
                // differ.
                override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, position: Int) {
                    dragEnd = position
                    // The hideShadow payload clears the highlight that onItemDragStart applied.
                    // Any exception from the notify is swallowed.
                    runCatching { adapter.notifyItemChanged(position, FilesItemPayload(hideShadow = true)) }
                    LogUtils.dTag(
                        tag,
                        " onItemDragEnd postion=" + position
                                + "   mDragStart=" + dragStart + "  mdragEnd=" + dragEnd + "  "
                    )
                    if (dragEnd >= 0 && dragEnd < adapter.items.size
                        && dragStart >= 0 && dragStart < adapter.items.size
                    ) {
                        if (dragStart == dragEnd) {
                            return
                        }
                        // Example: dragging a row from position 4 up to position 1 calls
                        // saveItemOrder(4, 1). A drop on the start position returns above and
                        // saves nothing.
                        adapter.saveItemOrder(dragStart, dragEnd)
                    }
                }

                override fun onItemDragStart(holder: RecyclerView.ViewHolder?, position: Int) {
                    LogUtils.dTag(tag, " onItemDragStart postion=" + position)
                    // Records where the drag began, so onItemDragEnd can compare positions.
                    dragStart = position
                    adapter.notifyItemChanged(
                        position,
                        FilesItemPayload(showShadow = true)
                    )
                }

                override fun onItemDragMoving(
                    source: RecyclerView.ViewHolder,
                    from: Int,
                    target: RecyclerView.ViewHolder,
                    to: Int
                ) {
                }
            }

            // The adapter is the data callback, so rows move inside it while dragging. The
            // listener handles the shadow and persists the final order.
            itemTouchHelper.attachToRecyclerView(bookmarksList).setDataCallback(adapter)
                .setItemDragListener(callback)
            // Dragging stays off until enterSelectMode turns it on; exitEditMode turns it off
            // again.
            itemTouchHelper.setLongPressDragEnabled(false)
            // Root placeholder. Opening the first folder pushes it onto folderStack, and popping
            // it in goToParentFolder restores the bookmarks title with uuid "0".
            currentFolder = BookmarkFolderBean(
                getString(R.string.bookmarks),
                System.currentTimeMillis(), 0L, 0
            )
            bindItemClickListeners()
            LogUtils.dTag(tag, "bookmark initview  end")
            // First load is always the root, because currentFolderUuid starts as "0".
            viewModel.getDataList(currentFolderUuid)
        }

        initTitleBar()
        bindClickListeners()
        setupSignInPrompt()
        observeFolders()
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    /**
     * Maps toolbar callbacks onto mode changes: search text, cancel, select, select all or none,
     * back, and the right-hand add action.
     */
    fun initTitleBar() {
        binding?.apply {
            toolbar.setTitle(folderTitle)
            toolbar.mEditChangeListener = (object : TitleBarEditAndSearch.EditChangeListener {
                override fun onSearchTextChanged(text: String) {
                    // Stored trimmed, but the untrimmed text is what gets searched.
                    searchKeyword = text.trim()
                    // An empty query shows an empty list. enterSearchMode disabled the state view,
                    // so no empty layout appears in this case.
                    if (TextUtils.isEmpty(text)) {
                        adapter.submitList(arrayListOf())
                    } else {
                        updateSearchList(text)
                    }
                }

                override fun onCancelSearch() {
                    exitSearchMode()
                }

                override fun onSelectMode() {
                    enterSelectMode()
                }

                // In this toolbar, onClearClick is the callback that switches into search mode.
                override fun onClearClick() {
                    enterSearchMode()
                }

                // While browsing this acts as back: up one folder, or finishing the activity at
                // the root. In selection or search it leaves the mode instead.
                override fun onMoreClick() {
                    if (editMode == 0) {
                        goToParentFolder()
                    } else {
                        exitEditMode()
                    }
                }

                override fun onAllSelected() {
                    selectAll()
                }

                override fun onAllDeselected() {
                    deselectAll()
                }

                override fun onTextClick() {
                    exitEditMode()
                }

                // Inside a folder it opens the new-folder dialog directly. At the root it shows
                // the create, import and export menu.
                override fun onRightClick() {
                    if (folderStack.size > 0) {
                        showNewFolderDialog(getString(R.string.new_folder))
                    } else {
                        showNewMenu()
                    }
                }

                override fun onStatusChanged(status: Int) {
                }

                override fun onLeftClick() {
                }
            })

            toolbar.closeButton?.let {
                getHistoryActivity()?.addNotCloseKeyBoardView(it)
            }
        }
    }

    /**
     * Folders (type 1) are added before bookmarks (type 0), so matching folders appear first. Both
     * queries run on the IO dispatcher, and the adapter is only touched on the UI thread.
     */
    private fun updateSearchList(text: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            searchList.clear()
            val searchFolders = viewModel.getFoldersByTitleLikeKey(text)
            searchFolders?.forEach {
                val search = BookMarksBean()
                search.type = 1
                search.bookmarkFolderBean = it
                searchList.add(search)
            }
            val searchBookmarks = viewModel.searchBookmarks(text)
            searchBookmarks.forEach {
                val search = BookMarksBean()
                search.type = 0
                search.bookmarkBean = it
                searchList.add(search)
            }

            // Once the fragment is detached, activity is null and the results are dropped.
            activity?.runOnUiThread {
                // No matches turns the state view on, showing the search empty layout that
                // enterSearchMode installed.
                if (searchList.size == 0) {
                    adapter.isStateViewEnable = true
                }
                // A fresh copy is submitted, so a later search clearing searchList cannot alter
                // the list the adapter holds.
                val list = arrayListOf<BookMarksBean>()
                list.addAll(searchList)
                adapter.submitList(list)
            }
        }
    }

    /**
     * Returns null when the host is not a HistoryActivity or the fragment is detached. Callers use
     * ?. so those actions do nothing then.
     */
    fun getHistoryActivity(): HistoryActivity? {
        return this.activity as? HistoryActivity
    }

    /**
     * Type 0 installs the browsing empty layout with a 25dp top margin, an icon and a message. Any
     * other value installs the search empty layout unchanged.
     */
    fun setEmptyView(type: Int) {
        if (type == 0) {
            adapter.setStateViewLayout(requireContext(), AppR.layout.empty_view_history)
            // The state view's layout params are used as FrameLayout.LayoutParams so topMargin can
            // be set on them.
            val params = adapter.stateView?.layoutParams as FrameLayout.LayoutParams
            params.topMargin = SizeUtils.dp2px(25f)
            adapter.stateView?.layoutParams = params
            adapter.stateView?.apply {
                findViewById<ImageView>(AppR.id.empty_iv)?.setBackgroundResource(R.drawable.ic_history_bookmark_empty)
            }
            adapter.stateView?.apply {
                findViewById<TextView>(AppR.id.empty_tv)?.setTextFromRes(R.string.bookmark_empty)
            }
        } else {
            adapter.setStateViewLayout(requireContext(), AppR.layout.empty_view_history_search)
        }
    }

    /**
     * Any popup still showing is dismissed first, then a fresh one is built. It anchors under the
     * toolbar's custom view; if that view is null, nothing is shown.
     */
    private fun showNewMenu() {
        menuPopup?.let {
            if (it.isShowing()) {
                it.dismiss()
                menuPopup = null
            }
        }

        menuPopup = StringPopup(requireContext())
        val clickItems = arrayListOf<StringPopup.Companion.ClickItem>(
            StringPopup.Companion.ClickItem().apply {
                title = getString(R.string.str_create_folder)
                iconRes = 0
                onClick = { createFolderClick(it) }
            },
            StringPopup.Companion.ClickItem().apply {
                title = getString(R.string.import_bookmarks)
                iconRes = 0
                onClick = { importClick(it) }
            },
            StringPopup.Companion.ClickItem().apply {
                title = getString(R.string.export_bookmarks)
                iconRes = 0
                onClick = { exportClick(it) }
            },
        )
        dialogItems = clickItems
        binding?.apply {
            val currentMenuView = toolbar.customView

            currentMenuView?.let {
                menuPopup?.showAsDropDown(it, clickItems, 0)
            }
        }
    }

    fun showAddIcon() {
        binding?.apply {
            toolbar.setCustomResource(R.drawable.icon_bookmark_add)
        }
    }

    fun setNewFolderIcon() {
        binding?.apply {
            toolbar.setCustomResource(R.drawable.icon_bookmark_new_folder)
        }
    }

    /**
     * Outside editMode 0 only the sync prompt is hidden. The search action is updated only at the
     * root, while the menu action follows whether the list has rows.
     */
    fun updateLayout() {
        binding?.apply {
            if (editMode == 0) {
                if (currentFolderUuid == "0") {
                    toolbar.setSearchActionEnable(this@BookmarksFragment.adapter.items.isNotEmpty())
                }
                toolbar.setMenuActionEnable(this@BookmarksFragment.adapter.items.isNotEmpty())
                // the sync prompt only shows at the root folder for logged-out users
                if (!OkPreferences.isLogin() && currentFolderUuid == "0" && AppGlobals.showTips) {
                    syncActionView.setVisible()
                } else {
                    syncActionView.setGone()
                }
            } else {
                syncActionView.setGone()
            }
        }

        // An empty list always turns the state view on, whatever the mode.
        if (adapter.items.isEmpty()) {
            adapter.isStateViewEnable = true
        }
    }

    /**
     * text1 carries a trailing space, and the spans split right after it. Example: if text1 were
     * "Log in " (7 chars), the first color covers [0,7) and the second covers [7, end).
     */
    private fun setupSignInPrompt() {
        val text1 = "${getStringSafe(R.string.sync_login_sign)} "
        val text2 = getStringSafe(R.string.bookmark_sync_sign)
        val text = text1 + text2
        val colorId1 = Color.parseColor("#0D4BFA")
        val colorId2 = Color.parseColor("#191A1B")
        val span = SpannableString(text)
        span.setSpan(
            ForegroundColorSpan(colorId1), 0, text1.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        span.setSpan(
            ForegroundColorSpan(colorId2), text1.length,
            span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding?.apply {
            syncText.text = span

            syncText.setClick(500L) {
                CommonRouter.openLogin(requireActivity())
            }

            // Hides the prompt only for now; updateLayout can show it again on the next folder
            // load.
            closeImage.setClick(500L) {
                binding?.apply {
                    syncActionView.setGone()
                }
            }
        }
    }

    /**
     * Each emission replaces bookmarkList and the adapter contents, and switches the toolbar icon
     * by depth: new-folder inside a folder, add at the root. It ends with updateLayout so the
     * toolbar and empty state match the new rows.
     */
    private fun observeFolders() {
        viewModel.bookmarksLiveData.observe(this) { bookmarks ->
            LogUtils.dTag(tag, "bookmark getData  start")
            if (bookmarks.isEmpty()) {
                adapter.isStateViewEnable = true
            }

            bookmarkList.clear()
            bookmarkList.addAll(bookmarks)
            // The emitted list itself is submitted, while bookmarkList holds a separate copy.
            adapter.submitList(bookmarks)
            if (folderStack.size > 0) {
                setNewFolderIcon()
            } else {
                showAddIcon()
            }
            activity?.let {
                binding?.root?.setBackgroundColor(
                    ContextCompat.getColor(it, R.color.white)
                )
            }
            updateLayout()
        }
    }

    /**
     * An empty name opens the dialog with a blank title; any other name is passed on as the
     * prefilled title.
     */
    private fun showNewFolderDialog(folderName: String = "", position: Int = 0) {
        if (TextUtils.isEmpty(folderName)) {
            showCreateFolderDialog()
        } else {
            showCreateFolderDialog(folderName)
        }
    }

    /**
     * If activity is null the first time, the dialog stays null and nothing shows. Its position
     * field gets the current folder uuid on every call, so a reused dialog always refers to the
     * folder shown now.
     */
    fun showCreateFolderDialog(name: String = "", position: Int = 0) {
        if (createFolderDialog == null) {
            createFolderDialog = activity?.let {
                EditBookmarkDialog(
                    it,
                    R.string.str_create_folder,
                    confirmResId = R.string.confirm,
                    listener = AddBookmarkConfirmListener(it, this)
                )
            }
        }
        createFolderDialog?.position = currentFolderUuid
        createFolderDialog?.title = name
        createFolderDialog?.showAndFocus()
        createFolderDialog?.setOnDismissListener { dialog ->
        }
    }

    /**
     * Request code 1 comes from pickBookmarkFile. Only OK results that carry a data URI are
     * imported.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            data?.data?.also { uri ->
                importBookmarksFromUri(uri)
            }
        }
    }

    /**
     * Only a file whose name ends in ".html" is imported. A new top-level folder is created and
     * saved first, the entries are imported into its uuid, and then the current folder is
     * reloaded.
     */
    fun importBookmarksFromUri(uri: Uri) {
        val file = FileUtil.uriToFile(uri, requireContext())
        if (file.toString().endsWith(".html") && file != null) {
            val keyString = getString(R.string.imported_bookmarks)
            lifecycleScope.launch(Dispatchers.IO) {
                // The entries go into a new top-level folder named after the import.
                val folder = BookMarkManager.createNewBookFolder(keyString, "0")
                BookMarkManager.saveFolder(folder)
                viewModel.importBookmark(file, folder.uuid) {
                    // The reload lists the new folder only when the user is at the root, because
                    // its parent is "0".
                    viewModel.getDataList(currentFolderUuid)
                }
            }
        }
    }

    /**
     * Dismisses the sheet and dialogs this fragment created and drops the references, so none of
     * them outlives the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        deleteSheet?.dismissSheet()
        deleteSheet = null
        createFolderDialog?.dismiss()
        createFolderDialog = null
        editBookmarkPop?.dismiss()
        editBookmarkPop = null
        exportDialog?.dismiss()
        exportDialog = null
    }

    /**
     * Skipped during search (editMode 2), so folder contents cannot overwrite the search results
     * on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBookFragmentRefreshEvent(event: NetEventsHub) {
        if (editMode != 2) {
            viewModel.getDataList(currentFolderUuid)
        }
    }

    /**
     * After login the sync prompt is hidden right away; updateLayout also keeps it hidden because
     * OkPreferences.isLogin() is checked there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginIn(event: LoginInEvent) {
        binding?.apply {
            syncActionView.setGone()
        }
    }

    /**
     * Same guard as the refresh event: no reload while searching.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncRemoteBookMarkSuccessEvent(event: NetEventsQueue) {
        if (editMode != 2) {
            viewModel.getDataList(currentFolderUuid)
        }
    }

    fun updateTitle() {
        binding?.apply {
            toolbar.setTitle(folderTitle)
        }
    }

    /**
     * Wraps one row in a list for the ViewModel's batch delete. deleteBookmark below does the
     * same.
     */
    private fun deleteFolder(folder: BookMarksBean, position: Int) {
        val delete = ArrayList<BookMarksBean>()
        delete.add(folder)
        viewModel.deleteBookmarks(delete) {
            onDeleteSuccess(position, folder, it)
        }
    }

    private fun deleteBookmark(folder: BookMarksBean, position: Int) {
        val delete = ArrayList<BookMarksBean>()
        delete.add(folder)
        viewModel.deleteBookmarks(delete) {
            onDeleteSuccess(position, folder, it)
        }
    }

    /**
     * position is the row index captured when the popup opened. On failure, nothing in the list
     * changes.
     */
    private fun onDeleteSuccess(position: Int, folder: BookMarksBean, it: Boolean) {
        if (it) {
            ToastHelper.showShortRes(R.string.delete_successfully)
            // The row is removed from the adapter and from bookmarkList, then the toolbar and
            // empty state are refreshed.
            adapter.removeAt(position)
            bookmarkList.remove(folder)
            adapter.notifyDataSetChanged()
            updateLayout()
        }
    }

    /**
     * Example: root, then A, then B gives stack [root, A] with B current. Back pops A: stack
     * [root], uuid A.uuid, title A. Back pops root: stack empty, uuid "0". One more back finishes
     * the activity.
     */
    fun goToParentFolder() {
        if (folderStack.size > 0) {
            val folder = folderStack.removeAt(folderStack.size - 1)
            currentFolder = folder
            // When the stack becomes empty, the popped folder is the root placeholder, so "0" is
            // used instead of the placeholder's uuid.
            currentFolderUuid = if (folderStack.size == 0) {
                "0"
            } else {
                folder.uuid
            }
            folderTitle = folder.title
            updateTitle()
            LogUtils.dTag(tag, "  preFolder=" + folder.id + "   title=" + folderTitle)
            viewModel.getDataList(currentFolderUuid)
            if (folderStack.size == 0) {
                showAddIcon()
            }
        } else {
            // At the root with nothing left to pop, the host activity finishes.
            getHistoryActivity()?.finish()
        }
    }

    /**
     * Long press starts selection with the pressed row. A plain tap opens a bookmark or enters a
     * folder. The more button either toggles selection or shows a row menu.
     */
    private fun bindItemClickListeners() {
        adapter.addOnItemChildLongClickListener(AppR.id.llBookmarkContent) { quickAdapter, view, position ->
            LogUtils.dTag("test_log", "itemLongClick")
            if (editMode == 0) {
                // Only in normal browsing; a long press during search or selection does nothing
                // beyond being consumed.
                enterSelectMode()
                adapter.toggleSelection(position)
                updateSelectionUi()
            }
            return@addOnItemChildLongClickListener true
        }

        adapter.addOnItemChildClickListener(AppR.id.llBookmarkContent) { quickAdapter, view, position ->
            LogUtils.dTag("test_log", "itemLongClick")
            if (adapter.isSelectMode()) {
                adapter.toggleSelection(position)
                updateSelectionUi()
                // Deselecting the last row leaves selection mode.
                if (adapter.selectedItems.size == 0) {
                    exitEditMode()
                }
                return@addOnItemChildClickListener
            }
            val item = quickAdapter.getItem(position)
            if (item != null && item.type == viewModel.bookmarkType) {
                // A bookmark with no URL hands over an empty string. The screen then closes.
                getHistoryActivity()?.checkIncognitoThenRemove(item.bookmarkBean?.url ?: "")
                getHistoryActivity()?.finish()
            } else if (item?.bookmarkFolderBean != null) {
                // Entering a folder pushes the current folder, switches to the child, resets the
                // mode and loads the child's rows.
                folderTitle = item.bookmarkFolderBean!!.title
                updateTitle()
                currentFolder?.let {
                    folderStack.add(it)
                }
                currentFolder = item.bookmarkFolderBean
                currentFolderUuid = item.bookmarkFolderBean!!.uuid
                // Entering a folder from search results sets editMode back to 0 and resets the
                // toolbar status.
                resetStatus()
                viewModel.getDataList(currentFolderUuid)
            }
        }

        // In selection mode the more button just toggles its row. Otherwise the menu depends on
        // the row type: eight actions for a bookmark, three for a folder.
        adapter.addOnItemChildClickListener(AppR.id.ivMore) { quickAdapter, view, position ->
            if (adapter.isSelectMode()) {
                adapter.toggleSelection(position)
                updateSelectionUi()
                return@addOnItemChildClickListener
            }
            itemPopup?.apply {
                if (isShowing) {
                    itemPopup?.dismiss()
                    itemPopup = null
                }
            }
            // Stops when the fragment has no context, before any popup is built.
            context ?: return@addOnItemChildClickListener

            val item = quickAdapter.getItem(position)
            if (item != null && item.type == viewModel.bookmarkType) {
                itemPopup = SimpleListPopup(requireContext(), listOf(
                    SimpleListPopup.ListItem(getString(R.string.open_in_new_tab)),
                    SimpleListPopup.ListItem(getString(R.string.openinbackgroundtab)),
                    SimpleListPopup.ListItem(getString(R.string.share)),
                    SimpleListPopup.ListItem(getString(R.string.copy_link)),
                    SimpleListPopup.ListItem(getString(R.string.Edit)),
                    SimpleListPopup.ListItem(getString(R.string.moveto)),
                    SimpleListPopup.ListItem(getString(R.string.add_to_speed_dial)),
                    SimpleListPopup.ListItem(getString(R.string.delete))
                ), resultCallback = { s ->
                    when (s) {
                        getString(R.string.open_in_new_tab) -> {
                            // Records the URL with the host, then closes the history screen.
                            getHistoryActivity()?.recordHistoryUrl(
                                item.bookmarkBean?.url,
                                item.bookmarkBean?.title,
                                item.bookmarkBean?.id
                            )
                            getHistoryActivity()?.finish()
                        }

                        // Unlike "open in new tab", this keeps the history screen open.
                        getString(R.string.openinbackgroundtab) -> {
                            (activity as? HistoryActivity)?.checkIncognitoThenAdd(
                                item.bookmarkBean?.url,
                                item.bookmarkBean?.title
                            )
                        }

                        getString(R.string.share) -> {
                            // Shares the URL with an empty title, or an empty string when the URL
                            // is missing.
                            ShareUtils.shareText(requireContext(), "", item.bookmarkBean?.url ?: "")
                        }

                        getString(R.string.copy_link) -> {
                            ClipboardUtils.copyText(item.bookmarkBean?.url)
                            ToastHelper.showShort(getString(R.string.copy_suc))
                        }

                        getString(R.string.Edit) -> {
                            // Opens the edit screen with the bookmark as JSON. Its result returns
                            // through bookmarkEditLauncher.
                            item.bookmarkBean?.let {
                                bookmarkEditLauncher.launch(
                                    EditBookMarkActivity.newIntent(
                                        requireActivity(),
                                        EditBookMarkActivity.BOOKMARK_TYPE,
                                        GsonUtils.toJson(it)
                                    )
                                )
                            }
                        }

                        getString(R.string.moveto) -> {
                            if (item.bookmarkBean != null) {
                                val list = ArrayList<BookMarksBean>()
                                list.add(item)
                                // The source folder is the current one, except in search (editMode
                                // 2), where the item's own parent is used.
                                var folderId = currentFolderUuid
                                // In search mode the list mixes folders, so the source folder is
                                // read from the item.
                                if (editMode == 2) {
                                    folderId = item.bookmarkBean!!.parentUuid
                                }
                                bookmarkMoveLauncher.launch(
                                    BookmarkMoveActivity.createIntent(
                                        requireActivity(),
                                        getString(R.string.move_to),
                                        folderId,
                                        GsonUtils.toJson(list)
                                    )
                                )
                            }
                        }

                        // Builds a speed-dial entry from the bookmark and posts it on the default
                        // EventBus. This screen shows no feedback.
                        getString(R.string.add_to_speed_dial) -> {
                            val recommendBean = RecommendBean()
                            recommendBean.title = item.bookmarkBean!!.title
                            recommendBean.href = item.bookmarkBean!!.url
                            var iconUrl = item.bookmarkBean!!.iconUrl
                            // With no stored icon, the favicon URL for the page is used, at size
                            // 64.
                            if (iconUrl.isEmpty()) {
                                iconUrl = UrlUtils.getFaviconUrl(item.bookmarkBean!!.url, 64)
                            }
                            recommendBean.icon = iconUrl
                            EventBus.getDefault().post(RecommendADDEvent(recommendBean))
                        }

                        getString(R.string.delete) -> {
                            // The delete runs only after the tip dialog confirms it.
                            showDeleteDialog(StringUtils.getString(R.string.str_delete_only_bookmark)) {
                                deleteBookmark(item, position)
                            }
                        }
                    }
                })
            } else {
                // Folder rows get only edit, move and delete.
                itemPopup = SimpleListPopup(requireContext(), listOf(
                    SimpleListPopup.ListItem(getString(R.string.Edit)),
                    SimpleListPopup.ListItem(getString(R.string.moveto)),
                    SimpleListPopup.ListItem(getString(R.string.delete))
                ), resultCallback = { s ->
                    when (s) {
                        getString(R.string.Edit) -> {
                            // The folder is sent as JSON with FOLDER_TYPE, and the reply takes the
                            // folder branch of bookmarkEditLauncher.
                            bookmarkEditLauncher.launch(
                                EditBookMarkActivity.newIntent(
                                    requireActivity(),
                                    EditBookMarkActivity.FOLDER_TYPE,
                                    GsonUtils.toJson(item?.bookmarkFolderBean)
                                )
                            )
                        }

                        getString(R.string.moveto) -> {
                            if (item?.bookmarkFolderBean != null) {
                                val list = ArrayList<BookMarksBean>()
                                list.add(item)
                                var folderId = currentFolderUuid
                                if (editMode == 2) {
                                    folderId = item.bookmarkFolderBean!!.parentUuid
                                }
                                bookmarkMoveLauncher.launch(
                                    BookmarkMoveActivity.createIntent(
                                        requireActivity(),
                                        getString(R.string.move_to),
                                        folderId,
                                        GsonUtils.toJson(list)
                                    )
                                )
                            }
                        }

                        getString(R.string.delete) -> {
                            showDeleteDialog(StringUtils.getString(R.string.str_delete_only_bookmarkFolder)) {
                                // Uses position from this click; onDeleteSuccess removes that row.
                                deleteFolder(item!!, position)
                            }
                        }
                    }
                })
            }

            // The popup is anchored to the tapped more button.
            itemPopup?.showPopupWindow(view)
        }
    }

    /**
     * Clears every selection, then refreshes the bar buttons and the count.
     */
    fun deselectAll() {
        adapter.clearSelectionAndRefresh()
        updateSelectionUi()
        updateSelectCount()
    }

    fun selectAll() {
        adapter.selectAllItems()
        updateSelectionUi()
        updateSelectCount()
    }

    /**
     * Resets to normal mode and clears the selection. With resultIsDone true it returns before
     * refreshing the title, count and layout and before disabling drag and hiding the menu bar.
     * exitSearchMode uses that path because it reloads the folder itself.
     */
    fun exitEditMode(resultIsDone: Boolean = false) {
        editMode = 0
        (activity as? HistoryActivity)?.setPageState(65)
        binding?.apply {
            toolbar.setStatus(editMode)
        }
        // Selection mode is switched off before the selection is cleared and redrawn.
        adapter.updateSelectMode(false)
        adapter.clearSelectionAndRefresh()
        getHistoryActivity()?.setBottomBarVisible(true)
        if (resultIsDone) {
            return
        }
        refreshUi()
        updateLayout()
        itemTouchHelper.setLongPressDragEnabled(false)
        setMenuBarVisible(false)
    }

    /**
     * Acts only in selection mode (editMode 1); search is left through exitSearchMode.
     */
    fun cancelSelectMode() {
        if (editMode == 1) {
            exitEditMode()
        }
    }

    fun refreshUi() {
        updateTitle()
        updateSelectCount()
    }

    /**
     * Pushes the adapter's selected count and its all-selected flag to the toolbar.
     */
    fun updateSelectCount() {
        val selectedCount = adapter.getSelectedCount()
        val isAllSelected = adapter.isAllSelected()
        binding?.apply {
            toolbar.updateSelection(selectedCount, isAllSelected)
        }
    }

    /**
     * Only the mode value and toolbar status change. Selection, drag and the bars are left as they
     * are, and any exception is printed.
     */
    fun resetStatus() {
        try {
            editMode = 0
            binding?.apply {
                toolbar.setStatus(editMode)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requests the soft keyboard for the given field with SHOW_IMPLICIT.
     */
    @SuppressLint("WrongConstant")
    fun showKeyboard(etMessage: EditText) {
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(etMessage, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Back is handled in priority order: leave search, then leave selection, then go up one
     * folder. Returns false only when browsing at the root, leaving back to the host.
     */
    fun handleBackPressed(): Boolean {
        if (editMode == 2) {
            exitSearchMode()
            return true
        }
        if (editMode == 1) {
            cancelSelectMode()
            return true
        }
        if (folderStack.size > 0) {
            goToParentFolder()
            return true
        }
        return false
    }

    /**
     * Restores the browsing empty layout, resets the mode and reloads the current folder. It then
     * calls exitEditMode(true) to clear selection and show the bottom bar without the full
     * refresh.
     */
    fun exitSearchMode() {
        try {
            setEmptyView(0)
            adapter.isStateViewEnable = true
            resetStatus()
            viewModel.getDataList(currentFolderUuid)
            exitEditMode(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Delete and move are enabled only while at least one row is selected.
     */
    internal fun updateSelectionUi() {
        val isEnabled = adapter.selectedItems.size > 0
        binding?.apply {
            deleteImage.isEnabled = isEnabled
            deleteText.isEnabled = isEnabled
            moveImage.isEnabled = isEnabled
            moveText.isEnabled = isEnabled
        }
        refreshUi()
    }

    /**
     * Selection mode hides the host's bottom bar, enables drag, and shows the menu bar with its
     * footer.
     */
    private fun enterSelectMode() {
        editMode = 1
        binding?.apply {
            toolbar.setStatus(editMode)
        }
        (activity as? HistoryActivity)?.setPageState(0)
        adapter.updateSelectMode(true)
        updateSelectionUi()
        getHistoryActivity()?.setBottomBarVisible(false)
        itemTouchHelper.setLongPressDragEnabled(true)
        setMenuBarVisible(true)
    }

    /**
     * The footer is shown and hidden together with the menu bar.
     */
    private fun setMenuBarVisible(visible: Boolean) {
        binding?.apply {
            menuActionView.visibility = if (visible) View.VISIBLE else View.GONE
        }
        stateLayout.setShowFooter(visible)
    }

    private fun bindClickListeners() {
        binding?.apply {
            deleteText.setClick(500L) { deleteSelectedItems() }
            deleteImage.setClick(500L) { deleteSelectedItems() }
            moveText.setClick(500L) { moveSelectedItems() }
            moveImage.setClick(500L) { moveSelectedItems() }
        }
    }

    /**
     * The state view is turned off and the list emptied, so no empty layout shows until a search
     * returns nothing.
     */
    private fun enterSearchMode() {
        editMode = 2
        binding?.apply {
            toolbar.setStatus(editMode)
        }
        getHistoryActivity()?.setBottomBarVisible(false)
        setEmptyView(1)
        adapter.isStateViewEnable = false
        adapter.submitList(arrayListOf())
        setMenuBarVisible(false)
    }

    /**
     * A copy of the selection is passed in. On failure the fragment stays in selection mode.
     */
    private fun deleteSelectedItems() {
        viewModel.deleteBookmarks(ArrayList(adapter.selectedItems)) { success ->
            if (success) {
                exitEditMode()
            }
        }
    }

    /**
     * Moves all selected rows out of the current folder. bookmarkMoveLauncher removes them when
     * the move screen returns OK.
     */
    private fun moveSelectedItems() {
        bookmarkMoveLauncher.launch(
            BookmarkMoveActivity.createIntent(
                requireActivity(),
                getString(R.string.move_to),
                currentFolderUuid,
                GsonUtils.toJson(adapter.selectedItems)
            )
        )
    }

    /**
     * Opens the new-folder dialog, then closes the root menu.
     */
    private fun createFolderClick(view: View) {
        showNewFolderDialog(
            getString(R.string.new_folder)
        )
        menuPopup?.dismiss()
    }

    private fun importClick(view: View) {
        pickBookmarkFile()
        menuPopup?.dismiss()
    }

    /**
     * Request code 1 must match the check in onActivityResult.
     */
    fun pickBookmarkFile() {
        startActivityForResult(FilePicker.createPickIntent(), 1)
    }

    /**
     * The export runs on the IO dispatcher; the root menu is not dismissed here.
     */
    private fun exportClick(view: View) {
        lifecycleScope.launch(Dispatchers.IO) {
            exportBookmarks()
        }
    }

    internal fun exportBookmarks() {
        // The callback receives the exported file. It is passed to the media scanner, and the path
        // dialog is then shown on the UI thread.
        viewModel.exportBookmark { file ->
            MediaScannerConnection.scanFile(context, arrayOf(file.path), null) { _, _ -> }
            activity?.runOnUiThread {
                showExportDialog(file)
            }
        }
    }

    /**
     * deleteConfirm runs only when the tip dialog reports 1 to its callback.
     */
    fun showDeleteDialog(title: String, deleteConfirm: () -> Unit) {
        showTipDialog(
            context,
            title,
            submitText = context?.getString(R.string.delete),
            customCallBack = { if (it == 1) deleteConfirm() }
        )
    }

    /**
     * appLabel is the exported file, and its absolute path becomes the dialog text. The cancel and
     * confirm buttons both just dismiss the dialog.
     */
    private fun showExportDialog(appLabel: File) {
        val builder = CusDialogBuilder(context)
        exportDialog = builder
            .setLayoutId(AppR.layout.dialog_export_bookmark)
            .setCancelable(true)
            .build()
        // The views are looked up after show().
        builder.show()
        val def_content: TextView? =
            exportDialog?.findViewById(AppR.id.def_content)
        val mCancel: TextView? = exportDialog?.findViewById(AppR.id.def_cancel)
        val mConfirm: TextView? = exportDialog?.findViewById(AppR.id.def_submit)
        def_content?.text = appLabel.absolutePath.toString()

        mCancel?.setClick(500L) {
            exportDialog?.dismiss()
        }

        mConfirm?.setOnClickListener {
            exportDialog?.dismiss()
        }
    }
}
