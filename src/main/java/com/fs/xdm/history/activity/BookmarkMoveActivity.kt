/*
 * Lets the user pick a destination folder for bookmarks and folders passed in as JSON, then moves
 * them there and returns the choice as the activity result. The opened folders form a stack: each
 * level is one BookmarkMoveFragment in the view pager and one entry in the horizontal title list,
 * kept at the same index. Both are pushed together on a BookmarkMoveTabEvent and cut back together
 * when a title is tapped. mcurrentFolderId tracks the top of that stack and decides where new
 * folders are created, where the move goes and whether the confirm button is enabled.
 */
package com.fs.xdm.history.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fs.base_lib.base.BaseViewBindingActivity
import com.fs.base_lib.utils.GsonUtils
import com.fs.base_lib.utils.LogUtils
import com.fs.base_lib.utils.RecyclerViewAnimUtil
import com.fs.base_lib.utils.ext.setClick
import com.fs.base_lib.utils.ext.textFix
import com.fs.base_lib.utils.toJson
import com.fs.controler.bean.EditFileEvent
import com.fs.file.manager.adapter.XdFragmentPagerAdapter
import com.fs.room.bean.BookMarksBean
import com.fs.room.entry.BookmarkFolderBean
import com.fs.xdm.R
import com.fs.xdm.databinding.ActivityBookmarkMoveNewBinding
import com.fs.xdm.history.adapter.BookmarkMoveTitleAdapter
import com.fs.xdm.history.dialog.EdittextBookMarkPop
import com.fs.xdm.history.event.BookmarkMoveTabEvent
import com.fs.xdm.history.fragment.BookmarkMoveFragment
import com.fs.xdm.viewmodel.BookMarksViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//bookmark
class BookmarkMoveActivity : BaseViewBindingActivity<ActivityBookmarkMoveNewBinding>(ActivityBookmarkMoveNewBinding::inflate) {
    /**
     * Created on first use by showEditPop and reused afterwards, so its submit listener is built
     * only once.
     */
    var editPop: EdittextBookMarkPop? = null
    /**
     * Folder the items currently live in; while the browsed folder equals it, the confirm button
     * is disabled because the move would change nothing.
     */
    var mBelongFolderId: Long = 0
    /**
     * Starts at 0 for the root page, then follows the last page pushed or the page returned to
     * from the title list.
     */
    private var mcurrentFolderId: Long = 0
    private var beanList: List<BookMarksBean>? = null
    var hasFolders = false
    var hasBookmarks = false
    /**
     * Lowest title index that can be tapped to go back; with the value 0 every level down to the
     * root is reachable.
     */
    var minIndex = 0
    /**
     * Type of the last EditFileEvent; -1 means none has arrived, and only then does
     * newFolderTabEvent push a new level.
     */
    var editType = -1

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun editFile(event: EditFileEvent) {
        // Stored before leaving so that any later tab event sees it and stops pushing levels.
        editType = event.type
        onBackPressed()
    }

    /**
     * Sets hasBookmarks when any item has type 0; the flag is only ever set, never cleared.
     */
    private fun checkHasBookmarks() {
        if (beanList.isNullOrEmpty()) return
        for (b in beanList!!) {
            if (b != null) {
                if (b.type == 0) {
                    hasBookmarks = true
                    break
                }
            }
        }
    }


    /**
     * Same scan as checkHasBookmarks but for type 1 entries, setting hasFolders.
     */
    private fun checkHasFolders() {
        if (beanList.isNullOrEmpty()) return
        for (b in beanList!!) {
            if (b != null) {
                if (b.type == 1) {
                    hasFolders = true
                    break
                }
            }
        }
    }

    /**
     * Runs once from initView after the list is parsed; collectFolderIds must come first because
     * the root fragment receives the moved folder ids as JSON when it is created.
     */
    fun initData() {
        collectFolderIds()
        val bookmarkBean = BookmarkFolderBean(ROOT_FOLDER_NAME, System.currentTimeMillis(), 0, 0)
        LogUtils.e(TAG, " initData    mcurrentFolderId=$mcurrentFolderId")

        //初始化fragment
        pagerAdapter.addData(BookmarkMoveFragment.newInstance(mcurrentFolderId, GsonUtils.toJson(moveFolderIds)))

        //title
        titleAdapter.add(bookmarkBean)
        checkHasFolders()
        checkHasBookmarks()
        updateRightButton()
    }

    val fragments: MutableList<BookmarkMoveFragment> = ArrayList()

