/*
 * Shows one category of cloud search results and runs multi-select on it. The holder supplies the
 * search key and sort order through SearchCallback. refreshFileList asks FilesViewModel for this
 * page's position, pushes the result into FilesAdapter, and reports back whether the tab has data.
 * A long press, or a tap while in select mode, toggles rows, and setSelectMode shows the action
 * bar and locks the tabs. The action icons hand off to listener objects that are given this
 * fragment; the download listener calls sendItems with the selection. Delete, download, move and
 * rename end select mode when they take effect, and EventBus key and sort events rerun the query.
 */
package com.quatelin.cloud.search

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.FragmentCloudSearchResultBinding
import cloud.galtavel.adapter.FilesAdapter
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.TimeUtils
import com.fs.room.bean.CloudItem
import com.quatelin.cloud.pop.CreateFolderDialogFragment
import com.quatelin.cloud.viewmodel.FilesViewModel
import com.quatelin.libbase.base.BaseFragment
import com.quatelin.libhttp.bean.ApiSuccessResponse
import com.quatelin.libresource.R
import Evverix.FileDetailPop
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import event.SearchKeyChangedEvent
import event.SortChangedEvent
import filelist.FileListView
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import utils.CloudUtils

/**
 * 云盘搜索结果的一个分类页（全部、文件夹、图片、视频、音频、文档、其他）：按搜索词和排序查本地云盘文件，
 * 长按进入多选，对选中项下载、分享、删除、查看详情
 */
