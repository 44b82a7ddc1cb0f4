/*
 * Loads a folder's cloud items from the local database and publishes them through listResult, and
 * also runs server calls that check folder sharing, move files and delete files. It searches the
 * database by item type and keyword, and builds download tasks for a cloud folder tree. The list
 * loaders share pageIndex and loading. The page number only sets the first-page flag of each
 * result and is never passed to the queries. Downloads walk the tree recursively and drop any
 * folder or file whose path would resolve outside the download directory, then hand the tasks to
 * DownloadManager in one batch.
 */
package com.quatelin.cloud.viewmodel

import base.BaseViewModel
import download2.DownloadStorage
import utils.CloudUtils
import app.common.ToastHelper
import app.preference.OkPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fs.room.XDMDataBase
import com.fs.room.bean.CloudItem
import com.fs.room.bean.CustomDownLoadTask
import com.quatelin.cloud.manager.CloudFileManager
import com.quatelin.download.core.manager.DownloadManager
import com.quatelin.libcommon.watch.WatchedUtil
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.CheckFolderSharingBean
import com.quatelin.libhttp.bean.ChildFile
import com.quatelin.libhttp.bean.ChildFolder
import com.quatelin.libhttp.bean.CloudFolderFileBean
import com.quatelin.libhttp.bean.NewCloudBean
import com.quatelin.libhttp.http.launchAndCollect
import com.quatelin.libresource.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class FilesViewModel : BaseViewModel() {

    /**
     * Set to true before each list load and back to false once its result is posted.
     */
    var loading = false
    val pageSize = 40
    var pageIndex = 1

    /**
     * The first value is true when the load was for page 1, and the second is the loaded data.
     */
    var listResult = MutableLiveData<Pair<Boolean, NewCloudBean?>>()
    var busy = MutableLiveData<Boolean>()

    var selectedIds = MutableLiveData<List<Int>>()

    /**
     * Filled only by checkFolderSharing, so isFolderShared returns false for any folder that has
     * not been checked yet.
     */
    var shareStatus: MutableMap<Int, Boolean> = HashMap()

    // 加载下一页文件夹（记录分页计数器）
    fun loadNextFolderPage(folderId: Int = 0) {
        // Increments before loading, so each call requests the page after the last one.
        pageIndex++
        getCloudFolderList(pageIndex, folderId)
    }

    // 加载下一页文件夹目录（记录分页计数器）
    fun loadNextFolderDirPage(folderId: Int = 0) {
        pageIndex++
        getCloudFolderDirList(pageIndex, folderId)
    }

    // 重新加载指定目录（重置分页计数器）
    fun reloadFolder(folderId: Int = 0) {
        pageIndex = 1
        getCloudFolderDirList(pageIndex, folderId)
    }

    // 重置分页计数器并加载文件夹
    fun resetAndLoadFolder(folderId: Int = 0) {
        pageIndex = 1
        getCloudFolderList(pageIndex, folderId)
    }

    // 刷新文件夹列表（保持分页计数器）
    fun refreshFolder(folderId: Int = 0) {
        getCloudFolderList(pageIndex, folderId)
    }

    /**
     * Runs on viewModelScope's main dispatcher, which lets listResult.value be set directly. Each
     * item also gets a watched percent before it is posted.
     */
    private fun getCloudFolderList(pageIndex: Int, folderId: Int) {
        loading = true
        viewModelScope.launch {
            val sortType = OkPreferences.fileSortType
            val children = XDMDataBase.cloudItemDao()
                .getSortedChildren(OkPreferences.userId, folderId, sortType)
            val data = NewCloudBean(children, sortType, folderId)
            fillWatchedPercent(data)
            listResult.value = Pair(pageIndex == 1, data)
            loading = false
        }
    }

    /**
     * Loads only the folders under folderId and, unlike getCloudFolderList, leaves watched percent
     * unset.
     */
    private fun getCloudFolderDirList(pageIndex: Int, folderId: Int) {
        loading = true
        viewModelScope.launch {
            val sortType = OkPreferences.fileSortType
            val folders = XDMDataBase.cloudItemDao()
                .getFoldersByParent(OkPreferences.userId, folderId)
            val data = NewCloudBean(folders, sortType, folderId)
            listResult.value = Pair(pageIndex == 1, data)
            loading = false
        }
    }

    fun isFolderShared(folderId: Int): Boolean = shareStatus[folderId] == true

    /**
     * The callback gets null on an exception or a server failure. On success a null bean is cached
     * as not shared.
     */
    fun checkFolderSharing(
        folderId: Int,
        showToastError: Boolean = true,
        callBack: (CheckFolderSharingBean?) -> Unit
    ) {
        launchAndCollect({
            OkRepository.checkFolderSharing(folderId, 0)
        }) {
            setOnSuccess {
                shareStatus[folderId] = it?.isShare ?: false
                callBack.invoke(it)
            }
            setOnException {
                callBack.invoke(null)
                if (showToastError) {
                    ToastHelper.showShortRes(R.string.network_connection_failed)
                }
            }
            setOnFailure { code, msg ->
                callBack.invoke(null)
                if (showToastError && msg != null) {
                    ToastHelper.showShort(msg)
                }
            }
        }
    }

    /**
     * On success the local copies are removed first and the callback then receives the same ids.
     * The third argument is true only when the target is the root, parentId 0.
     */
    fun moveFile(ids: List<Int>, parentId: Int, callBack: (List<Int>?) -> Unit) {
        launchAndCollect({
            OkRepository.moveFile(ids, parentId)
        }) {
            setOnSuccess {
                CloudFileManager.removeLocalCloudFile(ids, parentId, parentId == 0)
                callBack(ids)
            }
            setOnException {
                callBack(null)
                ToastHelper.showShortRes(R.string.network_connection_failed)
            }
            setOnFailure { code, msg ->
                callBack(null)
                if (msg != null) {
                    ToastHelper.showShort(msg)
                }
            }
        }
    }

    /**
     * isSuccess is captured by the handlers, so setOnComplete reports whether the success handler
     * ran.
     */
    fun deleteFile(ids: List<Int>, callBack: (Boolean) -> Unit) {
        launchAndCollect({ OkRepository.deleteCloudFile(ids) }) {
            var isSuccess = false
            setOnSuccess {
                isSuccess = true
                ToastHelper.showShortRes(R.string.delete_successfully)
            }
            setOnFailure { code, msg ->
                ToastHelper.showShortRes(R.string.str_tip_title_file_delete_failed)
            }
            setOnComplete { callBack(isSuccess) }
        }
    }

    fun getCloudSearch(
        type: Int,
        keyWord: String,
        sortType: Int = 0,
        callBack: (List<CloudItem>) -> Unit
    ) {
        // The queries and the per-item lookups run on IO. Only the callback returns to Main.
        viewModelScope.launch(Dispatchers.IO) {
            val matched = fetchFiles(type, keyWord, sortType)
            // 按 parentId 分组，每组查询一次父文件夹名
            val grouped = matched.groupBy { it.parentId }
            grouped.forEach { (parentId, items) ->
                val parentName = XDMDataBase.cloudItemDao().getNameById(parentId)
                for (file in items) {
                    file.parentName = CloudUtils.getTitleOrDefault(parentName)
                    file.watchedPercent =
                        WatchedUtil.getPercent(file.id.toString()) ?: 0
                }
            }
            withContext(Dispatchers.Main) { callBack(matched) }
        }
    }

    /**
     * Type 0 passes the raw keyword, even an empty one, while the other types turn an empty
     * keyword into null. For example, type 7 searches media types 6 and 99, and type 8 maps to no
     * types and returns an empty list without a query.
     */
    private suspend fun fetchFiles(
        type: Int, keyWord: String?, sortType: Int,
    ): List<CloudItem> {
        val filterKeyword = keyWord?.takeIf { it.isNotEmpty() }
        return when (type) {
            0 -> XDMDataBase.cloudItemDao().searchChildren(OkPreferences.userId, keyWord, sortType)
            1 -> XDMDataBase.cloudItemDao().searchFolders(OkPreferences.userId, filterKeyword, sortType)
            else -> {
                val mediaTypes = getTypeIds(type)
                if (mediaTypes.isEmpty()) emptyList()
                else XDMDataBase.cloudItemDao().searchFilesByMediaTypes(
                    mediaTypes, OkPreferences.userId, filterKeyword, sortType
                )
            }
        }
    }

    /**
     * Builds the path from parent to child, so "A" and "B" become "A/B". A folder that resolves
     * outside the download directory is skipped along with its whole subtree. Its directory is
     * created only when it holds files, subfolders are recursed before its own files are added,
     * and each file path is checked again.
     */
    private fun collectDownloadTasks(
        oriFolderName: String?,
        folder: ChildFolder,
        out: MutableList<CustomDownLoadTask>
    ) {
        val childFolderName = "${oriFolderName ?: ""}${File.separator}${folder.folderName ?: ""}"
        if (!isInsideDownloadDir(childFolderName)) return
        if (!folder.fileList.isNullOrEmpty()) {
            DownloadStorage.getFolderFile(childFolderName).mkdirs()
        }
        folder.childFolder?.takeIf { it.isNotEmpty() }?.let { children ->
            for (child in children) {
                collectDownloadTasks(childFolderName, child, out)
            }
        }
        folder.fileList?.let { files ->
            for (file in files) {
                if (!isInsideDownloadDir(childFolderName + File.separator + (file.fileName ?: ""))) continue
                out.add(buildDownloadTask(file, childFolderName))
            }
        }
    }

    /**
     * Maps search types 2 to 7 onto media type ids. Any other type returns an empty list.
     */
    fun getTypeIds(type: Int): List<Int> {
        return when (type) {
            2 -> listOf(1)
            3 -> listOf(2)
            4 -> listOf(3)
            5 -> listOf(4)
            6 -> listOf(5)
            7 -> listOf(6, 99)
            else -> emptyList()
        }
    }

    fun downloadCloudFiles(cloudFile: CloudFolderFileBean, callBack: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val tasks = mutableListOf<CustomDownLoadTask>()

            cloudFile.childFolder?.let { folders ->
                val downloadDir = DownloadStorage.getDownloadDir()
                for (folder in folders) {
                    val folderName = folder.folderName
                    if (!folderName.isNullOrEmpty()) {
                        // Each non-empty top-level folder name is made unique against the entry
                        // names in the download directory, which is listed again for every folder.
                        // Empty names are left unchanged.
                        folder.folderName = makeUniqueName(folder.folderName ?: "", collectFileNames(downloadDir))
                    }
                    collectDownloadTasks(cloudFile.folderName, folder, tasks)
                }
            }
            // Files at the top level are added after every folder task.
            cloudFile.fileList?.let { files ->
                for (file in files) {
                    val relativePath = "${cloudFile.folderName ?: ""}${File.separator}${file.fileName ?: ""}"
                    if (!isInsideDownloadDir(relativePath)) continue
                    tasks.add(buildDownloadTask(file, cloudFile.folderName))
                }
            }

            // The callback runs whether or not any task was built. When none were, a toast also
            // reports that the folder is empty.
            if (tasks.isNotEmpty()) {
                DownloadManager.startDownloadTasks(tasks) { callBack() }
            } else {
                callBack()
                ToastHelper.showShortRes(R.string.empty_folders_cannot_be_downloaded)
            }
        }
    }

    /**
     * normalize resolves ".." segments, so a path like "a/../../x" ends up outside the base and
     * returns false. The trailing separator stops a sibling directory such as "/dl2" from passing
     * the prefix test for "/dl".
     */
    private fun isInsideDownloadDir(relativePath: String): Boolean {
        val base = DownloadStorage.getDownloadDir().absoluteFile.normalize()
        val target = DownloadStorage.getFolderFile(relativePath).absoluteFile.normalize()
        return target == base || target.path.startsWith(base.path.trimEnd(File.separatorChar) + File.separator)
    }

    /**
     * Each suffix is added to the original name rather than stacked. With "Movies" and "Movies(1)"
     * already present, the result is "Movies(2)".
     */
    private fun makeUniqueName(name: String, existingNames: Set<String>): String {
        var result = name
        var counter = 1
        while (result in existingNames) {
            result = "$name($counter)"
            counter++
        }
        return result
    }

    private fun collectFileNames(directory: File): Set<String> {
        // Returns an empty set when the directory is missing, is not a directory, or cannot be
        // listed.
        if (!directory.exists() || !directory.isDirectory) return emptySet()
        return directory.listFiles()
            ?.filter { !it.name.isNullOrEmpty() }
            ?.map { it.name }
            ?.toSet() ?: emptySet()
    }

    private fun fillWatchedPercent(data: NewCloudBean?) {
        data?.list?.let {
            for (item in it) {
                // Items with no recorded percent get 0.
                item.watchedPercent = WatchedUtil.getPercent(item.id.toString()) ?: 0
            }
        }
    }

    /**
     * A missing name, size or id defaults to an empty string or 0. The folder path is set before
     * createFolderNames, and only when the path is non-empty. The float duration is truncated to
     * whole units by toLong.
     */
    private fun buildDownloadTask(file: ChildFile, oriFolderName: String?): CustomDownLoadTask {
        val task = CustomDownLoadTask.CustomDownLoadTaskBuilder()
            .fileName(file.fileName ?: "")
            .totalLength(file.totalSize ?: 0L)
            .build()
        task.putFromType("cloud_file")
        if (!oriFolderName.isNullOrEmpty()) {
            task.putFolderPath(oriFolderName)
            task.createFolderNames()
        }
        task.putCloudFileId(file.fileId ?: 0)
        task.videoDuration = (file.duration ?: 0F).toLong()
        // Only an explicit true changes downloadStatus. A null or false value keeps the builder's
        // default.
        if (file.needTranscode == true) {
            task.downloadStatus = 101
        }
        return task
    }
}
