package com.fennevik.browser.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.fs.room.XDMDataBase
import com.fs.room.bean.BookMarksBean
import com.fs.room.entry.BookmarkBean
import com.fs.room.entry.BookmarkFolderBean
import com.quatelin.libbase.base.BaseApplication
import com.fennevik.browser.history.manager.BookMarkManager
import com.fennevik.browser.utils.FileUtil
import app.common.ext.AppGlobals
import app.common.ext.md5
import config.BookmarkType
import app.preference.OkPreferences
import org.jsoup.Jsoup
import app.net.events.NetEventsHub
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.jsoup.nodes.Element
import org.jsoup.select.Elements

class BookMarksViewModel : BaseViewModel() {
    private val tag = "BookMarks::ViewModel"
    internal val _bookmarksLiveData: MutableLiveData<List<BookMarksBean>> = MutableLiveData()
    val bookmarksLiveData: LiveData<List<BookMarksBean>>
        get() = _bookmarksLiveData
    var bookmarkType = 0
        private set
    var bookMarksDeferred: Deferred<Unit> = CoroutineScope(Dispatchers.IO).async { }
    var bookMarkFoldersDeferred: Deferred<Unit> = CoroutineScope(Dispatchers.IO).async { }
    public var folderListLiveData: MutableLiveData<List<BookmarkFolderBean>> = MutableLiveData()
    public var folderLiveData: MutableLiveData<BookmarkFolderBean> = MutableLiveData()

    public val singleFolderLiveData: MutableLiveData<BookmarkFolderBean> = MutableLiveData()

    public val bookmarkLiveData: MutableLiveData<BookmarkBean> = MutableLiveData()
    public val folderType: Int = 1

