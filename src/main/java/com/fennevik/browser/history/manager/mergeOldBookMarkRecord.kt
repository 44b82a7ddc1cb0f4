/*
 * Converts legacy bookmarks and folders that lack a uuid into uuid-keyed RemoteBookMarkBean
 * records, then hands off to BookMarkManager.syncLatestWatch. Each legacy row gets a random
 * md5-hashed uuid, recorded in fixedMap under its old numeric id. The old rows are deleted and the
 * new beans are grouped by old parent id. Each group gets its sortIndex, its parents are repointed
 * to uuids, and its beans are merged. The empty case and the finished case both end in
 * syncLatestWatch.
 */
package com.fennevik.browser.history.manager

import app.common.ext.md5
import com.blankj.utilcode.util.LogUtils
import com.fs.room.XDMDataBase
import com.quatelin.libhttp.bean.RemoteBookMarkBean
import java.util.UUID

internal suspend fun mergeOldBookMarkRecord() {
    val bookMarkList = XDMDataBase.bookmarkDao().getWithoutUuid()
    val bookMarkFolders = XDMDataBase.bookmarkFolderDao().getFoldersWithoutUuid()
    if (bookMarkList.isNullOrEmpty() && bookMarkFolders.isNullOrEmpty()) {
        // 本地listres全部写完，则同步最新书签至云端
        LogUtils.dTag("BookMarkManager", "mergeOldBookMarkRecord结束")
        BookMarkManager.syncLatestWatch()
        return
    }

    // Keyed by the old id as a string, the same form parentUuid is filled with below, so parents
    // can be looked up later.
    val fixedMap = hashMapOf<String, String>() // <bookMarkId：uuid>
    val fixedBookMarkList = mutableListOf<RemoteBookMarkBean>()
    // 本地修复
    bookMarkList.forEach {
        val uuid = UUID.randomUUID().toString().md5()
        // Bookmarks use isFolder 2 and recordId -1; timestamps are divided by 1000, so 5000
        // becomes 5.
        val bean = RemoteBookMarkBean(
            recordId = -1,
            uuid = uuid,
            parentUuid = it.folderId.toString(),
            name = it.title,
            url = it.url,
            isFolder = 2,
            sortIndex = -1,
            localCreateTime = it.timestamp / 1000,
            localUpdateTime = it.timestamp / 1000
        )
        fixedMap[it.id.toString()] = bean.uuid
        fixedBookMarkList.add(bean)
    }
    bookMarkFolders.forEach {
        val uuid = UUID.randomUUID().toString().md5()
        val bean = RemoteBookMarkBean(
            recordId = -1,
            uuid = uuid,
            parentUuid = it.upFolderId.toString(),
            name = it.title,
            url = "",
            isFolder = 1,
            sortIndex = -1,
            localCreateTime = it.timestamp / 1000,
            localUpdateTime = it.timestamp / 1000
        )
        fixedMap[it.id.toString()] = bean.uuid
        fixedBookMarkList.add(bean)
    }

    // 移除本地遗产
    XDMDataBase.bookmarkDao().deleteList(bookMarkList)
    XDMDataBase.bookmarkFolderDao().deleteFolderList(bookMarkFolders)

    // 按层级插入新KEY本地
    val groupMap = linkedMapOf<String, ArrayList<RemoteBookMarkBean>>()
    fixedBookMarkList.forEach {
        if (!groupMap.containsKey(it.parentUuid)) {
            groupMap[it.parentUuid] = arrayListOf()
        }
        groupMap[it.parentUuid]?.add(it)
    }

    groupMap.entries.forEach {
        val groupList = it.value
        if (groupList.size > 1) {
            // 本地创建时间降序
            groupList.sortWith(LocalCreateTimeComparator())
        }

        for (i in groupList.indices) {
            val item = groupList[i]
            // A group of 3 sorted newest first gets sortIndex 2, 1, 0, so the newest item has the
            // highest index.
            item.sortIndex = groupList.size - i - 1
            if (item.parentUuid != "0") {
                // parentUuid still holds an old numeric id here; "0" stays as root, and an id
                // missing from fixedMap also falls back to "0".
                item.parentUuid = fixedMap[item.parentUuid] ?: "0"
            }
            BookMarkManager.mergeRecord(item)
        }
    }
    LogUtils.dTag("BookMarkManager", "mergeOldBookMarkRecord结束")
    BookMarkManager.syncLatestWatch()
}
