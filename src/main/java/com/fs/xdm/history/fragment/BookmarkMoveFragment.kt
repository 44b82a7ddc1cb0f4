/*
 * Lists bookmark folders from BookMarksViewModel as move targets and posts the tapped folder over
 * EventBus. newInstance stores the current folder id and a JSON array of ids to move in the
 * arguments. initView decodes them, builds the list and starts observing folderList. initData then
 * gives the ids to the adapter and asks the view model to load the folders for currentFolderId.
 */
package com.fs.xdm.history.fragment

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fs.base_lib.base.BaseViewBindingFragment
import com.fs.base_lib.utils.GsonUtils
import com.fs.base_lib.utils.RecyclerViewAnimUtil
import com.fs.room.entry.BookmarkFolderBean
import com.fs.xdm.databinding.FragmentBookmarkMoveBinding
import com.fs.xdm.history.adapter.BookmarkMoveAdapter
import com.fs.xdm.history.event.BookmarkMoveTabEvent
import com.fs.xdm.viewmodel.BookMarksViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.greenrobot.eventbus.EventBus

class BookmarkMoveFragment :
    BaseViewBindingFragment<FragmentBookmarkMoveBinding>(FragmentBookmarkMoveBinding::inflate) {

    companion object {

        val KEY_CURRENT_FOLDERID = "current_folder_id"
        var KEY_MOVE_FOLDERIDS = "move_folder_ids"

        fun newInstance(currentFolderId: Long, moveFolderIdsStr: String): BookmarkMoveFragment {
            val fragment = BookmarkMoveFragment()
            val bundle = Bundle()
            bundle.putLong(KEY_CURRENT_FOLDERID, currentFolderId)
            bundle.putString(KEY_MOVE_FOLDERIDS, moveFolderIdsStr)
            fragment.arguments = bundle
            return fragment
        }
    }

    val viewmodel by lazy {
        ViewModelProvider(this)[BookMarksViewModel::class.java]
    }

    private var adapter: BookmarkMoveAdapter? = null
    var currentFolderId: Long? = 0
        private set
    private var moveFolderIds: List<Long>? = null

    override fun initView() {
        // With the default 0 the id is 0 when the key is absent; it is null only when arguments is
        // null, and then the !! in initData and getFolders throws.
        currentFolderId = arguments?.getLong(KEY_CURRENT_FOLDERID, 0L)
        val ids = arguments?.getString(KEY_MOVE_FOLDERIDS)
        // A missing or empty id string returns before the adapter and observer exist, so adapter
        // stays null and nothing is listed, although initData still calls getFolders.
        if (TextUtils.isEmpty(ids))
            return
        // TypeToken keeps the generic List<Long> type, so Gson parses "[3,7]" into the Longs 3 and
        // 7 rather than Doubles.
        val listCustomType = object : TypeToken<List<Long>>() {}.type
        moveFolderIds = Gson().fromJson<Any?>(ids, listCustomType) as? MutableList<Long>
        setupRecyclerView()
        observeFolderList()

    }

    fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        RecyclerViewAnimUtil.closeDefaultAnimator(binding.recyclerView)
        adapter = BookmarkMoveAdapter().apply {
            setOnItemClickListener(onItemClickListener)
        }
        binding.recyclerView.adapter = adapter
    }

    private val onItemClickListener =
        BaseQuickAdapter.OnItemClickListener<BookmarkFolderBean> { adapter, view, position ->
            val item = this.adapter?.getItem(position)
            // The chosen folder is sent as a JSON string with editType -1, so the receiver must
            // parse it back into a BookmarkFolderBean.
            EventBus.getDefault().post(BookmarkMoveTabEvent(GsonUtils.toJson(item), -1))
        }

    override fun initData(savedInstanceState: Bundle?) {
        adapter?.setMoveData(currentFolderId!!, moveFolderIds)
        getFolders()
    }

    fun observeFolderList() {
        // observe(this) ties delivery to the fragment's own lifecycle.
        viewmodel.folderList.observe(this) { list ->
            if (list.isNotEmpty()) {
                adapter?.submitList(list)
            } else {
                adapter?.submitList(mutableListOf())
            }
            // Every row is redrawn after each list update, and an empty result clears the list.
            adapter?.notifyDataSetChanged()
        }
    }

    fun getFolders() {
        viewmodel.getOnlyFolderList(currentFolderId!!)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
