/*
 * Lets the user pick a destination folder for a list of bookmarks and folders passed in as JSON,
 * then moves them there or reports the choice. Each folder level is one BookmarkMoveFragment page
 * in a non-swipeable pager, mirrored by a horizontal breadcrumb list in the adapter, and the two
 * are kept index-aligned. Opening a subfolder arrives as a FolderInfo event that appends a page
 * and a crumb. Tapping a crumb trims both back to that level. currentFolderUuid tracks the open
 * level and drives the confirm button, folder creation and the final move.
 */
package com.fennevik.browser.history.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FragmentTabAdapter
import app.common.ext.setTextIfChanged
import app.dialogs.EditBookmarkDialog
import app.folder.FolderInfo
import event.BookmarkMoveSelectEvent
import app.ui.binding.BookmarkMoveBinding
import bookmark.ui.BookmarkFolderAdapter
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.fs.browser.utils.RecyclerAnimations
import com.fs.room.bean.BookMarksBean
import com.fs.room.entry.BookmarkFolderBean
import com.google.gson.reflect.TypeToken
import com.quatelin.libbase.base.BaseActivity
import com.quatelin.libresource.R
import com.fennevik.browser.history.fragment.BookmarkMoveFragment
import com.fennevik.browser.viewmodel.BookMarksViewModel
import events.CodeEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BookmarkMoveActivity : BaseActivity<BookmarkMoveBinding>(BookmarkMoveBinding::inflate) {
    /**
     * Created once on first use and reused, so later calls only refresh its position and title.
     */
    private var dialog: EditBookmarkDialog? = null
    private var hasBookmarks = false
    /**
     * When true, confirming posts the chosen folder over EventBus instead of moving the beans and
     * returning a result.
     */
    var isSelect = false
    /**
     * Parsed from the move_data extra; type 1 entries are folders and type 0 entries are
     * bookmarks.
     */
    private var moveBeans: MutableList<BookMarksBean?>? = null
    private var hasFolders = false
    /**
     * Crumb index from which a tap may trim the path; at 0, any tap on an existing crumb can trim
     * once more than one level is open.
     */
    var firstPosition = 0
    private val adapter: BookmarkFolderAdapter by lazy { BookmarkFolderAdapter() }
    private val fragments = arrayListOf<BookmarkMoveFragment>()
    private var pagerAdapter = FragmentTabAdapter(supportFragmentManager, fragments)
    val viewModel: BookMarksViewModel by lazy {
        ViewModelProvider(this)[BookMarksViewModel::class.java]
    }
    /**
     * Folder the items currently live in; confirming is disabled while the open folder equals it.
     */
    var belongFolderId: String = "0"
    private var currentFolderUuid: String = "0"
    /**
     * Ids of the folders being moved, sent as JSON to every page that gets created.
     */
    private var selectedIds: MutableList<Long> = ArrayList()

    /**
     * Shows the newest crumb and page together after a level is appended.
     */
    private fun scrollToLastFolder() {
        binding.recyclerView.scrollToPosition(adapter.items.size - 1)
        val i = pagerAdapter.getCount() - 1
        binding.viewPager.setCurrentItem(i, true)
    }

    fun showFolderNameDialog(title: String = "") {
        if (dialog == null) {
            dialog = EditBookmarkDialog(
                this,
                R.string.str_create_folder,
                confirmResId = R.string.confirm,
                listener = object : EditBookmarkDialog.OnConfirmListener {
                    // The new folder goes under whichever folder is open at confirm time, because
                    // currentFolderUuid is read here and not when the dialog is built.
                    override fun onConfirm(title: String, empty: Boolean) {
                        viewModel.addBookmarkFolder(title, currentFolderUuid)
                        dialog?.dismiss()
                        // Waits 300 ms before reloading the visible page so that it lists the
                        // folder just added.
                        val handler = Handler()
                        handler.postDelayed({
                            val fragment = pagerAdapter.fragments.get(
                                binding.viewPager.getCurrentItem()
                            )
                            fragment.loadFolders()
                        }, 300)
                    }
                })
        }
        dialog?.position = currentFolderUuid
        dialog?.title = title
        dialog?.showAndFocus()
    }

    /**
     * An empty title opens the dialog with no preset name.
     */
    fun showNewFolderDialog(title: String = "", position: Int = 0) {
        if (TextUtils.isEmpty(title)) {
            showFolderNameDialog()
        } else {
            showFolderNameDialog(title)
        }
    }

    private fun onFolderItemClick(
        adapter: BaseQuickAdapter<*, *>, view: View, position: Int
    ) {
        //如果还有子节点情况下，点击时移除其子节点

        if (this.adapter.items.size > (firstPosition + 1) && position >= firstPosition) {
            // Walks backwards so each removal leaves the indices of unvisited items unchanged; for
            // crumbs [root, A, B, C] and a tap on 1, C then B go, leaving [root, A].
            for ((index, item) in this.adapter.items.withIndex().reversed()) {
                if (index > position) {
                    this.adapter.remove(item)
                }
            }
            // Drops pages past the tapped level the same way, so the page count matches the crumb
            // count.
            for ((index, fragment) in pagerAdapter.fragments.withIndex().reversed()) {
                if (index > position) {
                    pagerAdapter.removeFragment(index)
                }
            }
            this.adapter.notifyDataSetChanged()
            binding.viewPager.setCurrentItem(position, true)
            // Adopts the folder of the page now shown as the move target; a null id keeps the
            // previous target.
            val currentFolderId = fragments.get(binding.viewPager.currentItem).currentFolderId
            if (currentFolderId != null) {
                currentFolderUuid = currentFolderId
            }
            updateConfirmButton()
        }
    }

    fun collectFolderIds(){
        // Records only folder entries (type 1) that carry a folder bean, so plain bookmarks add
        // nothing.
        if (!moveBeans.isNullOrEmpty()) {
            moveBeans?.forEach {
                if (it != null && it.type == 1 && it.bookmarkFolderBean != null) {
                    selectedIds.add(it.bookmarkFolderBean!!.id)
                }
            }
        }
    }

    fun setupFolderList() {
        collectFolderIds()
        // 添加根目录
        val rootFolder = BookmarkFolderBean(getString(R.string.bookmarks), System.currentTimeMillis(), 0L, 0)
        // For example, moving folders 12 and 40 gives "[12,40]".
        val ids = GsonUtils.toJson(selectedIds)
        // The root page opens on currentFolderUuid, still "0" at this point.
        pagerAdapter.addFragmentFirst(BookmarkMoveFragment.newInstance(currentFolderUuid, ids))
        adapter.add(rootFolder)
        checkHasFolders()
        checkHasBookmarks()
        updateConfirmButton()
    }

    fun checkHasBookmarks() {
        // The return inside forEach leaves the whole method at the first type 0 entry; the flag is
        // only ever set to true here, never reset.
        if (!moveBeans.isNullOrEmpty()) {
            // 遍历 moveBeans 列表
            moveBeans!!.forEach {
                if (it != null && it.type == 0) {
                    // 找到了一个 type 为 0 的书签，设置 hasBookmarks 为 true 并返回
                    hasBookmarks = true
                    return
                }
            }
        }
    }

    fun checkHasFolders() {
        // Same early exit as checkHasBookmarks, looking for the first folder entry (type 1).
        if (!moveBeans.isNullOrEmpty()) {
            // 遍历 moveBeans 列表
            moveBeans!!.forEach {
                if (it != null && it.type == 1) {
                    // 找到了一个 type 为 1 的书签，设置 hasFolders 为 true 并返回
                    hasFolders = true
                    return
                }
            }
        }
    }

    fun updateConfirmButton() {
        // Moving items into the folder they already occupy is blocked by making the tick
        // unclickable and swapping in its unselected image.
        if(belongFolderId == currentFolderUuid){
            binding.ivRight.isClickable = false
            binding.ivRight.setImageResource(R.drawable.ic_bookmark_ok_unselect)
        }else{
            binding.ivRight.isClickable = true
            binding.ivRight.setImageResource(R.drawable.ic_bookmark_ok_selected)
        }
    }

    fun initListeners() {
        binding.ivBack?.let {
            // Each button ignores repeat taps within 500 ms.
            ClickUtils.applySingleDebouncing(it,500L){
                finish()
            }
        }
        binding.ivCreateFolder?.let {
            ClickUtils.applySingleDebouncing(it,500L){
                val string = this.getString(R.string.new_folder)
                showNewFolderDialog(string)
            }
        }
        binding.ivRight?.let {
            ClickUtils.applySingleDebouncing(it,500L){
                // In select mode nothing is moved here; listeners of BookmarkMoveSelectEvent get
                // the folder id.
                if (isSelect) {
                    EventBus.getDefault().post(BookmarkMoveSelectEvent(currentFolderUuid))
                    finish()
                } else {
                    // The move runs on the IO dispatcher, and the result intent is then built on
                    // the main thread.
                    lifecycleScope.launch(Dispatchers.IO) {
                        // With no parsed beans the coroutine ends without moving anything or
                        // finishing.
                        val moveBeanList = moveBeans ?: return@launch
                        viewModel.moveBookmarks(currentFolderUuid, moveBeanList)
                        withContext(Dispatchers.Main) {
                            val intent = Intent()
                            intent.putExtra("folderId", currentFolderUuid)
                            var folderListJson = ""
                            // If serialization throws, the caller receives an empty folderList
                            // string alongside the folderId.
                            try {
                                folderListJson = GsonUtils.toJson(moveBeanList)
                            } catch (e: Exception) {
                                // serialization failed, return an empty list string
                            }
                            intent.putExtra("folderList", folderListJson)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                    }
                }
            }
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            onFolderItemClick(adapter, view, position)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun editFile(event: CodeEvent){
        eventPosition = event.position
        onBackPressed()
    }

    private var eventPosition = -1

    override fun initView(savedInstanceState: Bundle?) {
        val title = intent.getStringExtra(titleKey)
        if(!TextUtils.isEmpty(title)) {
            binding.tvTitle.setTextIfChanged(title)
        }
        // Defaults to "0", the same id the root page starts on, so moving from the root begins
        // with the tick disabled.
        belongFolderId = intent.getStringExtra(belongFolderIdKey) ?: "0"
        val json = intent.getStringExtra(moveDataKey)
        // Without move data the method stops here, so the pager, breadcrumbs and every click
        // listener stay unset.
        if(TextUtils.isEmpty(json)) return
        moveBeans =
            GsonUtils.fromJson<Any>(json, object : TypeToken<List<BookMarksBean?>>() {}.type) as? MutableList<BookMarksBean?>
        isSelect = intent.getBooleanExtra(isSelectKey, false)
        if (!moveBeans.isNullOrEmpty()) {
            // Keeps the page for every opened level alive, so crumb taps return to existing pages.
            binding.viewPager.setOffscreenPageLimit(99)
            binding.viewPager.adapter = pagerAdapter
            // Pages change only through breadcrumb taps and folder events, never by swiping.
            binding.viewPager.isScrollable = false
            binding.recyclerView.layoutManager =
                LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            RecyclerAnimations.disableItemAnimations(binding.recyclerView)
            adapter.onAttachedToRecyclerView(binding.recyclerView)
            binding.recyclerView.adapter = adapter
            initListeners()
            setupFolderList()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun newFolderTabEvent(event: FolderInfo) {
        if (!TextUtils.isEmpty(event.folderName)) {
            val bean = GsonUtils.fromJson(event.folderName,BookmarkFolderBean::class.java)
            // The target switches to the opened folder even when no new crumb gets added.
            currentFolderUuid = bean.uuid
            updateConfirmButton()
            // A folder already on the path is not appended a second time.
            if (adapter.items.contains(bean)) {
                return
            }
            // Only a count of -1 appends a new level; other counts just change the target.
            if (event.count == -1) {
                val ids = GsonUtils.toJson(selectedIds)
                pagerAdapter.addFragment(BookmarkMoveFragment.newInstance(currentFolderUuid, ids))
                adapter.add(bean)
                adapter.notifyDataSetChanged()
                // Scrolls after a 125 ms delay, once the new crumb and page have been added.
                binding.viewPager.postDelayed({ scrollToLastFolder() }, 125)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    public override fun isEventBusEnabled(): Boolean {
        return true
    }

    companion object {
        val belongFolderIdKey = "belongFolderId"
        val moveDataKey = "move_data"
        val titleKey = "title"
        val isSelectKey = "is_select"
        /**
         * Launches without awaiting a result, which suits select mode, where the choice travels by
         * event.
         */
        fun start(
            context: Context,
            title:String,
            belongFolderId:String,
            moveData:String,
            isSelect:Boolean = false
        ) {
            context.startActivity(Intent(context, BookmarkMoveActivity::class.java).apply {
                putExtra(titleKey,title)
                putExtra(belongFolderIdKey,belongFolderId)
                putExtra(moveDataKey,moveData)
                putExtra(isSelectKey,isSelect)
            })
        }
        /**
         * Leaves out is_select, so the activity runs in move mode and finishes with setResult
         * carrying folderId and folderList.
         */
        fun createIntent(
            context: Context,
            title:String,
            belongFolderId:String,
            moveData:String,
        ):Intent {
            return Intent(context, BookmarkMoveActivity::class.java).apply {
                putExtra(titleKey,title)
                putExtra(belongFolderIdKey,belongFolderId)
                putExtra(moveDataKey,moveData)
            }
        }
    }
}
