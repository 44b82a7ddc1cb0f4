/*
 * Loads paged cloud-drive file listings, turns selected files into download tasks, and opens image
 * or media previews. Each of these paths first gets an access token through
 * AuthStateManager.refreshAccessToken. Listing results go into resultLiveData as a pair, and the
 * next page token is read back from the last Success held there. A single job reference lets a new
 * listing request cancel the previous coroutine, while loading marks a request as outstanding. The
 * OneDrive sort order is read from and written to OkPreferences.
 */
package com.quatelin.cloud.drive

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.fs.room.bean.CustomDownLoadTask
import com.quatelin.cloud.drive.ThirdCloudApi.CloudType
import com.quatelin.cloud.drive.bean.ThirdCloudFileItem
import com.quatelin.cloud.drive.oauth.AuthStateManager
import com.quatelin.download.core.manager.DownloadManager
import com.quatelin.libcommon.bean.VideoItemBean
import com.quatelin.libresource.R
import app.eventpoint.EventPointReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.openid.appauth.AuthorizationException
import app.preference.OkPreferences
import clouddrive.result.DriveResult as ListResult
import router.CommonRouter
import app.common.ToastHelper

class DriveViewModel : BaseViewModel() {

    companion object {
        private const val TAG = "DriveViewModel"
    }

    /**
     * The Boolean is true when the result comes from loadCloudList and false when it comes from
     * loadMoreCloudList or checkGoogleFolderExist; the second value is a Success or an Error.
     */
    private val resultLiveData: MutableLiveData<Pair<Boolean, ListResult>> =
        MutableLiveData()

    fun getResultLiveData() = resultLiveData

    private val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()

    fun getLoadingLiveData(): LiveData<Boolean> = loadingLiveData

    /**
     * Holds the latest listing coroutine so the next request can cancel it; it is reassigned
     * inside the token callback, not when the request is made.
     */
    private var job: Job? = null
    /**
     * Set true when a request starts and false when its result or token error is posted; callers
     * can read it to tell whether a request is outstanding.
     */
    var loading = false

    /**
     * 加载更多文件列表
     */
    fun loadMoreCloudList(cloudType: CloudType, folderId: String? = null) {
        LogUtils.eTag(TAG, "loadMoreCloudList: $cloudType, folderId: $folderId")
        loading = true
        job?.cancel()
        // The page token comes from the last posted result; if that was an Error or a Success
        // without a token, nothing is requested.
        val nextPageToken =
            (resultLiveData.value?.second as? ListResult.Success)?.nextPageToken
        if (nextPageToken != null) {
            AuthStateManager.refreshAccessToken { accessToken, ex ->
                if (accessToken.isNullOrEmpty()) {
                    // Posted with false, the same flag this method uses for a loaded page, so
                    // observers see the error as part of a follow-up load.
                    resultLiveData.value = Pair(false, toErrorInfo(ex))
                    loading = false
                } else {
                    job = viewModelScope.launch {
                        // viewModelScope launches on the main dispatcher, so setting value
                        // directly is allowed here once getFileList returns.
                        resultLiveData.value =
                            Pair(
                                false,
                                ThirdCloudApi.getFileList(
                                    cloudType,
                                    accessToken,
                                    getCloudSetting(cloudType),
                                    folderId,
                                    nextPageToken
                                )
                            )
                        loading = false
                    }
                }
            }
        }
    }

    /**
     * 获取云盘文件列表（默认第一页）
     */
    fun loadCloudList(cloudType: CloudType, folderId: String? = null) {
        LogUtils.eTag(TAG, "loadCloudList: $cloudType, folderId: $folderId")
        loading = true
        job?.cancel()
        // No page token is passed, so the listing starts from the first page of folderId and its
        // result is flagged true.
        AuthStateManager.refreshAccessToken { accessToken, ex ->
            if (accessToken.isNullOrEmpty()) {
                resultLiveData.value = Pair(true, toErrorInfo(ex))
                loading = false
            } else {
                job = viewModelScope.launch {
                    resultLiveData.value =
                        Pair(
                            true,
                            ThirdCloudApi.getFileList(
                                cloudType,
                                accessToken,
                                getCloudSetting(cloudType),
                                folderId
                            )
                        )
                    loading = false
                }
            }
        }
    }