    private val titleAdapter by lazy { BookmarkMoveTitleAdapter() }

    override fun initView(savedInstanceState: Bundle?) {
        val strTitle = intent.getStringExtra(TITLE)
        if (!TextUtils.isEmpty(strTitle)) {
            binding.tvTitle.textFix(strTitle)
        }
        mBelongFolderId = intent.getLongExtra(BELONG_FOLDER_ID, 0)
        val strBeans = intent.getStringExtra(MOVE_DATA)

        // Without move data, neither the pager, the title list nor any click listener is set up.
        if (TextUtils.isEmpty(strBeans)) return

        // The safe cast yields null if Gson returns something other than a MutableList, and the
        // next check treats that like an empty list.
        beanList = Gson().fromJson<Any>(strBeans, object : TypeToken<List<BookMarksBean?>?>() {}.type) as? MutableList<BookMarksBean>
        if (beanList.isNullOrEmpty()) {
            return
        }

        // A high limit keeps every opened level's fragment alive, so going back through the title
        // list shows pages in their loaded state.
        binding.viewPager.offscreenPageLimit = 99
        binding.viewPager.adapter = pagerAdapter
        // Swiping is off, so pages change only through tab events and title taps, keeping the
        // pager and the title list in step.
        binding.viewPager.setScrollable(false)

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.layoutManager = layoutManager
        RecyclerViewAnimUtil.closeDefaultAnimator(binding.recyclerView)
        titleAdapter.onAttachedToRecyclerView(binding.recyclerView)

        binding.recyclerView.adapter = titleAdapter

        initListeners()
        initData()
    }

    val viewmodel by lazy { ViewModelProvider(this)[BookMarksViewModel::class.java] }
    /**
     * A blank title opens the dialog empty; otherwise the view model is asked on the IO dispatcher
     * for a name that does not clash in the current folder, and its callback result goes to the
     * dialog on the UI thread.
     */
    fun checkSameFolderName(title: String = "", position: Int = 0) {
        if (TextUtils.isEmpty(title)) {
            showEditPop()
        } else {
            lifecycleScope.launch(Dispatchers.IO) {
                viewmodel.checkSameFolderNameReturnNew(mcurrentFolderId, title) {
                    runOnUiThread {
                        showEditPop(it)
                    }
                }
            }
        }
    }

