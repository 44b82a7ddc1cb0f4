/*
 * Lets the user browse local folders, starting at AppGlobals.storageRoot, pick files and queue
 * them for upload to a cloud folder. Each folder entered gets a FileBrowseState holding its parent
 * path and breadcrumb trail, stored in folderCache by path. The view model's fileList LiveData
 * fills the adapter, and the shown list is saved back into the current state so that returning to
 * that folder reuses it without reloading. Selection changes are followed by updateBottomBar,
 * which keeps the upload and select-all buttons in step. Uploading needs a target folder id, which
 * comes from the arguments, the folder dialog or the folder picker; once the tasks are started the
 * activity closes.
 */
package com.quatelin.cloud.filemanage

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ColorUtils
import app.databinding.FilesManageBinding as FragmentFilesManageBinding
import com.quatelin.cloud.viewmodel.FilesManageViewModel
import com.quatelin.libbase.base.LazyFragment
import com.quatelin.libbase.common.setClick
import com.quatelin.libhttp.util.PostTrackUtil
import com.quatelin.libresource.R
import com.quatelin.libupload.OKUploadRepository
import com.quatelin.libupload.UploadParam
import app.bean.FileBrowseState
import app.common.ext.AppGlobals
import app.common.ext.getStringSafe
import app.common.ext.setTruncatedText
import app.common.ToastHelper
import router.CommonRouter
import cloud.galtavel.adapter.FileManageAdapter
import com.chad.library.adapter4.util.setOnDebouncedItemClick

class FileManageFragment : LazyFragment<FragmentFilesManageBinding>(FragmentFilesManageBinding::inflate) {

