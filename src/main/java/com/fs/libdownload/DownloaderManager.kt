/*
 * Turns a parsed media link into an Aria download and builds the record that describes it, and
 * relays Aria's task callbacks to one listener. addTask rejects non-URLs and URLs that already
 * have a live record. It then chooses a file name and path by download type and starts an Aria
 * task with the right options. It returns an XdmDownLoadBean for the caller to store. pauseTask,
 * reTry, resumeTask and deleteTask act later on the Aria task id kept in that record. reTry and
 * resumeTask rebuild the request options from the header JSON saved with it.
 */
package com.fs.libdownload

import com.alibaba.fastjson.JSON
import com.arialyy.annotations.Download
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadEntity
import com.arialyy.aria.core.task.DownloadTask
import com.arialyy.aria.core.wrapper.ITaskWrapper
import com.arialyy.aria.util.FileUtil
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.fs.base_lib.utils.VideoTypeUtils
import com.fs.base_lib.utils.toJson
import com.fs.controler.bean.DownloadRes
import com.fs.controler.bean.DownloadStatus
import com.fs.libdownload.aria.AriaOption
import com.fs.libdownload.utils.FileNameUtils
import com.fs.room.XDMDataBase
import com.fs.room.entry.XdmDownLoadBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Aria delivers its annotated callbacks to an object only after register has been called on it, so
 * the init block must run before any task events can reach the listener.
 */
class DownloaderManager {

    /**
     * A single optional receiver for running, fail and complete events. Setting a new one replaces
     * the old one, and events are dropped while it is null.
     */
    private var listener: DownloaderManagerListener? = null
    private val tag = "DownloaderManager"

    init {
        Aria.download(this).register()
    }

    companion object {

        /**
         * Kotlin's lazy is synchronized by default, so every caller shares one instance and one
         * Aria registration.
         */
        private val instanceLazy by lazy {
            DownloaderManager()
        }
        val instance: DownloaderManager
            get() = instanceLazy
    }

