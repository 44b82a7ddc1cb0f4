/*
 * Holds the cloud media screen's state and one cached list of CloudItem that the album, video and
 * audio loaders fill from CloudFileManager and then filter with MediaFilterUtil settings and
 * sourceType. Once the list is set, a loader reuses it until refresh is passed, whichever loader
 * filled it first. The album path sorts and groups items by a date title and flattens them into
 * header and item PhotosWrapBean rows with precomputed pixel offsets. Move and delete call
 * OkRepository and update local data only on success, and downloads build tasks from items found
 * in the same cache, so a load must come first.
 */
package com.quatelin.cloud.media

import base.BaseViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.ext.dipToPx
import app.eventpoint.EventPointReporter
import com.blankj.utilcode.util.ScreenUtils
import com.fs.room.bean.CloudItem
import com.fs.room.bean.CustomDownLoadTask
import com.quatelin.cloud.bean.PhotosWrapBean
import com.quatelin.cloud.manager.CloudFileManager
import com.quatelin.download.core.manager.DownloadManager
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.http.launchAndCollect
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MediaViewModel :BaseViewModel(){

    val dateSelectVisibleState = MutableLiveData<Boolean>()//日期选择栏是否显示
    val checkedState:MutableLiveData<Pair<Int,Boolean>> = MutableLiveData<Pair<Int,Boolean>>()
    val countState:MutableLiveData<Pair<Int,Int>> = MutableLiveData<Pair<Int,Int>>()
    val allSelectedState:MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val selectAllState:MutableLiveData<Pair<Int,Boolean>> = MutableLiveData<Pair<Int,Boolean>>()
    val selectModeState:MutableLiveData<Pair<Boolean,Int>> = MutableLiveData<Pair<Boolean,Int>>()
    val selectedIds:MutableLiveData<List<Int>> = MutableLiveData<List<Int>>()
    val resultState:MutableLiveData<Triple<Int, String, List<Int>>> = MutableLiveData<Triple<Int, String, List<Int>>>()
    val titleState:MutableLiveData<Pair<Int, String>> = MutableLiveData<Pair<Int, String>>()
    /**
     * Posted by each loader, from the unfiltered cache rather than from the filtered result.
     */
    val emptyState:MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val editState:MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    
    // 多选编辑模式
    var selectionMode = false
    /**
     * Pixel height of each date header row; the album layout adds it to the running offset once
     * per group.
     */
    val titleHeight= dipToPx(44f)
    val itemSpacing = dipToPx(1f)
    // 布局参数
    var columnCount = 3
    /**
     * Changed only through setGroupMode, together with columnCount, so the grouping granularity
     * and the grid width stay paired.
     */
    var datePattern = DAY_PATTERN
        private set
    /**
     * Zero or negative turns the source filter off in both matchesSourceType and
     * matchesSourceTypeFilter.
     */
    var sourceType=0
    /**
     * Null until the first load; removeLocalItems edits it in place, so later builds see the
     * removals without a reload.
     */
    private var mediaItems:MutableList<CloudItem>?=null
    companion object {
        const val YEAR_PATTERN = "yyyy"
        const val MONTH_PATTERN = "yyyyMM"
        const val DAY_PATTERN = "yyyyMMdd"
    }

    /**
     * Applies the persisted mode before any list is built, so the first album layout already uses
     * the saved columns and pattern.
     */
    init {
        val mode = MediaFilterUtil.loadState
        setGroupMode(mode)
    }

    // 设置布局模式
    fun setGroupMode(mode: Int) {
        // Mode 2 gives 3 columns grouped by day, mode 1 gives 4 by month, and any other value
        // gives 5 by year. Nothing is rebuilt here; the next buildPhotoWrapList call picks up the
        // new values.
        when (mode) {
            2 -> {
                columnCount = 3
                datePattern = DAY_PATTERN
            }
            1 -> {
                columnCount = 4
                datePattern = MONTH_PATTERN
            }
            else -> {
                columnCount = 5
                datePattern = YEAR_PATTERN
            }
        }
        MediaFilterUtil.loadState = mode
    }
    /**
     * 触发加载
     */
    fun showDateSelect() {
        dateSelectVisibleState.value = true
    }



    /**
     * 清除加载
     */
    fun hideDateSelect() {
        dateSelectVisibleState.value = false
    }

    /**
     * 移动文件
     */
    fun moveFile(ids: List<Int>, folderId: Int, finishSelect:Boolean, callBack: (Boolean) -> Unit) {
        launchAndCollect({
            OkRepository.moveFile(ids,folderId)
        }) {
            // Set only inside onSuccess, so the callback reports false whenever the request fails.
            var success=false
            onSuccess {
                success = true
                // The local cache is touched only after the server accepted the move.
                CloudFileManager.removeLocalCloudFile(ids,folderId,finishSelect)

            }
            onComplete {
                callBack.invoke(success)
            }
        }
    }

    /**
     * 删除文件
     */
    fun deleteFile(ids:List<Int>, callBack: (Boolean) -> Unit) {
        launchAndCollect({
            OkRepository.deleteCloudFile(ids)
        }) {
            var success=false
            onSuccess {
                success=true
                // Only this view model's cache shrinks; groupings and offsets stay stale until a
                // loader runs again.
                removeLocalItems(ids)
            }
            onComplete {
                callBack.invoke(success)
            }

        }
    }

    /**
     * 从本地缓存的数据中移除文件
     */
    fun removeLocalItems(ids: List<Int>) {
        // Does nothing if no load has happened yet.
        mediaItems?.removeIf { ids.contains(it.id) }
    }

    /**
     * 下载云文件
     * @param ids 要下载的文件ID列表
     * @param callback 下载回调
     */
    fun downloadFiles(ids: List<Int>, callback: () -> Unit) {
        // Runs on the IO dispatcher; ids that are not in the cache are dropped without notice, so
        // an empty cache yields no tasks.
        viewModelScope.launch(Dispatchers.IO) {
            val entities = findItemsByIds(ids)
            val tasks = entities.map { entity ->
                buildDownLoadTask(entity.id, entity.name, entity.totalSize,entity.duration)
            }
            EventPointReporter.reportDownloadButton("cloud_file")
            DownloadManager.startDownloadTasks(tasks, callback)
        }
    }

    /**
     * 根据ID列表查找文件项
     */
    fun findItemsByIds(ids: List<Int>): List<CloudItem> {
        // associateBy keeps the last item for a repeated id. The result follows the order of ids,
        // and a repeated input id is returned twice.
        val itemMap = mediaItems?.associateBy { it.id }
        return ids.mapNotNull { id -> itemMap?.get(id) }
    }

    /**
     * 构建单个下载任务
     */
    private fun buildDownLoadTask(id: Int, name: String, length: Long,duration:Float = 0f): CustomDownLoadTask {
        return CustomDownLoadTask.CustomDownLoadTaskBuilder()
            .fileName(name)
            .totalLength(length)
            .build()
            .apply {
                putFromType("cloud_file")
                putCloudFileId(id)
                // The Float duration is truncated, so 12.9 becomes 12.
                videoDuration = duration.toLong()
            }
    }

    /**
     * 相册
     */
    suspend fun loadAlbumsData(refresh:Boolean=false):List<PhotosWrapBean>{
        // postValue is used below because this suspend function may run off the main thread.
        if(mediaItems ==null || refresh){
            mediaItems = CloudFileManager.loadCaptureTimeData().toMutableList()
        }
        emptyState.postValue(mediaItems ==null || mediaItems!!.isEmpty())

        return buildPhotoWrapList(mediaItems)
    }

    /**
     * 视频
     */
    suspend fun loadVideoData(refresh:Boolean=false):List<CloudItem>{
        if(mediaItems ==null || refresh){
            mediaItems = CloudFileManager.loadVideoData().toMutableList()
        }
        emptyState.postValue(mediaItems ==null || mediaItems!!.isEmpty())
        // The source filter runs first, then quality and duration must both match.
        val result =mediaItems?.filter { file ->
            matchesSourceType(file)
        }.let { fil ->
            fil?.filter { file ->
                matchesQuality(file) && matchesDuration(file)
            }
        }

        // Index 2 sorts by name ascending, index 1 by size descending, and anything else by newest
        // updateTime, using createTime when updateTime is not positive.
        val sortedVideos = when (MediaFilterUtil.videoFilter.sortByIndex) {
            2 -> result?.sortedBy { it.name}
            1 -> result?.sortedByDescending { it.totalSize }
            else -> result?.sortedByDescending { (it.updateTime.takeIf { time -> time > 0 } ?: it.createTime) }
        }

        return sortedVideos.orEmpty()
    }
    private fun matchesSourceType(item: CloudItem): Boolean {
        return sourceType<=0 || item.sourceType == sourceType
    }
    /**
     * 收集质量条件的匹配结果
     */
    private fun matchesQuality(file: CloudItem): Boolean {
        val filterList = MediaFilterUtil.videoFilter.qualityList
        // An empty list or exactly [0] matches everything. Otherwise any listed code must match,
        // and unknown codes never do, so [0, 3] keeps only 1080p files.
        return filterList.isEmpty() || (filterList.size == 1 && filterList.single() == 0) || filterList.any {
            when (it) {
                1 -> MediaFilterUtil.is4k(file)
                2 -> MediaFilterUtil.is1440p(file)
                3 -> MediaFilterUtil.is1080p(file)
                4 -> MediaFilterUtil.is720p(file)
                5 -> MediaFilterUtil.is360p(file)
                6 -> MediaFilterUtil.isUnder360p(file)
                else -> false
            }
        }
    }

    /**
     * 收集时长条件的匹配结果
     */
    private fun matchesDuration(file: CloudItem): Boolean {
        val duration = MediaFilterUtil.videoFilter.durationList
        // Same rule as quality: an empty list or [0] accepts all, and other codes are ORed.
        return duration.isEmpty() || (duration.size == 1 && duration.single() == 0) ||
                duration.any {
                    when (it) {
                        1 -> MediaFilterUtil.isUnderOneMinute(file)
                        2 -> MediaFilterUtil.isOneToTenMinutes(file)
                        3 -> MediaFilterUtil.isTenToThirtyMinutes(file)
                        4 -> MediaFilterUtil.isHalfToOneHour(file)
                        5 -> MediaFilterUtil.isOverOneHour(file)
                        else -> false
                    }
                }
    }

    /**
     * 音频
     */
    suspend fun loadAudioData(refresh:Boolean=false):List<CloudItem>{
        // Audio gets no filtering or sorting beyond what the loader returns.
        if(mediaItems ==null || refresh){
            mediaItems = CloudFileManager.loadAudioData().toMutableList()
        }
        emptyState.postValue(mediaItems ==null || mediaItems!!.isEmpty())
        return mediaItems.orEmpty()
    }

    /**
     * 构建 PhotosWrapBean 列表
     */
    private fun buildPhotoWrapList(items: List<CloudItem>?): List<PhotosWrapBean> {
        // Returns before screen measurement when nothing is cached.
        if (items.isNullOrEmpty()) return emptyList()

        val photoWrapList = mutableListOf<PhotosWrapBean>()

        // 分组顺序依赖 LinkedHashMap 插入顺序，不可换 TreeMap
        val groupedItems = items
            .filter { matchesSourceTypeFilter(it) && matchesDevice(it) && matchesFileType(it) } // 过滤条件
            .sortedByDescending { sortTimeOf(it) } // 根据设置排序
            .groupByTo(LinkedHashMap()) { cloudItem ->
                createDateTitle(sortTimeOf(cloudItem))
            }

        // Each cell is square and includes one spacing. With a screen width of 1080, a spacing of
        // 3 and 3 columns, this is 3 + 1074 / 3 = 361.
        val itemWidth = itemSpacing + (ScreenUtils.getScreenWidth() - itemSpacing * (columnCount - 1)) / columnCount
        var currentHeight = 0 // 当前累计高度
        // currentHeight carries the top offset of the next header across groups in date order.
        groupedItems.forEach { (dateTitle, itemsForDate) ->
            // 添加日期标题
            val titleWrapBean = PhotosWrapBean().apply {
                isTitle = true
                this.dateTitle = dateTitle
                // Items are sorted newest first, so the header takes the newest time in its group.
                createTime = sortTimeOf(itemsForDate.first())
                offsetHeight = currentHeight
                itemHeight = titleHeight
                // The header's index in the flat list; its item rows copy it so they can find
                // their header.
                titleIndex = photoWrapList.size
            }
            photoWrapList.add(titleWrapBean)
            currentHeight += titleHeight // 累加标题高度

            // 添加文件项目并计算高度
            val idsList = mutableListOf<Int>()
            itemsForDate.forEachIndexed { index, cloudItem ->
                idsList.add(cloudItem.id)
                val wrapInfo = PhotosWrapBean().apply {
                    isTitle = false
                    fileId = cloudItem.id
                    realPosition = index
                    this.dateTitle = dateTitle
                    itemHeight = itemWidth
                    titleIndex = titleWrapBean.titleIndex
                    // Media type 2 is treated as video here and in matchesFileType.
                    isVideo = cloudItem.mediaType==2
                    duration = cloudItem.duration.toLong()
                    // 使用索引计算Y轴偏移：index从0开始，每 columnCount 个为一行
                    val row = index / columnCount
                    // With 3 columns, index 4 falls in row 1 and sits one itemWidth below the
                    // header's bottom.
                    offsetHeight = currentHeight + row * itemWidth
                }
                photoWrapList.add(wrapInfo)
            }

            // The next group starts one row below the last item's offset, which covers a partly
            // filled final row.
            titleWrapBean.idsList=idsList
            // 更新当前累计高度
            currentHeight = photoWrapList.last().offsetHeight + itemWidth
        }
        return photoWrapList
    }
    /**
     * 匹配设备过滤
     */
    private fun matchesDevice(album: CloudItem): Boolean {
        val filter = MediaFilterUtil.photoFilter
        // An empty device list lets every item through.
        return filter.deviceIds
            .takeIf { it.isNotEmpty() }
            ?.contains(album.deviceId)?:true

    }

    /**
     * 获取排序时间（拍摄时间或创建时间）
     * 0=拍摄时间，其他=创建时间
     */
    private fun sortTimeOf(item: CloudItem?): Long {
        val sortIndex = MediaFilterUtil.photoFilter.sortByIndex
        return when (sortIndex) {
            0 -> {//拍摄时间
                // A capture time of 0 or less falls back to createTime, so undated photos still
                // sort and group.
                item?.captureTime?.takeIf { it > 0 } ?: item?.createTime ?: 0
            }
            else -> {//创建时间
                item?.createTime ?: 0
            }
        }
    }
    /**
     * 匹配文件类型过滤
     */
    private fun matchesFileType(item: CloudItem): Boolean {
        // Index 1 keeps media type 1, index 2 keeps media type 2, and any other index keeps all.
        return when (MediaFilterUtil.photoFilter.fileTypeIndex) {
            1 -> item.mediaType == 1
            2 -> item.mediaType == 2
            else -> true
        }
    }
    /**
     * 匹配文件来源过滤
     */
    private fun matchesSourceTypeFilter(item: CloudItem): Boolean {
        return sourceType<=0 || item.sourceType == sourceType
    }

    /**
     * 根据日期获取分组标题
     */
    private fun createDateTitle(sortTimeMillis: Long): String {
        // Times are in seconds, so they are multiplied by 1000. A day pattern yields keys like
        // 20240131, and Locale.US keeps the digits ASCII.
        return SimpleDateFormat(datePattern, Locale.US).format(Date(sortTimeMillis * 1000))
    }
}
