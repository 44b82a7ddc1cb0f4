/*
 * Backs the bookmark screens with a Room database: it loads a folder's contents into LiveData,
 * counts bookmarks through nested folders, deletes with a one-step undo, moves and renames
 * entries, and imports and exports HTML bookmark files built from DT, H3, A and DL elements.
 * Folders and bookmarks are wrapped in BookMarksBean, whose type field tells them apart, so one
 * list can hold both. The tree is walked recursively through getFolderAllByUpFolderId by
 * getChildBookmarks, checkHasBookmark, deleteFolder, parseFolder and parseDlElement.
 * deleteBookmarks fills two caches that undoBookmarks replays, so undo only covers the most recent
 * deleteBookmarks call.
 */
package com.fs.xdm.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.arialyy.aria.util.FileUtil
import com.fs.base_lib.base.BaseApplication
import com.fs.base_lib.base.BaseViewModel
import com.fs.base_lib.utils.LogUtils
import com.fs.base_lib.utils.TimeUtils
import com.fs.room.XDMDataBase
import com.fs.room.bean.BookMarksBean
import com.fs.room.entry.BookmarkBean
import com.fs.room.entry.BookmarkFolderBean
import com.fs.xdm.common.constants.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.select.Elements
import java.io.File
import java.lang.StringBuffer

/**
 * Work launched on viewModelScope is cancelled when the view model is cleared, but getDataList
 * runs on BaseApplication.applicationScope and so outlives it.
 */
class BookMarksViewModel(app: Application) : BaseViewModel(app) {

    private val _bookMarksList = MutableLiveData<List<BookMarksBean>>()
    val bookMarksList: LiveData<List<BookMarksBean>>
        get() = _bookMarksList
    /**
     * Starts as an empty finished Deferred so that getDataList can call cancel() before any load
     * has run; each getDataList call replaces it.
     */
    var bookMarksDeferred: Deferred<Unit> = CoroutineScope(Dispatchers.IO).async {
    }
    var bookMarkFoldersDeferred: Deferred<Unit> = CoroutineScope(Dispatchers.IO).async {
    }
    /**
     * folderList, upFolder and folder are published on the main thread by getOnlyFolderList,
     * getUpFolderByFolderId and getFolderByFolderId.
     */
    var folderList = MutableLiveData<List<BookmarkFolderBean>>()
    var upFolder = MutableLiveData<BookmarkFolderBean>()
    val folder = MutableLiveData<BookmarkFolderBean>()
    val bookmarkBean = MutableLiveData<BookmarkBean>()

    /**
     * moveBookmarks and undoBookmarks compare type with the literal 0, so they treat entries built
     * with this value as bookmarks only while it stays 0.
     */
    var bookMarkType = 0
    /**
     * Holds the entries the user selected in the last deleteBookmarks call;
     * childCacheDeletedBookmarks holds the bookmarks and subfolders found inside deleted folders.
     * Both are cleared at the start of each deleteBookmarks.
     */
    val cacheDeletedBookmarks = mutableListOf<BookMarksBean>()
    val childCacheDeletedBookmarks = mutableListOf<BookMarksBean>()
    val bookFolderType = 1