    /**
     * Returns null when the URL fails RegexUtils.isURL, or when a non-cancelled record for the
     * same URL exists, and shows a toast in both cases. If the download type is unknown, the bean
     * is still returned but with taskId 0. If anything in the runnable throws, the result is null
     * or only partly filled. The bean is not written to the database here.
     */
    fun addTask(album: DownloadRes): XdmDownLoadBean? {
        var ariaBean:XdmDownLoadBean? = null
        LogUtils.eTag(tag,"addTask__"+album.toJson())
        // This runnable is called with run() on the current thread, not posted, so ariaBean is
        // filled in before addTask returns it.
        val runnable = Runnable {
            try {
                var fileName = ""
                var filePath = ""
                // Path stored in the database; for m3u8 it differs from the download path
                var recordFilePath = ""
                val createTime: Long = System.currentTimeMillis()

                // A known suffix overrides the given type: image suffixes become "image" and video
                // suffixes become "mp4". Any other suffix keeps the type the caller set.
                if (!album.suffix.isNullOrEmpty()) {
                    if (VideoTypeUtils.isImage(album.suffix)) {
                        album.downLoadType = "image"
                    } else if (VideoTypeUtils.isVideo(album.suffix)) {
                        album.downLoadType = "mp4"
                    }
                }

                when (album.downLoadType) {
                    "m3u8" -> {
                        val title = if (album.title.trim().isEmpty()) {
                            album.url
                        } else {
                            album.title.trim()
                        }

                        // The MD5 of url plus createTime is passed as the second argument, so two
                        // adds of the same title in different milliseconds get different inputs.
                        // Every branch keeps only the last 60 characters so the extension
                        // survives. For example, a 75-character name becomes substring(15, 75).
                        fileName =
                            FileNameUtils.renameFile(
                                title,
                                EncryptUtils.encryptMD5ToString(album.url + createTime),
                            )
                                .let {
                                    if (it.length > 60) {
                                        it.substring(it.length - 60, it.length)
                                    } else {
                                        it
                                    }
                                }
                        // For m3u8 the Aria path has no extension, while the database path gets
                        // ".mp4" appended. So the two paths differ only for this type.
                        filePath = AriaOption.videoDownloadDir?.absolutePath + "/" + fileName
                        recordFilePath = "$filePath.mp4"
                    }
                    "mp4", "audio" -> {
                        val title = album.title.trim()
                        fileName = FileNameUtils.renameFile(
                            if (title.isEmpty()) album.url else title,
                            EncryptUtils.encryptMD5ToString(album.url + createTime),
                            if (album.downLoadType == "mp4") {
                                "mp4"
                            } else {
                                "mp3"
                            }
                        ).let {
                            if (it.length > 60) {
                                it.substring(it.length - 60, it.length)
                            } else {
                                it
                            }
                        }
                        // For audio_only media the name is used as is. Every other mp4 or audio
                        // download gets ".mp4" appended to the Aria path, and that same path is
                        // recorded.
                        filePath = if (album.mediaType == "audio_only") {
                            AriaOption.videoDownloadDir?.absolutePath + "/" + fileName
                        } else {
                            AriaOption.videoDownloadDir?.absolutePath + "/" + fileName + ".mp4"
                        }
                        recordFilePath = filePath
                    }
                    "gif", "image" -> {
                        // Image and gif names are built from the URL alone and never from the
                        // title. Only the last argument tells jpg from gif.
                        fileName = FileNameUtils.renameFile(
                            album.url,
                            EncryptUtils.encryptMD5ToString(album.url + createTime),
                            if (album.downLoadType == "image") "jpg" else "gif"
                        ).let {
                            if (it.length > 60) {
                                it.substring(it.length - 60, it.length)
                            } else {
                                it
                            }
                        }
                        filePath = AriaOption.videoDownloadDir?.absolutePath + "/" + fileName
                        recordFilePath = filePath
                    }
                    "ohter"->{
                        // This branch passes an empty second argument and the caller's suffix as
                        // defSuffix, so no MD5 is mixed in. Two items with the same title can
                        // therefore resolve to the same name.
                        val title = album.title.trim()
                        fileName =
                            FileNameUtils.renameFile(if (title.isEmpty()) album.url else title,"",defSuffix = album.suffix).let {
                                if (it.length > 60) {
                                    it.substring(it.length - 60, it.length)
                                } else {
                                    it
                                }
                            }
                        filePath = AriaOption.videoDownloadDir?.absolutePath + "/" + fileName
                        recordFilePath = filePath
                    }
                }

                // The headers are copied into a new HashMap, so dropping Range does not change
                // album.headers. This filtered map is used for the request and is also saved as
                // JSON for later retries.
                val map: MutableMap<String, String> = HashMap(album.headers)
                if (map.keys.contains("Range")) {
                    map.remove("Range")
                }
                LogUtils.eTag("下载", "${album.url}_____\nfilePath:$filePath\nfileName:   $fileName \nheaders:  $map")

                // All branches except m3u8 start the same plain HTTP task with getNormalOption.
                // m3u8 uses the m3u8 HTTP option and adds a VOD option sized from album.fileSize.
                val id: Long = when (album.downLoadType) {
                    "m3u8" -> {
                        Aria.download(this)
                            .load(album.url)
                            .setFilePath(filePath)
                            .ignoreFilePathOccupy()
                            .option(AriaOption.getM3u8HttpOption(map))
                            .ignoreCheckPermissions()
                            .m3u8VodOption(AriaOption.getM3U8Option(album.fileSize))
                            .add()
                    }
                    "mp4"->{
                         Aria.download(this)
                             .load(album.url)
                             .setFilePath(filePath)
                             .option(AriaOption.getNormalOption(map = map))
                             .ignoreCheckPermissions()
                             .ignoreFilePathOccupy()
                             .add()
                    }
                    "gif"-> {
                     Aria.download(this)
                         .load(album.url)
                         .setFilePath(filePath)
                         .option(AriaOption.getNormalOption(map = map))
                         .ignoreCheckPermissions()
                         .ignoreFilePathOccupy()
                         .add()
                   }
                    "image"-> {
                        Aria.download(this)
                            .load(album.url)
                            .setFilePath(filePath)
                            .option(AriaOption.getNormalOption(map = map))
                            .ignoreCheckPermissions()
                            .ignoreFilePathOccupy()
                            .add()
                    }
                    "audio"-> {
                        Aria.download(this)
                            .load(album.url)
                            .setFilePath(filePath)
                            .option(AriaOption.getNormalOption(map = map))
                            .ignoreCheckPermissions()
                            .ignoreFilePathOccupy()
                            .add()
                    }
                    "ohter"-> {
                        Aria.download(this)
                            .load(album.url)
                            .setFilePath(filePath)
                            .option(AriaOption.getNormalOption(map = map))
                            .ignoreCheckPermissions()
                            .ignoreFilePathOccupy()
                            .add()
                    }
                    else ->{
                        // No Aria task is created for an unknown type, and 0 becomes the taskId of
                        // the returned bean.
                        ToastUtils.showShort("unKnow downloadType")
                        0
                    }
                }

                val href = album.href
                // The bean uses fileName for both name and fileName, and stores the download type
                // in mineType, which reTry and resumeTask read to pick m3u8 options.
                ariaBean = XdmDownLoadBean()
                ariaBean?.url = album.url
                ariaBean?.fileName = fileName
                ariaBean?.createTime = createTime
                ariaBean?.privateFile = 0
                ariaBean?.sourceUrl = href
                ariaBean?.name = fileName
                ariaBean?.fileSize = album.fileSize
                ariaBean?.header = JSON.toJSONString(map)
                ariaBean?.resolution = album.resolution
                // This is recordFilePath, so for m3u8 the stored path ends in ".mp4" even though
                // Aria writes to the path without it.
                ariaBean?.filePath = recordFilePath
                ariaBean?.mineType = album.downLoadType
                ariaBean?.taskId = id
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The URL check and the duplicate lookup run before the runnable, so a rejected request
        // never creates an Aria task.
        if (RegexUtils.isURL(album.url)) {
            val oldBean = queryByUrl(album)
            if (oldBean != null) {
                // A completed record and an in-progress record show different toasts. Both cases
                // return null, so the same URL is not added twice.
                if (oldBean.downloadState != DownloadStatus.STATE_CANCEL) {
                    if (oldBean.downloadState == DownloadStatus.STATE_COMPLETE) {
                        ToastUtils.showShort(Utils.getApp().getString(com.fs.base_lib.R.string.file_already_download_tip))
                    }else{
                        ToastUtils.showShort(Utils.getApp().getString(R.string.already_download_tip))
                    }
                    return null
                }
            }
            // A cancelled record is dropped so the task can be added again
            if (oldBean != null && oldBean.downloadState == DownloadStatus.STATE_CANCEL) {
                // Only a cancelled record reaches this point. Its row is deleted by task id before
                // the new task is added, and taskId!! throws if that record has no id.
                XDMDataBase.downloadDao().deleteByTaskId(oldBean.taskId!!)
            }

            runnable.run()
        } else {
            ToastUtils.showShort(Utils.getApp().getString(R.string.un_supported_scheme))
            return null
        }
        // Also returns the bean when the runnable caught an exception, which may leave it null or
        // partly set.
        return ariaBean
    }

    /**
     * Stops the Aria task with this id. The log tag says music, but the call works for any task
     * id.
     */
    fun pauseTask(taskID:Long) {
        LogUtils.eTag(tag, "musicPause:$taskID")
        Aria.download(this).load(taskID).stop()
    }

    /**
     * Nothing happens for a null item beyond parsing a null header. A non-null item with a null
     * taskId throws at the !! in either branch.
     */
    fun reTry(taskItem: XdmDownLoadBean?) {
        // The saved header JSON is turned back into the map that addTask filtered, so a retry
        // sends the same headers without Range.
        val header = AriaOption.parseHeader(taskItem?.header)
        taskItem?.run {
            if (mineType == "m3u8") {
                Aria.download(this@DownloaderManager)
                    .load(taskItem.taskId!!)
                    .option(AriaOption.getM3u8HttpOption(header))
                    .m3u8VodOption(AriaOption.getM3U8Option(taskItem.fileSize))
                    .ignoreCheckPermissions()
                    .reTry()
            } else {
                Aria.download(this@DownloaderManager)
                    .load(taskItem.taskId!!)
                    .option(AriaOption.getNormalOption(header))
                    .ignoreCheckPermissions()
                    .reTry()
            }
        }
    }

    /**
     * Uses the same branch on mineType as reTry, so an m3u8 task resumes with its VOD option. A
     * null item only logs.
     */
    fun resumeTask(taskItem: XdmDownLoadBean?) {
        LogUtils.eTag(tag, "start" + taskItem?.toJson())
        if (taskItem !=null) {
            val header = AriaOption.parseHeader(taskItem.header)
            if (taskItem.mineType == "m3u8") {
                Aria.download(this@DownloaderManager)
                    .load(taskItem.taskId!!)
                    .option(AriaOption.getM3u8HttpOption(header))
                    .m3u8VodOption(AriaOption.getM3U8Option(taskItem.fileSize))
                    .ignoreCheckPermissions()
                    .resume()
                LogUtils.eTag("Aria","resume1")
            } else {
                Aria.download(this@DownloaderManager)
                    .load(taskItem.taskId!!)
                    .option(AriaOption.getNormalOption(header))
                    .ignoreCheckPermissions()
                    .resume()
                LogUtils.eTag("Aria","resume2")
            }
        }
    }

    /**
     * Stores the listener on the shared instance, so it keeps receiving events until it is
     * replaced.
     */
    fun setDownloaderManagerListener(listener: DownloaderManagerListener) {
        this.listener = listener
    }

    /**
     * Runs the Room query on the calling thread. addTask uses it to find a record with exactly the
     * same URL string.
     */
    fun queryByUrl(album: DownloadRes): XdmDownLoadBean? {
        return XDMDataBase.downloadDao().getByUrl(album.url)
    }

    /**
     * Runs on the IO dispatcher and cancels each record's Aria task with cancel(true). A null list
     * does nothing. Database rows are left as they are, and m3u8 folders are removed later in
     * taskCancel.
     */
    suspend fun deleteTask(task: List<XdmDownLoadBean>?)= withContext(Dispatchers.IO) {
        task?.let {
            for (entity in it) {
                Aria.download(this).load(entity.taskId).cancel(true)
            }
        }
    }
    /**
     * Same as deleteTask, but takes raw Aria task ids instead of records.
     */
    suspend fun deleteTaskById(task: List<Long>?)= withContext(Dispatchers.IO) {
        task?.let {
            for (entity in it) {
                Aria.download(this).load(entity).cancel(true)
            }
        }
    }

    /**
     * Undoes the register call from init, so after this no annotated callbacks reach this object
     * or its listener.
     */
    fun destroy() {
        Aria.download(this).unRegister()
    }

    /**
     * Returns Aria's own list of running download entities, which may be null.
     */
    fun getRunningTask(): MutableList<DownloadEntity>? {
        return Aria.download(this).dRunningTask
    }

    @Download.onPre
    fun onPre(task: DownloadTask?) {
    }

    @Download.onWait
    fun onWait(task: DownloadTask?){

    }

    @Download.onTaskStart
    fun taskStart(task: DownloadTask?) {

    }

    /**
     * Called repeatedly while a task downloads. It passes the task straight to the listener for
     * progress updates.
     */
    @Download.onTaskRunning
    fun running(task: DownloadTask?) {
        listener?.runningTaskListener(task)
    }
    @Download.onTaskStop
    fun taskStop(task: DownloadTask?) {

    }
    /**
     * Work is moved to an IO thread so the file deletion does not run on the callback's thread.
     */
    @Download.onTaskCancel
    fun taskCancel(task: DownloadTask?) {
        ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<Unit>() {

            override fun doInBackground() {
                LogUtils.eTag("线程","."+task?.entity?.fileName + "_0")
                // Remove the leftover m3u8 segment folder of a cancelled task
                if (task != null && task.entity.taskType == ITaskWrapper.M3U8_VOD) {
                    // Only m3u8 VOD tasks leave this dot-prefixed "_0" folder. The name is built
                    // from the entity's fileName exactly as the log line above shows it.
                    FileUtil.deleteFile("."+task.entity.fileName + "_0")
                }
            }

            override fun onSuccess(result: Unit?) {
            }

        })
    }

    /**
     * Failures are only forwarded. No retry happens here, and reTry must be called with the stored
     * record.
     */
    @Download.onTaskFail
    fun taskFail(task: DownloadTask?, e: Exception?) {
        listener?.failTaskListener(task,e)
    }

    /**
     * Only completion is forwarded. Updating the stored state is left to the listener.
     */
    @Download.onTaskComplete
    fun taskComplete(task: DownloadTask?) {
        listener?.completeTaskListener(task)
    }

    @Download.onTaskResume
    fun taskResume(task: DownloadTask?) {

    }
}
