/*
 * Holds a browser tab's page state (Start, Search or Browser) and the state before it, and runs
 * the tab's database and file work on coroutines. Label (tab) operations are passed to top-level
 * helpers in this package, along with the incognito flag and sometimes this view model. Tab
 * snapshots are saved as WebP files under a cache directory; the label row takes the new path, and
 * then the old file is removed. Bookmarks are added at the end of their parent folder and removed
 * by URL. Visited pages become history records, and a sync starts once 30 unsynced records exist.
 */
package com.fs.browser.tab.ui

import app.preference.OkPreferences
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.SingleLiveEvent
import app.common.UrlUtils
import app.common.ext.md5
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.fs.browser.manager.WebHistoryManager
import com.fs.browser.tab.PageStatus
import com.fs.room.XDMDataBase
import com.fs.room.bean.CurrentBrowserBean
import com.fs.room.bean.SearchBean
import com.fs.room.bean.WebHistoryRecordBean
import com.fs.room.entry.BookmarkBean
import com.fs.room.entry.Label
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libhttp.api.OkRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import router.CommonRouter
import java.io.File
import java.util.UUID

class TabViewModel(app: Application) : AndroidViewModel(app) {

    var isIncognito = false

    companion object {
        /**
         * Name of the directory under the app cache dir that holds snapshot files; saveSnapshot
         * creates it and deleteAllSnapshot removes it whole.
         */
        const val SNAPSHOT_CACHE_DIR = "web_snapshot_cache"
    }
    /**
     * Writes label.snapshot to the row at label.position and deletes the old file only if at least
     * one row changed, so a failed update never leaves the row pointing at a deleted file.
     */
    suspend fun updateLabelSnapshot(label: Label, oldSnapshot: String) {
        val count = XDMDataBase.labelDao().updateSnapshot(label.position, label.snapshot)
        LogUtils.wTag("tabdev", "updateLabelSnapshot count: $count")
        if (count <= 0) return
        deleteSnapshot(oldSnapshot)
    }

    suspend fun deleteAllSnapshot() {
        // runCatching swallows any IO failure, so the caller never sees an exception from the
        // delete.
        runCatching {
            withContext(Dispatchers.IO) {
                File(Utils.getApp().cacheDir, SNAPSHOT_CACHE_DIR).deleteRecursively()
            }
        }
    }

    suspend fun deleteSnapshot(snapshotPath: String) {
        runCatching {
            withContext(Dispatchers.IO) {
                // A missing or empty path makes delete return false; that result is not checked.
                File(snapshotPath).delete()
            }
        }
    }

    fun insertLabel(label: Label, isIncognito: Boolean) {
        viewModelScope.launch {
            LabelInserter.insertLabel(isIncognito, label)
        }
    }

    fun deleteAll(isIncognito: Boolean, callback: () -> Unit) {
        viewModelScope.launch {
            deleteAllLabels(this@TabViewModel, isIncognito, callback)
        }
    }

    /**
     * Only setState writes this, so every change also updates previousStatus.
     */
    private val mutablePageState = MutableLiveData<PageStatus>()
    val pageState: LiveData<PageStatus>
        get() = mutablePageState
    /**
     * Set by addBookMarks to the bookmark being added, before it is inserted.
     */
    var currentBookmark: BookmarkBean? = null

    var searchJob: Job? = null
    var suggestJob: Job? = null

    /** Set while an empty query lists the whole history; suggestions that arrive then are not shown. */
    var isLoading = false

    /**
     * The state that was current before the latest change; null until the second distinct state is
     * set.
     */
    private var previousStatus: PageStatus? = null