    fun getDataList(folderId: String) {
        // Drop any loading still running for a previous folder
        bookMarksDeferred.cancel()
        bookMarkFoldersDeferred.cancel()
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            LogUtils.dTag(tag, "bookmark getDataList  start  ${System.currentTimeMillis()}")
            val combinedList: MutableList<BookMarksBean> = mutableListOf()

            val bookmarksList: MutableList<BookmarkBean> = mutableListOf()
            val bookmarkFolderBeanList: MutableList<BookmarkFolderBean> = mutableListOf()
            bookMarkFoldersDeferred = CoroutineScope(Dispatchers.IO).async {
                bookmarkFolderBeanList += XDMDataBase.getDatabase().bookmarkFolderDao()
                    .getChildFolders(folderId, OkPreferences.userId)
            }
            bookMarksDeferred = CoroutineScope(Dispatchers.IO).async {
                bookmarksList += XDMDataBase.getDatabase().bookmarkDao()
                    .getFolderChildren(folderId, OkPreferences.userId)
            }
            bookMarksDeferred.await()
            bookMarkFoldersDeferred.await()

            for (folder in bookmarkFolderBeanList) {
                var size = 0
                getChildBookmarks(folder.uuid, { item -> size += item })
                folder.childCount = size
                combinedList.add(BookMarksBean(bookmarkFolderBean = folder, type = folderType))
            }

            for (item in bookmarksList) {
                combinedList.add(BookMarksBean(bookmarkBean = item, type = bookmarkType))
            }
            // Folders first, then by sort index
            combinedList.sortWith(
                compareBy<BookMarksBean> { if (it.type == folderType) 0 else 1 }
                    .thenBy { if (it.type == folderType) it.bookmarkFolderBean?.sortIndex else it.bookmarkBean?.sortIndex }
            )
            _bookmarksLiveData.postValue(combinedList)
        }
    }


    internal suspend fun getChildBookmarks(folder: String, childSize: (Int) -> Unit) {
        val bookmarkChildrenSize =
            XDMDataBase.getDatabase().bookmarkDao().getFolderChildren(folder, OkPreferences.userId).size
        childSize(bookmarkChildrenSize)
        val childFolders = XDMDataBase.getDatabase().bookmarkFolderDao()
            .getChildFolders(folder, OkPreferences.userId)
        for (childFolder in childFolders) {
            getChildBookmarks(childFolder.uuid, childSize)
        }
    }

    suspend fun searchBookmarks(key: String): List<BookmarkBean> {
        return XDMDataBase.getDatabase().bookmarkDao().search(key, OkPreferences.userId)
    }


    public fun publishBookmarks(list: List<BookMarksBean>) {
        _bookmarksLiveData.value = list
    }

    fun getUpFolderByFolderId(folderId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            XDMDataBase.getDatabase().bookmarkFolderDao().getByUuid(folderId)
                .let { folder ->
                    folder?.let {
                        folderLiveData.postValue(it)
                    }
                }
        }
    }

    fun getFolderByFolderId(folderId: String) {

        viewModelScope.launch(Dispatchers.IO) {
            XDMDataBase.getDatabase().bookmarkFolderDao().getByUuid(folderId)
                .let { folder ->
                    singleFolderLiveData.postValue(folder)
                }
        }
    }
    fun getOnlyFolderList(folderId: String) {


        viewModelScope.launch(Dispatchers.IO) {

            var folderList = XDMDataBase.getDatabase().bookmarkFolderDao()
                .getChildFolders(folderId, OkPreferences.userId)
            folderList.let { list ->
                for (subList in list) {
                    var bookmarkChildrenSize = 0
                    getChildBookmarks(subList.uuid, { item -> bookmarkChildrenSize += item })
                    subList.childCount = bookmarkChildrenSize


                }
                folderListLiveData.postValue(list)
            }
        }
    }

    fun upDataFolderSize(
        folderId: String,
        block: (BookmarkFolderBean) -> Unit = { }
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            XDMDataBase.getDatabase().bookmarkFolderDao().getByUuid(folderId)
                .let { folder ->
                    folder?.let {
                        var bookmarkChildrenSize = 0
                        getChildBookmarks(
                            folderId,
                            { item: Int -> bookmarkChildrenSize += item })
                        folder.childCount = bookmarkChildrenSize
                        BookMarkManager.saveFolder(it)
                        block(it)
                    }

                }
        }
    }

    fun addBookmarkFolder(title: String, parentId: String, isRename: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            val folder =
                BookMarkManager.createNewBookFolder(title, parentId, sortIndex = folderType)
            BookMarkManager.saveFolder(folder)
            singleFolderLiveData.postValue(folder)
            // The bookmark list on screen reloads its folder on this event.
            EventBus.getDefault().post(NetEventsHub())
        }
    }

    fun deleteBookmarks(bookmarksList: List<BookMarksBean>, callBack: (Boolean) -> Unit) {
        if (bookmarksList.isEmpty()) return
        viewModelScope.launch {
            for (bookmarkItem in bookmarksList) {
                if (bookmarkItem.type == 1) {
                    deleteFolder(bookmarkItem.bookmarkFolderBean!!, false)
                } else {
                    XDMDataBase.getDatabase().bookmarkDao().deleteById(bookmarkItem.bookmarkBean!!.id)
                }

            }
            callBack.invoke(true)
        }
    }

    internal suspend fun deleteFolder(folder: BookmarkFolderBean, isTop: Boolean) {
        XDMDataBase.getDatabase().bookmarkDao().getFolderItems(folder.uuid, OkPreferences.userId)
            .let { list ->
                XDMDataBase.getDatabase().bookmarkDao().deleteList(list)
            }

        XDMDataBase.bookmarkFolderDao()
            .getChildFolders(folder.uuid, OkPreferences.userId)
            .let { list ->
                list.forEach {
                    deleteFolder(it, false)
                }
            }
        XDMDataBase.getDatabase().bookmarkFolderDao().deleteById(folder.id)
    }

    fun moveBookmarkFolder(
        bean: BookmarkFolderBean,
        newFolderId: String = "",
        isRename: Boolean = true
    ) {
        if (TextUtils.isEmpty(newFolderId)) {
            viewModelScope.launch(Dispatchers.IO) {
                bean.parentUuid = BookmarkType.TYPE_ROOT
                bean.localUpdateTime = System.currentTimeMillis() / 1000
                BookMarkManager.saveFolder(bean)
            }
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                if (bean.uuid == newFolderId) return@launch
                if (isRename) {
                    val userId = OkPreferences.userId
                    val maxFolderIndex = XDMDataBase.getDatabase().bookmarkFolderDao()
                        .getMaxSortFolder(newFolderId, userId)?.sortIndex ?: -1
                    val maxBookmarkIndex = XDMDataBase.getDatabase().bookmarkDao()
                        .getLatestInFolder(newFolderId, userId)?.sortIndex ?: -1
                    bean.parentUuid = newFolderId
                    bean.sortIndex = maxOf(maxFolderIndex, maxBookmarkIndex) + 1
                }
                bean.localUpdateTime = System.currentTimeMillis() / 1000L
                BookMarkManager.saveFolder(bean)
            }
        }
    }

    suspend fun moveBookmarks(newFolderId: String, removeList: List<BookMarksBean?>) {
        if (removeList.isNullOrEmpty()) return
        val maxFolderIndex = XDMDataBase.getDatabase().bookmarkFolderDao()
            .getMaxSortFolder(newFolderId, OkPreferences.userId)?.sortIndex ?: -1
        val maxIndex = maxOf(
            maxFolderIndex,
            XDMDataBase.getDatabase().bookmarkDao()
                .getLatestInFolder(newFolderId, OkPreferences.userId)?.sortIndex ?: -1
        )
        val sortedRemoveList = removeList.toList().sortedWith(compareBy {
            if (it?.type == 0) it.bookmarkBean?.sortIndex else it?.bookmarkFolderBean?.sortIndex
        })
        // Moved items are appended after the current last entry of the target folder
        for (i in sortedRemoveList.indices) {
            val item = sortedRemoveList[i] ?: continue
            if (item.type == 0) {
                item.bookmarkBean?.let {
                    it.parentUuid = newFolderId
                    it.sortIndex = i + maxIndex + 1
                    moveBookmark(it, false)
                }
            } else {
                item.bookmarkFolderBean?.let {
                    it.parentUuid = newFolderId
                    it.sortIndex = i + maxIndex + 1
                    moveBookmarkFolder(it, newFolderId, false)
                }
            }
        }
    }

    suspend fun getFoldersByTitleLikeKey(key: String): List<BookmarkFolderBean>? {
        val folders = XDMDataBase.getDatabase().bookmarkFolderDao().search(key, OkPreferences.userId)
        if (folders.isNullOrEmpty()) return folders
        for (folder in folders) {
            var size = 0
            getChildBookmarks(
                folder.uuid,
                { item -> size += item })

            folder.childCount = size
        }
        return folders
    }

    fun getBookmarkByFolderId(folderId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            bookmarkLiveData.postValue(XDMDataBase.getDatabase().bookmarkDao().getById(folderId))
        }
    }

    suspend fun saveBookmark(bookmarkBean: BookmarkBean) {
        BookMarkManager.saveBookMark(bookmarkBean)
    }

    suspend fun moveBookmark(bean: BookmarkBean, updateSortIndex: Boolean = true) {
        if (updateSortIndex) {
            val maxFolderIndex = XDMDataBase.getDatabase().bookmarkFolderDao()
                .getMaxSortFolder(bean.parentUuid, OkPreferences.userId)?.sortIndex ?: -1
            val maxBookmark = XDMDataBase.getDatabase().bookmarkDao()
                .getLatestInFolder(bean.parentUuid, OkPreferences.userId)
            bean.sortIndex = maxOf(maxFolderIndex, maxBookmark?.sortIndex ?: -1) + 1
        }
        BookMarkManager.saveBookMark(bean)
    }

    internal suspend fun parseDlElement(
        children: Elements,
        folderId: String
    ) {

        for (child in children) {
            val aElement = child.select("A").first()
            val h3Element =
                child.select("H3").first() // For folders


            if (h3Element != null) {
                // It's a folder; its entries are in the following DL element

                var newChild: Element? = null
                if (child.children().size > 1)
                    newChild = child.children().removeAt(1)

                val folderName = h3Element.text()

                // Extract the 'added' attribute which is the timestamp in Unix time
                val folderAddedAttr = h3Element.attr("ADD_DATE")
                val folderAddedLong = folderAddedAttr.toLongOrNull().let {
                    if(it != null){
                        when (it.toString().length){
                            10 -> it
                            13 -> it /1000
                            else -> System.currentTimeMillis() / 1000
                        }
                    }else{
                        System.currentTimeMillis() / 1000
                    }
                }
                // Extract the 'sort_index' attribute
                val sortIndexAttr = h3Element.attr("SORT_INDEX")
                val sortIndexInt = sortIndexAttr.toIntOrNull() ?: 0
                // Create a new BookmarkFolderBean and save to database
                val newFolder = BookMarkManager.createNewBookFolder(
                    folderName = folderName,
                    parentFolderId = folderId,
                    localCreateTime = folderAddedLong,
                    sortIndex = sortIndexInt

                )
                // Save the new folder
                XDMDataBase.getDatabase().bookmarkFolderDao().insert(newFolder)
                // Handle any child DL element.
                if (newChild != null && newChild.children().size > 0) {
                    parseDlElement(
                        newChild.children(),
                        newFolder.uuid


                    )
                }
            } else if (aElement != null) {
                // It's a bookmark

                // Extract the 'added' attribute which is the timestamp in Unix time
                val addedAttr = aElement.attr("ADD_DATE")
                val addedLong = addedAttr.toLongOrNull().let {
                    if(it != null){
                        when (it.toString().length){
                            10 -> it
                            13 -> it /1000
                            else -> System.currentTimeMillis() / 1000
                        }
                    }else{
                        System.currentTimeMillis() / 1000
                    }
                }

                // Extract the 'sort_index' attribute
                val sortArr = aElement.attr("SORT_INDEX")
                val sortInt = sortArr.toIntOrNull() ?: 0
                val bean = BookmarkBean()
                bean.uuid = UUID.randomUUID().toString().md5()
                bean.parentUuid = folderId
                bean.title = aElement.text()
                bean.url = aElement.attr("HREF")
                bean.sortIndex = sortInt
                bean.localCreateTime = addedLong
                bean.localUpdateTime =  addedLong
                bean.userId = OkPreferences.userId
                // Save the bookmark
                XDMDataBase.getDatabase().bookmarkDao().insert(bean)
            }
        }
    }

    internal suspend fun parseFolder(exportStr: StringBuffer, folder: BookmarkFolderBean) {
        exportStr.append("\n    <DT><H3 ADD_DATE=\"" + folder.localCreateTime + "\"  SORT_INDEX=\""
                + folder.sortIndex + "\">" + TextUtils.htmlEncode(folder.title ?: "") + "</H3>")
        exportStr.append("\n<DL>")
        val childFolders = XDMDataBase.bookmarkFolderDao().getChildFolders(folder.uuid, OkPreferences.userId)
        if (childFolders.isNotEmpty()) {
            childFolders.forEach {
                parseFolder(exportStr, it)
            }
        }
        val bookmarks = XDMDataBase.bookmarkDao().getFolderChildren(folder.uuid, OkPreferences.userId)
        if (bookmarks.isNotEmpty()) {
            bookmarks.forEach {
                exportStr.append("\n    <DT><A HREF=\"" + TextUtils.htmlEncode(it.url ?: "") + "\"  ADD_DATE=\"" + it.localCreateTime
                        + "\"  SORT_INDEX=\"" + it.sortIndex + "\">" + TextUtils.htmlEncode(it.title ?: "") + "</A>")
            }
        }
        exportStr.append("\n</DL>")
    }

    fun exportBookmark(result: (File) -> Unit) {
        val bookmarkSavePath = AppGlobals.downloadDir
        val dateStr = TimeUtils.millis2String(System.currentTimeMillis(), "yyyyMMdd")
        val exportFileName = "bookmarks_" + dateStr + "_01.html"
        viewModelScope.launch(Dispatchers.IO) {
            bookmarkSavePath.mkdirs()
            val stringBuffer = StringBuffer()
            stringBuffer.append("<DL>")
            val children = XDMDataBase.getDatabase().bookmarkFolderDao()
                .getChildFolders(BookmarkType.TYPE_ROOT, OkPreferences.userId)
            for (childfolder in children) {
                parseFolder(stringBuffer, childfolder)
            }
            val bookList = XDMDataBase.getDatabase().bookmarkDao()
                .getFolderChildren(BookmarkType.TYPE_ROOT, OkPreferences.userId)

            bookList.forEach {
                stringBuffer.append("\n    <DT><A HREF=\"" + TextUtils.htmlEncode(it.url ?: "") + "\"  ADD_DATE=\""+it.localCreateTime+"\""+"  SORT_INDEX=\""+it.sortIndex+"\""+">" + TextUtils.htmlEncode(it.title ?: "") + "</A>")
            }
            // header content
            val header = """
            <!DOCTYPE NETSCAPE-Bookmark-file-1>
            <!--This is an automatically generated file.
            It will be read and overwritten.
            Do Not Edit! -->
            <TITLE>Bookmarks</TITLE>
            <H1>Bookmarks</H1>
                """.trimIndent()
            stringBuffer.append("\n</DL>")
            // bookmarks content
            val content = stringBuffer.toString()
            resolveExportFile(
                bookmarkSavePath,
                File(bookmarkSavePath, exportFileName),
                dateStr,
                2
            ) { file ->
                file.writeText(header + content)
                result(file)
            }
        }
    }

    // Finds the first unused numbered export file name and hands it to the callback
    internal fun resolveExportFile(
        bookmarkSavePath: File,
        bookmarkFile: File,
        dateStr: String,
        nextNumber: Int,
        callBack: (File) -> Unit
    ) {
        if (bookmarkFile.exists()) {
            val bookmarkFileNew = if (nextNumber < 10) {
                File(bookmarkSavePath, "bookmarks_" + dateStr + "_0" + nextNumber + ".html")
            } else {
                File(bookmarkSavePath, "bookmarks_" + dateStr + "_" + nextNumber + ".html")
            }
            LogUtils.dTag(tag, " 检查导出文件夹 name=${bookmarkFileNew.name}")
            resolveExportFile(
                bookmarkSavePath,
                bookmarkFileNew,
                dateStr,
                nextNumber + 1,
                callBack
            )
        } else {
            callBack.invoke(bookmarkFile)
        }
    }

    suspend fun importBookmark(file: File?, parentId: String, callback: () -> Unit) {
        val htmlContent = file?.let { FileUtil.readFileToString(it) }

        val document = Jsoup.parse(htmlContent ?: "")
        viewModelScope.launch(Dispatchers.IO) {
            val topList = document.select("DL").first()
            if (topList != null) {
                parseDlElement(
                    topList.children(),
                    parentId
                )
            }
            callback()
        }
    }
}