class CloudSearchResultFragment :
    BaseFragment<FragmentCloudSearchResultBinding>(BindingInflater) {

    /**
     * What a result page reads from and reports to the page that holds the tabs.
     */
    interface SearchCallback {
        fun getSearchKey(): String
        fun showFilterDialog()
        fun getSortOrder(): Int
        fun updateTabState(position: Int, hasData: Boolean)
        fun setTabsEnabled(enabled: Boolean)
        fun markPagerReady()
    }

    /**
     * Set by newInstance but not stored in the arguments, so a page the system recreates has it
     * null. refreshFileList then returns without querying, and tab updates are skipped.
     */
    var searchCallback: SearchCallback? = null
    val adapter = FilesAdapter()
    /**
     * Category index read from the arguments in onFragmentViewCreated, 0 when absent. It picks the
     * query in getCloudSearch and names the tab in updateTabState.
     */
    private var position = 0
    private val viewModel by lazy { ViewModelProvider(this)[FilesViewModel::class.java] }

    fun getFileViewModel(): FilesViewModel = viewModel

    override fun isEventBusEnabled() = true

    override fun onFragmentViewCreated(savedInstanceState: Bundle?) {
        position = arguments?.getInt(KEY_POSITION) ?: 0
        val binding = binding ?: return
        adapter.showParentName = true
        binding.filesRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.filesRecyclerView.adapter = adapter
        // Taps closer than 300 ms apart are dropped, so a double tap cannot open a preview twice
        // or toggle a row straight back.
        adapter.setOnDebouncedItemClick(300L) { _, _, pos -> onItemClick(pos) }
        // Outside select mode a long press enters it and selects that row; inside select mode it
        // only toggles the row. Returning true consumes the press so no click follows.
        adapter.setOnItemLongClickListener { _, _, pos ->
            if (!adapter.selectMode) setSelectMode(true)
            toggle(pos)
            true
        }
        ClickUtils.applySingleDebouncing(binding.sortLayout, 500L, SearchCallbackClickListener(binding.sortLayout, this))
        binding.menuActionBinding.deleteIcon.setOnClickListener(DeleteCheckClickListener(binding.root, this))
        binding.menuActionBinding.detailIcon.setOnClickListener(ShowItemDetailClickListener(binding.root, this))
        binding.menuActionBinding.downloadIcon.setOnClickListener(DownloadSelectedClickListener(binding.root, this))
        binding.menuActionBinding.shareIcon.setOnClickListener(SelectedItemsShareClickListener(binding.root, this))
        // The action bar starts hidden; only setSelectMode(true) shows it.
        binding.menuActionBinding.root.visibility = View.GONE
        searchCallback?.markPagerReady()
        refreshFileList()
    }

    /** 按当前搜索词与排序重新查询 */
    fun refreshFileList() {
        // Without a callback there is no key, so nothing is queried and the list keeps what it
        // had.
        val key = searchCallback?.getSearchKey() ?: return
        viewModel.getCloudSearch(position, key, searchCallback?.getSortOrder() ?: 0) { list ->
            val binding = binding ?: return@getCloudSearch
            adapter.keyWord = key
            // A fresh copy is submitted, so the adapter does not hold the list the view model
            // passed in.
            adapter.submitList(list.toMutableList())
            binding.resultText.text = getString(R.string.str_search_result)
            binding.emptyView.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            // An empty result reports false for this tab's position.
            searchCallback?.updateTabState(position, list.isNotEmpty())
        }
    }

    /** 退出多选 */
    fun refresh() {
        setSelectMode(false)
    }

    /** 全选 / 取消全选 */
    fun refreshPage() {
        // Selects all when anything is unselected, otherwise clears. For example, 2 of 5 selected
        // becomes 5 of 5, and 5 of 5 becomes 0. Either way the activity gets the new counts.
        if (adapter.isAllSelected()) adapter.clearSelection() else adapter.selectAll()
        onSelectionChanged()
    }

    fun onMoveFinished(ids: List<Int>) {
        // Rows are removed locally by id rather than by querying again.
        adapter.removeByIds(ids)
        setSelectMode(false)
    }

    fun moveFiles(items: List<CloudItem>) {
        MoveDialogCallback(this, items).invoke()
    }

    fun renameFile(item: CloudItem) {
        val dialog = CreateFolderDialogFragment()
        dialog.setOnFolderCreated { renamed ->
            if (renamed != null) {
                adapter.renameItem(renamed)
                setSelectMode(false)
            }
        }
        dialog.setEditingItem(item)
        dialog.show(childFragmentManager, "CreateFolderDialogFragment")
    }

    fun deleteFiles(ids: List<Int>) {
        showLoading(null)
        // Loading is dismissed on both outcomes. On failure the rows and the selection stay, so
        // the user can try again.
        viewModel.deleteFile(ids) { success ->
            dismissLoading()
            if (success) {
                adapter.removeByIds(ids)
                setSelectMode(false)
            }
        }
    }

    /** 下载选中项 */
    fun sendItems(items: List<CloudItem>) {
        showLoading(null)
        // downloadFile suspends, so it runs in the fragment's lifecycleScope and is cancelled if
        // the fragment is destroyed.
        lifecycleScope.launch {
            val response = downloadFile(items.map { it.id })
            // A response that is not ApiSuccessResponse, or one without a body, ends the loading
            // with no download.
            val bean = (response as? ApiSuccessResponse)?.response
            if (bean != null) {
                viewModel.downloadCloudFiles(bean) { dismissLoading() }
            } else {
                dismissLoading()
            }
            // Select mode ends as soon as the request returns, whatever its outcome. The loading
            // dialog may stay up until downloadCloudFiles calls back.
            setSelectMode(false)
        }
    }

    fun showItemDetail(item: CloudItem) {
        val context = context ?: return
        // createTime and updateTime are in seconds; multiplying by 1000 gives the milliseconds
        // millis2String expects, e.g. 90 becomes 90000.
        val created = TimeUtils.millis2String(item.createTime * 1000, "yyyy/MM/dd HH:mm")
        val modified = TimeUtils.millis2String(item.updateTime * 1000, "yyyy/MM/dd HH:mm")
        // Folders (folderCheck 1) need a request for their file count; files are shown at once
        // from the item itself.
        if (item.folderCheck == 1) {
            lifecycleScope.launch {
                // On a failed or empty response no popup appears.
                val info = (showFileDetail(item) as? ApiSuccessResponse)?.response ?: return@launch
                // linkedMapOf keeps the rows in insertion order: count, created, modified. A
                // missing totalFileNum shows as 0.
                FileDetailPop(context, info.folderName, linkedMapOf(
                    getString(R.string.number) to (info.totalFileNum ?: 0).toString(),
                    getString(R.string.created) to created,
                    getString(R.string.modified) to modified
                )).showPopupWindow()
            }
        } else {
            FileDetailPop(context, item.name, linkedMapOf(
                getString(R.string.created) to created,
                getString(R.string.modified) to modified
            )).showPopupWindow()
        }
    }

    /**
     * The items of [items] in the order the list shows them, for the tip that names them.
     */
    fun getMoveDialogParam(list: List<CloudItem>, items: List<CloudItem>): List<CloudItem> =
        items.sortedWith(ItemIndexComparator(list.withIndex().associate { it.value.id to it.index }))

    private fun onItemClick(pos: Int) {
        // In select mode a tap only toggles; previews open only outside it.
        if (adapter.selectMode) {
            toggle(pos)
            return
        }
        val item = adapter.getItem(pos) ?: return
        // The preview gets the tapped item together with the adapter's full current list.
        CloudUtils.openPreview(context, item, adapter.currentList)
    }

    private fun toggle(pos: Int) {
        adapter.toggleSelected(pos)
        onSelectionChanged()
    }

    /**
     * Only a FileListView host is told; any other host activity gets no count updates.
     */
    private fun onSelectionChanged() {
        (activity as? FileListView)?.onSelectedCountChanged(adapter.selectedCount())
        (activity as? FileListView)?.onAllSelectedChanged(adapter.isAllSelected())
    }

    private fun setSelectMode(select: Boolean) {
        if (select) adapter.enterSelectMode() else adapter.exitSelectMode()
        binding?.menuActionBinding?.root?.visibility = if (select) View.VISIBLE else View.GONE
        // Tabs stay disabled for as long as select mode lasts.
        searchCallback?.setTabsEnabled(!select)
        (activity as? FileListView)?.onSelectModeChanged(!select, adapter.itemCount == 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchKeyChanged(event: SearchKeyChangedEvent) {
        refreshFileList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSortChanged(event: SortChangedEvent) {
        refreshFileList()
    }

    companion object {
        private const val KEY_POSITION = "position"

        /**
         * Position goes into the arguments so it survives recreation; the callback is set only on
         * this instance.
         */
        fun newInstance(position: Int, callback: SearchCallback): CloudSearchResultFragment =
            CloudSearchResultFragment().apply {
                arguments = Bundle().apply { putInt(KEY_POSITION, position) }
                searchCallback = callback
            }
    }
}
