/*
 * Lets the user pick a cloud folder as a target, browsing the folder tree one page at a time. path
 * is the shared state: its last entry is the folder shown, openPathIndex trims it and reloads,
 * loadPage fetches folders of that entry, and confirming passes that entry to callBack. Views are
 * wired in onViewCreated, which opens the starting folder, and binding is cleared in
 * onDestroyView, so each late callback checks it first.
 */
package com.quatelin.cloud.pop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemCloudFolderBinding
import app.databinding.PopSelectUploadDirBinding
import com.blankj.utilcode.util.TimeUtils
import com.fs.room.bean.CloudItem
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ApiSuccessResponse
import com.quatelin.libresource.R
import kotlinx.coroutines.launch

/**
 * 选择云盘目录（上传到 / 移动到）：逐页列出当前目录下的文件夹，可进入、返回、新建，确认后回调所选目录
 */
class SelectUploadDirDialogFragment(
    private val activity: FragmentActivity,
    private val hasMakeDir: Boolean,
    private val isUpload: Boolean = false,
    private val isBatch: Boolean = false,
    private val callBack: (dirId: Int, dirName: String) -> Unit
) : ThemeDialogFragment() {

    private var binding: PopSelectUploadDirBinding? = null
    private val folders = mutableListOf<CloudItem>()
    private val adapter = FolderAdapter()

    // The path from the cloud root to the folder shown, as (id, name); the root is id 0.
    private val path = mutableListOf(0 to activity.getString(R.string.str_cloud_galtavel))
    /**
     * The last page loaded for the shown folder; set only after a successful reply, so load more
     * after a failure asks for the same page again.
     */
    private var page = 1

    /**
     * An id of 0 or less starts at the cloud root.
     */
    fun setCurrentDirId(dirId: Int) {
        // Meant for before the dialog is shown: the folder is appended below the root with an
        // empty name, and onViewCreated then opens it.
        if (dirId > 0) path.add(dirId to "")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return PopSelectUploadDirBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        binding.tvTitle.setText(if (isUpload) R.string.str_upload_to else R.string.move_to)
        binding.tvCreateFolder.visibility = if (hasMakeDir) View.VISIBLE else View.GONE
        binding.ryFiles.layoutManager = LinearLayoutManager(requireContext())
        binding.ryFiles.adapter = adapter
        binding.ivBack.setOnClickListener {
            // Back moves to the parent folder, e.g. root > A > B opens A; at the root it closes
            // the dialog.
            if (path.size > 1) openPathIndex(path.size - 2) else dismiss()
        }
        binding.layoutFilePath.itemClick = { index, _ -> openPathIndex(index) }
        binding.btnCloudRetry.setOnClickListener { loadPage(1) }
        binding.llRefresh.setEnableRefresh(false)
        binding.llRefresh.setOnLoadMoreListener { loadPage(page + 1) }
        binding.tvCreateFolder.setOnClickListener {
            val dialog = CreateFolderDialogFragment()
            dialog.setOnFolderCreated { item ->
                if (item != null && item.parentId == path.last().first) {
                    folders.add(0, item)
                    showList()
                }
            }
            dialog.setNameAndType(getString(R.string.new_folder), path.last().first)
            dialog.show(childFragmentManager, "CreateFolderDialogFragment")
        }
        binding.tvConfirm.setOnClickListener {
            val (dirId, dirName) = path.last()
            callBack(dirId, dirName)
            dismiss()
        }
        openPathIndex(path.size - 1)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun openPathIndex(index: Int) {
        // Drops every entry after index, e.g. index 1 on root > A > B leaves root > A.
        while (path.size > index + 1) path.removeAt(path.lastIndex)
        binding?.layoutFilePath?.setData(path)
        folders.clear()
        // The old folder's rows are cleared at once, before the new page arrives.
        adapter.notifyDataSetChanged()
        loadPage(1)
    }

    private fun loadPage(pageNo: Int) {
        val binding = binding ?: return
        val dirId = path.last().first
        // Only a first page shows the loading view and hides the error and empty views; a later
        // page keeps the list visible.
        if (pageNo == 1) {
            binding.llLoadingView.visibility = View.VISIBLE
            binding.tvNetFail.visibility = View.GONE
            binding.btnCloudRetry.visibility = View.GONE
            binding.llEmptyView.visibility = View.GONE
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val response = OkRepository.cloudDirList(pageNo, PAGE_SIZE, dirId)
            val b = this@SelectUploadDirDialogFragment.binding ?: return@launch
            // A reply for a folder the user has already left is dropped.
            if (dirId != path.last().first) return@launch
            b.llLoadingView.visibility = View.GONE
            b.llRefresh.finishLoadMore()
            if (response !is ApiSuccessResponse) {
                if (pageNo == 1) {
                    b.tvNetFail.visibility = View.VISIBLE
                    b.btnCloudRetry.visibility = View.VISIBLE
                }
                return@launch
            }
            // Only items with folderCheck 1 are listed.
            val list = response.response?.list.orEmpty().filter { it.folderCheck == 1 }
            page = pageNo
            folders.addAll(list)
            // Load more stays on when the raw page was full, before filtering; e.g. 50 items of
            // which 3 are folders still allow a next page.
            b.llRefresh.setEnableLoadMore(response.response?.list.orEmpty().size >= PAGE_SIZE)
            showList()
        }
    }

    private fun showList() {
        adapter.notifyDataSetChanged()
        binding?.llEmptyView?.visibility = if (folders.isEmpty()) View.VISIBLE else View.GONE
    }

    private inner class FolderAdapter : RecyclerView.Adapter<FolderHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            FolderHolder(ItemCloudFolderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = folders.size

        override fun onBindViewHolder(holder: FolderHolder, position: Int) {
            val item = folders[position]
            holder.binding.tvName.text = item.name
            // updateTime is scaled by 1000, read as seconds and formatted from milliseconds.
            holder.binding.tvTime.text = TimeUtils.millis2String(item.updateTime * 1000, "yyyy-MM-dd HH:mm")
            holder.binding.root.setOnClickListener {
                // Tapping a row goes one level deeper: the folder is appended to path and loaded
                // from page 1.
                path.add(item.id to item.name)
                openPathIndex(path.size - 1)
            }
        }
    }

    private class FolderHolder(val binding: ItemCloudFolderBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * Page size asked of the server, also the full-page mark for load more.
         */
        private const val PAGE_SIZE = 50
    }
}
