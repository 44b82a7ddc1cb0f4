/*
 * Lists bookmark folders as move targets for a set of folders given by id. newInstance packs the
 * current folder id and a JSON array of ids into the arguments. Once the view exists, those are
 * read back and the list and folder observer are set up. The adapter is then told about the move
 * before the view model is asked for the folders of the current folder. Folder lists arriving from
 * the view model replace the adapter contents, and tapping a row posts that folder as JSON on the
 * default EventBus.
 */
package com.fennevik.browser.history.fragment

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fs.browser.utils.RecyclerAnimations
import com.fs.room.entry.BookmarkFolderBean
import com.google.gson.reflect.TypeToken
import com.quatelin.libbase.base.BaseFragment
import com.fennevik.browser.viewmodel.BookMarksViewModel
import app.folder.FolderInfo
import app.ui.binding.FragmentBookmarkMoveBinding
import bookmark.ui.BookmarkMoveAdapter
import org.greenrobot.eventbus.EventBus

class BookmarkMoveFragment :
    BaseFragment<FragmentBookmarkMoveBinding>(FragmentBookmarkMoveBinding::inflate) {
    /**
     * Parsed from the JSON argument, so "[3,5]" gives [3, 5]; it stays null when that argument is
     * empty.
     */
    private var moveFolderIds: List<Long>? = null

    companion object {
        fun newInstance(currentFolderId: String, moveFolderIdsStr: String): BookmarkMoveFragment {
            val fragment = BookmarkMoveFragment()
            val bundle = Bundle().also {
                it.putString(currentFolderIdKey, currentFolderId)
                it.putString(moveFolderIdsKey, moveFolderIdsStr)
            }
            fragment.arguments = bundle
            return fragment
        }

        val currentFolderIdKey = "current_folder_id"
        var moveFolderIdsKey = "move_folder_ids"
    }

    private var adapter: BookmarkMoveAdapter? = null
    val viewModel: BookMarksViewModel by lazy { createViewModel() }
    var currentFolderId: String = "0"
        private set

    private fun createViewModel(): BookMarksViewModel {
        return ViewModelProvider(this)[BookMarksViewModel::class.java]
    }

    private fun submitMove() {
        // Passes the target folder and the moved ids to the adapter first, then asks for the
        // folder list, whose result arrives later through updateFolders.
        adapter?.submitMove(currentFolderId, moveFolderIds)
        loadFolders()
    }

    private fun observeFolders() {
        viewModel.folderListLiveData.observe(this) { folders ->
            updateFolders(folders)
        }
    }

    private fun updateFolders(list: List<BookmarkFolderBean>) {
        if (list.isNotEmpty()) {
            adapter?.submitList(list)
        } else {
            adapter?.submitList(ArrayList())
        }
        adapter?.notifyDataSetChanged()
    }

    private val onItemClickListener = BaseQuickAdapter.OnItemClickListener<BookmarkFolderBean> {
            _, _, position ->
        val bookmarkFolderBean = adapter?.getItem(position)
        EventBus.getDefault()
            .post(FolderInfo(GsonUtils.toJson(bookmarkFolderBean), -1))
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun initRecyclerView() {
        val binding = binding ?: return
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        RecyclerAnimations.disableItemAnimations(binding.recyclerView)
        adapter = BookmarkMoveAdapter()
        adapter?.setOnItemClickListener(onItemClickListener)
        binding.recyclerView.adapter = adapter
    }

    override fun onFragmentViewCreated(savedInstanceState: Bundle?) {
        currentFolderId = arguments?.getString(currentFolderIdKey) ?: "0"
        val moveFolderIds = arguments?.getString(moveFolderIdsKey)
        // With no ids to move, nothing else is set up: the list gets no adapter and no folders are
        // loaded.
        if (TextUtils.isEmpty(moveFolderIds)) {
            return
        }
        // A result that is not a mutable list becomes null through the safe cast.
        this.moveFolderIds =
            GsonUtils.fromJson<Any>(moveFolderIds, object : TypeToken<List<Long>>() {}.type) as? MutableList<Long>
        initRecyclerView()
        observeFolders()
        submitMove()
    }

    fun loadFolders() {
        viewModel.getOnlyFolderList(currentFolderId)
    }
}