    /**
     * Lists folders first, then bookmarks, for one parent id, and sets each folder's childCount to
     * its recursive bookmark total before posting.
     */
    fun getDataList(folderId: Long) {
        // Cancels the queries of an earlier call that may still be running, so an older load
        // cannot finish after a newer one.
        bookMarksDeferred.cancel()
        bookMarkFoldersDeferred.cancel()
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            val dataList = mutableListOf<BookMarksBean>()
            val bookmarkList = mutableListOf<BookmarkBean>()
            val bookmarkfolders = mutableListOf<BookmarkFolderBean>()

            // Each query runs in its own CoroutineScope and fills its own list, so the two run in
            // parallel without sharing a list.
            bookMarkFoldersDeferred = CoroutineScope(Dispatchers.IO).async {
                XDMDataBase.instance.bookmarkFolderDao().getFolderAllByUpFolderId(folderId).forEach {
                    bookmarkfolders.add(it)
                }
            }
            bookMarksDeferred = CoroutineScope(Dispatchers.IO).async {
                XDMDataBase.instance.bookmarkDao().getBookmarkAll(folderId).forEach {
                    bookmarkList.add(it)
                }
            }
            // If a newer call cancelled either Deferred, await throws CancellationException and
            // this load ends without posting.
            bookMarksDeferred.await()
            bookMarkFoldersDeferred.await()

            bookmarkfolders.forEach {
                var childSize = 0
                // The callback runs once per folder in the subtree with that folder's direct
                // bookmark count. A folder with 2 bookmarks and a subfolder holding 3 gets
                // childCount 5.
                getChildBookmarks(it.id){
                    childSize += it
                }
                it.childCount = childSize
                dataList.add(BookMarksBean(bookmarkFolderBean = it, type = bookFolderType))
            }
            bookmarkList.forEach {
                dataList.add(BookMarksBean(bookmarkBean = it, type = bookMarkType))
            }
            // postValue is used because this runs on an IO thread.
            _bookMarksList.postValue(dataList)
        }
    }

    /**
     * Uses value rather than postValue, so it must be called on the main thread.
     */
    fun setNewBookMarksList(list: MutableList<BookMarksBean>) {
        _bookMarksList.value = list
    }

    fun addBookmarkFolder(bookmarkFolderBean: BookmarkFolderBean) {
        viewModelScope.launch(Dispatchers.IO) {
            XDMDataBase.instance.bookmarkFolderDao().insertFolder(bookmarkFolderBean)
        }
    }

    /**
     * Recounts the folder's bookmarks through all nested folders, stores the count, then hands the
     * updated folder to block on the main thread.
     */
    fun upDataFolderSize(folderId: Long, block: (BookmarkFolderBean) -> Unit = {}) {
        viewModelScope.launch(Dispatchers.IO) {
            var childCount = 0
            getChildBookmarks(folderId) {
                childCount += it
            }
            val folder = XDMDataBase.instance.bookmarkFolderDao().getFolderByFolderId(folderId)
            folder.childCount = childCount
            XDMDataBase.instance.bookmarkFolderDao().updateFolder(folder)
            withContext(Dispatchers.Main) {
                block(folder)
            }
        }
    }

    fun getBookmarkByFolderId(id: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val list = mutableListOf<BookMarksBean>()
            // Folders are listed only when id is zero or less; for a positive id, only that
            // folder's bookmarks are published.
            if (id <= 0) {
                XDMDataBase.instance.bookmarkFolderDao().getFolderAllByUpFolderId(id).forEach {
                    var childSize = 0
                    getChildBookmarks(it.id){
                        childSize += it
                    }
                    it.childCount = childSize
                    list.add(BookMarksBean(bookmarkFolderBean = it, type = bookFolderType))
                }
            }
            XDMDataBase.instance.bookmarkDao().getBookmarkByFolderId(id).forEach {
                list.add(BookMarksBean(bookmarkBean = it, type = bookMarkType))
            }
            withContext(Dispatchers.Main) {
                _bookMarksList.value = list
            }
        }
    }

    suspend fun deleteBookMark(url: String) {
        XDMDataBase.instance.bookmarkDao().deleteBookmarkByUrl(url)
    }

    /**
     * Deletes by title alone; unlike the private deleteFolder, it neither visits nor caches the
     * bookmarks and subfolders inside.
     */
    suspend fun deleteFolder(title: String) {
        XDMDataBase.instance.bookmarkFolderDao().deleteFolderByTitle(title)
    }

    /**
     * A null list does nothing. Folders are removed by title and bookmarks by URL, and nothing is
     * cached, so undoBookmarks cannot restore these deletions.
     */
    suspend fun deleteBookmark(mChooseList: MutableList<BookMarksBean>?) {
        mChooseList?.let {
            it.forEach {
                if (it.type == bookFolderType) {
                    it.bookmarkFolderBean?.let {
                        XDMDataBase.instance.bookmarkFolderDao().deleteFolderByTitle(it.title)
                    }
                } else {
                    it.bookmarkBean?.let {
                        XDMDataBase.instance.bookmarkDao().deleteBookmarkByUrl(it.url)
                    }
                }
            }
        }
    }

    fun getFolderByFolderId(folderId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val folder = XDMDataBase.instance.bookmarkFolderDao().getFolderByFolderId(folderId)
            withContext(Dispatchers.Main) {
                this@BookMarksViewModel.folder.value = folder
            }
        }
    }

    fun getUpFolderByFolderId(folderId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            var folder: BookmarkFolderBean? = null
            // For a folderId of zero or less no query is made, and a placeholder folder titled
            // Home, built with -2 as its third argument, is published instead.
            if (folderId > 0) {
                folder = XDMDataBase.instance.bookmarkFolderDao().getFolderByFolderId(folderId)
            }
            withContext(Dispatchers.Main) {
                if (folder != null) {
                    upFolder.value = folder
                } else {
                    upFolder.value = BookmarkFolderBean(
                        "Home",
                        System.currentTimeMillis(),
                        -2
                    )
                }
            }
        }
    }

    fun getOnlyFolderList(folderId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val folderList = mutableListOf<BookmarkFolderBean>()
            XDMDataBase.instance.bookmarkFolderDao().getFolderAllByUpFolderId(folderId).forEach {
                // Folders whose title equals this literal are left out of the list.
                if (it.title != "书签") {
                    var childSize = 0
                    getChildBookmarks(it.id){
                        childSize += it
                    }
                    it.childCount = childSize
                    folderList.add(it)
                }
            }
            withContext(Dispatchers.Main) {
                // An empty result publishes null rather than an empty list, so observers must
                // handle null.
                if (folderList.isNullOrEmpty()) {
                    this@BookMarksViewModel.folderList.value = null
                } else {
                    this@BookMarksViewModel.folderList.value = folderList
                }
            }
        }
    }

    /**
     * Depth first, it reports the direct bookmark count of the given folder and then of every
     * folder below it. Folders themselves are not counted, so callers sum the reported values to
     * get a total.
     */
    suspend fun getChildBookmarks(folder: Long, childSize: (Int) -> Unit) {
        XDMDataBase.instance.bookmarkDao().getBookmarkAll(folder).let {
            childSize(it.size)
        }
        XDMDataBase.instance.bookmarkFolderDao().getFolderAllByUpFolderId(folder).forEach {
            getChildBookmarks(it.id, childSize)
        }
    }

    /**
     * Appends "has" to the buffer for each folder reached that holds bookmarks directly, so
     * callers test the buffer for non-emptiness. It descends only into folders that have no direct
     * bookmarks and still visits every sibling, so two such subfolders give "hashas".
     */
    suspend fun checkHasBookmark(folderId: Long, hasBookmark: StringBuffer) {
        XDMDataBase.instance.bookmarkDao().getBookmarkByFolderId(folderId).let { it ->
            if (it.isNotEmpty()) {
                hasBookmark.append("has")
            } else {
                XDMDataBase.instance.bookmarkFolderDao().getFolderAllByUpFolderId(folderId).let { it ->
                    if (it.isNotEmpty()) {
                        it.forEach {
                            checkHasBookmark(it.id, hasBookmark)
                        }
                    }
                }
            }
        }
    }

    suspend fun getBookmarkByTitleUrlLikeKey(key: String): MutableList<BookmarkBean> {
        return XDMDataBase.instance.bookmarkDao().getBookmarksByTitleUrlLikeKey(key)
    }

    /**
     * Each matching folder's childCount is replaced by its recursive bookmark total before the
     * list is returned.
     */
    suspend fun getFoldersByTitleLikeKey(key: String): MutableList<BookmarkFolderBean> {
        val list = XDMDataBase.instance.bookmarkFolderDao().getFolderAllByTitleLikeKey(key)
        if (list.isNullOrEmpty()) return list
        list.forEach {
            var folderSize = 0
            getChildBookmarks(it.id, {
                folderSize += it
            })
            it.childCount = folderSize
        }
        return list
    }

    /**
     * The selection is cached before deleting so undoBookmarks can reinsert it. A folder entry
     * must carry a non-null bookmarkFolderBean, and a bookmark entry a non-null bookmarkBean, or
     * the !! throws.
     */
    fun deleteBookmarks(bookmarksList: MutableList<BookMarksBean>) {
        if (bookmarksList.isNullOrEmpty()) return
        cacheDeletedBookmarks.clear()
        childCacheDeletedBookmarks.clear()
        cacheDeletedBookmarks.addAll(bookmarksList)
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                bookmarksList.forEach { bean ->
                    if (bean.type == bookFolderType) {
                        // isFirst is true so the selected folder is not cached a second time in
                        // childCacheDeletedBookmarks; it is already in cacheDeletedBookmarks.
                        deleteFolder(bean.bookmarkFolderBean!!, true)
                    } else {
                        XDMDataBase.instance.bookmarkDao().deleteBookmarkByUrl(bean.bookmarkBean!!.url)
                    }
                }
            }
        }
    }

    /**
     * The folder's own bookmarks are cached and deleted first, then each subfolder is handled the
     * same way, then the folder row goes. A subfolder is therefore added to the child cache after
     * all of its contents.
     */
    private suspend fun deleteFolder(folder: BookmarkFolderBean, isFirst: Boolean) {
        val deleteList = XDMDataBase.instance.bookmarkDao().getBookmarkByFolderId(folder.id)
        deleteList.forEach {
            childCacheDeletedBookmarks.add(BookMarksBean(bookmarkBean = it, type = bookMarkType))
        }
        XDMDataBase.instance.bookmarkDao().deleteBookmarkAll(deleteList)
        val deleteFolders = XDMDataBase.instance.bookmarkFolderDao().getFolderAllByUpFolderId(folder.id)
        deleteFolders.forEach {
            deleteFolder(it, false)
        }
        if (!isFirst) {
            childCacheDeletedBookmarks.add(BookMarksBean(bookmarkFolderBean = folder, type = bookFolderType))
        }
        XDMDataBase.instance.bookmarkFolderDao().deleteFolderById(folder.id)
    }


    /**
     * Returns without calling result when nothing is cached. Selected entries are reinserted
     * first, then their descendants in cache order. The caches are left as they are after the
     * replay.
     */
    fun undoBookmarks(result: (Boolean) -> Unit) {
        if (cacheDeletedBookmarks.isNullOrEmpty()) return
        viewModelScope.launch(Dispatchers.IO) {
            cacheDeletedBookmarks.forEach {
                if (it.type != 0) {
                    it.bookmarkFolderBean?.let {
                        XDMDataBase.instance.bookmarkFolderDao().insertFolder(it)
                    }
                } else {
                    it.bookmarkBean?.let {
                        XDMDataBase.instance.bookmarkDao().insertBookmark(it)
                    }
                }
            }
            childCacheDeletedBookmarks.forEach {
                if (it.type != 0) {
                    it.bookmarkFolderBean?.let {
                        XDMDataBase.instance.bookmarkFolderDao().insertFolder(it)
                    }
                } else {
                    it.bookmarkBean?.let {
                        XDMDataBase.instance.bookmarkDao().insertBookmark(it)
                    }
                }
            }
            withContext(Dispatchers.Main) {
                result(true)
            }
        }
    }

    fun exportBookmark(result: (File) -> Unit) {
        val bookMarksFile = AppConfig.bookMarksFile
        val date = TimeUtils.millis2String(System.currentTimeMillis(), "yyyyMMdd")
        // The first name tried has the form bookmarks_<yyyyMMdd>_01.html, so the free-name search
        // below starts at suffix 2.
        var name = "bookmarks_" + date + "_01.html"
        viewModelScope.launch(Dispatchers.IO) {
            val exportStr = StringBuffer()
            exportStr.append(BookmarkParser.FILE_HEAd)

            // Folders and bookmarks whose parent id is -1 form the top level of the file; folders
            // are written before the loose bookmarks.
            XDMDataBase.instance.bookmarkFolderDao().getFolderAllByUpFolderId(-1).forEach {
                parseFolder(exportStr, it)
            }

            XDMDataBase.instance.bookmarkDao().getBookmarkAll(-1).forEach {
                exportStr.append(
                    "\n" +
                            "    <DT><A HREF=\"${TextUtils.htmlEncode(it.url)}\"  ADD_DATE=\"${it.timestamp}\">${TextUtils.htmlEncode(it.title)}</A>"
                )
            }

            var file = File(bookMarksFile, name)
            checkExportFile(bookMarksFile, file, date, 2){
                file = it
            }
            file.writeText(exportStr.toString())
            withContext(Dispatchers.Main) {
                result(file)
            }
        }
    }

    /**
     * Recurses until a free name is found. If _01 and _02 exist, it checks _02 with suffix 3, then
     * _03 with suffix 4, and returns _03. From suffix 10 on the number is not zero-padded, as in
     * _10.
     */
    private fun checkExportFile(parent: File, file: File, date: String, suffix: Int, result: (File) -> Unit) {
        if (file.exists()) {
            val newName =
                if (suffix < 10) "bookmarks_" + date + "_" + "0" + suffix + ".html" else "bookmarks_" + date + "_" + suffix + ".html"
            val newFile = File(parent, newName)
            LogUtils.eTag("test", " 检查导出文件夹 name=${newFile.name}")
            checkExportFile(parent, newFile, date, suffix + 1, result)
        } else {
            result(file)
        }
    }

    /**
     * Writes the folder as an H3 heading and then a DL holding its subfolders, written
     * recursively, before its bookmarks. Titles and URLs are HTML-escaped; timestamps are written
     * raw.
     */
    private suspend fun parseFolder(exportStr: StringBuffer, folder: BookmarkFolderBean) {
        exportStr.append(
            "\n" +
                    "    <DT><H3 ADD_DATE=\"${folder.timestamp}\">${TextUtils.htmlEncode(folder.title)}</H3>"
        )
        exportStr.append("\n<DL>")
        XDMDataBase.instance.bookmarkFolderDao().getFolderAllByUpFolderId(folder.id).forEach {
            parseFolder(exportStr, it)
        }
        XDMDataBase.instance.bookmarkDao().getBookmarkAll(folder.id).forEach {
            exportStr.append(
                "\n" +
                        "    <DT><A HREF=\"${TextUtils.htmlEncode(it.url)}\"  ADD_DATE=\"${it.timestamp}\">${TextUtils.htmlEncode(it.title)}</A>"
            )
        }
        exportStr.append("\n</DL>")
    }

    /**
     * Only a bookmark entry is written; a folder entry is ignored.
     */
    suspend fun updateBookmark(it: BookMarksBean, i: Int) {
        it.bookmarkBean?.let {
            XDMDataBase.instance.bookmarkDao().updateBookmark(it)
        }
    }

    suspend fun updateBookmark(bookmarkBean: BookmarkBean) {
        XDMDataBase.instance.bookmarkDao().updateBookmark(bookmarkBean)
    }

    suspend fun changeBookmarkFolderName(bean: BookmarkFolderBean) {
        XDMDataBase.instance.bookmarkFolderDao().updateFolder(bean)
    }

    suspend fun moveBookmark(bean: BookmarkBean) {
        XDMDataBase.instance.bookmarkDao().updateBookmark(bean)
    }

    /**
     * Sets the timestamp without saving it: list[0]'s timestamp, in the DAO's order, plus addTime
     * plus 1, so 1000 with addTime 3 gives 1004. An empty target folder leaves the timestamp
     * unchanged.
     */
    suspend fun updateNeedMoveBookmarkTime(bean: BookmarkBean, addTime: Int) {
        val list = XDMDataBase.instance.bookmarkDao().getBookmarkByFolderId(bean.folderId)
        if (list.size > 0) {
            bean.timestamp = list[0].timestamp + addTime.toLong() + 1
        }
    }

    suspend fun updateNeedMoveFolderTime(folder: BookmarkFolderBean, addTime: Int) {
        val list = XDMDataBase.instance.bookmarkFolderDao().getFolderAllByUpFolderId(folder.upFolderId)
        if (list.size > 0) {
            folder.timestamp = list[0].timestamp + addTime.toLong() + 1
        }
    }

    /**
     * The folder id is set before the timestamp helper runs, so the helper reads the target
     * folder. The offset size - i gives earlier items larger timestamps: with 3 items, base+4,
     * base+3, base+2.
     */
    suspend fun moveBookmarks(newFolderId: Long, removeList: MutableList<BookMarksBean>) {
        if (removeList.isNullOrEmpty()) return
        val size = removeList.size
        for (i in 0 until size) {
            val bean = removeList[i]
            if (bean.type == 0) {
                bean.bookmarkBean?.let {
                    it.folderId = newFolderId
                    updateNeedMoveBookmarkTime(it, removeList.size - i)
                    moveBookmark(it)
                }
            } else {
                bean.bookmarkFolderBean?.let {
                    it.upFolderId = newFolderId
                    updateNeedMoveFolderTime(it, removeList.size - i)
                    // A non-default id makes moveBookmarkFolder rename the folder for uniqueness
                    // and save it in a launched coroutine, so the write can finish after
                    // moveBookmarks returns.
                    moveBookmarkFolder(it, newFolderId)
                }
            }
        }
    }

    /**
     * With -1 (the default), the whole row is written. With any other value, the whole row is
     * written with a title made unique under newFolderId.
     */
    fun moveBookmarkFolder(bean: BookmarkFolderBean, newFolderId: Long = -1) {
        if (newFolderId == -1L) {
            viewModelScope.launch(Dispatchers.IO) {
                XDMDataBase.instance.bookmarkFolderDao().updateFolder(bean)
            }
        } else {
            // The uniqueness queries run on the caller's thread; only the log loop and the update
            // run on IO.
            checkSameFolderNameReturnNew(newFolderId, bean.title) {
                viewModelScope.launch(Dispatchers.IO) {
                    LogUtils.eTag("test", " 检查移动文件夹下是否有同名文件夹 id = ${bean.id} newFolderId=${newFolderId}  name=${it}")
                    XDMDataBase.instance.bookmarkFolderDao().getFolderAllByTitleLikeKey(it).forEach {
                        LogUtils.eTag("test", " 检查移动文件夹下是否有同名文件夹 id = ${it.id}")
                    }
                    bean.title = it
                    XDMDataBase.instance.bookmarkFolderDao().updateFolder(bean)
                }
            }
        }
    }

    /**
     * Appends " 2", " 3" and so on to the original title until no folder under upFolderId has it.
     * If "Work" and "Work 2" exist, the result is "Work 3". The callback runs once, synchronously.
     */
    fun checkSameFolderNameReturnNew(upFolderId: Long, title: String, result: (String) -> Unit) {
        var index = 2
        var newTitle = title
        while (XDMDataBase.instance.bookmarkFolderDao().getFoldersBySameTitle(upFolderId, newTitle).size > 0) {
            newTitle = title + " " + index
            index++
        }
        result(newTitle)
    }

    /**
     * Same rule as checkSameFolderNameReturnNew, applied to bookmark titles within one folder.
     */
    private fun checkSameBookmarkTitleReturnNew(folderId: Long, title: String, result: (String) -> Unit) {
        var index = 2
        var newTitle = title
        while (XDMDataBase.instance.bookmarkDao().getBookmarkBySameTitle(folderId, newTitle).size > 0) {
            newTitle = title + " " + index
            index++
        }
        result(newTitle)
    }

    /**
     * The file is read and parsed on the caller's coroutine, then the import is launched and this
     * returns at once. block runs on the main thread only after all rows are written.
     */
    suspend fun importBookmark(file: File, fileName: String, block: () -> Unit) {
        val document: Document = Jsoup.parse(FileUtil.file2String(file))
        viewModelScope.launch(Dispatchers.IO) {
            // Takes the first DL among the ancestors of any folder header, and its children are
            // imported as root-level entries. Without folder headers, the first DL is used.
            val pnode: Element? = document.select("DT > H3").parents().select("dl").first()
                ?: document.select("dl").first()
            // With no DL in the file, the list is empty and only the top-level folder is created.
            val dlElement = pnode?.children() ?: Elements()
            // A name such as saved.html becomes the folder title saved; other names are kept
            // whole.
            val title = if (fileName.endsWith(".html")) fileName.substring(0, fileName.length - 5) else fileName

            checkSameFolderNameReturnNew(-1, title) {
                val folder = BookmarkFolderBean(it, System.currentTimeMillis(), -1)
                XDMDataBase.instance.bookmarkFolderDao().insertFolder(folder)
            }
            parseDlElement(dlElement, -1)
            withContext(Dispatchers.Main) {
                block()
            }
        }
    }


    /**
     * H3 is checked before A because select searches descendants, so a folder DT whose nested list
     * holds links would otherwise be read as a bookmark.
     */
    private fun parseDlElement(dlElement: Elements, folderId: Long) {
        dlElement.forEach {
            val aElement = it.select("A").first()
            val h3Element = it.select("H3").first()
            if (h3Element != null) {
                var dlElement: Element? = null
                // The second child of a folder DT is taken as its nested DL; a DT with a single
                // child makes an empty folder.
                if (it.children().size > 1) {
                    dlElement = it.children().removeAt(1)
                }
                val title = h3Element.text()
                // A missing or non-numeric ADD_DATE gives 0.
                val folderTime = h3Element.attr("ADD_DATE").toLongOrNull() ?: 0L
                val folder = BookmarkFolderBean(title, folderTime, folderId, 0)
                checkSameFolderNameReturnNew(folderId, title) {
                    folder.title = it
                    run {
                        // The row id returned by insertFolder becomes the parent id of the nested
                        // entries.
                        val newFolderId = XDMDataBase.instance.bookmarkFolderDao().insertFolder(folder)
                        upDataFolderSize(newFolderId)
                        dlElement?.let {
                            parseDlElement(it.children(), newFolderId)
                        }
                    }
                }
            } else if (aElement != null) {
                val bookmarkBean = BookmarkBean()
                bookmarkBean.title = aElement.text()
                bookmarkBean.url = aElement.attr("HREF")
                // Imported bookmarks take the current time; their ADD_DATE is not read.
                bookmarkBean.timestamp = System.currentTimeMillis()
                bookmarkBean.iconUrl = aElement.attr("ICON")
                bookmarkBean.folderId = folderId
                checkSameBookmarkTitleReturnNew(folderId, bookmarkBean.title) {
                    bookmarkBean.title = it
                    XDMDataBase.instance.bookmarkDao().insertBookmark(bookmarkBean)
                }
            }
        }
    }

}
