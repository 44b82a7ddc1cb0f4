/*
 * Backs a recently-played screen by loading the current user's records from the local Room
 * database into recentlyPlayed, deleting records, and turning stored records into VideoItemBean
 * play lists. deleteRecentlyPlayed deletes locally only. deleteRecentPlay first asks the server to
 * delete records that carry a recordId and removes the local rows only after the server reports
 * success. Local deletion runs in the application-wide scope, so it is not cancelled with the
 * ViewModel.
 */
package com.fennevik.browser.history.viewmodel

import app.preference.OkPreferences
import base.BaseViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ActivityUtils
import com.fs.room.XDMDataBase
import com.fs.room.bean.NewRecentPlayBean
import com.quatelin.libbase.base.BaseActivity
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libcommon.bean.VideoItemBean
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.http.globalLaunchAndCollect
import com.quatelin.libresource.R
import com.fennevik.browser.history.manager.RecentPlayManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.common.ToastHelper

class RecentlyPlayedViewModel : BaseViewModel() {
    /**
     * Replaced wholesale on each getRecentlyPlayedList call, not merged.
     */
    val recentlyPlayed = MutableLiveData<MutableList<NewRecentPlayBean>>()

    /**
     * 删除最近播放记录
     * @param list 要删除的记录
     * @param result 是否删除成功
     */
    fun deleteRecentlyPlayed(list: List<NewRecentPlayBean>, result: (Boolean) -> Unit) {
        // Any exception from the DAO is caught, printed and reported as result(false).
        viewModelScope.launch {
            try {
                val uuidList: List<String> = list.map { it.uuid }
                val videoDao = XDMDataBase.newRecentPlayDao()
                videoDao.deleteByUuids(uuidList)
                result(true)
            } catch (e: Exception) {
                e.printStackTrace()
                result(false)
            }
        }
    }

    fun getRecentlyPlayedList(
        type: Int = 1,
        keyWord: String = "",
    ) {
        viewModelScope.launch {
            val videoDao = XDMDataBase.newRecentPlayDao()
            // Int.MAX_VALUE and 0 are passed as the paging arguments, so one query returns every
            // row for the current OkPreferences.userId that matches type and keyWord.
            val data = videoDao.getAllByUserIdPaginated(
                type,
                Int.MAX_VALUE,
                0,
                OkPreferences.userId,
                keyWord
            )
            // Assigning value directly works because viewModelScope dispatches on the main thread.
            recentlyPlayed.value = data.toMutableList()
        }
    }

    fun deleteRecentPlay(list: List<NewRecentPlayBean>?, callBack: (Boolean) -> Unit) {
        // A null or empty list returns without calling callBack.
        if (list.isNullOrEmpty()) return

        val uuidList = ArrayList<String>()
        val recordIds = ArrayList<Int>()
        list.forEach { record ->
            uuidList.add(record.uuid)
            // A recordId of -1 is left out of the server request, but that record is still deleted
            // locally by its uuid.
            if (record.recordId != -1) {
                recordIds.add(record.recordId)
            }
        }

        // Runs on Dispatchers.IO in the application scope, so it finishes even if this ViewModel
        // is cleared, then switches to Main for the toast and callBack(true).
        val deleteLocalMethod: () -> Job = {
            BaseApplication.applicationScope.launch(Dispatchers.IO) {
                RecentPlayManager.deleteRecords(uuidList)
                withContext(Dispatchers.Main) {
                    ToastHelper.showShortRes(R.string.delete_successfully)
                    callBack(true)
                }
            }
        }

        // If every record has recordId -1, the server call is skipped and only the local delete
        // runs.
        if (recordIds.isEmpty()) {
            deleteLocalMethod()
            return
        }

        // Without a BaseActivity on top, the method returns silently: nothing is deleted and
        // callBack is not called.
        val activity = ActivityUtils.getTopActivity() as? BaseActivity<*> ?: return
        activity.showLoading()
        globalLaunchAndCollect(
            requestBlock = {
                OkRepository.deleteRecentPlayRecord(recordIds)
            },
            listenerBuilder = {
                var isSuccess = false
                setOnSuccess {
                    // Local rows are removed only here, so a rejected request leaves them in
                    // place.
                    isSuccess = true
                    deleteLocalMethod()
                }
                setOnLoginExpired {

                }
                setOnFailure { code, msg ->
                    ToastHelper.showShortRes(R.string.str_tip_title_file_delete_failed)
                }
                setOnException {
                    ToastHelper.showShortRes(R.string.str_tip_title_file_delete_failed)
                }
                setOnComplete {
                    // isSuccess stays false unless onSuccess ran, so a failure, an exception or an
                    // expired login reaches callBack as false.
                    activity.dismissLoading()
                    callBack(isSuccess)
                }
            }
        )
    }

    /**
     * 按内容类型筛选记录并转换为播放列表，返回 uuid 对应条目的下标和列表
     */
    fun buildPlayList(
        uuid: String,
        contentType: Int,
        playListBean: List<NewRecentPlayBean>,
        needAddRecord: Boolean = true
    ): Pair<Int, ArrayList<VideoItemBean>> {

        val videoList = arrayListOf<VideoItemBean>()
        // When an element's uuid matches, videoList.size is read before that element is added,
        // which equals its position in the filtered list. For example, filtered [a, b, c] with
        // uuid b gives 1. With no match the result stays 0, and with duplicate uuids the last
        // match wins.
        val videoIndex = playListBean
            .filter { it.contentType == contentType }
            .foldIndexed(0) { index, idx, element ->
                val newIdx = if (element.uuid == uuid) {
                    videoList.size
                } else {
                    idx
                }

                val tempIdx = newIdx

                val videoItemBean = VideoItemBean()
                videoItemBean.apply {
                    duration = element.duration
                    videoName = element.pageTitle
                    resourceUrl = element.resourceUrl
                    sourcePageUrl = element.pageUrl
                    fromType = element.type
                    // fromType 3 plays resourceUrl as a local file path, 2 plays a cloud file by
                    // userFileId, and any other value plays resourceUrl as a web video.
                    when (this.fromType) {
                        3 -> {
                            this.filePath = element.resourceUrl
                            this.type = "download"
                        }

                        2 -> {
                            this.fileId = element.userFileId
                            this.type = "cloud"
                        }

                        else -> {
                            this.videoUrl = element.resourceUrl
                            this.type = "recently_played_web"
                        }
                    }
                    this.width = element.videoWidth
                    this.height = element.videoHeight
                    // mIsNeedAddRecord follows needAddRecord.
                    this.mIsNeedAddRecord = needAddRecord
                    // playProgress is multiplied by 1000, so 42 becomes 42000.
                    this.remoteProgress = element.playProgress * 1000
                    this.cover = element.cover
                    // An empty cookie is stored as null.
                    this.cookie = element.cookie.takeIf { it.isNotEmpty() }
                    this.referer = element.pageUrl
                    this.fileSize = element.totalLength
                }
                videoList.add(videoItemBean)
                tempIdx
            }
        return videoIndex to videoList
    }
}
