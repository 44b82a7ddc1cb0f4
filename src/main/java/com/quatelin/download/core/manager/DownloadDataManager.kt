/*
 * Keeps CustomDownLoadTask records in step with okdownload DownloadTask progress, with files on
 * disk and with the Room database. fillDownloadInfo copies length, offset, path and cover from a
 * running task, can rename the downloaded file, notifies listeners, and then persists the record
 * asynchronously on the IO dispatcher of the application scope. For M3U8 tasks, saveTsUrlsRecord
 * writes the full segment URL list as JSON to ts_record.json in the task directory and then trims
 * the in-memory list to 100 entries; readTsRecordFile reads the full list back. The naming helpers
 * build "name(n).ext" variants to avoid collisions with existing files or task names.
 */
package com.quatelin.download.core.manager

import download2.DownloadStorage
import com.liulishuo.okdownload.DownloadTask
import android.graphics.Bitmap
import android.text.TextUtils
import app.common.FileIconHelper
import app.common.ext.md5
import app.common.ext.md5Short
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.fs.room.XDMDataBase
import com.fs.room.bean.CustomDownLoadTask
import com.google.gson.reflect.TypeToken
import com.quatelin.libbase.base.BaseApplication
import download.DownloadUtils
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object DownloadDataManager {

    /**
     * A concrete subclass keeps the generic List<String> type at runtime, so Gson can rebuild the
     * list in readTsRecordFile.
     */
    private class StringListTypeToken : TypeToken<List<String>>()

    /**
     * task中最多保留前100个ts地址
     */
    fun updateTsUrls(task: CustomDownLoadTask, list: List<String>?, callBack: () -> Unit) {
        /**
         * segmentCount keeps the full size before trimming; with 250 URLs it stays 250 while
         * m3u8TsUrls keeps the first 100.
         */
        task.segmentCount = list?.size ?: 0
        task.m3u8TsUrls = if ((list?.size ?: 0) > 100) {
            list?.take(100)
        } else {
            list
        }
        /**
         * This is the size of the kept list: 0 for a null or empty list, 100 when 250 URLs were
         * trimmed. The callback then runs on the caller's thread.
         */
        task.currentTsMaxPosition =
            if (task.m3u8TsUrls.isNullOrEmpty()) 0 else task.m3u8TsUrls!!.size
        callBack.invoke()
    }

    // index不为0时，改为 name(index).ext 这类格式
    fun addIndexSuffix(index: Int, fileName: String): String {
        // The split uses the last dot, so index 2 turns "a.mp4" into "a(2).mp4" and "x.tar.gz"
        // into "x.tar(2).gz".
        return if (index == 0) fileName else {
            val lastDotIndex = fileName.lastIndexOf('.')
            val nameWithoutExt =
                if (lastDotIndex == -1) fileName else fileName.substring(0, lastDotIndex)
            val extension = if (lastDotIndex == -1) "" else fileName.substring(lastDotIndex + 1)
            "$nameWithoutExt($index).${extension}"
        }
    }


    /**
     * 更新最新数据到下载中
     */
    fun fillDownloadInfo(
        download: CustomDownLoadTask,
        task: DownloadTask,
        speed: String = "",
        downloadId: Int = -1,
        sendNotify: Boolean = true,
        fileName: String? = "",
        contentType: String? = "",
        changeFileName: Boolean = false,
        changeCurrentLength: Boolean = true
    ) {
        // totalLength is replaced only when okdownload reports a positive length, so an unknown
        // length of 0 keeps the earlier value. M3U8 tasks are skipped here and in the offset
        // update.
        if (changeCurrentLength && !download.isM3U8()) {
            if ((task.info?.totalLength ?: 0L) > 0L) {
                download.totalLength = task.info?.totalLength ?: download.totalLength
            }
        }
        if (!download.isM3U8()) {
            // When task.info is null, the offset falls back to 0.
            download.currentOffset = task.info?.totalOffset ?: 0
        }
        if (download.url.isEmpty()) {
            download.url = task.url
        }
        // The tag becomes the cover only if it is a non-empty String and no cover has been set.
        if (!TextUtils.isEmpty(task.tag as? String) && download.cover.isEmpty()) {
            download.cover = task.tag as String
        }
        // localPath is overwritten on every call and becomes empty when the task has no file.
        download.okDownloadId = downloadId
        download.localPath = task.file?.absolutePath ?: ""
        if (download.isM3U8()) {
            download.originalM3U8FileLocalPath = task.file?.absolutePath ?: ""
        }
        download.coverSpeed = speed

        // A name is filled in only once, when the record has none. If FileIconHelper does not
        // recognise the type and a content type is known, the current millis are appended and
        // buildFileName is given the content type.
        if (!fileName.isNullOrEmpty() && TextUtils.isEmpty(download.fileName)) {
            val cleanFileName = DownloadUtils.sanitizeFileName(fileName)
            val icon = FileIconHelper.getFileTypeByPath(cleanFileName)
            download.fileName =
                if (icon == null && contentType.isNullOrEmpty().not()) {//补充了文件名后缀
                    FileIconHelper.buildFileName(
                        "$cleanFileName${System.currentTimeMillis()}",
                        contentType!!
                    )
                } else {
                    cleanFileName
                }
            download.fileNameChange = true
        }
        // The file is moved to fileName in the same directory. If that name is already taken, or
        // the rename fails, a random short hash of a UUID plus the target's extension is used
        // instead. localPath then follows the new file.
        if (changeFileName) {
            try {
                val file = File(download.localPath)
                // The suffix comes from the target name, so "clip.mp4" gives ".mp4" and "clip"
                // gives "".
                val suffix =
                    if (File(File(file.parent, download.fileName).path).extension.isEmpty()) {
                        ""
                    } else {
                        ".${File(file.parent, download.fileName).extension}"
                    }
                val targetFile = File(File(file.parent, download.fileName).path)
                if (FileUtils.isFileExists(targetFile)) {
                    val randomNameFile =
                        File(file.parent, UUID.randomUUID().toString().md5Short() + suffix)
                    file.renameTo(randomNameFile)
                    download.localPath = randomNameFile.absolutePath
                } else {
                    val renamed = file.renameTo(targetFile)
                    if (renamed) {
                        download.localPath = targetFile.absolutePath
                    } else {
                        val randomNameFile = File(
                            file.parent,
                            UUID.randomUUID().toString().md5Short() + suffix
                        )
                        file.renameTo(randomNameFile)
                        download.localPath = randomNameFile.absolutePath
                    }
                }
                // For images the file itself becomes the cover, and coverChange is true only if
                // there was no cover before. Videos use the file as cover only when none is set.
                if (download.isImage()) {
                    download.coverChange = TextUtils.isEmpty(download.cover)
                    download.cover = download.localPath
                } else if (download.isVideo()) {
                    if (download.cover.isEmpty()) {
                        download.cover = download.localPath
                        download.coverChange = true
                    }
                }
            } catch (ex: Exception) {
                // Any rename error is logged and swallowed, so notifying and persisting below
                // still happen.
                LogUtils.eTag("DownloadManager", "修改文件名出错")
            }
        }

        if (sendNotify) {
            // Listeners are notified before the asynchronous write below, so they can see the
            // record before it reaches the database.
            DownloadListenerManager.notifyTaskRemoved(download)
        }

        // After a rename, media info is read on IO before the insert, so the stored row includes
        // it.
        if (changeFileName) {// 取媒体信息
            BaseApplication.applicationScope.launch(Dispatchers.IO) {
                MediaUtil.updateMediaInfo(download)
                XDMDataBase.customDownloadTaskDao().insertTask(download)
            }
        } else {
            updateDownInfoToDb(download)
        }
    }

    /**
     * Both the disk and occupiedIndices are checked. With base "a.mp4" and index 0: if "a.mp4"
     * exists it tries 1, giving "a(1).mp4", and if 1 is occupied it tries 2. The chosen index is
     * not added to the set, so the caller has to record it. Recursion depth grows with each taken
     * index in a row.
     */
    fun findAvailableIndex(
        baseName: String,
        initialIndex: Int,
        occupiedIndices: MutableSet<Int>
    ): Int {
        val currentIndexName = addIndexSuffix(initialIndex, baseName)
        val currentFile = File(DownloadStorage.getDownloadDir(), currentIndexName)

        return if (currentFile.exists() || occupiedIndices.contains(initialIndex)) {
            // 如果存在同名文件，或者在本次下载中已经有其他任务使用了此索引，
            // 则递归尝试下一个索引。
            findAvailableIndex(baseName, initialIndex + 1, occupiedIndices)
        } else {
            // 找到了一个可用的索引
            initialIndex
        }
    }

    /**
     * The insert is launched and not awaited, so this returns before the row is written.
     */
    fun updateDownInfoToDb(download: CustomDownLoadTask) {
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            XDMDataBase.customDownloadTaskDao().insertTask(download)
        }
    }

    /**
     * The untrimmed list is serialised first; on a serialisation error an empty string is written.
     * Trimming to 100 happens only after the file step, so the file holds every URL while the task
     * keeps the first 100.
     */
    fun saveTsUrlsRecord(customDownLoadTask: CustomDownLoadTask, callBack: () -> Unit) {
        val m3u8Urls = customDownLoadTask.m3u8TsUrls
        val json = try {
            GsonUtils.toJson(m3u8Urls)
        } catch (e: Exception) {
            ""
        }

        createTsRecordFile(
            customDownLoadTask = customDownLoadTask,
            tsStr = json,
            callBack = {
                updateTsUrls(customDownLoadTask, m3u8Urls, callBack)
            })
    }

    /**
     * The callback is posted to Main after a failed mkdirs, after a successful write, and after an
     * IOException, so saveTsUrlsRecord's trimming still runs in those cases.
     */
    private fun createTsRecordFile(
        customDownLoadTask: CustomDownLoadTask,
        tsStr: String,
        callBack: () -> Unit
    ) {
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            LogUtils.dTag("my_ts_log", "写入ts记录文件,当前size:${customDownLoadTask.m3u8TsUrls?.size}")
            val directory: File = DownloadStorage.getTaskDir(customDownLoadTask.fileTaskName)
            val externalDir = File(directory.absolutePath)
            if (!externalDir.exists()) {
                val created = externalDir.mkdirs()
                if (!created) {
                    withContext(Dispatchers.Main) {
                        callBack.invoke()
                    }
                    return@launch
                }
            }
            // The name is fixed within the task directory, and writeText replaces any earlier
            // content.
            val file = File(externalDir, "ts_record.json")
            try {
                if (!file.exists()) {
                    file.createNewFile()
                }
                file.writeText(tsStr)
                // tsFilePath is set only on a successful write; readTsRecordFile relies on it.
                customDownLoadTask.tsFilePath = file.absolutePath
                withContext(Dispatchers.Main) {
                    callBack.invoke()
                }
                LogUtils.dTag("my_ts_log", "写入ts记录文件成功")
            } catch (e: IOException) {
                withContext(Dispatchers.Main) {
                    callBack.invoke()
                }
                e.printStackTrace()
                LogUtils.dTag("my_ts_log", "写入ts记录文件时发生错误")
            }
        }
    }

    /**
     * Returns null when the file is missing, when reading throws an IOException, or when the JSON
     * cannot be parsed. Reading is synchronous on the caller's thread.
     */
    fun readTsRecordFile(customDownLoadTask: CustomDownLoadTask): List<String>? {
        val tsFilePath = customDownLoadTask.tsFilePath
        LogUtils.dTag("my_ts_log", "读取ts记录文件开始")

        return try {
            val file = File(tsFilePath)
            if (!file.exists()) {
                LogUtils.dTag("my_ts_log", "ts记录不存在")
                return null
            }
            val content = file.readText()
            LogUtils.dTag("my_ts_log", "读取ts记录文件成功")
            try {
                GsonUtils.fromJson<List<String>>(content, StringListTypeToken().type)
            } catch (e: Exception) {
                null
            }
        } catch (e: IOException) {
            e.printStackTrace()
            LogUtils.dTag("my_ts_log", "读取ts记录文件发生错误:${e.message}")
            null
        }
    }

    /**
     * Each attempt is rebuilt from originalName, so suffixes do not stack. For example, "a.mp4"
     * with {"a.mp4", "a(1).mp4"} gives "a(2).mp4", and "readme" gives "readme(1)". Unlike
     * addIndexSuffix, counting starts at 1.
     */
    fun makeUniqueName(originalName: String, existingNames: Set<String>): String {
        var finalName = originalName
        var index = 1
        while (existingNames.contains(finalName)) {
            val namePart = originalName.substringBeforeLast(".")
            val extensionPart = originalName.substringAfterLast(".", "")
            finalName = if (extensionPart.isNotEmpty()) {
                "$namePart($index).$extensionPart"
            } else {
                "$namePart($index)" // 对于没有后缀的文件
            }
            index++
        }
        return finalName
    }


    /**
     * fileTaskName is derived from fileName, so fileName must be set before this call. Unlike
     * initDownloadTask, the status is left unchanged.
     */
    fun initNewTask(task: CustomDownLoadTask) {
        task.id = UUID.randomUUID().toString().md5()
        task.fileTaskName = DownloadUtils.generateTempSuffix(task.fileName)
        task.createTime = System.currentTimeMillis()
    }

    /**
     * An empty name is returned unchanged. M3U8 names are checked against the names of other M3U8
     * tasks from BookmarkDao, and other names against the files really present in the target
     * folder.
     */
    fun makeUniqueFileName(task: CustomDownLoadTask, name: String): String {
        if (TextUtils.isEmpty(name)) {
            return name
        }
        if (task.isM3U8()) {
            val allTasks =
                BookmarkDao.getTasks().filter { t -> t.isM3U8() && t.fileName.isNotEmpty() }
                    .map { t -> t.fileName }
                    .toSet()
            return makeUniqueName(name, allTasks)
        } else {
            // 获取目标文件夹下所有现有文件名
            val taken = DownloadDataManager.listFileNames(
                DownloadStorage.getFolderFile(task.folderPaths)
            )
            return DownloadDataManager.makeUniqueName(name, taken)
        }
    }

    /**
     * A missing path, a non-directory, or a null listFiles result gives an empty set.
     */
    private fun listFileNames(folderPaths: File): Set<String> {
        if (!folderPaths.exists() || !folderPaths.isDirectory) return emptySet()
        return folderPaths.listFiles()
            ?.filter { it.name.isNotEmpty() }
            ?.map { it.name }
            ?.toSet()
            ?: emptySet()
    }

    /**
     * The work is launched asynchronously, and runCatching covers only the launch call, not errors
     * inside the coroutine.
     */
    fun updateVideoInfo(
        dbId: String, bitmap: Bitmap?,
        width: Int,
        height: Int,
        duration: Long
    ) {
        runCatching {
            BaseApplication.applicationScope.launch(Dispatchers.IO) {
                //取一遍，防止异步数据更新
                val find = BookmarkDao.getTasks().toList().find { task -> task.id == dbId }?.takeIf {
                    !TextUtils.isEmpty(dbId)
                }
                find ?: return@launch
                val cacheFile = File(Utils.getApp().cacheDir, "video_frame_cache").apply {
                    mkdirs()
                }
                val cacheImg = File(cacheFile, dbId.md5())
                // The frame goes to cache/video_frame_cache/<md5 of id> as JPEG at quality 10, and
                // the final true lets ImageUtils recycle the bitmap.
                val save =
                    ImageUtils.save(
                        bitmap,
                        cacheImg,
                        Bitmap.CompressFormat.JPEG,
                        10,
                        true
                    )
                if (save) {
                    find.cover = cacheImg.absolutePath
                    find.coverChange = true
                }

                // Width, height and duration are filled only when missing (not positive), so known
                // values are never overwritten.
                find.widthPx = if (find.widthPx > 0) find.widthPx else width
                find.heightPx = if (find.heightPx > 0) find.heightPx else height
                find.videoDuration =
                    if (find.videoDuration <= 0L) duration else find.videoDuration
                XDMDataBase.customDownloadTaskDao().insertTask(find)
                // Listeners are notified on the UI thread, after the insert has finished.
                ThreadUtils.runOnUiThread {
                    DownloadListenerManager.notifyTaskRemoved(find, false)
                }
            }
        }
    }

    /**
     * 从数据库加载所有任务
     */
    suspend fun loadAllTasks(): MutableList<CustomDownLoadTask> {
        val allTasks = XDMDataBase.customDownloadTaskDao().getAll()
        // Returns a mutable copy of the DAO result.
        return allTasks.toMutableList()
    }

    /**
     * 批量插入任务到数据库
     */
    suspend fun insertTasks(taskList: MutableList<CustomDownLoadTask>) {
        // Delegates to the DAO's updateTasks with the whole list.
        XDMDataBase.customDownloadTaskDao().updateTasks(taskList)
    }

    /**
     * M3U8 tasks get a working name from their URL, others from fileName. Status is set to 3, and
     * the same instance is changed and returned.
     */
    fun initDownloadTask(task: CustomDownLoadTask): CustomDownLoadTask {
        task.id = UUID.randomUUID().toString().md5()
        if (task.isM3U8()) {
            task.fileTaskName = DownloadUtils.buildM3u8FileName(task.url)
        } else {
            task.fileTaskName = DownloadUtils.generateTempSuffix(task.fileName)
        }
        task.downloadStatus = 3
        task.createTime = System.currentTimeMillis()
        return task
    }

    suspend fun updateTasks(taskList: List<CustomDownLoadTask>) {
        // Passes the list to the DAO's replaceTasks in one call.
        XDMDataBase.customDownloadTaskDao().replaceTasks(taskList)
    }

}