    fun checkGoogleFolderExist(id: String?) {
        // A null or empty id only clears the loading indicator and makes no request.
        if (id.isNullOrEmpty()) {
            loadingLiveData.value = false
            return
        }
        loading = true
        job?.cancel()
        AuthStateManager.refreshAccessToken { accessToken, ex ->
            if (accessToken.isNullOrEmpty()) {
                resultLiveData.value = Pair(false, toErrorInfo(ex))
                loading = false
            } else {
                job = viewModelScope.launch(Dispatchers.IO) {
                    loading = false
                }
            }
        }
    }

    /**
     * 转存文件到手机
     */
    fun transferFiles(
        cloudType: CloudType,
        thirdFileList: List<ThirdCloudFileItem>,
        callback: (Boolean) -> Unit
    ) {
        // 上报事件点
        EventPointReporter.reportDownloadButton("cloud_transfer")
        // One token is fetched and shared by every task built below; any error detail from the
        // refresh is dropped and reported only as false.
        AuthStateManager.refreshAccessToken { accessToken, _ ->
            if (accessToken.isNullOrEmpty()) {
                callback(false)
            } else {
                val taskList: MutableList<CustomDownLoadTask> = mutableListOf()
                // Folders are skipped, so a selection of only folders gives an empty task list,
                // which is still passed to startDownloadTasks.
                thirdFileList.forEach { fileItem ->
                    if (!fileItem.isFolder()) {
                        taskList.add(buildDownloadTask(accessToken, fileItem, cloudType))
                    }
                }
                // callback(true) is only invoked from the download manager's completion lambda.
                DownloadManager.startDownloadTasks(taskList) {
                    callback(true)
                }
            }
        }
    }

    /**
     * 构建下载任务
     */
    private fun buildDownloadTask(
        accessToken: String,
        fileItem: ThirdCloudFileItem,
        cloudType: CloudType
    ): CustomDownLoadTask {
        // The headers carry the access token for this service; they are stored as JSON, and a
        // serialization failure stores an empty string rather than failing the task.
        val headers = ThirdCloudApi.getRequestHeaders(accessToken, cloudType, fileItem)
        val task = CustomDownLoadTask()
        task.putHeaderJson(try {
            GsonUtils.toJson(headers)
        } catch (_: Exception) {
            ""
        })
        // A Google app file marked downloadable gets a .pdf suffix, so a file named Report becomes
        // Report.pdf; every other file keeps its name.
        val fileName =
            if (fileItem.isGoogleAppFile == true && fileItem.downloadable) {
                fileItem.name + ".pdf"
            } else {
                fileItem.name
            }
        task.putDownloadable(fileItem.downloadable)
        task.fileName = fileName
        task.totalLength = fileItem.size ?: 0L
        // Duration is divided by 1000 before it is stored; for an integer value, 90500 becomes 90.
        task.videoDuration = fileItem.duration / 1000
        task.url = ThirdCloudApi.getFileContentUrl(cloudType, fileItem)
        // Only videos and images use the thumbnail link as cover; every other case, including a
        // missing link, ends as an empty string and never as null.
        task.cover = (if (fileItem.isVideo() || fileItem.isImage()) {
            fileItem.thumbnailLink ?: ""
        } else {
            null
        }) ?: ""
        return task
    }

    /**
     * 预览文件
     */
    fun previewFile(
        context: Context?,
        cloudType: CloudType,
        clickItem: ThirdCloudFileItem,
        thirdFileList: List<ThirdCloudFileItem>
    ) {
        // An empty list returns at once, before any toast or token refresh.
        if (thirdFileList.isEmpty()) return
        // Files classed as other show a toast asking the user to download them and make no token
        // request.
        if (clickItem.isOther()) {
            ToastHelper.showShortRes(R.string.this_type_of_file_does_not_support_preview_yet_please_download)
            return
        }
        AuthStateManager.refreshAccessToken { accessToken, _ ->
            if (accessToken == null) {
                return@refreshAccessToken
            }
            // Items that are neither images nor video or audio open nothing.
            if (clickItem.isImage()) {
                openImageViewer(context, accessToken, cloudType, clickItem, thirdFileList)
            } else if (clickItem.isVideoOrAudio()) {
                openVideoPlayer(context, accessToken, cloudType, clickItem, thirdFileList)
            }
        }
    }