    /**
     * State of the folder on screen; it stays null only until the first pushFolder call in
     * onFragmentViewCreated.
     */
    private var currentFolder: FileBrowseState? = null
    /**
     * Path of the most recently pushed folder; backToFolder does not change it, and onLazyLoad
     * loads files from it.
     */
    private var currentFolderPath = AppGlobals.storageRoot
    private var currentFolderName = ""
    /**
     * The first pushFolder call passes storageRoot and so leaves this unchanged; the next pushed
     * path replaces it, and after that it no longer changes.
     */
    private var mainFolderPath = AppGlobals.storageRoot
    val viewModel by lazy {
        ViewModelProvider(this)[FilesManageViewModel::class.java]
    }
    private val adapter = FileManageAdapter()
    /**
     * Maps a folder path to its FileBrowseState; breadcrumb taps and back navigation look states
     * up here by path.
     */
    private var folderCache: MutableMap<String, FileBrowseState> = HashMap()
    /**
     * Set once a folder is chosen in the dialog, so that checkUploadDirThen skips the folder
     * picker.
     */
    private var uploadDirChosen = false
    /**
     * Target cloud folder id; it is -1 when the arguments give none or the dialog returns a null
     * id.
     */
    private var uploadFolderId = -1
    private var uploadFolderName = ""
    private var selectType = -1
    private var dirDialog: DialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to -1 and to the default upload folder name.
        uploadFolderId = arguments?.getInt("folderId", -1) ?: -1
        uploadFolderName = arguments?.getString("folderName") ?: getStringSafe(R.string.cloud_my_upload_folder)
        selectType = arguments?.getInt("selectType", -1) ?: -1
    }

    override fun onFragmentViewCreated(savedInstanceState: Bundle?) {
        super.onFragmentViewCreated(savedInstanceState)

        binding?.ivBack?.setClick {
            handleBackPress()
        }

        binding?.tvToDir?.text = uploadFolderName

        binding?.tvSelectAll?.setClick {
            // updateBottomBar labels this button deselect-all while canSelectAll() is true, so
            // that branch calls refreshSelection; otherwise selectAll reports through max whether
            // the selection limit was hit.
            if (adapter.canSelectAll()) {
                adapter.refreshSelection()
            } else {
                adapter.selectAll { max ->
                    if (max) {
                        ToastHelper.showShortRes(R.string.str_selector_number_tip)
                    }
                }
            }
            updateBottomBar()
        }


        binding?.llSelectDir?.setClick {
            // While the dialog fragment still holds a Dialog it is only shown again; a new one is
            // created when none exists or its Dialog is gone.
            if (dirDialog == null || dirDialog!!.dialog == null) {
                dirDialog =
                    CommonRouter.openCloudDialog(true, false, true) { folderId, folderName ->
                        uploadDirChosen = true
                        uploadFolderId = folderId ?: -1
                        uploadFolderName = folderName.orEmpty()

                        binding?.tvToDir?.setTruncatedText(uploadFolderName, "")
                    }
                dirDialog?.show(childFragmentManager, "SelectUploadDirDialogFragment")
            } else {
                dirDialog?.dialog?.show()
            }
        }

        binding?.tvSelectCount?.setClick {
            checkUploadDirThen {
                val params = ArrayList<UploadParam>()
                adapter.getSelectedItems().forEach {
                    // Items with no fileType are sent with type 1.
                    params.add(UploadParam(it.path, uploadFolderId, it.fileType ?: 1))
                }
                PostTrackUtil.reportTypeCount("file", params.size)
                OKUploadRepository.startUploadTask(context, params)
                activity?.finish()
            }
        }

        // The breadcrumb id is treated as a folder path; ids that are not strings or have no
        // cached state are ignored.
        binding?.layoutFilePath?.itemClick = { position, id ->
            val state = folderCache[id as? String]
            state?.let { backToFolder(it) }
        }

        // Creates the root state with storageRoot as its own currentPath and a one-entry trail;
        // files for it are loaded in onLazyLoad, not here.
        pushFolder(AppGlobals.storageRoot, getStringSafe(R.string.str_file_select_main_folder))

        binding?.ryFiles?.layoutManager = LinearLayoutManager(context)
        binding?.ryFiles?.itemAnimator = null
        binding?.ryFiles?.adapter = adapter
        context?.let {
            adapter.setStateViewLayout(it, com.quatelin.cloud.R.layout.view_file_manage_empty)
            adapter.isStateViewEnable = true
        }

        // Each result replaces the adapter list; a null result is ignored, and a null list shows
        // as empty with the empty-state layout.
        viewModel.fileList.observe(this) {
            if (it != null) {
                adapter.submitList(it.list ?: ArrayList()) {
                    // 只更新当前文件夹的 items，不创建新对象
                    currentFolder?.items = adapter.currentList
                    // 刷新底部栏
                    updateBottomBar()
                }
            }
        }

        // Taps within 50 ms of the last one are dropped. A fileType of 0 marks a folder, which is
        // entered; any other value, or null, marks a file whose selection is toggled.
        adapter.setOnDebouncedItemClick(50) { _, _, position ->
            val item = adapter.getItem(position)
            item?.let {
                val fileType = item.fileType
                if (fileType == null || fileType != 0) {
                    adapter.toggleSelection(position) { exceeded ->
                        // 提示选择文件数量超出
                        if (exceeded) {
                            ToastHelper.showShortRes(R.string.str_selector_number_tip)
                        }
                    }
                    updateBottomBar()
                } else item.path.let { path -> enterFolder(path, item.name ?: "") }
            }
        }

        refreshPathView()
    }


    //-------------------------------备选目录 start---------------------------------
    private fun pushFolder(path: String, name: String) {
        if (mainFolderPath == AppGlobals.storageRoot) {
            mainFolderPath = path
        }
        // Example: from the root state R, pushing R/Download named Download gives rootPath
        // R/Download, currentPath R and breadcrumbs [(R, main), (R/Download, Download)];
        // currentPath is the parent key that handleBackPress looks up.
        val state = FileBrowseState().apply {
            rootPath = path
            currentFolder?.let {
                currentPath = it.rootPath
                breadcrumbs = it.breadcrumbs.toMutableList().apply {
                    add(Pair(path, name))
                }
            } ?: let {
                currentPath = AppGlobals.storageRoot
                breadcrumbs = mutableListOf(Pair(path, name))
            }
        }
        // Pushing a path that is already cached replaces its state, together with any items saved
        // in it.
        folderCache[path] = state
        currentFolder = state
        currentFolderName = name
        currentFolderPath = path
    }

    private fun enterFolder(path: String, name: String) {
        pushFolder(path, name)
        // The list arrives later through the fileList observer, which saves it into this new
        // state.
        viewModel.loadFiles(path, selectType)
        refreshPathView()
    }

    fun backToFolder(state: FileBrowseState) {
        // Drops the cache entry of the last pushed path, then shows the saved items of state
        // without calling loadFiles; the breadcrumbs and bottom bar are refreshed once the adapter
        // has applied the list.
        folderCache.remove(currentFolderPath)
        currentFolder = state
        adapter.submitList(state.items) {
            refreshPathView()
            updateBottomBar()
        }
    }

    private fun refreshPathView() {
        binding?.layoutFilePath?.setData(currentFolder?.breadcrumbs)
    }

    private fun updateUploadButton() {
        // With a selection the button shows the count on main_color and is enabled; with none it
        // reads upload, uses the lighter colour and is disabled.
        if (adapter.selectedCount() > 0) {
            binding?.tvSelectCount?.setBackgroundColor(
                ColorUtils.getColor(
                    R.color.main_color
                )
            )
            binding?.tvSelectCount?.text =
                getStringSafe(R.string.str_upload_size, adapter.selectedCount().toString())
            binding?.tvSelectCount?.isEnabled = true
        } else {
            binding?.tvSelectCount?.setBackgroundColor(
                ColorUtils.getColor(
                    R.color.color_B6C9FD
                )
            )
            binding?.tvSelectCount?.text = getStringSafe(R.string.upload)
            binding?.tvSelectCount?.isEnabled = false
        }
    }

    /**
     * Returns true only when the root folder is showing and the activity is finished; moving up to
     * the parent through its currentPath, or having no folder yet, returns false.
     */
    fun handleBackPress(): Boolean {
        if (currentFolder != null) {
            if (currentFolder?.rootPath == AppGlobals.storageRoot) {
                PostTrackUtil.reportTypeOnlyTwo("file")
                activity?.finish()
                return true
            } else {
                folderCache[currentFolder?.currentPath]?.let {
                    backToFolder(it)
                }
            }

        }
        return false
    }

    fun updateBottomBar() {
        updateUploadButton()
        binding?.tvSelectAll?.text = if (adapter.canSelectAll()) getStringSafe(R.string.deselect_all) else getStringSafe(R.string.select_all)
        // Select-all is enabled only when the list has items, and its text is greyed when the list
        // is empty.
        binding?.tvSelectAll?.isEnabled = !adapter.isFileListEmpty()
        context?.let {
            binding?.tvSelectAll?.setTextColor(
                it.getColor(if (adapter.isFileListEmpty()) R.color.color_DEDEE0 else R.color.main_text_color)
            )
        }
    }

    /**
     * Loads currentFolderPath, which is the root until a folder is entered; results reach the
     * adapter through the fileList observer.
     */
    override fun onLazyLoad() {
        viewModel.loadFiles(currentFolderPath, selectType)
    }

    private fun checkUploadDirThen(action: () -> Unit) {
        // Example: opened with folderId -1 and no choice made in the dialog, the picker opens and
        // is handed action; with folderId 0, or after a choice in the dialog, action runs at once.
        if (!uploadDirChosen && uploadFolderId != 0) {
            CommonRouter.showFolderPicker(uploadFolderId, true, activity, action)
        } else {
            action()
        }
    }

    companion object {
        /**
         * Puts folderId, folderName and selectType under the keys that onCreate reads back.
         */
        fun newInstance(folderId: Int, currentUploadFolderName: String, selectType: Int): FileManageFragment {
            val fragment = FileManageFragment()
            fragment.arguments = Bundle().apply {
                putInt("folderId", folderId)
                putString("folderName", currentUploadFolderName)
                putInt("selectType", selectType)
            }
            return fragment
        }
    }
}