    private var moveFolderIds: MutableList<Long> = ArrayList()
    /**
     * Built from fragments, which is declared earlier and so is already initialized when this
     * property is set.
     */
    private var pagerAdapter = XdFragmentPagerAdapter(supportFragmentManager, fragments)
    /**
     * Gathers the ids of type 1 entries that carry a folder bean, that is the folders being moved,
     * so every new page receives them.
     */
    private fun collectFolderIds() {
        if (beanList.isNullOrEmpty()) return

        for (b in beanList!!) {
            if (b != null && b.type == 1 && b.bookmarkFolderBean != null) {
                moveFolderIds.add(b.bookmarkFolderBean!!.id)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun newFolderTabEvent(event: BookmarkMoveTabEvent) {
        if (!TextUtils.isEmpty(event.folderBeanStr)) {
            val folderBean = GsonUtils.fromJson(event.folderBeanStr, BookmarkFolderBean::class.java)
            mcurrentFolderId = folderBean.id
            updateRightButton()
            // A folder already in the title list is not pushed again; this relies on
            // BookmarkFolderBean equality between the decoded copy and the stored one.
            if (!titleAdapter.items.contains(folderBean) && event.editType == -1) {
                pagerAdapter.addDataLast(BookmarkMoveFragment.newInstance(mcurrentFolderId, GsonUtils.toJson(moveFolderIds)))
                titleAdapter.add(folderBean)

                titleAdapter.notifyDataSetChanged()
                // The delay lets the adapters take the new entries before scrolling to the last
                // title and paging to the last page; with the root plus one folder, position is 1.
                binding.viewPager.postDelayed({
                    binding.recyclerView.scrollToPosition(titleAdapter.items.size - 1)
                    val position = pagerAdapter.count - 1
                    binding.viewPager.setCurrentItem(position, true)
                }, 125)
            }
        }
    }

    private fun initListeners() {
        binding.ivBack.setClick {
            finish()
        }

        binding.ivCreateFolder.setClick {
            val newFolderName = getString(R.string.Untitled_folder)
            checkSameFolderName(newFolderName)
        }

        binding.ivRight.setClick {
            lifecycleScope.launch(Dispatchers.IO) {
                // With no parsed list nothing is moved and the activity stays open.
                val list = beanList ?: return@launch

                // The move runs on IO, and only after it returns are the result extras set and the
                // activity finished on the main thread.
                viewmodel.moveBookmarks(mcurrentFolderId, list)
                withContext(Dispatchers.Main) {
                    val intent = Intent()
                    intent.putExtra("folderId", mcurrentFolderId)
                    intent.putExtra("folderList", list.toJson())
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }

        titleAdapter.setOnItemClickListener { adapter, view, position ->
            val size = titleAdapter.items.size
            // With minIndex 0, a list holding only the root title has nothing to pop.
            if (size <= minIndex + 1) return@setOnItemClickListener
            if (position < minIndex) return@setOnItemClickListener

            // Both loops walk from the end so removals don't shift indices still to be checked;
            // with titles root, A, B and a tap on A at position 1, B and its page at index 2 are
            // removed.
            for ((index, item) in titleAdapter.items.withIndex().reversed()) {
                if (index > position) {
                    titleAdapter.remove(item)
                }
            }
            for ((index, item) in pagerAdapter.fragments.withIndex().reversed()) {
                if (index > position) {
                    pagerAdapter.delData(index)
                }
            }

            titleAdapter.notifyDataSetChanged()
            binding.viewPager.setCurrentItem(position, true)
            // The folder id is read back from the page now showing rather than from the title
            // bean.
            val currentFolderId = fragments[binding.viewPager.currentItem].currentFolderId
            if (currentFolderId != null) {
                mcurrentFolderId = currentFolderId
                updateRightButton()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the flag is in place when the base class's onCreate runs;
        // the @Subscribe handlers here receive events only while the activity is registered with
        // EventBus.
        setRegister(true)
        super.onCreate(savedInstanceState)
    }

    fun showEditPop(title: String = "") {
        if (editPop == null) {
            editPop = EdittextBookMarkPop(this, R.string.new_folder, 0, R.string.ok,
                object : EdittextBookMarkPop.OnEditSubmitListener {
                    override fun onSubmit(title: String, isEdit: Boolean) {
                        // mcurrentFolderId is read at submit time, so the listener built once
                        // still creates the folder inside whichever folder is being viewed.
                        val bean = BookmarkFolderBean(title, System.currentTimeMillis(), mcurrentFolderId, 0)
                        viewmodel.addBookmarkFolder(bean)
                        editPop?.dismiss()
                        // reload the current page's folders once the new one is stored
                        Handler()
                            .postDelayed(
                                Runnable {
                                    // currentItem is read when the runnable fires, so whichever
                                    // page is showing then is reloaded.
                                    pagerAdapter.fragments[binding.viewPager.currentItem].getFolders()
                                }, 300
                            )
                    }

                })
        }
        // Parent id and text are refreshed on every call because the dialog instance is reused.
        editPop?.setMUpFolderId(mcurrentFolderId)
        editPop?.setMContent(title)
        editPop?.showSoftInput()
    }

    /**
     * Called whenever mcurrentFolderId changes, so clickability and icon always match the folder
     * being browsed.
     */
    private fun updateRightButton() {
        if (mBelongFolderId == mcurrentFolderId) {
            binding.ivRight.isClickable = false
            binding.ivRight.setImageResource(R.drawable.ic_bookmark_ok_unselect)
        } else {
            binding.ivRight.isClickable = true
            binding.ivRight.setImageResource(R.drawable.ic_bookmark_ok_selected)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        val BELONG_FOLDER_ID = "belongFolderId"
        val ROOT_FOLDER_NAME = "Bookmarks"
        val MOVE_DATA = "move_data"
        val TITLE = "title"

        /**
         * Packs the three extras initView reads; moveData must be a JSON list of BookMarksBean or
         * the screen is left unset.
         */
        fun getIntent(context: Context, title: String, belongFolderId: Long, moveData: String): Intent {
            val intent = Intent(context, BookmarkMoveActivity::class.java)
            intent.putExtra(TITLE, title)
            intent.putExtra(BELONG_FOLDER_ID, belongFolderId)
            intent.putExtra(MOVE_DATA, moveData)
            return intent
        }

        fun intentFor(context: Context, title: String, belongFolderId: Long, moveData: String) {
            val intent = getIntent(context, title, belongFolderId, moveData)
            context.startActivity(intent)
        }
    }
}