    fun checkIfNeedModify(isIncognito: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            checkYoutubeUrls(this@TabViewModel, isIncognito)
        }
    }

    fun selectLabel(label: Label, isIncognito: Boolean) {
        LogUtils.eTag("tabShow", "selectLabel: $label, isIncognito: $isIncognito")
        viewModelScope.launch {
            // Resolves to the top-level selectLabel(Boolean, Label), not this member, because the
            // argument order differs.
            selectLabel(isIncognito, label)
        }
    }

    /**
     * createTime is in seconds; the id is the md5 of a random UUID, so each call gives a new id.
     */
    fun toHistoryRecord(label: Label): WebHistoryRecordBean {
        val recordBean = WebHistoryRecordBean()
        recordBean.title = label.title
        recordBean.url = label.url
        recordBean.createTime = System.currentTimeMillis() / 1000
        recordBean.webSiteImg = label.iconUrl
        recordBean.userId = OkPreferences.userId
        val id = UUID.randomUUID().toString()
        recordBean.id = id.md5()
        return recordBean
    }

    fun setState(viewState: PageStatus) {
        LogUtils.dTag("tabShow","setState: $viewState")

        // Setting the current state again returns early, which keeps previousStatus from being
        // overwritten with the same value.
        if (mutablePageState.value == viewState) return
        previousStatus = mutablePageState.value
        mutablePageState.value = viewState
    }

    fun getAssociativeWords(context: Context, input: String, bean: CurrentBrowserBean?) {
        // Cancels whatever search and suggestion jobs are stored, so work for an earlier query
        // stops before the new load starts.
        suggestJob?.cancel()
        searchJob?.cancel()
        viewModelScope.launch {
            AssociativeWordsLoader.loadAssociativeWords(input, this@TabViewModel, context, bean)
        }
    }

    fun isSearchState() = mutablePageState.value == PageStatus.Search

    fun isBrowserState() = mutablePageState.value == PageStatus.Browser

    fun isStartState() = mutablePageState.value == PageStatus.Start

    fun isPreviousSearch() = previousStatus == PageStatus.Search

    fun isPreviousStart() = previousStatus == PageStatus.Start

    /**
     * Goes back to the previous state and swaps the two. Example: Start then Search leaves
     * previous = Start; refreshState shows Start with previous = Search, so a second call returns
     * to Search.
     */
    fun refreshState() {
        previousStatus?.let {
            setState(it)
        }
    }

    var searchResults: SingleLiveEvent<List<SearchBean>> = SingleLiveEvent()

    fun updateLabel(label: Label, isIncognito: Boolean) {
        viewModelScope.launch {
            updateLabel(isIncognito, label)
        }
    }

    fun getLabel(isIncognito: Boolean, id: Long, callback: (Label?) -> Unit) {
        viewModelScope.launch {
            LabelLoader.getLabel(isIncognito, id, callback)
        }
    }

    fun deleteLabel(label: Label, isIncognito: Boolean, callback: () -> Unit) {
        viewModelScope.launch {
            deleteLabel(label, isIncognito, this@TabViewModel, callback)
        }
    }

    fun updateBookMarkIcon(record:Long, iconUrl: String) {
        viewModelScope.launch {
            // Fully qualified so the call reaches the top-level function and not this member,
            // which has the same signature and would call itself.
            com.fs.browser.tab.ui.updateBookMarkIcon(record, iconUrl)
        }
    }

    /**
     * Only sets label.snapshot on the IO thread and saves nothing to the database;
     * updateLabelSnapshot is the method that stores that field.
     */
    fun saveSnapshot(bitmap: Bitmap, label: Label) {
        viewModelScope.launch(Dispatchers.IO) {

            val labelSnapshotDir = File(getApplication<Application>().cacheDir, SNAPSHOT_CACHE_DIR)
            labelSnapshotDir.mkdirs()

            // The timestamp prefix gives each save its own file, for example <millis>_3.webp for
            // position 3, so the old file is still there for updateLabelSnapshot to delete.
            val randomFileName = "${System.currentTimeMillis()}_${label.position}.webp"

            try {
                val snapshotFile = File(labelSnapshotDir, randomFileName)

                // Lossy WebP at quality 75; use closes the stream even if compress throws.
                snapshotFile.outputStream().use { bitmap.compress(Bitmap.CompressFormat.WEBP_LOSSY, 75, it) }

                label.snapshot = snapshotFile.absolutePath
            } catch (e: Exception) {
                // An empty path marks a failed save, and the half-written file is left in place.
                label.snapshot = ""
            }
        }
    }

    fun isInBookMarks(url: String, callback: (Boolean) -> Unit) {
        // Runs on the application scope, so the lookup finishes even if this view model is
        // cleared.
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            BookmarkStatus.isInBookMarks(url, callback)
        }
    }

    fun addBookMarks(
        bookmark: BookmarkBean,
        result: (BookmarkBean) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            currentBookmark = bookmark
            val folderDao = XDMDataBase.bookmarkFolderDao()
            val bookmarkDao = XDMDataBase.bookmarkDao()
            
            // 获取同级最大的排序索引
            val maxFolderSortIndex = folderDao.getMaxSortFolder(bookmark.parentUuid, OkPreferences.userId)?.sortIndex ?: -1
            val maxBookmarkSortIndex = bookmarkDao.getLatestInFolder(bookmark.parentUuid, OkPreferences.userId)?.sortIndex ?: -1
            // The new bookmark goes after every sibling folder and bookmark. Example: folder max 3
            // and bookmark max 5 give 6; an empty folder gives -1 + 1 = 0.
            bookmark.sortIndex = maxOf(maxFolderSortIndex, maxBookmarkSortIndex) + 1
            
            val id = XDMDataBase.bookmarkDao().insert(bookmark)
            // Reads the row back by the generated id, so the callback gets the stored bookmark and
            // not the passed-in object.
            val insertedBookmark = XDMDataBase.bookmarkDao().getById(id)
            CommonRouter.checkBookmarkSync()
            withContext(Dispatchers.Main) {
                result(insertedBookmark)
            }
        }
    }

    /** Removes the bookmarks of this page (the more menu's "remove bookmark"), then calls back on Main. */
    fun removeBookmarks(url: String, result: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val bookmarkDao = XDMDataBase.bookmarkDao()
            // Deletes every bookmark of this user with this exact URL, one by one.
            bookmarkDao.getByUrl(url, OkPreferences.userId).forEach { bookmarkDao.deleteById(it.id) }
            CommonRouter.checkBookmarkSync()
            withContext(Dispatchers.Main) { result() }
        }
    }

    fun addHisAboutWeb(label: Label?) {
        if (label == null) return
        if (UrlUtils.isBlankUrl(label.url) || label.title.isEmpty()) {
            LogUtils.eTag("history_record", "addHisAboutWeb label.url or title is empty")
            return
        }
        if (UrlUtils.isWebErrorPage(label.url)) {
            LogUtils.eTag("history_record", "addHisAboutWeb isWebErrorPage")
            return
        }
        // The application scope lets the history write outlive the screen. Blank, untitled and
        // error pages were filtered out above.
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            LogUtils.eTag("history_record", "添加历史记录")
            WebHistoryManager.checkRecordIsFull()
            val bean = toHistoryRecord(label)

            val webHistoryRecordBean =
                WebHistoryManager.findLocalRecord(System.currentTimeMillis(), bean.url)

            if (webHistoryRecordBean == null) {
                XDMDataBase.webHistoryRecordDao().insert(bean)
            } else {
                // A record already uploaded (remoteId other than -1) has its remote copy deleted,
                // and it is then reset to -1 so it counts as unsynced again.
                if (webHistoryRecordBean.remoteId != -1) {
                    val vs = arrayListOf(webHistoryRecordBean.remoteId)

                    OkRepository.deleteRemoteHistoryRecord(vs);
                }
                webHistoryRecordBean.title = bean.title
                webHistoryRecordBean.webSiteImg = bean.webSiteImg
                webHistoryRecordBean.createTime = bean.createTime
                webHistoryRecordBean.userId = bean.userId
                webHistoryRecordBean.remoteId = -1
                XDMDataBase.webHistoryRecordDao().insert(webHistoryRecordBean)
            }
            val size = XDMDataBase.webHistoryRecordDao().getUnsyncedCount()
            // Once 30 or more records wait for upload, the history is synced in one batch.
            if (size >= 30) {
                WebHistoryManager.syncHistory()
            }
        }
    }

}