    /**
     * 播放视频文件
     */
    private fun openVideoPlayer(
        context: Context?,
        accessToken: String,
        cloudType: CloudType,
        originalItem: ThirdCloudFileItem,
        originalList: List<ThirdCloudFileItem>
    ) {
        val videoList: MutableList<VideoItemBean> = mutableListOf()
        var initPosition = 0
        // The playlist holds only files of the clicked item's kind: video siblings for a video,
        // and audio siblings otherwise.
        val filterPredicate: (ThirdCloudFileItem) -> Boolean = if (originalItem.isVideo()) {
            { bean -> bean.isVideo() }
        } else {
            { bean -> bean.isAudio() }
        }
        originalList
            .filter(filterPredicate)
            .forEach { item ->
                if (item == originalItem) {
                    // The start index is the clicked item's position in the filtered list, found
                    // by equality; if it is the third video among mixed files, initPosition is 2.
                    // If no item matches, playback starts at 0.
                    initPosition = videoList.size
                }
                videoList.add(
                    VideoItemBean().apply {
                        videoName = item.name
                        fromType = 4
                        header = ThirdCloudApi.getRequestHeaders(accessToken, cloudType, item)
                        videoUrl = ThirdCloudApi.getFileContentUrl(cloudType, item)
                        cover = item.thumbnailLink
                        fileSize = item.size ?: 0L
                        duration = item.duration / 1000
                        width = item.width
                        height = item.height
                        mIsNeedAddRecord = false
                        // For DROPBOX the request carries flag 1 and the file path; other services
                        // get flag 0 and the thumbnail link. Either value falls back to an empty
                        // string when null.
                        driveRequest = DriveRequest(
                            cloudType.cloudName,
                            if (cloudType == CloudType.DROPBOX) 1 else 0,
                            accessToken,
                            item.id,
                            if (cloudType == CloudType.DROPBOX) item.filePath ?: "" else item.thumbnailLink ?: ""
                        )
                    }
                )
            }
        CommonRouter.openVideoPlay(context, videoList, initPosition)
    }

    /**
     * 打开图片预览
     */
    private fun openImageViewer(
        context: Context?,
        accessToken: String,
        cloudType: CloudType,
        originalItem: ThirdCloudFileItem,
        originalList: List<ThirdCloudFileItem>
    ) {
        // Each image is converted with its own content URL and headers, and non-images are
        // dropped.
        val imageList = originalList
            .filter { it.isImage() }
            .map { item ->
                item.coverToMediaBean(
                    ThirdCloudApi.getFileContentUrl(cloudType, item),
                    ThirdCloudApi.getRequestHeaders(accessToken, cloudType, item)
                )
            }
        if (imageList.isNotEmpty()) {
            // The clicked item's id is passed with the JSON list, and a JSON failure sends an
            // empty string; nothing opens when the list has no images.
            CommonRouter.openLocalPreview(
                context,
                originalItem.id,
                try {
                    GsonUtils.toJson(imageList)
                } catch (_: Exception) {
                    ""
                },
                "image",
                7
            )
        }
    }

    /**
     * Only OneDrive has a stored sort setting; every other service gets -1.
     */
    fun getCloudSetting(cloudType: CloudType): Int {
        return when (cloudType) {
            CloudType.ONEDRIVE -> OkPreferences.oneDriveSortType
            else -> -1
        }
    }

    /**
     * callback runs only when the OneDrive value actually changes, so passing the current value,
     * or any other service, does nothing.
     */
    fun updateOneDriveSetting(
        cloudType: CloudType,
        newOneDriveSetting: Int,
        callback: () -> Unit
    ) {
        when (cloudType) {
            CloudType.ONEDRIVE -> {
                val oldPreferValue = OkPreferences.oneDriveSortType
                if (oldPreferValue != newOneDriveSetting) {
                    OkPreferences.oneDriveSortType = newOneDriveSetting
                    callback()
                }
            }

            else -> {}
        }
    }

    /**
     * Cancelled auth flows, network errors and server errors map to code 400; any other code, or a
     * null exception, maps to -1 with a message saying the user is not logged in or the token is
     * invalid.
     */
    private fun toErrorInfo(ex: AuthorizationException?): ListResult.Error {
        return when (ex?.code) {
            AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW.code,
            AuthorizationException.GeneralErrors.NETWORK_ERROR.code,
            AuthorizationException.GeneralErrors.SERVER_ERROR.code,
            AuthorizationException.GeneralErrors.PROGRAM_CANCELED_AUTH_FLOW.code -> {
                ListResult.Error("GeneralErrors", 400)
            }

            else -> {
                ListResult.Error("未登录或token失效", -1)
            }
        }
    }
}
